// Stand-in for AndEngine's Box2D extension: copies the body's position, in pixels, to the entity.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsConnector implements IUpdateHandler {
	private final IEntity mEntity;
	private final Body mBody;
	private final boolean mUpdatePosition;

	public PhysicsConnector(IEntity pEntity, Body pBody, boolean pUpdatePosition, boolean pUpdateRotation) {
		mEntity = pEntity;
		mBody = pBody;
		// The rotation flag is dropped; AndEngine also copies the body's angle to the entity.
		mUpdatePosition = pUpdatePosition;
	}

	public IEntity getEntity() {
		return mEntity;
	}

	public Body getBody() {
		return mBody;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		if (mUpdatePosition) {
			mEntity.setPosition(mBody.getPosition().x * PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT,
					mBody.getPosition().y * PhysicsWorld.PIXEL_TO_METER_RATIO_DEFAULT);
		}
	}

	@Override
	public void reset() {
	}
}
