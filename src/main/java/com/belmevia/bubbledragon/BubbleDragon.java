package com.belmevia.bubbledragon;

import com.belmevia.bubbledragon.config.Cfg;
import com.belmevia.bubbledragon.scene.LogoScene;

import gfx.Fx;
import gfx.Log;
import gfx.display.GfxGame;
import gfx.display.ui.GfxScene;

/**
 * The game a libGDX backend runs: the logo scene loads everything and goes on to the welcome screen.
 */
public class BubbleDragon extends GfxGame {
	private final Log log;

	public BubbleDragon(Log log) {
		this.log = log;
	}

	@Override
	public void create() {
		G.app = this;
		G.log = log;
		Fx.init(Cfg.SCREEN_W, Cfg.SCREEN_H);
		switchScene(firstScene());
	}

	/**
	 * The scene the game opens on; the desktop launcher's tool arguments open another.
	 */
	protected GfxScene firstScene() {
		return new LogoScene();
	}
}
