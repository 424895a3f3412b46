package gfx.display.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;

import gfx.display.GfxViewport;
import gfx.display.GrayShaderBatch;

/**
 * A Stage on a GfxViewport. Every stage draws with the one shared GrayShaderBatch, so a scene that
 * is left behind needs no batch of its own disposed.
 */
public class GfxStage extends Stage {
	private static GrayShaderBatch batch;

	public GfxStage() {
		super(new GfxViewport(), sharedBatch());
	}

	private static GrayShaderBatch sharedBatch() {
		if (batch == null) {
			batch = new GrayShaderBatch();
		}
		return batch;
	}
}
