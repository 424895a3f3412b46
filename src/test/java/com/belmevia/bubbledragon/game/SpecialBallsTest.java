/*
 * Builds small ball matrices with Bench on the game's thread, sets off special balls with blast,
 * moves time on with act and checks the cells each leaves. It covers thunder, bomb, ice, twin,
 * coin and pike balls, plus a sweep showing that every type 1 to 32 appears in levels 1 to 45.
 * launch in the class set-up starts the game once for all tests, since Bench and the coin check
 * use the running game's scene and play data.
 */
package com.belmevia.bubbledragon.game;

import static com.belmevia.bubbledragon.GameDriver.*;
import static com.belmevia.bubbledragon.game.Bench.*;
import static org.junit.Assert.*;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.config.LevelConfig;
import com.belmevia.bubbledragon.game.ball.PikeBall;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Set;
import java.util.TreeSet;

public class SpecialBallsTest {
	@BeforeClass
	public static void game() {
		launch();
	}

	@Test
	public void everyBallTypeIsMetInSomeLevel() {
		Set<Integer> types = new TreeSet<>();
		// Empty cells add 0 to the set too, but only types 1 to 32 are checked.
		for (int i = 1; i <= 45; i++) {
			for (int[] row : LevelConfig.getLevel(i).getBalls()) {
				for (int t : row) {
					types.add(t);
				}
			}
		}
		for (int t = 1; t <= 32; t++) {
			assertTrue("type " + t, types.contains(t));
		}
	}

	@Test
	public void thunderBurstsItsRowAndBombTheBallsTwoStepsAround() {
		onGame(() -> {
			// a ball sticking next to the thunder ball at (1,0) sets it off
			Bench t = new Bench(row(1, 2, 3, 4, 5, 6, 7, 1, 2, 3), row(8, 0, 0, 4, 0, 0, 0, 0, 0, 5));
			// Blasting (0,0) stands for a ball sticking there; the thunder ball at (1,0) clears
			// the three balls of row 1, and the ten of row 0 stay.
			t.m.blast(t.at(0, 0), 4);
			t.act(1.5f);
			for (int c = 0; c < 10; c++) {
				assertEquals(0, t.type(1, c));
			}
			assertEquals(10, t.m.getNumBalls());

			int[] colours = { 1, 2, 3, 4, 5, 6, 7, 1, 2, 3 };
			Bench b = new Bench(colours, colours, colours, colours, colours, colours);
			// The bomb replaces the ball at (2,4) in six full rows.
			b.m.addBallAt(new com.belmevia.bubbledragon.game.ball.BombBall(), 2, 4);
			b.m.blast(b.at(2, 4), 4);
			b.act(2.5f);
			// Cells up to two steps away burst, such as (2,2), (2,6), (0,4) and (4,4), while
			// (2,1), (2,7) and (5,4), three steps away, stay.
			for (String cell : new String[] { "2,4", "2,3", "1,4", "3,4", "2,2", "2,6", "0,4", "4,4", "1,5", "3,2" }) {
				String[] rc = cell.split(",");
				assertEquals(cell, 0, b.type(Integer.parseInt(rc[0]), Integer.parseInt(rc[1])));
			}
			for (String cell : new String[] { "2,1", "2,7", "0,1", "5,4", "4,1" }) {
				String[] rc = cell.split(",");
				assertNotEquals(cell, 0, b.type(Integer.parseInt(rc[0]), Integer.parseInt(rc[1])));
			}
		});
	}

	@Test
	public void iceFreezesItsRowAndTwinsFillTheCellsAroundThemWithAColour() {
		onGame(() -> {
			Bench ice = new Bench(row(1, 2, 3, 4, 5, 6, 7, 1, 2, 3), row(14, 1, 2, 3, 4, 5, 6, 7, 15));
			ice.m.blast(ice.at(0, 0), 4);
			ice.act(1.5f);
			assertEquals("the ice ball burst", 0, ice.type(1, 0));
			for (int c = 2; c <= 7; c++) {
				// Column c holds colour c, so (1,2) holding 2 becomes 26.
				assertEquals("plain colours turn to ice", c + 24, ice.type(1, c));
			}
			assertEquals("other balls stay", 15, ice.type(1, 8));
			assertEquals("the ice next to the bursting ice ball melts", 1, ice.type(1, 1));

			// plain twins take the colour of the ball that sets them off, red twins are red
			Bench tw = new Bench(full(2), row(0, 0, 0, 5, 13, 0, 0, 5, 17));
			// The 5 at (1,3) sets off the twin at (1,4), which fills its own cell, its right
			// neighbour and the two below with 5; the red twin at (1,8) fills the same shape with
			// 1 although a 5 set it off.
			tw.m.blast(tw.at(1, 3), 4);
			tw.m.blast(tw.at(1, 7), 4);
			for (String cell : new String[] { "1,4", "1,5", "2,4", "2,5" }) {
				String[] rc = cell.split(",");
				assertEquals(cell, 5, tw.type(Integer.parseInt(rc[0]), Integer.parseInt(rc[1])));
			}
			for (String cell : new String[] { "1,8", "1,9", "2,8", "2,9" }) {
				String[] rc = cell.split(",");
				assertEquals(cell, 1, tw.type(Integer.parseInt(rc[0]), Integer.parseInt(rc[1])));
			}
			assertEquals(2, tw.type(0, 4));
		});
	}

	@Test
	public void linkedCoinsFlyToTheCoinCounterAndAPikeBurstsWhatItPasses() {
		onGame(() -> {
			// Coins are read first, since play data carries over from other tests on the running
			// game.
			int coins = G.playData.getInt("coins");
			Bench c = new Bench(row(1, 2, 3, 4, 5, 6, 7, 1, 2, 3), row(0, 24, 24));
			c.m.blast(c.at(0, 1), 4);
			c.act(2);
			assertEquals(0, c.type(1, 1) + c.type(1, 2));
			// Two linked coin balls add one coin each.
			assertEquals(coins + 2, G.playData.getInt("coins"));

			Bench p = new Bench(full(2), row(0, 0, 0, 3, 3, 3));
			PikeBall pike = new PikeBall();
			p.stage.addActor(pike);
			pike.setMatrix(p.m);
			pike.setPosition(300.5f, 510);
			pike.shootAt(300.5f, 900);
			// 20 a frame, as at 100 frames a second: a pike checks for balls every frame
			for (int i = 0; i < 100; i++) {
				// 100 frames of 0.01 s, one second in all; by the end the pike has left the stage.
				p.stage.getRoot().act(0.01f);
			}
			assertNull("gone at the top", pike.getParent());
			// (1,4) is at x 300.5, (0,4) and (0,5) half a ball to each side
			assertEquals(0, p.type(1, 4) + p.type(0, 4) + p.type(0, 5));
			// Cells beside its path stay: (1,3), (1,5) and (0,3).
			assertEquals(3, p.type(1, 3));
			assertEquals(3, p.type(1, 5));
			assertEquals(2, p.type(0, 3));
		});
	}
}
