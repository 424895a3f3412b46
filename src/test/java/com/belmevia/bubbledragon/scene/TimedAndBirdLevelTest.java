/*
 * Plays level 8, which has a clock and stones, and level 19, which has birds. The clock test
 * pauses the clock so the seconds left stay fixed, wins with one shot and checks the score; a
 * second run shortens the limit to 2 seconds and waits for the fail dialog. The bird test hangs
 * three birds under a row of greens and wins with one shot.
 */
package com.belmevia.bubbledragon.scene;

import static com.belmevia.bubbledragon.GameDriver.*;
import static com.belmevia.bubbledragon.scene.LevelDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.game.BallMatrix;
import com.belmevia.bubbledragon.game.Clock;
import com.belmevia.bubbledragon.game.ball.Ball;
import com.belmevia.bubbledragon.game.ball.SpriteBall;
import com.belmevia.bubbledragon.game.ball.StoneBall;

import gfx.display.ui.GfxWidget;

import org.junit.Test;

public class TimedAndBirdLevelTest {
	/**
	 * Returns the first Clock among the stage's top-level actors, or null.
	 */
	private static Clock clock() {
		return onGame(() -> {
			for (Actor a : G.app.getScene().stage.getActors()) {
				if (a instanceof Clock) {
					return (Clock) a;
				}
			}
			return null;
		});
	}

	private static boolean holds(Class<?> type) {
		BallMatrix m = matrix();
		return onGame(() -> {
			// allIter belongs to the matrix; start() resets it and next() yields balls until null,
			// so no other walk may run on it at the same time.
			m.allIter.start();
			for (Ball b; (b = m.allIter.next()) != null;) {
				if (type.isInstance(b)) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void theClockScoresItsSecondsLeftAndFailsTheLevelWhenItRunsOut() {
		GameScene game = start(8);
		assertTrue("level 8 has stones", holds(StoneBall.class));
		assertFalse("and no birds", onGame(() -> find("birdLabel").isVisible()));
		Clock clock = clock();
		fill(new int[] { 0, 0, 0, 0, 1, 1, 0, 0, 0, 0 });
		// With the clock paused, the seconds left cannot change between reading them and the win.
		onGame(clock::pause);
		int left = onGame(clock::getTimeLeft);
		assertTrue(left > 80);
		shoot(300, 700);
		waitUntil("the win", () -> !game.isPlaying());
		// With 90 seconds left the score would be 60 + 90 * 100 = 9060.
		assertEquals("100 for each second left, none for the balls", 60 + left * 100,
				(int) onGame(() -> G.playData.getInt("currScore")));

		start(8);
		Clock running = clock();
		// A 2-second limit; after one second the time bar's mask is half of 140, that is 70.
		onGame(() -> running.setTimeLimit(2));
		waitUntil("a second gone", () -> running.getTimeLeft() == 1);
		assertEquals(140 / 2f, onGame(() -> ((GfxWidget) find("timeBarFG")).mask.height), 0.01);
		// The fail dialog is told apart by holding both a shop and a reload button.
		waitUntil("the fail dialog", () -> find("shop") != null && find("reload") != null);
		// A clock that ran out adds 0 to the score.
		assertEquals(0, (int) onGame(running::getScore));
		tap(find("reload"));
		waitUntil("the map offering level 8 again", () -> G.app.getScene() instanceof MainScene && find("start") != null);
	}

	@Test
	public void birdsFlyToTheCounterAndTheGoalWinsTheLevel() {
		start(19);
		assertTrue(holds(SpriteBall.class));
		// three birds hang in a column under a row of greens; a shot passes through them all
		fill(new int[] { 4, 4, 4, 4, 4, 4, 4, 4, 4, 4 }, new int[] { 0, 0, 0, 0, 16, 0, 0, 0, 0, 0 },
				new int[] { 0, 0, 0, 0, 16, 0, 0, 0, 0, 0 }, new int[] { 0, 0, 0, 0, 16, 0, 0, 0, 0, 0 });
		assertTrue(onGame(() -> find("birdLabel").isVisible()));
		shoot(300.5f, 700);
		waitUntil("the win dialog", () -> find("continue") != null);
		// The shot leaves no ball in the matrix: the greens burst and the birds hanging from them
		// drop.
		assertEquals("all balls dropped", 0, onGame(() -> matrix().getNumBalls()).intValue());
	}
}
