/*
 * Common base of the game's scenes: each one copies the engine, activity, camera and buffer
 * manager from the ResourcesManager singleton as it is constructed, so the manager must be
 * prepared before any scene is made. SceneManager builds a scene with createScene, sends the back
 * key to onBackKeyPressed and calls disposeScene when a game is left or restarted.
 */
package com.alrorix.crocodileman.base;

import com.alrorix.crocodileman.GameActivity;
import com.alrorix.crocodileman.manager.ResourcesManager;
import com.alrorix.crocodileman.manager.SceneManager.SceneType;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	protected final ResourcesManager resourcesManager = ResourcesManager.getInstance();
	/**
	 * These copy the manager's fields at construction, so a later prepareManager does not change a
	 * scene that is already built.
	 */
	protected final Engine engine = resourcesManager.engine;
	protected final GameActivity activity = resourcesManager.activity;
	protected final BoundCamera camera = resourcesManager.camera;
	protected final VertexBufferObjectManager vbom = resourcesManager.vbom;

	// ---------------------------------------------
	// ABSTRACTION
	// ---------------------------------------------
	/** Builds the scene. SceneManager calls it once the scene is constructed. **/
	public abstract void createScene();

	public abstract void onBackKeyPressed();

	public abstract SceneType getSceneType();

	public abstract void disposeScene();
}
