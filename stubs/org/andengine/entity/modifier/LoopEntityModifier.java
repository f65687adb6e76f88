// Stand-in for AndEngine.
package org.andengine.entity.modifier;

public class LoopEntityModifier implements IEntityModifier {
	/**
	 * Ignores the modifier; AndEngine repeats it endlessly.
	 */
	public LoopEntityModifier(IEntityModifier pEntityModifier) {
	}
}
