// Stand-in for AndEngine.
package org.andengine.entity.scene.background;

public interface IBackground {
}
