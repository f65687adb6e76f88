// Stand-in for AndEngine.
package org.andengine.engine.options;

public class AudioOptions {
	/**
	 * The flag is ignored; AndEngine stores it.
	 */
	public AudioOptions setNeedsMusic(boolean pNeedsMusic) {
		return this;
	}
}
