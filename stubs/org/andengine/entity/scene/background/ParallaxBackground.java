// Stand-in for AndEngine.
package org.andengine.entity.scene.background;

import org.andengine.entity.IEntity;

public class ParallaxBackground implements IBackground {
	public ParallaxBackground(float pRed, float pGreen, float pBlue) {
	}

	/**
	 * The entity is dropped; AndEngine draws it.
	 */
	public void attachParallaxEntity(ParallaxEntity pParallaxEntity) {
	}

	public static class ParallaxEntity {
		public ParallaxEntity(float pParallaxFactor, IEntity pEntity) {
		}
	}
}
