/*
 * Singleton that owns the menu and game scenes and remembers which one is shown, so that
 * GameActivity can route the back key to it. The menu is made once at start-up and kept. Each game
 * is a new GameScene, and leaving or restarting a game disposes the old one first, so
 * loadMenuScene and recreateGameScene expect a game to have been loaded.
 */
package com.alrorix.crocodileman.manager;

import com.alrorix.crocodileman.base.BaseScene;
import com.alrorix.crocodileman.scene.GameScene;
import com.alrorix.crocodileman.scene.MainMenuScene;

import org.andengine.engine.Engine;

public class SceneManager {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	private static final SceneManager INSTANCE = new SceneManager();

	private BaseScene menuScene;
	private BaseScene gameScene;
	private BaseScene currentScene;

	public enum SceneType {
		SCENE_MENU, SCENE_GAME
	}

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------
	/** Creates the menu, the first scene that the activity shows **/
	public BaseScene createMenuScene() {
		menuScene = new MainMenuScene();
		menuScene.createScene();
		// Only currentScene is set here; the activity passes the returned scene to the engine
		// itself.
		currentScene = menuScene;
		return menuScene;
	}

	public void loadGameScene(Engine engine) {
		gameScene = new GameScene();
		// createScene runs after the constructor, so GameScene's field initialisers do not
		// overwrite what it sets up.
		gameScene.createScene();
		setScene(engine, gameScene);
	}

	public void recreateGameScene(Engine engine) {
		// The old game is disposed before the new one is built.
		gameScene.disposeScene();
		loadGameScene(engine);
	}

	public void loadMenuScene(Engine engine) {
		gameScene.disposeScene();
		// The menu scene is reused rather than rebuilt, so its createScene, which starts the menu
		// music, does not run again; the music is started here instead.
		setScene(engine, menuScene);
		ResourcesManager.getInstance().menuSound.play();
	}

	private void setScene(Engine engine, BaseScene scene) {
		// Both must change together: the engine updates the scene it is given, while back keys go
		// to currentScene.
		engine.setScene(scene);
		currentScene = scene;
	}

	// ---------------------------------------------
	// GETTERS AND SETTERS
	// ---------------------------------------------
	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}
}
