/*
 * Checks that pausing a level, by the pause button or by the app's own pause, blocks shots and
 * offers resume, reload and main. Level 2 starts with 35 balls, so the ball count shows whether a
 * shot went off.
 */
package com.belmevia.bubbledragon.scene;

import static com.belmevia.bubbledragon.GameDriver.*;
import static com.belmevia.bubbledragon.scene.LevelDriver.*;
import static org.junit.Assert.*;

import com.belmevia.bubbledragon.G;

import org.junit.Test;

public class PauseTest {
	@Test
	public void pauseButtonAndAppPauseOfferResumeReloadAndMain() {
		GameScene game = start(2);
		tap(find("btnPause"));
		waitUntil("the pause dialog", () -> find("resume") != null);
		assertTrue(game.isPaused());
		// a shot while paused does nothing
		shoot(300, 700);
		// Still 35: the shot while paused used no ball.
		assertEquals(35, label("numBalls"));
		tap(find("resume"));
		waitUntil("the dialog closed", () -> find("resume") == null);
		assertFalse(game.isPaused());
		shoot(300, 700);
		// 35 becomes 34 once the level runs again.
		assertEquals(34, label("numBalls"));

		// the app pausing (a phone call, the home key) pauses the level too
		onGame(() -> G.app.pause());
		waitUntil("the pause dialog", () -> find("reload") != null);
		assertTrue(game.isPaused());
		tap(find("reload"));
		waitUntil("the map offering level 2 again", () -> G.app.getScene() instanceof MainScene && find("start") != null);
		assertEquals(2, label("level"));

		start(2);
		tap(find("btnPause"));
		waitUntil("the pause dialog", () -> find("main") != null);
		tap(find("main"));
		waitUntil("the map", () -> G.app.getScene() instanceof MainScene);
		// Unlike reload, main leads to the map without the prepare dialog that holds "start".
		assertNull("no dialog", find("start"));
	}
}
