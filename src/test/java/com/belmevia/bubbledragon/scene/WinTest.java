/*
 * Wins level 5 from known play data and checks everything a win stores: the score, the best score,
 * the stars, the unlocked and current levels, the life reward and three quest flags. It then
 * follows the win dialog's continue button to the level map, where level 6 is offered. Finally it
 * counts the images on the level 5 and level 6 buttons. Every read of game state inside the checks
 * runs on the game thread through onGame.
 */
package com.belmevia.bubbledragon.scene;

import static com.belmevia.bubbledragon.GameDriver.*;
import static com.belmevia.bubbledragon.scene.LevelDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belmevia.bubbledragon.G;

import gfx.display.ui.GfxImage;

import org.junit.Test;

public class WinTest {
	/**
	 * Counts only the direct GfxImage children of the named button group. This is how the test
	 * reads the stars or clouds a map button shows.
	 */
	private static int images(String button) {
		return onGame(() -> {
			int n = 0;
			for (Actor a : ((Group) find(button)).getChildren()) {
				n += a instanceof GfxImage ? 1 : 0;
			}
			return n;
		});
	}

	@Test
	public void clearingTheMatrixWinsStoresStarsScoreAndUnlocksTheNextLevel() {
		launch();
		onGame(() -> {
			// Level 5 starts as the highest unlocked level, with one star and a best score of 100,
			// so the win must raise each of these. The quests are zeroed so that their change to 1
			// can be seen.
			G.playData.set("maxUnlockLevel", 5);
			G.playData.set("level5Star", 1);
			G.playData.set("maxScore", 100);
			G.playData.set("life", 3);
			for (String q : new String[] { "pass", "newlevel", "star3" }) {
				G.playData.set("quest" + q, 0);
			}
		});
		start(5);
		fill(new int[] { 0, 0, 0, 0, 1, 1, 0, 0, 0, 0 });
		shoot(300, 700);
		waitUntil("the win dialog", () -> find("continue") != null);
		onGame(() -> {
			// 10 + 20 + 30 for the reds, 100 for each of the 36 balls left
			assertEquals(3660, G.playData.getInt("currScore"));
			assertEquals(3660, G.playData.getInt("maxScore"));
			assertEquals("level 5 needs 2080 for three stars", 3, G.playData.getInt("level5Star"));
			assertEquals(6, G.playData.getInt("maxUnlockLevel"));
			assertEquals(6, G.playData.getInt("currLevel"));
			assertEquals("three stars give a life", 4, G.playData.getInt("life"));
			assertEquals(1, G.playData.getInt("questpass"));
			assertEquals(1, G.playData.getInt("questnewlevel"));
			assertEquals(1, G.playData.getInt("queststar3"));
		});
		// The saved score is already final, but the label counts up to it over several frames, so
		// the test waits for it.
		waitUntil("the score counted up", () -> label("score") == 3660);
		waitUntil("the third star", () -> find("star3").isVisible() && find("star3").getScaleX() == 1);

		tap(find("continue"));
		// The start button exists only while the map's level dialog is open, and that dialog's
		// level label should then read 6.
		waitUntil("the map offering level 6", () -> G.app.getScene() instanceof MainScene && find("start") != null);
		assertEquals(6, label("level"));
		tap(find("x"));
		waitUntil("the dialog closed", () -> find("start") == null);
		// The button's own image plus three star images make 4. Level 6 shows a single image, its
		// button.
		assertEquals("the button, three stars", 4, images("btn5"));
		assertEquals("no cloud on level 6", 1, images("btn6"));
	}
}
