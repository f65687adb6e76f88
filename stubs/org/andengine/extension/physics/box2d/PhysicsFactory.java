// Stand-in for AndEngine's Box2D extension: bodies the size of an entity, at its centre.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.IEntity;

public class PhysicsFactory {
	private static final float PIXEL_TO_METER_RATIO = PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT;

	public static FixtureDef createFixtureDef(float pDensity, float pElasticity, float pFriction) {
		FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		return fixtureDef;
	}

	public static Body createBoxBody(PhysicsWorld pPhysicsWorld, IEntity pEntity, BodyType pBodyType,
			FixtureDef pFixtureDef) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		// Reads the entity position as the body centre and ignores rotation, which AndEngine
		// applies as the body angle.
		bodyDef.position.set(pEntity.getX() / PIXEL_TO_METER_RATIO, pEntity.getY() / PIXEL_TO_METER_RATIO);
		Body body = pPhysicsWorld.createBody(bodyDef);
		PolygonShape boxShape = new PolygonShape();
		boxShape.setAsBox(pEntity.getWidth() / 2 / PIXEL_TO_METER_RATIO, pEntity.getHeight() / 2 / PIXEL_TO_METER_RATIO);
		pFixtureDef.shape = boxShape;
		body.createFixture(pFixtureDef);
		boxShape.dispose();
		return body;
	}
}
