/*
 * Deletes the save file and restarts, so the run is a first run. The logo scene must come first
 * with a background as its first child, then the welcome scene must fade in fully. Afterwards the
 * level, ball and rank tables, the dragon sprite and the new player's values must all be loaded.
 */
package com.belmevia.bubbledragon.scene;

import static com.belmevia.bubbledragon.GameDriver.*;
import static org.junit.Assert.*;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.config.BallConfig;
import com.belmevia.bubbledragon.config.LevelConfig;
import com.belmevia.bubbledragon.logic.RankConfig;

import gfx.data.Assets;
import gfx.display.ui.GfxBackground;
import gfx.display.ui.GfxScene;

import org.junit.Test;

public class StartTest {
	@Test
	public void logoLoadsTablesAndPlayDataThenWelcomeFadesIn() {
		saveFile().delete();
		restart();
		GfxScene logo = scene();
		assertTrue(logo instanceof LogoScene);
		assertTrue(onGame(() -> logo.stage.getRoot().getChild(0)) instanceof GfxBackground);

		waitUntil("the welcome screen", () -> G.app.getScene() instanceof WelcomeScene);
		// An alpha of exactly 1 marks the end of the fade-in.
		waitUntil("the welcome screen is fully shown", () -> G.app.getScene().getAlpha() == 1);

		onGame(() -> {
			for (int i = 1; i <= 45; i++) {
				assertNotNull("level " + i, LevelConfig.getLevel(i));
			}
			assertEquals("ball24", BallConfig.getImageName(24));
			// A score of Integer.MAX_VALUE reaches the top rank, 6.
			assertEquals(6, RankConfig.getScoreRank(Integer.MAX_VALUE));
			assertNotNull(Assets.getSprite("meibao").getAnimActions().get("throw"));
			// a first run: the new player's values
			assertEquals(1, G.playData.getInt("maxUnlockLevel"));
			assertEquals(1, G.playData.getInt("currLevel"));
			assertEquals(5, G.playData.getInt("life"));
		});
	}
}
