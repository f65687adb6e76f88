/*
 * Runs an endless side-scrolling round. Level files are loaded into one scene and one physics
 * world, and each new chunk is shifted 2000 px further right than the last. Touches squash
 * enemies, start the run or make the player jump, and after game over a touch rebuilds the scene.
 * Box2D contact callbacks keep the player's foot-contact count, spend hearts, and on reaching a
 * flag queue a random next chunk through addLevel. addLevel also discards entities left behind the
 * camera. Score, multiplier, the chunk counter and the game-over flag are fields shared by the
 * touch path and the contact path.
 */
package com.alrorix.crocodileman.scene;

import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.google.analytics.tracking.android.Log;
import com.alrorix.crocodileman.base.BaseScene;
import com.alrorix.crocodileman.extras.LevelCompleteWindow;
import com.alrorix.crocodileman.manager.SceneManager;
import com.alrorix.crocodileman.object.Player;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.SAXUtils;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.level.EntityLoader;
import org.andengine.util.level.simple.SimpleLevelEntityLoaderData;
import org.andengine.util.level.simple.SimpleLevelLoader;
import org.xml.sax.Attributes;

/**
 * The scene is both the root that the level loader attaches entities to and its own touch
 * listener.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	private static final int TAG_MIN_LEVEL = 1;
	/**
	 * Level number passed to getNextRandomLevel as the one to avoid; a draw equal to it is
	 * redrawn.
	 */
	private static final int TAG_PREV_LEVEL = 0;
	/**
	 * Inclusive upper bound, with TAG_MIN_LEVEL as the lower one, of the random level numbers
	 * picked at each flag; they name the assets level/1.lvl to level/99.lvl.
	 */
	private static final int TAG_MAX_LEVEL = 99;
	private static final String TAG_ENTITY = "entity";
	private static final String TAG_ENTITY_ATTRIBUTE_X = "x";
	private static final String TAG_ENTITY_ATTRIBUTE_Y = "y";
	private static final String TAG_ENTITY_ATTRIBUTE_TYPE = "type";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM1 = "platform1";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM2 = "platform2";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM3 = "platform3";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_COIN = "coin";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_BEE = "bee";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_POO = "poo";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_FLAG = "flag";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_BONE = "boneHill";
	private static final Object TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLAYER = "player";

	// Text variables
	private int score = 0;
	/**
	 * Grows by 0.1 with each added chunk, feeds the player speed-up and is shown in the HUD with
	 * one decimal place.
	 */
	private double multiplier = 1;
	/**
	 * Counts loaded chunks and shifts each chunk's x coordinates and camera bounds by (loadLevelID
	 * - 1) * 2000. createScene raises it to 2 before the start level loads, so start.lvl sits 2000
	 * px right of its file coordinates.
	 */
	private int loadLevelID = 1;
	/**
	 * Once set, a touch restarts the scene instead of playing, and onDie does not reopen the
	 * window.
	 */
	private boolean gameOverDisplayed = false;
	/**
	 * False until the first touch, which only starts the player running and removes the tap hints
	 * instead of jumping.
	 */
	private boolean firstTouch = false;
	/**
	 * Kill counts shown in the game-over window; the poo count covers both poo and poo2.
	 */
	private int beesKilled = 0;
	private int pooKilled = 0;

	/**
	 * Player x at the last scoring; addToScore ignores unforced points until the player is more
	 * than 200 px further on.
	 */
	private float previousPlayerX = 0;
	/**
	 * Player x at the last counted hit, used the same way to ignore repeat hits within 200 px.
	 */
	private float previousPlayerHitX = 0;
	private Text scoreText;
	private Text multiplierText;
	
	/**
	 * Hint sprites from the tapLeft and tapRight level entries; they stay null when the hints were
	 * already shown on an earlier run.
	 */
	private IEntity tapLeft;
	private IEntity tapRight;
	/**
	 * Its tile index counts hits taken: 0, 1, 2, and a hit while at 2 ends the game.
	 */
	private TiledSprite heartObject;
	/**
	 * Scratch reference the entity loader fills for each entry before the shared tail of
	 * onLoadEntity styles and returns it.
	 */
	private Sprite levelObject;

	// Physics
	private PhysicsWorld physicsWorld;

	// Player
	private Player player;
	/**
	 * Shared by platforms and enemies: density 0, elasticity 0.01, friction 0.5.
	 */
	private FixtureDef FIXTURE_DEF;
	private LevelCompleteWindow levelCompleteWindow;

	// Loading
	private SimpleLevelLoader levelLoader;

	private HUD gameHUD;

	// ---------------------------------------------
	// METHODS FROM SUPERCLASS
	// ---------------------------------------------
	@Override
	public void createScene() {
		resourcesManager.menuSound.stop();
		resourcesManager.gameSound.play();
		createBackground();
		// The HUD and physics must exist before loadFirstLevel. The entity loaders create bodies
		// in the world, and collected items call addToScore, which writes scoreText.
		createHUD();
		createPhysics();
		// Raises the counter from 1 to 2, so the first chunk is offset by 2000 px; the first flag
		// moves it to 3, an offset of 4000.
		loadLevelID++;
		loadFirstLevel(TAG_MIN_LEVEL);
		createGameOverText();
		// Built after the level so it is ready before the player can die and displayGameOverText
		// shows it.
		levelCompleteWindow = new LevelCompleteWindow(vbom, resourcesManager, camera, activity);
		this.setOnSceneTouchListener(this);
	}

	@Override
	public void onBackKeyPressed() {
		resourcesManager.gameSound.stop();
		resourcesManager.menuSound.stop();
		SceneManager.getInstance().loadMenuScene(engine);
		this.sortChildren();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	@Override
	public void disposeScene() {
		// Removes the HUD
		camera.setHUD(null);
		// Removes the previously set Chase Entity
		camera.setChaseEntity(null);
		// Resets the camera position
		camera.setCenter(400, 240);
	}

	// ---------------------------------------------
	// TOUCH EVENT
	// ---------------------------------------------
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		// Scene touch coordinates are in scene space, so they compare directly with entity
		// positions and the camera centre.
		float touchX = pSceneTouchEvent.getX();
		float touchY = pSceneTouchEvent.getY();
		float cameraX = camera.getCenterX();

		// Collision Detection
		// Register user touch on screen
		if (pSceneTouchEvent.getAction() == MotionEvent.ACTION_DOWN) {
			// Do nothing if the screen is displaying the game over
			// will stop the player jumping if they are dead however
			if (gameOverDisplayed == false) {
				// Determine if screen touched is over a drawn entity that is
				// tagged as "bee", "poo" or "poo2"
				// If it is then remove it from the game
				int range = 50;
				// Hits are collected first and removed in a second loop, because detaching while
				// walking children by index would shift the indices and skip entries.
				ArrayList<IEntity> killEnemyEntities = new ArrayList<IEntity>();
				for (int i = 0; i < this.getChildCount(); i++) {
					IEntity entity = this.getChildByIndex(i);
					// Children without user data make equals throw, and the catch passes over
					// them. An enemy is hit when the touch lies inside a 100 by 100 px square
					// centred on it: an enemy at (500, 200) is hit by a touch at (540, 170) but
					// not by one at (551, 200).
					try {
						if (entity.getUserData().equals("bee")
								|| entity.getUserData().equals("poo")
								|| entity.getUserData().equals("poo2"))
							if (touchX > entity.getX() - range
									&& touchX < entity.getX() + range
									&& touchY > entity.getY() - range
									&& touchY < entity.getY() + range) {
								Log.d("Entity Killed!! Y: " + entity.getY()
										+ " | X " + entity.getX());
								killEnemyEntities.add(entity);
								resourcesManager.splashSound.play();
							}

					} catch (Exception e) {
						// ignore userdata exception
					}
				}
				for (int i = 0; i < killEnemyEntities.size(); i++) {
					IEntity oEntity = killEnemyEntities.get(i);
					// The position is read before detaching so the splash sprite can be placed
					// where the enemy was.
					float x = oEntity.getX();
					float y = oEntity.getY();

					// Bee and poo sprites get a connector when loaded. The body is deactivated and
					// destroyed along with the connector, so nothing keeps colliding once the
					// sprite is gone.
					PhysicsConnector physicsConnector = physicsWorld
							.getPhysicsConnectorManager()
							.findPhysicsConnectorByShape(oEntity);
					final Body spritebody = physicsConnector.getBody();
					spritebody.setActive(false);
					physicsWorld.unregisterPhysicsConnector(physicsConnector);
					physicsWorld.destroyBody(spritebody);
					oEntity.setIgnoreUpdate(true);
					oEntity.clearEntityModifiers();
					oEntity.clearUpdateHandlers();
					oEntity.detachSelf();

					// The user data picks the splash texture and which kill counter rises.
					if (oEntity.getUserData().equals("bee")) {
						Sprite splash = new Sprite(x, y,
								resourcesManager.splash, vbom);
						splash.setZIndex(150);
						splash.setCullingEnabled(true);
						splash.setUserData("splash");
						attachChild(splash);
						beesKilled++;
					} else if (oEntity.getUserData().equals("poo")) {
						Sprite splash = new Sprite(x, y,
								resourcesManager.splashpoo, vbom);
						splash.setZIndex(150);
						splash.setCullingEnabled(true);
						splash.setUserData("splashpoo");
						attachChild(splash);
						pooKilled++;
					} else if (oEntity.getUserData().equals("poo2")) {
						Sprite splash = new Sprite(x, y,
								resourcesManager.splashpoo2, vbom);
						splash.setZIndex(150);
						splash.setCullingEnabled(true);
						splash.setUserData("splashpoo2");
						attachChild(splash);
						pooKilled++;
					}

					// Each squashed enemy adds 15 points regardless of distance travelled, so two
					// enemies under one touch give 30.
					addToScore(15, true);
				}
				// End Collision Detection
				if (killEnemyEntities.size() == 0) {
					// if touched on the left side of the screen then jump left
					// if touched on the right hand side of the screen then jump
					// right
					
					//Detect if the first jump has been made
					if (firstTouch == false) {
						// The first touch only starts the run. The hint sprites may be null when
						// they were not loaded this run, and the catch absorbs that.
						player.setRunning(true);
						try {
							tapRight.setIgnoreUpdate(true);
							tapRight.clearEntityModifiers();
							tapRight.clearUpdateHandlers();
							tapRight.detachSelf();

							tapLeft.setIgnoreUpdate(true);
							tapLeft.clearEntityModifiers();
							tapLeft.clearUpdateHandlers();
							tapLeft.detachSelf();
						} catch (Exception e) {
							// ignore things that crash here
						}
						firstTouch = true;
						return true;
					}

					// A touch left of the camera centre jumps left (false), any other jumps right
					// (true). For example, with the centre at 2400, a touch at 2300 jumps left.
					if (touchX < cameraX) {
						player.jump(resourcesManager, false);
						return true;
					} else {
						player.jump(resourcesManager, true);
					}
				}
				return true;

			} else {
				// After game over any press builds a fresh game scene through the scene manager.
				resourcesManager.gameoverSound.stop();
				SceneManager.getInstance()
						.recreateGameScene(engine);
			}
			
			
		}
		return true;
	}

	// ----------------------------------------------
	// Custom Methods
	// ----------------------------------------------

	/** Adds the next level and clears entities left behind the camera **/
	private void addLevel(final int levelID) {
		// Raised before the runnable is queued, so the speed-up inside it already sees the new
		// value: the first call gives multiplier 1.1 and SpeedUp(0.01).
		addMultiplier(0.1f);
		// Loading creates Box2D bodies and clearing destroys them, which cannot happen while the
		// world is stepping. addLevel is called from beginContact, so this work is deferred to the
		// update thread.
		engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				// load the level
				levelLoader.loadLevelFromAsset(activity.getAssets(), "level/"
						+ levelID + ".lvl");

				// Increase the speed of the player
				player.SpeedUp((float) ((multiplier - 1) / 10.0));

				// An entity is discarded when its x plus 50 px lies left of the camera's left
				// edge. With centre 2400 and width 800 the edge is 2000, so an entity at 1940 goes
				// and one at 1960 stays.
				ArrayList<IEntity> killEntities = new ArrayList<IEntity>();
				for (int i = 0; i < getChildCount(); i++) {
					IEntity entity = getChildByIndex(i);
					if ((entity.getX() + 50) < (camera.getCenterX() - (camera
							.getWidth() / 2))) {

						Log.d("Entity Cleared!! Entity X: " + entity.getX()
								+ " | Camera Left X "
								+ (camera.getCenterX() - (camera.getWidth() / 2)));
						killEntities.add(entity);
					}
				}
				for (int i = 0; i < killEntities.size(); i++) {
					killEntities.get(i).setIgnoreUpdate(true);
					killEntities.get(i).clearEntityModifiers();
					killEntities.get(i).clearUpdateHandlers();
					killEntities.get(i).detachSelf();
					// Sprites without a physics connector fail this lookup and are only detached;
					// the catch skips body removal for them.
					try {
						PhysicsConnector physicsConnector = physicsWorld
								.getPhysicsConnectorManager()
								.findPhysicsConnectorByShape(
										killEntities.get(i));
						final Body spritebody = physicsConnector.getBody();
						spritebody.setActive(false);
						physicsWorld.unregisterPhysicsConnector(physicsConnector);
						physicsWorld.destroyBody(spritebody);
					} catch (Exception e) {
						// ignore crashes
					}
				}
			}
		});
	}

	/** Loads the first level of the game, only occurs once at start of game **/
	private void loadFirstLevel(int levelId) {
		// Runs once from createScene. The loader built here keeps its two entity loaders and is
		// reused by addLevel for every later chunk.
		levelLoader = new SimpleLevelLoader(vbom);

		FIXTURE_DEF = PhysicsFactory.createFixtureDef(0, 0.01f,
				0.5f);

		// Register the level entity loader to (load start.lvl)
		this.levelLoader.registerEntityLoader(new EntityLoader<SimpleLevelEntityLoaderData>(
				"level") {
			// Handles each file's root element. It sets camera bounds to the level width plus the
			// chunk offset, so each new chunk extends the scrollable area rightwards, and returns
			// the scene as the parent for the entries.
			@Override
			public IEntity onLoadEntity(final String pEntityName,
					final IEntity pParent, final Attributes pAttributes,
					final SimpleLevelEntityLoaderData pSimpleLevelEntityLoaderData)
					throws IOException {
				final int width = SAXUtils.getIntAttributeOrThrow(pAttributes,
						"width")
						+ ((loadLevelID - 1) * 2000);
				final int height = SAXUtils.getIntAttributeOrThrow(pAttributes,
						"height");
				// set the bounds of the level
				camera.setBounds(0, 0, width, height);
				// restricts camera movement
				camera.setBoundsEnabled(true);
				return GameScene.this;
			}
		});

		// Register the entity loader for the individual entities on each level
		// load the platforms
		this.levelLoader.registerEntityLoader(new EntityLoader<SimpleLevelEntityLoaderData>(
				TAG_ENTITY) {
			@Override
			public IEntity onLoadEntity(
					final String pEntityName,
					final IEntity pParent,
					final Attributes pAttributes,
					final SimpleLevelEntityLoaderData pSimpleLevelEntityLoaderData)
					throws IOException {
				// get X and Y location of the sprite to place on level
				final int x = SAXUtils.getIntAttributeOrThrow(pAttributes,
						TAG_ENTITY_ATTRIBUTE_X)
						+ ((loadLevelID - 1) * 2000);
				// y is used as read; only x carries the chunk offset, so chunks line up side by
				// side.
				final int y = SAXUtils.getIntAttributeOrThrow(pAttributes,
						TAG_ENTITY_ATTRIBUTE_Y);
				// get the type of sprite
				final String type = SAXUtils.getAttributeOrThrow(pAttributes,
						TAG_ENTITY_ATTRIBUTE_TYPE);
				// create the sprite based on the type, Level 1 platforms
				// create the physics body for the platform
				if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM1)) {
					// Static platforms never move, so no connector is registered; only the body's
					// user data matters, for contact handling.
					levelObject = new Sprite(x, y,
							resourcesManager.platform1_region, vbom);
					PhysicsFactory
							.createBoxBody(physicsWorld, levelObject,
									BodyDef.BodyType.StaticBody, FIXTURE_DEF)
							.setUserData("platform1");

					// set the number of the depth of the objects for object
					// sorting
					// low number will appear below high numbers
					levelObject.setZIndex(100);

					// Level 1 platforms
					// with a kinematic physics body
				} else if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM2)) {
					// A kinematic body with a connector, so the sprite follows when beginContact
					// moves the body to the origin 0.4 s after the player lands.
					levelObject = new Sprite(x, y,
							resourcesManager.platform2_region, vbom);
					final Body body = PhysicsFactory
							.createBoxBody(physicsWorld, levelObject,
									BodyDef.BodyType.KinematicBody, FIXTURE_DEF);
					body.setUserData("platform2");
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(
							levelObject, body, true, false));
					levelObject.setZIndex(100);
					sortChildren();

					// Level 1 flimsy platforms
					// which fall after the player lands on them
				} else if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLATFORM3)) {
					// Starts static. 0.2 s after the player lands, beginContact turns it dynamic,
					// and the connector lets the sprite fall with it.
					levelObject = new Sprite(x, y,
							resourcesManager.platform3_region, vbom);
					final Body body = PhysicsFactory
							.createBoxBody(physicsWorld, levelObject,
									BodyDef.BodyType.StaticBody, FIXTURE_DEF);
					body.setUserData("platform3");
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(
							levelObject, body, true, false));
					levelObject.setZIndex(100);

					// create the coin sprite
				} else if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_COIN)) {
					// Collected by a per-frame overlap test instead of physics. On overlap it adds
					// 3 forced points, then hides and stops updating, so it scores once.
					levelObject = new Sprite(x, y, resourcesManager.coin_region,
							vbom) {
						@Override
						protected void onManagedUpdate(final float pSecondsElapsed) {
							super.onManagedUpdate(pSecondsElapsed);
							if (player.collidesWith(this)) {
								resourcesManager.coinSound.play();
								addToScore(3, true);
								setVisible(false);
								setIgnoreUpdate(true);
							}
						}
					};
					// Pulses from normal size to 1.3 times over 1 second, repeating forever.
					levelObject.registerEntityModifier(new LoopEntityModifier(
							new ScaleModifier(1, 1, 1.3f)));
					levelObject.setZIndex(100);

				} else if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_POO)) {
					// nextInt(2) + 1 yields 1 or 2 with equal chance and chooses the poo or poo2
					// texture and tag. The tag goes on both body and sprite so contacts and
					// touches agree.
					Random eventPicker = new Random();
					int randomN = eventPicker.nextInt(2) + 1;
					String userdata;

					final TiledSprite pooObject;

					if (randomN == 1) {
						userdata = "poo";
						pooObject = new TiledSprite(x, y, resourcesManager.poo,
								vbom);
					} else {
						userdata = "poo2";
						pooObject = new TiledSprite(x, y, resourcesManager.poo2,
								vbom);
					}

					// Starts moving left at 1 unit per second. The connector below reverses it
					// whenever the sprite is 20 px or more from its spawn x, switching between
					// tiles 0 and 1 on each reversal.
					final Body b = PhysicsFactory.createBoxBody(physicsWorld,
							pooObject, BodyDef.BodyType.KinematicBody, FIXTURE_DEF);
					b.setLinearVelocity(-1f, 0);
					b.setUserData(userdata);

					physicsWorld.registerPhysicsConnector(new PhysicsConnector(
							pooObject, b, true, false) {
						@Override
						public void onUpdate(float pSecondsElapsed) {
							super.onUpdate(pSecondsElapsed);
							if (pooObject.getX() <= x - 20) {
								b.setLinearVelocity(
										b.getLinearVelocity().x * -1, 0);
								if (pooObject.getCurrentTileIndex() == 1)
									pooObject.setCurrentTileIndex(0);
								else
									pooObject.setCurrentTileIndex(1);
							}
							if (pooObject.getX() >= x + 20) {
								b.setLinearVelocity(
										b.getLinearVelocity().x * -1, 0);
								if (pooObject.getCurrentTileIndex() == 1)
									pooObject.setCurrentTileIndex(0);
								else
									pooObject.setCurrentTileIndex(1);
							}
						}
					});

					// Poo returns early with z index 200 and skips the shared tail, so its user
					// data stays poo or poo2 instead of the file's type.
					pooObject.setCullingEnabled(true);
					pooObject.setZIndex(200);
					pooObject.setUserData(userdata);
					return pooObject;

				} else if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_BEE)) {
					// Same patrol as poo but five times faster and across 75 px either side of its
					// spawn x.
					final TiledSprite beeObject = new TiledSprite(x, y,
							resourcesManager.bee, vbom);
					
					final Body b = PhysicsFactory.createBoxBody(physicsWorld, beeObject, BodyDef.BodyType.KinematicBody, FIXTURE_DEF);
					b.setLinearVelocity(-5f, 0);
					b.setUserData("bee");

					physicsWorld.registerPhysicsConnector(new PhysicsConnector(beeObject, b, true, false) {
						@Override
						public void onUpdate(float pSecondsElapsed) {
							super.onUpdate(pSecondsElapsed);
							if (beeObject.getX() <= x - 75) {
								b.setLinearVelocity(b.getLinearVelocity().x * -1, 0);
								if (beeObject.getCurrentTileIndex() == 1)
									beeObject.setCurrentTileIndex(0);
								else
									beeObject.setCurrentTileIndex(1);
							}
							if (beeObject.getX() >= x + 75) {
								b.setLinearVelocity(b.getLinearVelocity().x * -1, 0);
								if (beeObject.getCurrentTileIndex() == 1)
									beeObject.setCurrentTileIndex(0);
								else
									beeObject.setCurrentTileIndex(1);
							}
						}
					});
					beeObject.setCullingEnabled(true);
					beeObject.setZIndex(200);
					beeObject.setUserData(type);
					
					return beeObject;

					// Create the final level flag
				} else if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_FLAG)) {
					// A sensor: the player passes through, but beginContact still reports the
					// touch, which queues the next chunk.
					levelObject = new Sprite(x, y, resourcesManager.flag, vbom);
					final FixtureDef areaFixtureDef = PhysicsFactory
							.createFixtureDef(0, 0, 0);
					areaFixtureDef.isSensor = true;
					final Body body = PhysicsFactory.createBoxBody(
							physicsWorld, levelObject,
							BodyDef.BodyType.StaticBody, areaFixtureDef);
					body.setUserData("flag");
					physicsWorld.registerPhysicsConnector(new PhysicsConnector(
							levelObject, body, true, false));
					levelObject.setZIndex(100);

					// Creates a bone hill,
					// this doesn't move, acts the same as
					// a coin when the player collides with the sprite the coin
					// sound
					// is played and the sprite is hidden
				} else if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_BONE)) {
					// Collected exactly like a coin but with a smaller 1.2 pulse; no z index is
					// set, so it keeps the default order.
					levelObject = new Sprite(x, y, resourcesManager.boneHill,
							vbom) {
						@Override
						protected void onManagedUpdate(float pSecondsElapsed) {
							super.onManagedUpdate(pSecondsElapsed);
							if (player.collidesWith(this)) {
								resourcesManager.coinSound.play();
								addToScore(3, true);
								setVisible(false);
								setIgnoreUpdate(true);
							}
						}
					};
					levelObject.registerEntityModifier(new LoopEntityModifier(
							new ScaleModifier(1, 1, 1.2f)));
					// Creates the player
				} else if (type.equals(TAG_ENTITY_ATTRIBUTE_TYPE_VALUE_PLAYER)) {
					// onDie opens the game-over window only once; removeHeart calls it when the
					// third counted hit lands.
					player = new Player(x, y, vbom, camera, physicsWorld) {
						@Override
						public void onDie() {
							if (!gameOverDisplayed) {
								displayGameOverText();
							}
						}
					};
					levelObject = player;
					levelObject.setZIndex(999);
				} else if (type.startsWith("tapLeft")) {
					// The hint shows only while the stored flag is still true. The flag is cleared
					// as soon as the hint loads, so later runs return null and attach no sprite.
					boolean firstTimeLeft = resourcesManager.sharedpreferences
							.getBoolean("firsttimeLeft", true);
					if(firstTimeLeft == false){
						return null;
					}
					levelObject = new Sprite(x, y,
							resourcesManager.getGameTexture(type), vbom);
					levelObject.setZIndex(150);
					tapLeft = levelObject;
					SharedPreferences.Editor editor = resourcesManager.sharedpreferences
							.edit();
					editor.putBoolean("firsttimeLeft", false);
					editor.commit();
				} else if (type.startsWith("tapRight")) {
					// Mirrors the left hint with its own stored flag.
					boolean firstTimeRight = resourcesManager.sharedpreferences
							.getBoolean("firsttimeRight", true);
					if(firstTimeRight == false){
						return null;
					}
					levelObject = new Sprite(x, y,
							resourcesManager.getGameTexture(type), vbom);
					levelObject.setZIndex(150);
					tapRight = levelObject;
					SharedPreferences.Editor editor = resourcesManager.sharedpreferences
							.edit();
					editor.putBoolean("firsttimeRight", false);
					editor.commit();
				} else {
					// for all other sprites use the getGameTexture method
					levelObject = new Sprite(x, y,
							resourcesManager.getGameTexture(type), vbom);
					// Scenery sits below platforms (100) and enemies (200), with houses at 7 above
					// other scenery at 5.
					if (type.equals("house"))
						levelObject.setZIndex(7);
					else
						levelObject.setZIndex(5);
				}
				// Shared tail for the remaining types: re-sorts children by z index and tags the
				// sprite with its file type.
				sortChildren();
				levelObject.setCullingEnabled(true);
				levelObject.setUserData(type);
				return levelObject;
			}
		});
		// Parses the opening chunk at once through both entity loaders, so the player exists when
		// createScene continues.
		levelLoader.loadLevelFromAsset(activity.getAssets(), "level/start.lvl");
	}

	private void createGameOverText() {
		
	}

	/** Displays the game over text to the screen **/
	private void displayGameOverText() {
		resourcesManager.gameSound.stop();
		resourcesManager.gameoverSound.play();
		//displays a window showing the score, the multiplier, beeskilled and number of poos killed
		levelCompleteWindow.display(this, score, multiplier, beesKilled,
				pooKilled, camera, activity);
		// prevent the camera from moving when the player dies
		camera.setChaseEntity(null);
		gameOverDisplayed = true;
	}

	/** Create the games HUD to display a score and multiplier **/
	private void createHUD() {
		// The HUD is drawn in camera space, so score, multiplier and heart stay fixed while the
		// camera follows the player.
		gameHUD = new HUD();

		// Room for 15 characters; the multiplier text has the same limit.
		scoreText = new Text(400, 380, resourcesManager.font, "0", 15,
				new TextOptions(HorizontalAlign.CENTER), vbom);
		scoreText.setZIndex(900);

		multiplierText = new Text(camera.getWidth() - 50, 450,
				resourcesManager.fontsmall, "", 15, new TextOptions(
						HorizontalAlign.CENTER), vbom);
		multiplierText.setZIndex(900);
		// heart showing the lives left
		heartObject = new TiledSprite(50, 450, resourcesManager.heart_region,
				vbom);
		heartObject.setZIndex(900);

		gameHUD.attachChild(scoreText);
		gameHUD.attachChild(multiplierText);
		gameHUD.attachChild(heartObject);

		camera.setHUD(gameHUD);
	}

	/** Create the games background image to the screen **/
	private void createBackground() {
		// Black clear colour and an automatic parallax change of 5 per second, so the single
		// background layer keeps scrolling on its own.
		AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		// attaches the background to the scene and sets the speed at which it
		// moves at
		autoParallaxBackground
				.attachParallaxEntity(new ParallaxBackground.ParallaxEntity(5,
						new Sprite(resourcesManager.game_background_region
								.getWidth() / 2,
								resourcesManager.game_background_region
										.getHeight() / 2,
								resourcesManager.game_background_region, vbom)));
		setBackground(autoParallaxBackground);
	}

	/**
	 * Unforced points count only once the player is more than 200 px past the last scoring
	 * position. With the last mark at 1000, a contact at 1150 adds nothing and one at 1250 adds
	 * and moves the mark to 1250. Forced points always count and also move the mark.
	 */
	private void addToScore(int i, boolean force) {
		float x = player.getX();
		if (x > previousPlayerX + 200 || force) {
			score += i;
			scoreText.setText(String.valueOf(score));
			previousPlayerX = x;
		}
	}

	/**
	 * Unforced hits within 200 px of the last counted hit are ignored. Otherwise the heart tile
	 * steps from 0 to 1 to 2, and a hit while at 2 calls onDie, so the third counted hit ends the
	 * game.
	 */
	private void removeHeart(boolean force) {
		float x = player.getX();
		if (x > previousPlayerHitX + 200 || force) {
			if (heartObject.getCurrentTileIndex() == 2)
				player.onDie();
			else
				heartObject.setCurrentTileIndex(heartObject
						.getCurrentTileIndex() + 1);
			previousPlayerHitX = x;
		}
	}

	/**
	 * A zero step clears the text. Any other value is added and shown with exactly one decimal in
	 * the device locale, so 1.0 plus 0.1 shows x1.1.
	 */
	private void addMultiplier(double x) {
		if (x == 0.0) {
			multiplierText.setText("");
		} else {
			multiplier += x;
			NumberFormat format = NumberFormat.getNumberInstance();
			format.setMinimumFractionDigits(1);
			format.setMaximumFractionDigits(1);
			multiplierText.setText("x" + format.format(multiplier));
		}
	}

	/** Moves an enemy body to the world origin on the next update **/
	private void moveAway(final Body body) {
		engine.runOnUpdateThread(new Runnable() {
			@Override
			public void run() {
				body.setTransform(0, 0, 0);
			}
		});
	}

	/** Creates the physics class for the games run **/
	private void createPhysics() {
		// Steps 60 times per second with gravity of 17 downwards and body sleeping off.
		// Registering it as an update handler advances it with the scene.
		physicsWorld = new FixedStepPhysicsWorld(60,
				new Vector2(0, -17), false);
		physicsWorld.setContactListener(contactListener());
		registerUpdateHandler(physicsWorld);
	}

	/** Contact listener handling collisions between the player and level objects **/
	private ContactListener contactListener() {
		return new ContactListener() {
			// Runs inside the physics step. Both bodies need user data, tags are compared as
			// strings, and either fixture may be the player, so every test checks both orders.
			public void beginContact(Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();

				if (x1.getBody().getUserData() != null
						&& x2.getBody().getUserData() != null) {
					// Detect collision between player and enemy
					if ((x1.getBody().getUserData().equals("bee") && x2.getBody()
							.getUserData().equals("player"))
							|| (x2.getBody().getUserData().equals("bee") && x1
									.getBody().getUserData().equals("player"))) {
						if (x1.getBody().getUserData().equals("bee")) {
							// The enemy body is moved to the world origin rather than destroyed,
							// on the next update, because Box2D allows neither inside the contact
							// callback. Its connector then carries the sprite away from the player.
							moveAway(x1.getBody());
						} else {
							moveAway(x2.getBody());
						}

						// Unforced, so several enemy contacts within 200 px cost only one heart.
						removeHeart(false);
					} else if ((x1.getBody().getUserData().equals("poo") && x2
							.getBody().getUserData().equals("player"))
							|| (x2.getBody().getUserData().equals("poo") && x1
									.getBody().getUserData().equals("player"))
							|| (x1.getBody().getUserData().equals("poo2") && x2
									.getBody().getUserData().equals("player"))
							|| (x2.getBody().getUserData().equals("poo2") && x1
									.getBody().getUserData().equals("player"))) {
						if (x1.getBody().getUserData().equals("poo")
								|| x1.getBody().getUserData().equals("poo2")) {
							moveAway(x1.getBody());
						} else {
							moveAway(x2.getBody());
						}

						removeHeart(false);

					} else {
						// Any other tagged contact, such as landing on a platform, may give one
						// unforced point, subject to the 200 px spacing.
						addToScore(1, false);
						// If player is on top of a moving platform then behave
						// the same way
						if ((x1.getBody().getUserData().equals("platform2") && x2
								.getBody().getUserData().equals("player"))
								|| (x2.getBody().getUserData().equals("platform2") && x1
										.getBody().getUserData().equals("player"))) {
							// Counts as ground for jumping; 0.4 s later the platform is moved to
							// the origin, leaving the player without it.
							player.increaseFootContacts();
							engine.registerUpdateHandler(new TimerHandler(0.4f,
									new ITimerCallback() {
										@Override
										public void onTimePassed(
												TimerHandler pTimerHandler) {
											// Resetting and then unregistering makes the timer
											// fire only once.
											pTimerHandler.reset();
											engine.unregisterUpdateHandler(pTimerHandler);
											if (x1.getBody().getUserData()
													.equals("platform2"))
												x1.getBody().setTransform(0, 0,
														0);
											else
												x2.getBody().setTransform(0, 0,
														0);
										}
									}));
						}
						
						//falling platform
						if ((x1.getBody().getUserData().equals("platform3") && x2
								.getBody().getUserData().equals("player"))
								|| (x2.getBody().getUserData().equals("platform3") && x1
										.getBody().getUserData().equals("player"))) {
							// 0.2 s after landing, the platform turns dynamic and falls under
							// gravity.
							player.increaseFootContacts();
							engine.registerUpdateHandler(new TimerHandler(0.2f,
									new ITimerCallback() {
										@Override
										public void onTimePassed(
												TimerHandler pTimerHandler) {
											pTimerHandler.reset();
											engine.unregisterUpdateHandler(pTimerHandler);
											if (x1.getBody().getUserData()
													.equals("platform3"))
												x1.getBody().setType(BodyDef.BodyType.DynamicBody);
											else
												x2.getBody().setType(BodyDef.BodyType.DynamicBody);
										}
									}));
						}

						// if the player hits the final flag then load the next
						// level
						if ((x1.getBody().getUserData().equals("flag") && x2
								.getBody().getUserData().equals("player"))
								|| (x2.getBody().getUserData().equals("flag") && x1
										.getBody().getUserData().equals("player"))) {
							// Raised before the load runs, so the new chunk is offset by one more
							// 2000 px step.
							loadLevelID++;

							// Picks a level number from 1 to 99; addLevel defers the actual load
							// to the update thread.
							int newlevel = getNextRandomLevel(TAG_MIN_LEVEL,
									TAG_MAX_LEVEL, TAG_PREV_LEVEL, new Random());
							addLevel(newlevel);
							Log.d("New Level Loaded: " + loadLevelID);
						}
						// just test if player is on flat surface of level
						if ((x1.getBody().getUserData().equals("platform1") && x2
								.getBody().getUserData().equals("player"))
								|| (x2.getBody().getUserData().equals("platform1") && x1
										.getBody().getUserData().equals("player")))
							player.increaseFootContacts();
					}
				}
			}

			// Uniform pick in the inclusive range. The range is computed as a long, so 1 to 99
			// gives 99, and nextDouble scaled into 0 up to 99 is truncated: 0.5 gives 49 and the
			// result is 50. A draw equal to iPrev is redrawn recursively.
			private int getNextRandomLevel(int aStart, int aEnd, int iPrev,
					Random aRandom) {
				if (aStart > aEnd) {
					throw new IllegalArgumentException("Start cannot exceed End.");
				}
				// get the range, casting to long to avoid overflow problems
				long range = (long) aEnd - (long) aStart + 1;
				// compute a fraction of the range, 0 <= frac < range
				long fraction = (long) (range * aRandom.nextDouble());
				int randomNumber = (int) (fraction + aStart);
				if (randomNumber == iPrev) {
					randomNumber = getNextRandomLevel(aStart, aEnd, iPrev, aRandom);
				}
				return randomNumber;
			}

			// Undoes the foot contacts that beginContact added for the three platform tags,
			// keeping the player's count balanced; flag, enemy and other contacts change nothing
			// here.
			public void endContact(Contact contact) {
				final Fixture x1 = contact.getFixtureA();
				final Fixture x2 = contact.getFixtureB();
				if (x1.getBody().getUserData() != null
						&& x2.getBody().getUserData() != null) {
					if (x2.getBody().getUserData().equals("player")
							|| x1.getBody().getUserData().equals("player")) {
						if ((x1.getBody().getUserData().equals("platform1") && x2
								.getBody().getUserData().equals("player"))
								|| (x2.getBody().getUserData().equals("platform1") && x1
										.getBody().getUserData().equals("player")))
							player.decreaseFootContacts();
						else if ((x1.getBody().getUserData()
								.equals("platform2") && x2.getBody()
								.getUserData().equals("player"))
								|| (x2.getBody().getUserData()
										.equals("platform2") && x1.getBody()
										.getUserData().equals("player")))
							player.decreaseFootContacts();
						else if ((x1.getBody().getUserData()
								.equals("platform3") && x2.getBody()
								.getUserData().equals("player"))
								|| (x2.getBody().getUserData()
										.equals("platform3") && x1.getBody()
										.getUserData().equals("player")))
							player.decreaseFootContacts();
					}
				}
			}

			public void preSolve(Contact contact, Manifold oldManifold) {

			}

			public void postSolve(Contact contact, ContactImpulse impulse) {

			}
		};
	}
}
