package com.belmevia.bubbledragon.scene;

import static com.belmevia.bubbledragon.GameDriver.*;
import static com.belmevia.bubbledragon.scene.LevelDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.game.BallMatrix;
import com.belmevia.bubbledragon.game.ball.RainbowBall;
import com.belmevia.bubbledragon.game.ball.ThunderBall;

import org.junit.Test;

public class SkillsTest {
	private static int coins() {
		return onGame(() -> G.playData.getInt("coins"));
	}

	private static int typeAt(BallMatrix m, int row, int col) {
		return onGame(() -> m.getBallAt(row, col) == null ? 0 : m.getBallAt(row, col).getType());
	}

	@Test
	public void skillsSpendAnItemOrCoinsAndActOnTheBalls() {
		launch();
		onGame(() -> {
			for (String skill : new String[] { "Brush", "Thunder", "Bomb", "Pike" }) {
				G.playData.set("skill" + skill, 0);
			}
			G.playData.set("skillRainbow", 1);
			G.playData.set("skillNuke", 1);
			G.playData.set("coins", 200);
		});
		GameScene game = start(1);
		assertEquals(1, label("skillNum1"));
		BallMatrix m = fill(new int[] { 3, 3, 3, 3, 3, 3, 3, 3, 3, 3 }, new int[] { 4, 5, 4, 5, 0, 0, 5, 4, 5, 4 },
				new int[] { 5, 0, 0, 0, 0, 0, 0, 0, 0, 0 });

		// the switch button swaps the held and the next ball
		tap(find("btnSwitchBall"));
		waitUntil("swapped", () -> ballAt(LAUNCHER_X) != null && ballAt(LAUNCHER_X).getType() == 2);
		assertEquals(1, ballAt(450.5f).getType());

		// the brush, bought for 100 coins, paints the touched ball's row in its colour
		tap(find("btnSkill2"));
		waitUntil("the brush armed", () -> find("btnSkill2").getScaleX() == 1.2f);
		assertEquals(100, coins());
		Vector2 green = onGame(() -> new Vector2(m.getBallAt(1, 0).getStagePos()));
		tapAt(green.x, green.y);
		waitUntil("row 1 painted green", () -> typeAt(m, 1, 1) == 4 && typeAt(m, 1, 8) == 4);
		assertEquals(1f, onGame(() -> find("btnSkill2").getScaleX()), 0);

		// thunder costs 150: with 100 coins only the tip shows
		tap(find("btnSkill3"));
		sleep(300);
		assertEquals(100, coins());
		assertFalse(ballAt(LAUNCHER_X) instanceof ThunderBall);
		onGame(() -> G.playData.set("coins", 150));
		tap(find("btnSkill3"));
		waitUntil("a thunder ball held", () -> ballAt(LAUNCHER_X) instanceof ThunderBall);
		assertEquals(0, coins());
		// shot into the gap of row 1, it bursts that row; what hung from it drops
		shoot(300, 700);
		for (int c = 0; c < 10; c++) {
			assertEquals("row 1, column " + c, 0, typeAt(m, 1, c));
		}
		assertEquals(0, typeAt(m, 2, 0));
		assertEquals(10, onGame(m::getNumBalls).intValue());

		// the special bar, full after five bursts, sends fireworks at three balls
		onGame(() -> {
			for (int i = 0; i < 5; i++) {
				game.specialSkillInc();
			}
		});
		assertTrue(onGame(() -> find("spEff").isVisible()));
		tap(find("comboBG"));
		waitUntil("three balls burst", () -> m.getNumBalls() == 7);
		assertFalse(onGame(() -> find("spEff").isVisible()));

		// a held rainbow comes from the stock; no other skill is used while it is held
		tap(find("btnSkill1"));
		waitUntil("a rainbow ball held", () -> ballAt(LAUNCHER_X) instanceof RainbowBall);
		assertEquals(0, label("skillNum1"));
		tap(find("btnSkill6"));
		sleep(300);
		assertEquals(1, label("skillNum6"));
		// with a plain ball held again, the nuke clears the matrix
		tap(find("btnSwitchBall"));
		waitUntil("a plain ball held", () -> game.isHoldingNormalBall());
		tap(find("btnSkill6"));
		waitUntil("the matrix cleared", () -> m.getNumBalls() == 0);
		assertEquals(0, label("skillNum6"));
	}

	@Test
	public void theNukeAddsNoBallToTheCount() {
		launch();
		onGame(() -> {
			G.playData.set("skillRainbow", 1);
			G.playData.set("skillNuke", 1);
		});
		GameScene game = start(1);
		BallMatrix m = fill(new int[] { 4, 5, 4, 5, 4, 5, 4, 5, 4, 5 });
		onGame(() -> game.addPreparedBalls(1));
		// the last counted ball and the next one: the held ball is the last, the count below zero
		shoot(300, 700);
		shoot(300, 700);
		assertNull(ballAt(450.5f));
		// the matrix above the screen, out of the nuke's reach
		onGame(() -> m.setY(m.getY() + 2000));
		tap(find("btnSkill6"));
		waitUntil("the nuke used", () -> label("skillNum6") == 0 && !onGame(m::hasActions));
		tap(find("btnSkill1"));
		waitUntil("a rainbow ball held", () -> ballAt(LAUNCHER_X) instanceof RainbowBall);
		// the rainbow took the last ball's place: it is shot and none comes after it
		press(300, 700);
		release(300, 700);
		assertNull(ballAt(LAUNCHER_X));
		assertEquals(0, label("numBalls"));
	}
}
