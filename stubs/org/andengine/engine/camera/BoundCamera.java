// Stand-in for AndEngine: the centre stays where the view lies within the bounds.
package org.andengine.engine.camera;

/**
 * setBoundsEnabled and setBounds only store values here; a later setCenter applies them, keeping
 * the view inside the bounds.
 */
public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsXMin;
	private float mBoundsYMin;
	private float mBoundsXMax;
	private float mBoundsYMax;

	public BoundCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(float pBoundsXMin, float pBoundsYMin, float pBoundsXMax, float pBoundsYMax) {
		mBoundsXMin = pBoundsXMin;
		mBoundsYMin = pBoundsYMin;
		mBoundsXMax = pBoundsXMax;
		mBoundsYMax = pBoundsYMax;
	}

	public void setBoundsEnabled(boolean pBoundsEnabled) {
		mBoundsEnabled = pBoundsEnabled;
	}

	@Override
	public void setCenter(float pCenterX, float pCenterY) {
		if (mBoundsEnabled) {
			pCenterX = Math.max(mBoundsXMin + getWidth() / 2, Math.min(mBoundsXMax - getWidth() / 2, pCenterX));
			pCenterY = Math.max(mBoundsYMin + getHeight() / 2, Math.min(mBoundsYMax - getHeight() / 2, pCenterY));
		}
		super.setCenter(pCenterX, pCenterY);
	}
}
