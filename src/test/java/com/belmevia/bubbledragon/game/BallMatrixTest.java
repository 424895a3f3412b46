package com.belmevia.bubbledragon.game;

import static com.belmevia.bubbledragon.GameDriver.*;
import static com.belmevia.bubbledragon.game.Bench.*;
import static org.junit.Assert.*;

import com.belmevia.bubbledragon.game.ball.Ball;

import gfx.math.GfxLine;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class BallMatrixTest {
	@BeforeClass
	public static void game() {
		launch();
	}

	private static List<String> walk(BallMatrixBFSIterator it, Ball start) {
		List<String> cells = new ArrayList<>();
		it.start(start);
		int depth = 0;
		for (Ball b; (b = it.next()) != null;) {
			assertTrue("nearer balls come first", it.getCurrDepth() >= depth);
			depth = it.getCurrDepth();
			cells.add(b.getRow() + "," + b.getCol());
		}
		return cells;
	}

	@Test
	public void breadthFirstWalkFollowsTheOffsetRowsAndStopsAtRejectedBalls() {
		onGame(() -> {
			Bench b = new Bench(full(1), full(1), full(1), full(1));
			// odd rows sit half a ball to the right: the neighbours of (2,4) and of (1,4)
			assertEquals(List.of("2,4", "2,3", "1,3", "3,3", "2,5", "1,4", "3,4"),
					walk(new BallMatrixBFSIterator(b.m, 2), b.at(2, 4)));
			assertEquals(List.of("1,4", "1,3", "0,4", "2,4", "1,5", "0,5", "2,5"),
					walk(new BallMatrixBFSIterator(b.m, 2), b.at(1, 4)));

			// a wall of blue in column 3 keeps the walk over reds on its left
			Bench w = new Bench(row(1, 1, 1, 2, 1, 1), row(1, 1, 1, 2, 1, 1), row(1, 1, 1, 2, 1, 1));
			List<String> left = walk(new BallMatrixBFSIterator(w.m, -1, ball -> ball.getType() == 1), w.at(0, 0));
			assertEquals(9, left.size());
			for (String cell : left) {
				assertTrue(cell, cell.endsWith(",0") || cell.endsWith(",1") || cell.endsWith(",2"));
			}
		});
	}

	@Test
	public void threeLinkedOfAColourBurstAndWhatHangsFromThemDrops() {
		onGame(() -> {
			// reds at (0,1), (0,2), (1,1); a stone hangs from the red (1,1) only
			Bench b = new Bench(row(2, 1, 1, 0, 0, 0, 0, 0, 0, 3), row(0, 1), row(0, 15));
			b.m.blast(b.at(1, 1), 4);
			b.act(2);
			assertEquals(0, b.type(0, 1) + b.type(0, 2) + b.type(1, 1));
			assertEquals("the stone dropped", 0, b.type(2, 1));
			assertEquals(2, b.type(0, 0));
			assertEquals(3, b.type(0, 9));
			assertEquals(2, b.m.getNumBalls());

			// the stone (1,4) hangs from the reds (2,5), (1,5) and (0,5) only; (0,5) bursts last
			Bench last = new Bench(row(0, 0, 0, 0, 0, 1, 3), row(0, 0, 0, 0, 15, 1), row(0, 0, 0, 0, 0, 1));
			last.m.blast(last.at(2, 5), 4);
			last.act(2);
			assertEquals("the stone dropped", 0, last.type(1, 4));
			assertEquals(3, last.type(0, 6));

			Bench two = new Bench(row(1, 1, 2));
			two.m.blast(two.at(0, 0), 4);
			two.act(2);
			assertEquals("two reds stay", 3, two.m.getNumBalls());

			// a rainbow takes the colour of the first plain ball it meets, and passes for any colour
			Bench shotRainbow = new Bench(row(1, 1, 2), row(10));
			shotRainbow.m.blast(shotRainbow.at(1, 0), 4);
			shotRainbow.act(2);
			assertEquals(1, shotRainbow.m.getNumBalls());
			Bench rainbowIn = new Bench(row(1, 10, 1, 2));
			rainbowIn.m.blast(rainbowIn.at(0, 0), 4);
			rainbowIn.act(2);
			assertEquals(1, rainbowIn.m.getNumBalls());
		});
	}

	/** Lets a ball fly into the target along the line and returns the cell it sticks in. */
	private static String stick(Bench b, Ball target, GfxLine line) {
		Ball ball = new Ball(3);
		b.stage.addActor(ball);
		ball.setMatrix(b.m);
		HitManager.flyBallToTarget(ball, target, line, b.m);
		ball.setPosition(target.getStagePos().x, target.getStagePos().y - 40);
		ball.shootAt(ball.getX(), ball.getY() + 100);
		ball.act(0.001f);
		return ball.getRow() + "," + ball.getCol();
	}

	@Test
	public void aShotBallSticksOnTheSideOfTheBallThatItHits() {
		onGame(() -> {
			Bench b = new Bench(full(2));
			// (0,4) is at x 270: a line up and to the left past its centre meets its lower left
			assertEquals("1,3", stick(b, b.at(0, 4), new GfxLine(320.5f, 190.5f, 250, 857.5f)));
			// up and to the right past its centre: its lower right
			assertEquals("1,4", stick(b, b.at(0, 4), new GfxLine(200, 190.5f, 290, 857.5f)));
			// that cell now taken, the ball goes to the lower left
			Bench taken = new Bench(full(2), row(0, 0, 0, 0, 5));
			assertEquals("1,3", stick(taken, taken.at(0, 4), new GfxLine(200, 190.5f, 290, 857.5f)));
		});
	}
}
