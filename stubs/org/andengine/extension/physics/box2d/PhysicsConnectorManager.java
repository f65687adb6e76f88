// Stand-in for AndEngine's Box2D extension.
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.IEntity;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	public PhysicsConnector findPhysicsConnectorByShape(IEntity pEntity) {
		for (PhysicsConnector physicsConnector : this) {
			if (physicsConnector.getEntity() == pEntity) {
				return physicsConnector;
			}
		}
		return null;
	}

	void onUpdate(float pSecondsElapsed) {
		for (int i = 0; i < size(); i++) {
			get(i).onUpdate(pSecondsElapsed);
		}
	}
}
