package gfx.display.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.scenes.scene2d.Stage;

import gfx.display.GfxViewport;
import gfx.display.GrayShaderBatch;

/**
 * A Stage on a GfxViewport. The stages of one application draw with one shared GrayShaderBatch, so
 * a scene that is left behind needs no batch of its own disposed.
 */
public class GfxStage extends Stage {
	private static GrayShaderBatch batch;
	private static Graphics batchGraphics;

	public GfxStage() {
		super(new GfxViewport(), sharedBatch());
	}

	private static GrayShaderBatch sharedBatch() {
		if (batchGraphics != Gdx.graphics) {
			batch = new GrayShaderBatch();
			batchGraphics = Gdx.graphics;
		}
		return batch;
	}
}
