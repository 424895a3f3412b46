package com.belmevia.bubbledragon.game;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belmevia.bubbledragon.game.ball.Ball;
import com.belmevia.bubbledragon.game.ball.BallFactory;
import com.belmevia.bubbledragon.scene.GameScene;

import gfx.display.ui.GfxStage;

/**
 * A ball matrix on a stage of its own, hung 72 below the top as game.layout hangs it, and acted
 * by hand. Build and use it on the game's thread (GameDriver.onGame). The balls report their
 * scores to G.game: a level 1 that is not shown.
 */
class Bench {
	final GfxStage stage = new GfxStage();
	final BallMatrix m = new BallMatrix();

	Bench(int[]... rows) {
		new GameScene(1);
		Group container = new Group();
		container.setY(888);
		stage.addActor(container);
		container.addActor(m);
		for (int r = 0; r < rows.length; r++) {
			for (int c = 0; c < 10; c++) {
				if (rows[r][c] != 0) {
					m.addBallAt(BallFactory.createBall(rows[r][c]), r, c);
				}
			}
		}
	}

	Ball at(int row, int col) {
		return m.getBallAt(row, col);
	}

	/** The type of the ball in the cell, 0 for none. */
	int type(int row, int col) {
		return at(row, col) == null ? 0 : at(row, col).getType();
	}

	void act(float seconds) {
		for (float t = 0; t < seconds; t += 0.05f) {
			stage.getRoot().act(0.05f);
		}
	}

	static int[] row(int... types) {
		int[] r = new int[10];
		System.arraycopy(types, 0, r, 0, types.length);
		return r;
	}

	static int[] full(int type) {
		int[] r = new int[10];
		java.util.Arrays.fill(r, type);
		return r;
	}
}
