// Stand-in for AndEngine.
package org.andengine.opengl.font;

public class Font implements IFont {
	/**
	 * Does nothing here; AndEngine loads the font's texture.
	 */
	public void load() {
	}
}
