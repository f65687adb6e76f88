// Stand-in for AndEngine.
package org.andengine.entity.sprite;

import org.andengine.entity.Entity;
import org.andengine.entity.shape.IShape;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sprite extends Entity implements IShape {
	public Sprite(float pX, float pY, ITextureRegion pTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion.getWidth(), pTextureRegion.getHeight());
	}

	public boolean contains(float pX, float pY) {
		return Math.abs(pX - mX) <= mWidth / 2 && Math.abs(pY - mY) <= mHeight / 2;
	}

	/**
	 * Boxes are axis-aligned about the centres, unscaled and unrotated; AndEngine's check follows
	 * the shapes' transforms.
	 */
	public boolean collidesWith(IShape pOtherShape) {
		return Math.abs(pOtherShape.getX() - mX) * 2 < mWidth + pOtherShape.getWidth()
				&& Math.abs(pOtherShape.getY() - mY) * 2 < mHeight + pOtherShape.getHeight();
	}
}
