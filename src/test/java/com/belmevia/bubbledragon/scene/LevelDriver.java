package com.belmevia.bubbledragon.scene;

import static com.belmevia.bubbledragon.GameDriver.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.game.BallMatrix;
import com.belmevia.bubbledragon.game.ball.Ball;
import com.belmevia.bubbledragon.game.ball.BallFactory;

import gfx.display.ui.GfxBitmapFont;

/**
 * Plays a level of the game that GameDriver runs: starts it, sets up its ball matrix, reads the
 * balls on the launcher and shoots through the game's input processor. The launcher of
 * game.layout holds its ball at (320.5, 190.5), the next ball at (450.5, 160.5).
 */
class LevelDriver {
	static final float LAUNCHER_X = 320.5f, LAUNCHER_Y = 190.5f;

	/** Opens the level in a new GameScene, with no extra balls, and waits for "go". */
	static GameScene start(int level) {
		launch();
		GameScene game = onGame(() -> {
			G.playData.set("extraball", 0);
			GameScene g = new GameScene(level);
			G.app.switchScene(g);
			return g;
		});
		waitUntil("level " + level + " plays", game::isPlaying);
		return game;
	}

	static BallMatrix matrix() {
		return onGame(() -> (BallMatrix) ((Group) find("ballMatrix")).getChild(0));
	}

	/** Replaces the balls of the matrix by these rows of ball types (0 is an empty cell). */
	static BallMatrix fill(int[]... rows) {
		BallMatrix m = matrix();
		onGame(() -> {
			for (int r = 0; r < m.getRows(); r++) {
				for (int c = 0; c < 10; c++) {
					m.removeBallAt(r, c);
				}
			}
			for (int r = 0; r < rows.length; r++) {
				for (int c = 0; c < 10; c++) {
					if (rows[r][c] != 0) {
						m.addBallAt(BallFactory.createBall(rows[r][c]), r, c);
					}
				}
			}
		});
		waitUntil("the matrix rests", () -> !m.hasActions());
		return m;
	}

	/** The ball resting at x on the launcher's layer: LAUNCHER_X for the held ball, 450.5 for the next. */
	static Ball ballAt(float x) {
		return onGame(() -> {
			for (Actor a : find("ballMatrix").getParent().getChildren()) {
				if (a instanceof Ball && Math.abs(a.getX() - x) < 1 && !((Ball) a).isJumping()) {
					return (Ball) a;
				}
			}
			return null;
		});
	}

	static int label(String id) {
		return onGame(() -> ((GfxBitmapFont) find(id)).getInt());
	}

	static void press(float x, float y) {
		onGame(() -> Gdx.input.getInputProcessor().touchDown((int) screen(x, y).x, (int) screen(x, y).y, 0, 0));
	}

	static void drag(float x, float y) {
		onGame(() -> Gdx.input.getInputProcessor().touchDragged((int) screen(x, y).x, (int) screen(x, y).y, 0));
	}

	static void release(float x, float y) {
		onGame(() -> Gdx.input.getInputProcessor().touchUp((int) screen(x, y).x, (int) screen(x, y).y, 0, 0));
	}

	private static Vector2 screen(float x, float y) {
		return G.app.getScene().stage.stageToScreenCoordinates(new Vector2(x, y));
	}

	/** Aims from the launcher at (x, y) of the stage, releases there and waits until all has settled. */
	static void shoot(float x, float y) {
		press(x, y);
		release(x, y);
		settle();
	}

	/** Waits until no ball flies, bursts, drops or moves in or out of the matrix. */
	static void settle() {
		BallMatrix m = matrix();
		Stage stage = onGame(() -> m.getStage());
		sleep(100);
		waitUntil("the matrix settles", () -> {
			if (m.hasActions()) {
				return false;
			}
			for (Actor a : m.getChildren()) {
				if (a.hasActions()) {
					return false;
				}
			}
			for (Actor a : stage.getActors()) {
				if (a instanceof Ball && (a.hasActions() || ((Ball) a).isFlying())) {
					return false;
				}
			}
			return true;
		});
	}
}
