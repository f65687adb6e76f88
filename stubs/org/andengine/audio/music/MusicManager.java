// Stand-in for AndEngine.
package org.andengine.audio.music;

/**
 * Empty here, unlike AndEngine's, which tracks created music.
 */
public class MusicManager {
}
