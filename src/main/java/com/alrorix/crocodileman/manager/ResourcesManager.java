/*
 * Singleton that loads every texture, font and music track once at start-up and exposes them as
 * public fields to the scenes and objects. prepareManager must run first, because each loader
 * reads the engine and activity it stores. loadResources then fills the fields, and a missing
 * asset makes it throw IOException, which ends start-up. Each image gets its own texture, loaded
 * at once and cut either whole into one region or across into tiles. Decor images sit in a map so
 * that level code can ask for them by type name.
 */
package com.alrorix.crocodileman.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;

import com.alrorix.crocodileman.GameActivity;

import java.io.IOException;
import java.util.HashMap;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ResourcesManager {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------
	private static final ResourcesManager INSTANCE = new ResourcesManager();
	// The decor types that the levels place through getGameTexture
	private static final String[] GAME_TEXTURES = { "house", "tapLeft", "tapRight" };

	public Engine engine;
	public GameActivity activity;
	public BoundCamera camera;
	public VertexBufferObjectManager vbom;
	/**
	 * The activity's private preferences, taken in prepareManager.
	 */
	public SharedPreferences sharedpreferences;

	public ITextureRegion game_background_region;
	public ITextureRegion play_region;
	public ITextureRegion player_region;
	public ITextureRegion complete_window_region;
	public ITextureRegion platform1_region;
	public ITextureRegion platform2_region;
	public ITextureRegion platform3_region;
	public ITextureRegion coin_region;
	public ITextureRegion flag;
	public ITextureRegion boneHill;
	public ITextureRegion splash;
	public ITextureRegion splashpoo;
	public ITextureRegion splashpoo2;
	public ITiledTextureRegion bee;
	public ITiledTextureRegion poo;
	public ITiledTextureRegion poo2;
	public ITiledTextureRegion heart_region;
	/**
	 * Filled from GAME_TEXTURES in loadResources; a type that is not in that list gives null from
	 * getGameTexture.
	 */
	private final HashMap<String, ITextureRegion> gameTextures = new HashMap<String, ITextureRegion>();

	public Font font;
	public Font fontsmall;

	public Music menuSound;
	public Music gameSound;
	public Music gameoverSound;
	public Music splashSound;
	public Music coinSound;
	public Music jumpSound;

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------
	public void loadResources() throws IOException {
		game_background_region = region("background.png");
		play_region = region("play.png");
		player_region = region("player.png");
		complete_window_region = region("window.png");
		platform1_region = region("platform1.png");
		platform2_region = region("platform2.png");
		platform3_region = region("platform3.png");
		coin_region = region("coin.png");
		flag = region("flag.png");
		boneHill = region("bonehill.png");
		splash = region("splash.png");
		splashpoo = region("splashpoo.png");
		splashpoo2 = region("splashpoo2.png");
		// Two frames side by side, each half the image width: a 100 px wide file would give two 50
		// px tiles.
		bee = tiledRegion("bee.png", 2);
		poo = tiledRegion("poo.png", 2);
		poo2 = tiledRegion("poo2.png", 2);
		// one tile for each number of lives left
		heart_region = tiledRegion("heart.png", 3);
		for (String type : GAME_TEXTURES) {
			// The file name is the type plus .png, so "house" loads gfx/house.png.
			gameTextures.put(type, region(type + ".png"));
		}

		font = font(48);
		fontsmall = font(24);

		menuSound = music("menu.wav");
		gameSound = music("game.wav");
		gameoverSound = music("gameover.wav");
		splashSound = music("splash.wav");
		coinSound = music("coin.wav");
		jumpSound = music("jump.wav");
	}

	/** Gives the region of a decor type that the levels use **/
	public ITextureRegion getGameTexture(String type) {
		return gameTextures.get(type);
	}

	private ITexture texture(String file) throws IOException {
		// Images are read from assets/gfx. Every call makes a new texture, so no two regions share
		// one.
		ITexture texture = new AssetBitmapTexture(engine.getTextureManager(),
				activity.getAssets(), "gfx/" + file);
		// Loaded at once so that the region can be drawn as soon as a scene uses it.
		texture.load();
		return texture;
	}

	private ITextureRegion region(String file) throws IOException {
		return TextureRegionFactory.extractFromTexture(texture(file));
	}

	private ITiledTextureRegion tiledRegion(String file, int tiles) throws IOException {
		// Splits the whole image into the given number of columns and a single row.
		return TextureRegionFactory.extractTiledFromTexture(texture(file), tiles, 1);
	}

	private Font font(float size) {
		// A 256 by 256 texture holds the glyphs of the bold default typeface, antialiased and in
		// white.
		Font font = FontFactory.create(engine.getFontManager(),
				engine.getTextureManager(), 256, 256, Typeface.DEFAULT_BOLD, size,
				true, Color.WHITE);
		font.load();
		return font;
	}

	private Music music(String file) throws IOException {
		// Sound files are read from assets/mfx.
		return MusicFactory.createMusicFromAsset(engine.getMusicManager(),
				activity, "mfx/" + file);
	}

	// ---------------------------------------------
	// GETTERS AND SETTERS
	// ---------------------------------------------
	/** Hands the manager what the activity has made, before loadResources **/
	public static void prepareManager(Engine engine, GameActivity activity,
			BoundCamera camera, VertexBufferObjectManager vbom) {
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		// getPreferences is called on the activity, so this needs a non-null activity.
		getInstance().sharedpreferences = activity.getPreferences(Context.MODE_PRIVATE);
	}

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}
}
