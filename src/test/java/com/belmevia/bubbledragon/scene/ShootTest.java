package com.belmevia.bubbledragon.scene;

import static com.belmevia.bubbledragon.GameDriver.*;
import static com.belmevia.bubbledragon.scene.LevelDriver.*;
import static org.junit.Assert.*;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.game.AimLine;
import com.belmevia.bubbledragon.game.BallMatrix;
import com.belmevia.bubbledragon.game.Meibao;
import com.belmevia.bubbledragon.game.ball.Ball;

import gfx.display.animation.AnimationAction;
import gfx.display.animation.AnimationSprite;
import gfx.display.ui.GfxWidget;

import org.junit.Test;

public class ShootTest {
	private static boolean aimShown() {
		return onGame(() -> {
			for (com.badlogic.gdx.scenes.scene2d.Actor a : G.app.getScene().stage.getActors()) {
				if (a instanceof AimLine) {
					return a.isVisible();
				}
			}
			return false;
		});
	}

	@Test
	public void aimedBallReboundsSticksBurstsItsColourAndDropsWhatHangsFree() {
		start(1);
		// reds at (0,4) and (0,5), a blue hanging from (0,4) only, greens that stay
		BallMatrix m = fill(new int[] { 4, 0, 0, 0, 1, 1, 0, 0, 0, 4 }, new int[] { 0, 0, 0, 2, 0, 0, 0, 0, 0, 0 });
		assertEquals("the first ball is red", 1, ballAt(LAUNCHER_X).getType());
		assertEquals(35, label("numBalls"));

		// outside the cone of +-75 degrees: no aim
		press(5, 200);
		assertFalse(aimShown());
		// 60 degrees to the left: the aim line shows; the ball meets both walls on its way up
		float x = LAUNCHER_X - 300 * 0.866f, y = LAUNCHER_Y + 300 * 0.5f;
		drag(x, y);
		assertTrue(aimShown());
		release(x, y);
		assertFalse(aimShown());
		settle();

		onGame(() -> {
			assertEquals("the greens stay", 2, m.getNumBalls());
			assertEquals(4, m.getBallAt(0, 0).getType());
			assertEquals(4, m.getBallAt(0, 9).getType());
			// three reds burst: 10 + 20 + 30, the blue dropped: 10
			assertEquals(70, G.playData.getInt("currScore"));
			assertEquals(300 * 70 / 2000, (int) ((GfxWidget) find("starbarFG")).mask.width);
			assertEquals("one burst charges a fifth of the special bar", 30, (int) ((GfxWidget) find("spFG")).mask.height);
		});
		assertEquals(34, label("numBalls"));
		Ball held = ballAt(LAUNCHER_X);
		assertEquals("the next ball moved up", 2, held.getType());
		assertNotNull("a new next ball", ballAt(450.5f));

		// the dragon throws the next ball from the first frame of its throw again
		AnimationSprite dragon = onGame(() -> (AnimationSprite) findOf(Meibao.class).getChild(0));
		waitUntil("the dragon idles", () -> dragon.getCurrActionName().equals("idle"));
		AnimationAction throwing = dragon.getAnimActions().get("throw");
		press(300, 700);
		onGame(() -> {
			release(300, 700);
			assertSame(throwing.frames[0], throwing.currFrame);
		});
		settle();
	}
}
