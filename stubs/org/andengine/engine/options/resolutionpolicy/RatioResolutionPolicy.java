// Stand-in for AndEngine.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	/**
	 * The ratio is dropped here; AndEngine keeps it.
	 */
	public RatioResolutionPolicy(float pWidth, float pHeight) {
	}
}
