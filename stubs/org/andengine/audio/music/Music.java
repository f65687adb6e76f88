// Stand-in for AndEngine: remembers play and stop; no audio output.
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying;

	public boolean isPlaying() {
		return mPlaying;
	}

	/**
	 * Only sets a flag here, unlike AndEngine, which starts a MediaPlayer.
	 */
	public void play() {
		mPlaying = true;
	}

	public void stop() {
		mPlaying = false;
	}
}
