// Stand-in for AndEngine.
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions {
	/**
	 * Ignores the alignment, which AndEngine stores.
	 */
	public TextOptions(HorizontalAlign pHorizontalAlign) {
	}
}
