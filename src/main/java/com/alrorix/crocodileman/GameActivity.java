/*
 * Entry activity of the game: it sets up an 800 by 480 landscape engine with a bound camera, hands
 * the engine, camera and buffer manager to ResourcesManager, loads every asset, then shows the
 * menu as the first scene. AndEngine's SimpleBaseGameActivity calls the three onCreate methods in
 * that order, so all resources exist before SceneManager builds the menu.
 */
package com.alrorix.crocodileman;

import android.view.KeyEvent;

import com.alrorix.crocodileman.manager.ResourcesManager;
import com.alrorix.crocodileman.manager.SceneManager;

import java.io.IOException;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class GameActivity extends SimpleBaseGameActivity {
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;

	private BoundCamera camera;

	@Override
	public EngineOptions onCreateEngineOptions() {
		camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						CAMERA_WIDTH, CAMERA_HEIGHT), camera);
		// AndEngine makes a music manager only when asked here, and every MusicFactory call in
		// ResourcesManager needs one.
		engineOptions.getAudioOptions().setNeedsMusic(true);
		return engineOptions;
	}

	@Override
	protected void onCreateResources() throws IOException {
		// prepareManager must come first, because the loaders read the engine and activity that it
		// stores.
		ResourcesManager.prepareManager(mEngine, this, camera,
				getVertexBufferObjectManager());
		ResourcesManager.getInstance().loadResources();
	}

	@Override
	protected Scene onCreateScene() {
		return SceneManager.getInstance().createMenuScene();
	}

	/** Hands the back key to the scene on show **/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Every back press goes to the shown scene and is consumed here; only the menu scene's
			// handler finishes the activity.
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
