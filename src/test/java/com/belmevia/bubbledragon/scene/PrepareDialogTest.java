/*
 * Opens the prepare dialog from the map for levels 3 and 4 and checks the goals it shows, the item
 * prices, buying the aim line, a refused thunder purchase and the start that spends a life. The
 * play data set by onMap gives the sums traced below: 200 coins less 150 for the aim line leaves
 * 50, which is short of the 150 thunder costs.
 */
package com.belmevia.bubbledragon.scene;

import static com.belmevia.bubbledragon.GameDriver.*;
import static com.belmevia.bubbledragon.scene.LevelDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.dialogs.AlertDialog;

import gfx.Fx;

import org.junit.Test;

public class PrepareDialogTest {
	/**
	 * Visibility of a named child inside an item group; the child is not null-checked, so a
	 * missing name throws.
	 */
	private static boolean shown(String item, String child) {
		return onGame(() -> Fx.getChildByName((Group) find(item), child).isVisible());
	}

	/**
	 * Returns the first AlertDialog among the stage's top-level actors, or null once the tip has
	 * closed.
	 */
	private static AlertDialog alert() {
		for (Actor a : G.app.getStage().getActors()) {
			if (a instanceof AlertDialog) {
				return (AlertDialog) a;
			}
		}
		return null;
	}

	@Test
	public void showsTheGoalsSellsOrUsesItemsAndStartsTheLevelForALife() {
		onMap("maxUnlockLevel", 45, "currLevel", 3, "life", 2, "coins", 200, "aimline", 0, "extraball", 1,
				"skillThunder", 0);
		// Only waits until btn3 is above the bottom edge of the stage, enough for the tap to reach
		// it.
		waitUntil("level 3 in view", () -> find("btn3").localToStageCoordinates(new Vector2()).y > 0);
		// level 3 has a time limit and no birds
		tap(find("btn3"));
		waitUntil("the prepare dialog", () -> find("start") != null);
		assertEquals(3, label("level"));
		assertFalse(onGame(() -> find("goal2").isVisible()));
		assertTrue(onGame(() -> find("goal3").isVisible()));
		assertEquals(96, label("goal3Text"));
		tap(find("x"));
		waitUntil("the dialog closed", () -> find("start") == null);

		// level 4 has birds to collect and no clock
		tap(find("btn4"));
		waitUntil("the prepare dialog", () -> find("start") != null);
		assertEquals(4, label("level"));
		assertTrue(onGame(() -> find("goal2").isVisible()));
		assertEquals(3, label("goal2Text"));
		assertFalse(onGame(() -> find("goal3").isVisible()));
		// an owned item shows its count, one for sale its price
		assertFalse(shown("item2", "coin"));
		assertTrue(shown("item1", "coin"));

		// the aim line is bought for 150 coins and used in this level
		tap(find("item1"));
		waitUntil("the item taken", () -> shown("item1", "hook"));
		onGame(() -> {
			// 200 - 150 = 50 coins; the bought aim line is put to use at once, so its stock stays
			// 0.
			assertEquals(50, G.playData.getInt("coins"));
			assertTrue(G.playData.getBoolean("usingAimline"));
			assertEquals(0, G.playData.getInt("aimline"));
		});
		// thunder costs 150: coins are short, nothing is spent
		tap(find("item3"));
		waitUntil("the coins-short tip", () -> alert() != null);
		assertFalse(shown("item3", "hook"));
		// The refused purchase leaves the 50 coins untouched.
		assertEquals(50, (int) onGame(() -> G.playData.getInt("coins")));
		waitUntil("the tip gone", () -> alert() == null);

		tap(find("start"));
		// The life count drops from 2 to 1 as the level starts.
		waitUntil("a life spent", () -> G.playData.getInt("life") == 1);
		waitUntil("level 4", () -> G.app.getScene() instanceof GameScene && ((GameScene) G.app.getScene()).getLevelID() == 4);
		onGame(() -> {
			assertFalse("the aim line booster is used up", G.playData.getBoolean("usingAimline"));
			assertEquals("the extra balls are used up", 0, G.playData.getInt("extraball"));
		});
		// 45 balls in level 4: its 35 plus 10 from the extra ball item.
		assertEquals(35 + 10, label("numBalls"));
	}
}
