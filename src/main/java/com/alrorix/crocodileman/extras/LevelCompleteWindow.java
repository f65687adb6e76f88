/*
 * A sprite that holds the summary of a run. It is built with the window texture, and display then
 * adds four text lines as children and attaches the window to the given scene, centred on the
 * camera. The test reads these children in the order they were added.
 */
package com.alrorix.crocodileman.extras;

import android.app.Activity;

import com.alrorix.crocodileman.manager.ResourcesManager;

import java.text.NumberFormat;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;

/** The window that shows the result of a run when the player dies **/
public class LevelCompleteWindow extends Sprite {
	private final VertexBufferObjectManager vbom;
	private final ResourcesManager resourcesManager;

	public LevelCompleteWindow(VertexBufferObjectManager vbom,
			ResourcesManager resourcesManager, Camera camera, Activity activity) {
		// This is where the camera stood at construction; display moves the window again to the
		// camera's centre at that moment.
		super(camera.getCenterX(), camera.getCenterY(),
				resourcesManager.complete_window_region, vbom);
		this.vbom = vbom;
		this.resourcesManager = resourcesManager;
	}

	/** Shows the score, multiplier and kills in the middle of the camera **/
	public void display(Scene scene, int score, double multiplier,
			int beesKilled, int pooKilled, Camera camera, Activity activity) {
		// The multiplier shows as the HUD shows it, with one decimal.
		NumberFormat format = NumberFormat.getNumberInstance();
		// For example, 1 formats as 1.0 and 1.25 as 1.2, since NumberFormat rounds half to even;
		// the decimal separator follows the device locale.
		format.setMinimumFractionDigits(1);
		format.setMaximumFractionDigits(1);
		String[] lines = { "Score: " + score,
				"Multiplier: x" + format.format(multiplier),
				"Bees killed: " + beesKilled, "Poos killed: " + pooKilled };
		for (int i = 0; i < lines.length; i++) {
			// The lines run down from the top edge in 60 px steps, in the sprite's own
			// coordinates: with a window height h, the first line sits at h - 60 and the fourth at
			// h - 240. Each Text holds at most 30 characters.
			attachChild(new Text(getWidth() / 2, getHeight() - 60 * (i + 1),
					resourcesManager.font, lines[i], 30, new TextOptions(
							HorizontalAlign.CENTER), vbom));
		}
		setPosition(camera.getCenterX(), camera.getCenterY());
		// Above all that the scene holds, once the scene sorts its children
		setZIndex(1000);
		scene.attachChild(this);
	}
}
