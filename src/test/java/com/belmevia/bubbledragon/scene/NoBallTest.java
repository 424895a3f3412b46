package com.belmevia.bubbledragon.scene;

import static com.belmevia.bubbledragon.GameDriver.*;
import static com.belmevia.bubbledragon.scene.LevelDriver.*;
import static org.junit.Assert.*;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.dialogs.AlertDialog;
import com.belmevia.bubbledragon.dialogs.FailDialog;
import com.belmevia.bubbledragon.dialogs.NoBallDialog;
import com.belmevia.bubbledragon.dialogs.giftbag.ReinforceGiftBagDialog;

import gfx.display.ui.GfxDialog;

import org.junit.Test;

public class NoBallTest {
	/**
	 * The class of the dialog on top, once no dialog is still appearing or closing: then the top
	 * one is the only dialog whose buttons find() can meet.
	 */
	private static Class<?> dialog() {
		return onGame(() -> {
			GfxDialog top = null;
			for (com.badlogic.gdx.scenes.scene2d.Actor a : G.app.getStage().getActors()) {
				if (a instanceof GfxDialog) {
					if (a.hasActions()) {
						return null;
					}
					top = (GfxDialog) a;
				}
			}
			return top == null ? null : top.getClass();
		});
	}

	@Test
	public void outOfBallsOffersTheGiftBagThenBuysTenSkipsOrFails() {
		launch();
		onGame(() -> {
			G.playData.set("giftbag_taken_reinforce", false);
			G.playData.set("coins", 0);
			G.playData.set("maxUnlockLevel", 1);
		});
		GameScene game = start(1);
		fill(new int[] { 4, 5, 4, 5, 4, 5, 4, 5, 4, 5 });
		onGame(() -> game.addPreparedBalls(1));
		// the last counted ball, then the two on the launcher
		for (int i = 0; i < 3; i++) {
			shoot(300, 700);
		}
		assertEquals(0, label("numBalls"));
		assertNull(ballAt(LAUNCHER_X));
		press(300, 700);
		waitUntil("the gift bag", () -> dialog() == ReinforceGiftBagDialog.class);
		tap(find("x"));
		waitUntil("the no-ball dialog", () -> dialog() == NoBallDialog.class);
		assertTrue(game.isPaused());

		// 10 balls cost 200 coins
		tap(find("buy"));
		waitFor(AlertDialog.class);
		assertEquals(0, label("numBalls"));
		onGame(() -> G.playData.set("coins", 200));
		waitUntil("the coins-short tip gone", () -> dialog() == NoBallDialog.class);
		tap(find("buy"));
		waitUntil("ten balls", () -> label("numBalls") == 10);
		assertFalse(game.isPaused());
		assertNotNull(ballAt(LAUNCHER_X));

		// x fails the level; the gift bag is offered only while it is not taken
		onGame(() -> G.playData.set("giftbag_taken_reinforce", true));
		onGame(game::onNoBall);
		waitUntil("the no-ball dialog", () -> dialog() == NoBallDialog.class);
		tap(find("x"));
		waitUntil("the fail dialog", () -> dialog() == FailDialog.class);
		tap(find("reload"));
		waitUntil("the map offering level 1 again", () -> G.app.getScene() instanceof MainScene && find("start") != null);

		// skipping for 600 coins unlocks the next level
		GameScene again = start(1);
		onGame(() -> G.playData.set("coins", 600));
		onGame(again::onNoBall);
		waitUntil("the no-ball dialog", () -> dialog() == NoBallDialog.class);
		int pass = onGame(() -> G.playData.getInt("questpass"));
		tap(find("skip"));
		waitUntil("the map offering level 2", () -> G.app.getScene() instanceof MainScene && find("start") != null);
		assertEquals(2, label("level"));
		onGame(() -> {
			assertEquals(2, G.playData.getInt("maxUnlockLevel"));
			assertEquals(pass + 1, G.playData.getInt("questpass"));
		});
	}
}
