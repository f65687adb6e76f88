/*
 * Robolectric tests that drive the real activity from start to end. Each launch builds
 * GameActivity, and the engine ticks 60 times a second on the main looper, so run and runUntil
 * advance game time by idling the looper clock. Touches are given in scene coordinates, turned
 * back into surface pixels through the camera and dispatched to the content view. Entities are
 * found by their user-data tag among the current scene's children, and physics bodies are reached
 * through GameScene's private physicsWorld field by reflection.
 */
package com.alrorix.crocodileman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.alrorix.crocodileman.base.BaseScene;
import com.alrorix.crocodileman.extras.LevelCompleteWindow;
import com.alrorix.crocodileman.manager.ResourcesManager;
import com.alrorix.crocodileman.manager.SceneManager;
import com.alrorix.crocodileman.manager.SceneManager.SceneType;
import com.alrorix.crocodileman.scene.GameScene;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.IEntity;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plays the game as a user does: GameActivity launched, touches on its view, the clock run. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private GameActivity activity;
	private ResourcesManager resources;
	private BoundCamera camera;

	@Before
	public void launch() {
		// setup runs create, start and resume, so the engine options, the resources and the menu
		// scene exist before each test.
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		resources = ResourcesManager.getInstance();
		// The camera made by this launch, as stored in the manager by prepareManager.
		camera = resources.camera;
	}

	@Test
	public void launchShowsTheMenuAndPlaysItsMusic() {
		assertEquals(SceneType.SCENE_MENU, SceneManager.getInstance().getCurrentScene().getSceneType());
		assertTrue(resources.menuSound.isPlaying());
		// This is the width of one heart tile, not of the whole strip, since the region is cut
		// into three tiles.
		assertEquals(32, resources.heart_region.getWidth(), 0);
	}

	@Test
	public void playButtonOpensTheGameWithStartLevel() {
		// 50, 50 is outside the play button centred at 400, 240, so the menu stays.
		touch(50, 50);
		assertEquals(SceneType.SCENE_MENU, scene().getSceneType());
		touch(400, 240);
		assertEquals(SceneType.SCENE_GAME, scene().getSceneType());
		assertNotNull(scene().getBackground());
		assertEquals("0", hud(0));
		assertEquals(0, heart().getCurrentTileIndex());
		for (String type : new String[] { "player", "platform1", "platform2", "platform3", "coin", "bee", "flag",
				"boneHill", "house", "tapLeft", "tapRight" }) {
			// find returns null for a missing tag, so this line also fails when any tagged object
			// is absent.
			assertTrue(type, find(type).getX() >= 2000);
		}
		assertNotNull(poo());
		assertTrue(resources.gameSound.isPlaying());
		assertFalse(resources.menuSound.isPlaying());
		// Half a second is 30 ticks at 60 a second.
		run(500);
		// The camera chases the player, so its centre must equal the player's x exactly.
		assertEquals(find("player").getX(), camera.getCenterX(), 0);
		assertEquals("landing scores a point", "1", hud(0));
	}

	@Test
	public void firstTapStartsTheRunAndHintsShowInTheFirstGameOnly() {
		touch(400, 240);
		IEntity player = find("player");
		run(500);
		float x = player.getX();
		touch(camera.getXMin() + 100, 100);
		assertNull(find("tapLeft"));
		assertNull(find("tapRight"));
		run(1000);
		assertTrue(player.getX() > x + 100);
		assertEquals(72, player.getY(), 1);
		// Back to the menu, then a second game: the hints stay absent, so that state outlives the
		// game scene.
		back();
		touch(400, 240);
		assertNull(find("tapLeft"));
		assertNull(find("tapRight"));
	}

	@Test
	public void tapsJumpLeftOrRightOnlyFromAPlatform() throws Exception {
		Body player = body(startGame());
		touch(camera.getCenterX() - 100, 420);
		// cpy is needed because libGDX's getLinearVelocity returns a vector that the body reuses
		// on the next call.
		Vector2 velocity = player.getLinearVelocity().cpy();
		assertTrue(velocity.x < 0 && velocity.y > 0);
		assertTrue(resources.jumpSound.isPlaying());
		run(100);
		velocity = player.getLinearVelocity().cpy();
		assertTrue("the run does not turn the jump", velocity.x < 0);
		touch(camera.getCenterX() + 100, 420);
		// In the air footContacts is 0, so jump does nothing and the velocity is unchanged.
		assertEquals("no jump in the air", velocity, player.getLinearVelocity());
		run(2000);
		assertEquals("a landing within 200 px scores nothing", "1", hud(0));
		touch(camera.getCenterX() + 100, 420);
		assertTrue(player.getLinearVelocity().x > 0 && player.getLinearVelocity().y > 0);
	}

	@Test
	public void tapOnAnEnemyKillsItForFifteenPoints() throws Exception {
		touch(400, 240);
		run(500);
		IEntity bee = find("bee");
		// A point 60 px below the bee lies outside its touch area.
		touch(bee.getX(), bee.getY() + 60);
		assertNotNull("a tap 60 px away misses", find("bee"));
		float x = bee.getX();
		touch(x, bee.getY());
		assertNull(find("bee"));
		// connector gives null once the entity's physics connector has been unregistered.
		assertNull("its connector goes with its body", connector(bee));
		assertEquals(x, find("splash").getX(), 0);
		// 1 for the landing plus 15 for the bee.
		assertEquals("16", hud(0));
		IEntity poo = poo();
		touch(poo.getX() + 40, poo.getY());
		// The splash tag is "splash" plus the poo's own tag, so "splashpoo" or "splashpoo2".
		assertNotNull(find("splash" + poo.getUserData()));
		// 16 + 15 = 31.
		assertEquals("31", hud(0));
	}

	@Test
	public void coinAndBoneHillScoreThreeOnce() {
		IEntity player = startGame();
		for (String type : new String[] { "coin", "boneHill" }) {
			Entity pickUp = (Entity) find(type);
			// The score is read 80 px before the pick-up and checked 80 px past it, so the +3 can
			// come only from this pick-up.
			runUntil(() -> player.getX() > pickUp.getX() - 80);
			int score = score();
			runUntil(() -> player.getX() > pickUp.getX() + 80);
			assertEquals(type, score + 3, score());
			assertFalse(pickUp.isVisible());
		}
		assertTrue(resources.coinSound.isPlaying());
	}

	@Test
	public void enemyHitsCostHeartsAndTheThirdEndsTheGame() throws Exception {
		IEntity player = startGame();
		IEntity poo = poo();
		// The level's poo reaches the player first; tile 1 means one heart is lost.
		runUntil(() -> heart().getCurrentTileIndex() == 1);
		run(100);
		assertTrue("moved away", poo.getX() < 100);
		IEntity bee = find("bee");
		// Each pass hits twice. The first hit lands within 200 px of the previous one and must
		// leave the hearts unchanged; the second comes after more than 210 px of running and costs
		// a heart. The tile goes 1 then 2, and the last hit is the third that counts, ending the
		// game with the tile left at 2.
		for (int tile = 1; tile <= 2; tile++) {
			hit(bee, player);
			assertEquals("one hit a 200 px run", tile, heart().getCurrentTileIndex());
			float x = player.getX();
			runUntil(() -> player.getX() > x + 210);
			hit(bee, player);
		}
		assertEquals(2, heart().getCurrentTileIndex());
		assertNotNull(window());
		assertTrue(resources.gameoverSound.isPlaying());
		assertFalse(resources.gameSound.isPlaying());
	}

	@Test
	public void platform2MovesAwayAndPlatform3FallsAfterALanding() throws Exception {
		touch(400, 240);
		run(500);
		Body player = body(find("player"));
		for (String type : new String[] { "platform2", "platform3" }) {
			IEntity platform = find(type);
			Vector2 start = body(platform).getPosition().cpy();
			int score = score();
			// Box2D positions are in metres (pixels / 32): the player is placed 60 px left of and
			// 55 px above the platform's centre and drops onto it.
			player.setTransform((platform.getX() - 60) / 32, (platform.getY() + 55) / 32, 0);
			player.setLinearVelocity(0, 0);
			run(300);
			// The platform is still in place 300 ms after the landing and moves only later.
			assertEquals(start, body(platform).getPosition());
			assertEquals(score + 1, score());
			run(400);
			if (type.equals("platform2")) {
				assertEquals(new Vector2(0, 0), body(platform).getPosition());
			} else {
				assertEquals(BodyType.DynamicBody, body(platform).getType());
				assertTrue(platform.getY() < 140);
			}
		}
	}

	@Test
	public void flagLoadsTheNextLevelAndTheRunGoesOn() throws Exception {
		IEntity player = startGame();
		IEntity bee = find("bee");
		runUntil(() -> hud(1).equals("x1.1"));
		run(100);
		float right = 0;
		// The largest x among the scene's children, taken as the far end of the level now loaded.
		for (int i = 0; i < scene().getChildCount(); i++) {
			right = Math.max(right, scene().getChildByIndex(i).getX());
		}
		assertEquals("the next level's flag", 5950, right, 0);
		assertNull("cleared behind the camera", find("coin"));
		assertNull("with its connector", connector(bee));
		assertTrue("faster", body(player).getLinearVelocity().x > 5);
		runUntil(() -> hud(1).equals("x1.2"));
		assertTrue(player.getX() > 5900);
	}

	@Test
	public void gameOverShowsTheRunAndTheNextTapStartsAfresh() throws Exception {
		IEntity player = startGame();
		IEntity bee = find("bee");
		touch(bee.getX(), bee.getY());
		// Moves the player to x 1000 px, y 100 px, converted to metres.
		body(player).setTransform(1000 / 32f, 100 / 32f, 0);
		runUntil(() -> window() != null);
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < window().getChildCount(); i++) {
			// Each child of the window is a Text, read in the order display attached them.
			texts.append(((Text) window().getChildByIndex(i)).getText()).append('|');
		}
		assertEquals("Score: 16|Multiplier: x1.0|Bees killed: 1|Poos killed: 0|", texts.toString());
		assertTrue(resources.gameoverSound.isPlaying());
		Scene over = scene();
		touch(400, 240);
		// A touch after game over builds a new game scene instead of going on with the old one.
		assertNotSame(over, scene());
		assertEquals("0", hud(0));
		assertFalse(resources.gameoverSound.isPlaying());
	}

	@Test
	public void backInTheGameReturnsToTheMenu() {
		touch(400, 240);
		run(500);
		back();
		assertEquals(SceneType.SCENE_MENU, scene().getSceneType());
		assertNull(camera.getHUD());
		run(500);
		// The camera stops chasing and is back at the menu's centre, 400, 240.
		assertEquals(400, camera.getCenterX(), 0);
		assertEquals(240, camera.getCenterY(), 0);
		assertFalse(resources.gameSound.isPlaying());
		assertTrue(resources.menuSound.isPlaying());
	}

	@Test
	public void backOnTheMenuFinishesTheActivity() {
		back();
		assertTrue(activity.isFinishing());
	}

	/** Opens the game, lets the player land and starts the run with a tap away from the enemies */
	private IEntity startGame() {
		touch(400, 240);
		run(500);
		touch(camera.getXMin() + 100, 100);
		return find("player");
	}

	private void hit(IEntity enemy, IEntity player) throws Exception {
		body(enemy).setTransform(body(player).getPosition(), 0);
		run(100);
	}

	private void touch(float x, float y) {
		// Turns scene coordinates back into surface pixels: x minus the camera's left edge, and y
		// measured down from its top. With xMin 0 and yMax 480, scene point 400, 240 becomes pixel
		// 400, 240.
		MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x - camera.getXMin(),
				camera.getYMax() - y, 0);
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(event);
	}

	private void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	private void run(long millis) {
		// Advances the paused main looper by this much time and runs every engine tick posted
		// within it, so 100 ms is 6 ticks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private void runUntil(BooleanSupplier condition) {
		// At most 400 steps of 50 ms, which is 20 seconds of game time, after which the test fails
		// if the condition is still false.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			run(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	private BaseScene scene() {
		return SceneManager.getInstance().getCurrentScene();
	}

	private IEntity find(Object userData) {
		for (int i = 0; i < scene().getChildCount(); i++) {
			// Tags are compared with equals, and only direct children of the current scene are
			// searched; the first match wins.
			if (userData.equals(scene().getChildByIndex(i).getUserData())) {
				return scene().getChildByIndex(i);
			}
		}
		return null;
	}

	/** The level's poo, of either kind */
	private IEntity poo() {
		// null when the level has neither kind.
		return find("poo") != null ? find("poo") : find("poo2");
	}

	private Sprite window() {
		for (int i = 0; i < scene().getChildCount(); i++) {
			if (scene().getChildByIndex(i) instanceof LevelCompleteWindow) {
				return (Sprite) scene().getChildByIndex(i);
			}
		}
		return null;
	}

	private String hud(int index) {
		// HUD children by index are the score text, the multiplier text and the heart sprite.
		return ((Text) camera.getHUD().getChildByIndex(index)).getText().toString();
	}

	private int score() {
		return Integer.parseInt(hud(0));
	}

	private TiledSprite heart() {
		return (TiledSprite) camera.getHUD().getChildByIndex(2);
	}

	private Body body(IEntity entity) throws Exception {
		return connector(entity).getBody();
	}

	private PhysicsConnector connector(IEntity entity) throws Exception {
		// physicsWorld is a private field of GameScene, so get throws unless scene() is a
		// GameScene.
		Field physicsWorld = GameScene.class.getDeclaredField("physicsWorld");
		physicsWorld.setAccessible(true);
		// Gives null when no connector holds this entity, so body() then throws
		// NullPointerException.
		return ((PhysicsWorld) physicsWorld.get(scene())).getPhysicsConnectorManager()
				.findPhysicsConnectorByShape(entity);
	}
}
