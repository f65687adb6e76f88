// Stand-in for AndEngine: a missing file under assets throws.
package org.andengine.audio.music;

import android.content.Context;

import java.io.IOException;

public class MusicFactory {
	public static Music createMusicFromAsset(MusicManager pMusicManager, Context pContext, String pAssetPath)
			throws IOException {
		// Ignores the manager here; AndEngine adds the new Music to it.
		pContext.getAssets().open(pAssetPath).close();
		return new Music();
	}
}
