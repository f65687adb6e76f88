/*
 * A physics-driven sprite that runs right at a set speed while standing on a platform and jumps
 * only from one; subclasses decide what dying does. A dynamic box body with no density, friction
 * or bounce and a fixed rotation moves the sprite through a connector that copies position but not
 * rotation, and the camera chases the sprite. Contact code must call increaseFootContacts and
 * decreaseFootContacts as the feet touch and leave a platform, because that count gates both
 * running and jumping.
 */
package com.alrorix.crocodileman.object;

import com.alrorix.crocodileman.manager.ResourcesManager;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Player extends Sprite {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	// Speeds in metres a second
	private static final float JUMP_SPEED = 12;

	private final Body body;
	/**
	 * Horizontal speed in m/s, 5 at the start; SpeedUp adds to it, and jumps use it as well.
	 */
	private float speed = 5;
	private boolean running = false;
	// From a jump to the next landing, so that the run does not turn the jump
	private boolean jumping = false;
	/**
	 * The number of contacts touching the feet; above zero means the player stands on something.
	 * It can be more than one while the feet span two platforms.
	 */
	private int footContacts = 0;

	// ---------------------------------------------
	// CONSTRUCTOR
	// ---------------------------------------------
	public Player(float pX, float pY, VertexBufferObjectManager vbom,
			Camera camera, PhysicsWorld physicsWorld) {
		super(pX, pY, ResourcesManager.getInstance().player_region, vbom);
		body = PhysicsFactory.createBoxBody(physicsWorld, this,
				BodyType.DynamicBody, PhysicsFactory.createFixtureDef(0, 0, 0));
		// The "player" tag lets contact code recognise this body.
		body.setUserData("player");
		body.setFixedRotation(true);
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body,
				true, false));
		camera.setChaseEntity(this);
	}

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------
	public abstract void onDie();

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// fallen below the bottom of the screen
		if (getY() < 0) {
			onDie();
		}
		// Only the horizontal velocity is set, and the vertical part from gravity is kept. While
		// jumping is true, the takeoff velocity is left alone until the next landing.
		if (running && !jumping && footContacts > 0) {
			body.setLinearVelocity(speed, body.getLinearVelocity().y);
		}
	}

	/** Jumps up and to the right or the left, only from a platform **/
	public void jump(ResourcesManager resourcesManager, boolean right) {
		if (footContacts > 0) {
			resourcesManager.jumpSound.play();
			jumping = true;
			// Takeoff velocity is (±speed, 12): with speed 5, a jump to the left gives (-5, 12).
			body.setLinearVelocity(right ? speed : -speed, JUMP_SPEED);
		}
	}

	public void SpeedUp(float amount) {
		speed += amount;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void increaseFootContacts() {
		footContacts++;
		// A landing ends the jump, so the run takes over again on the next update.
		jumping = false;
	}

	public void decreaseFootContacts() {
		footContacts--;
	}
}
