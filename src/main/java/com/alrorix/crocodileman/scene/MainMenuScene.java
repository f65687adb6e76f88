/*
 * The start screen: a background and a play button, both centred at 400, 240 (the middle of the
 * 800 by 480 camera), with the menu music playing. A down touch inside the button asks
 * SceneManager for a new game, and back finishes the activity. The scene keeps nothing to release,
 * so disposeScene is empty.
 */
package com.alrorix.crocodileman.scene;

import com.alrorix.crocodileman.base.BaseScene;
import com.alrorix.crocodileman.manager.SceneManager;

import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public class MainMenuScene extends BaseScene implements IOnSceneTouchListener {
	private Sprite playButton;

	// ---------------------------------------------
	// METHODS FROM SUPERCLASS
	// ---------------------------------------------
	@Override
	public void createScene() {
		attachChild(new Sprite(400, 240, resourcesManager.game_background_region, vbom));
		playButton = new Sprite(400, 240, resourcesManager.play_region, vbom);
		attachChild(playButton);
		// The scene itself takes the touches and checks each one against the button in
		// onSceneTouchEvent.
		setOnSceneTouchListener(this);
		resourcesManager.menuSound.play();
	}

	@Override
	public void onBackKeyPressed() {
		activity.finish();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
	}

	// ---------------------------------------------
	// TOUCH EVENT
	// ---------------------------------------------
	/** Only a touch on the play button starts the game **/
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Only the down action counts, so a move or release over the button cannot start another
		// game.
		if (pSceneTouchEvent.isActionDown()
				&& playButton.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
			SceneManager.getInstance().loadGameScene(engine);
		}
		// Every touch is reported as handled, even one off the button.
		return true;
	}
}
