/*
 * Drives the running game through GameDriver to check each gift bag dialog. onMap seeds play data
 * and shows the map, key and tap send input, waitFor and waitUntil poll until the screen reaches a
 * state, and onGame runs reads of play data and actors on the game's thread. Each test waits for
 * the bag to close before the next step, so no dialog is left open when onMap runs again.
 */
package com.belmevia.bubbledragon.dialogs;

import static com.belmevia.bubbledragon.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.dialogs.giftbag.CrazyGiftBagDialog;
import com.belmevia.bubbledragon.dialogs.giftbag.GiftbagDialogBase;
import com.belmevia.bubbledragon.dialogs.giftbag.QuitGiftBagDialog;
import com.belmevia.bubbledragon.dialogs.giftbag.ReinforceGiftBagDialog;
import com.belmevia.bubbledragon.dialogs.giftbag.SpinGiftBagDialog;
import com.belmevia.bubbledragon.dialogs.giftbag.WellplayGiftBagDialog;

import org.junit.Test;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The gift bags: the map's keys 1 to 5 and its exit open them; taking one goes through Pay's coin check. */
public class GiftBagTest {
	@Test
	public void mapKeysOneToFiveOpenTheGiftBags() {
		Class<?>[] bags = { CrazyGiftBagDialog.class, QuitGiftBagDialog.class, ReinforceGiftBagDialog.class,
				SpinGiftBagDialog.class, WellplayGiftBagDialog.class };
		for (int i = 0; i < bags.length; i++) {
			onMap();
			// Keys.NUM_1 + i relies on libGDX's number key codes being consecutive, so i = 0..4
			// presses 1..5 and each press must open bags[i].
			key(Keys.NUM_1 + i);
			GiftbagDialogBase bag = (GiftbagDialogBase) waitFor(bags[i]);
			if (bag instanceof SpinGiftBagDialog) {
				// the spin bag offers one bomb (type 5), and shows only its picture
				assertEquals("1", text(bag.findActor("num")));
				// Visibility is read on the game's thread; of pictures 1 to 9 only picture 5 may
				// be visible.
				onGame(() -> {
					for (int type = 1; type <= 9; type++) {
						assertEquals("picture " + type, type == 5, bag.findActor("" + type).isVisible());
					}
				});
			}
			tap(bag.findActor("x"));
			// Waiting for the close keeps the next round from finding this bag.
			waitUntil("the bag closed", () -> findOf(GiftbagDialogBase.class) == null);
		}
	}

	@Test
	public void takingABagNeedsItsCoins() {
		// With the three items at 0, their counts afterwards are exactly what the crazy bag gives:
		// 2 aim lines, 3 extra balls and 2 pikes.
		onMap("coins", 1200, "giftbag_taken_crazy", false, "aimline", 0, "extraball", 0, "skillPike", 0);
		key(Keys.NUM_1);
		tap(waitFor(CrazyGiftBagDialog.class).findActor("take"));
		waitUntil("the bag is taken", () -> G.playData.getBoolean("giftbag_taken_crazy"));
		onGame(() -> {
			assertEquals(2, G.playData.getInt("aimline"));
			assertEquals(3, G.playData.getInt("extraball"));
			assertEquals(2, G.playData.getInt("skillPike"));
		});
		waitUntil("the bag closed", () -> findOf(GiftbagDialogBase.class) == null);

		onMap("coins", 3999, "giftbag_taken_wellplay", false, "skillNuke", 0);
		key(Keys.NUM_5);
		tap(waitFor(WellplayGiftBagDialog.class).findActor("take"));
		// 3999 coins are too few for the well-play bag, so two tips come up in this order, not
		// enough coins then take failed, and nothing is given.
		waitUntil("two tips", () -> allOf(AlertDialog.class).size() == 2);
		List<String> tips = new ArrayList<>();
		for (AlertDialog tip : allOf(AlertDialog.class)) {
			tips.add(text(tip.findActor("txt")));
		}
		assertEquals(List.of("coin_not_enough", "take_fail"), tips);
		onGame(() -> {
			assertFalse(G.playData.getBoolean("giftbag_taken_wellplay"));
			assertEquals(0, G.playData.getInt("skillNuke"));
		});
		waitUntil("the bag and the tips gone",
				() -> findOf(GiftbagDialogBase.class) == null && findOf(AlertDialog.class) == null);
	}

	@Test
	public void exitOffersTheQuitGiftBagThenQuits() throws Exception {
		onMap("coins", 1600, "skillRainbow", 0, "skillBomb", 0);
		tap(find("exit"));
		tap(waitFor(QuitGiftBagDialog.class).findActor("ok"));
		waitForExit();
		// The save file is read after the game exits; from 1600 coins and no rainbows or bombs,
		// taking the quit bag leaves 5 rainbows, 8 bombs and 1800 coins.
		String saved = new String(Files.readAllBytes(saveFile().toPath()), "UTF-8");
		assertTrue(saved, saved.contains("skillRainbow=__I5\n"));
		assertTrue(saved, saved.contains("skillBomb=__I8\n"));
		assertTrue(saved, saved.contains("coins=__I1800\n"));
	}
}
