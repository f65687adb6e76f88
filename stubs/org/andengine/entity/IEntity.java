// Stand-in for AndEngine.
package org.andengine.entity;

public interface IEntity {
	float getX();

	float getY();

	float getWidth();

	float getHeight();

	void setPosition(float pX, float pY);

	Object getUserData();

	void setIgnoreUpdate(boolean pIgnoreUpdate);

	void clearEntityModifiers();

	void clearUpdateHandlers();

	boolean detachSelf();

	void attachChild(IEntity pEntity);
}
