/*
 * Opens each button of the level map through GameDriver and checks what its dialog changes in play
 * data and on screen: shop, lives, lucky wheel, daily quests, seven-day gift, ranks, challenge and
 * level lock. Each test seeds play data with onMap, taps actors found by name and waits for
 * dialogs to appear or go, since they open and close over several frames. Reads of play data and
 * actors go through onGame so they run on the game's thread. owned snapshots the nine reward
 * counts, so comparing two snapshots finds the one reward a spin gave.
 */
package com.belmevia.bubbledragon.dialogs;

import static com.belmevia.bubbledragon.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.dialogs.giftbag.CrazyGiftBagDialog;
import com.belmevia.bubbledragon.dialogs.giftbag.GiftbagDialogBase;
import com.belmevia.bubbledragon.dialogs.giftbag.WellplayGiftBagDialog;

import gfx.display.ui.GfxBitmapFont;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Every button of the level map opens its dialog, and the dialog does its job. */
public class MapDialogsTest {
	/** By reward type 1..9: what the player owns of it, and its picture on the lucky wheel. */
	private static final String[] REWARD_KEYS = { "skillBrush", "aimline", "extraball", "skillRainbow", "skillBomb",
			"skillThunder", "coins", "skillPike", "skillNuke" };
	/**
	 * Kept in the order of REWARD_KEYS, so index i names the wheel icon of the reward whose count
	 * sits at index i of owned().
	 */
	private static final String[] WHEEL_NAMES = { "brush", "aimline", "extraball", "rainbow", "bomb", "thunder", "coin",
			"pike", "nuke" };

	private static Actor child(Group group, int i) {
		return group.getChildren().get(i);
	}

	private static void tapIn(Group dialog, String name) {
		tap(dialog.findActor(name));
	}

	/**
	 * Polls until no actor of the class is left on the stage.
	 */
	private static void gone(Class<?> type) {
		waitUntil("no " + type.getSimpleName(), () -> findOf(type) == null);
	}

	/** Taps the reward that flies in, so that it flies off at once. */
	private static void flyOff() {
		// Tests read the counts a reward raises only after this tap.
		tap(waitFor(FlyItem.class));
	}

	/**
	 * Reads all nine counts in one call on the game's thread, so one snapshot is never mixed with
	 * changes from a later frame.
	 */
	private static int[] owned() {
		return onGame(() -> {
			int[] n = new int[REWARD_KEYS.length];
			for (int i = 0; i < n.length; i++) {
				n[i] = G.playData.getInt(REWARD_KEYS[i]);
			}
			return n;
		});
	}

	/**
	 * The centre of the actor in stage coordinates, so icons inside the turned wheel can be
	 * compared by height.
	 */
	private static Vector2 centre(Actor a) {
		return a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
	}

	@Test
	public void shopSellsItemsForCoinsAndItsCloseOffersAnUntakenGiftBag() {
		onMap("coins", 120, "skillBomb", 0, "skillThunder", 0, "questbuy", 0, "giftbag_taken_crazy", false,
				"giftbag_taken_reinforce", true, "giftbag_taken_wellplay", true);
		tap(find("shop"));
		ShopDialog shop = waitFor(ShopDialog.class);
		List<ShopItem> items = allOf(ShopItem.class);
		// Eight items in the shop; the last child of an item is the button that buys it.
		assertEquals(8, items.size());
		// the list opens at its top: item 7, the bomb for 100 coins; item 5 is the thunder ball for 150
		tap(items.get(7).getChildren().peek());
		flyOff();
		onGame(() -> {
			// 120 - 100 = 20 coins left; the purchase also counts for the buy quest and updates
			// the coin label.
			assertEquals(20, G.playData.getInt("coins"));
			assertEquals(1, G.playData.getInt("skillBomb"));
			assertEquals(1, G.playData.getInt("questbuy"));
			assertEquals(20, ((GfxBitmapFont) find("coinLabel")).getInt());
		});
		tap(items.get(5).getChildren().peek());
		// The thunder ball asks 150 with 20 owned: a tip shows and nothing is spent or given.
		AlertDialog tip = waitFor(AlertDialog.class);
		assertEquals("coin_not_enough", text(tip.findActor("txt")));
		onGame(() -> {
			assertEquals(20, G.playData.getInt("coins"));
			assertEquals(0, G.playData.getInt("skillThunder"));
		});
		gone(AlertDialog.class);

		tapIn(shop, "x");
		// Closing the shop with the crazy bag untaken opens that bag; the other two were set
		// taken.
		waitFor(CrazyGiftBagDialog.class);
		gone(ShopDialog.class);
		tapIn(findOf(CrazyGiftBagDialog.class), "x");
		gone(CrazyGiftBagDialog.class);

		// with every gift bag taken, x just closes the shop
		onGame(() -> G.playData.set("giftbag_taken_crazy", true));
		// addCoin opens the same shop.
		tap(find("addCoin"));
		tapIn(waitFor(ShopDialog.class), "x");
		gone(ShopDialog.class);
		assertNull(findOf(GiftbagDialogBase.class));
	}

	@Test
	public void livesAreRefilledForHundredFiftyCoins() {
		onMap("coins", 149, "life", 2);
		tap(find("addLife"));
		BuyLifeDialog dlg = waitFor(BuyLifeDialog.class);
		tapIn(dlg, "yes");
		waitFor(AlertDialog.class);
		// With 149 coins, one short of 150, the buy fails with a tip over the still-open dialog
		// and the lives stay at 2.
		assertNotNull("the tip shows over the dialog", findOf(BuyLifeDialog.class));
		assertEquals(2, (int) onGame(() -> G.playData.getInt("life")));
		gone(AlertDialog.class);

		// At exactly 150 the buy succeeds: lives go to 5, coins to 0, and the dialog closes by
		// itself.
		onGame(() -> G.playData.set("coins", 150));
		tapIn(dlg, "yes");
		gone(BuyLifeDialog.class);
		onGame(() -> {
			assertEquals(5, G.playData.getInt("life"));
			assertEquals(0, G.playData.getInt("coins"));
			assertEquals(5, ((GfxBitmapFont) find("lifeLabel")).getInt());
			assertEquals(0, ((GfxBitmapFont) find("coinLabel")).getInt());
		});
	}

	@Test
	public void luckySpinTurnsTheWheelAndGivesWhatItStopsOn() {
		onMap("freeSpinTimes", 1, "todaySpinTimes", 0, "coins", 15, "skillBrush", 0, "aimline", 0, "extraball", 0,
				"skillRainbow", 0, "skillBomb", 0, "skillThunder", 0, "skillPike", 0, "skillNuke", 0);
		tap(find("luckyspin"));
		LuckySpinDialog dlg = waitFor(LuckySpinDialog.class);
		LuckySpinCircle wheel = findOf(LuckySpinCircle.class);
		// With a free spin left the cost shown is 0.
		assertEquals("0", text(dlg.findActor("coinReq")));
		int[] before = owned();

		tapIn(dlg, "go");
		waitUntil("the wheel turns", () -> wheel.getRotation() != 0);
		// The free spin leaves the 15 coins alone and shows 10 as the next price.
		assertEquals(15, (int) onGame(() -> G.playData.getInt("coins")));
		assertEquals("10", text(dlg.findActor("coinReq")));
		flyOff();
		int[] after = owned();
		// Exactly one count may change, by one; won keeps its index for the wheel check.
		int won = -1;
		for (int i = 0; i < after.length; i++) {
			if (after[i] != before[i]) {
				assertEquals("one reward of one", -1, won);
				assertEquals(before[i] + 1, after[i]);
				won = i;
			}
		}
		// the wheel stopped with that reward's picture under the pointer, at the top of the wheel
		assertEquals(WHEEL_NAMES[won], onGame(() -> {
			// The icon highest on the stage is the one under the pointer.
			Actor top = null;
			for (Actor icon : wheel.getChildren()) {
				if (top == null || centre(icon).y > centre(top).y) {
					top = icon;
				}
			}
			return top.getName();
		}));

		int coins = onGame(() -> G.playData.getInt("coins"));
		tapIn(dlg, "go");
		// The paid spin costs 10 coins and raises the next price to 20, and the coin label
		// follows.
		waitUntil("a paid spin", () -> G.playData.getInt("coins") == coins - 10);
		assertEquals("20", text(dlg.findActor("coinReq")));
		assertEquals(coins - 10, (int) onGame(() -> ((GfxBitmapFont) find("coinLabel")).getInt()));
		// x waits for the turning wheel, so the paid spin still gives its reward
		int paid = Arrays.stream(owned()).sum();
		// paid is the sum before the paid spin's reward arrives; the first x lets that reward fly
		// in, the sum grows by one, and only the second x closes the dialog.
		gone(FlyItem.class);
		tapIn(dlg, "x");
		flyOff();
		assertEquals(paid + 1, Arrays.stream(owned()).sum());
		tapIn(dlg, "x");
		gone(LuckySpinDialog.class);
	}

	@Test
	public void dailyQuestsLeadToTheirTaskAndGiveTheirRewards() {
		onMap("questbuy", 0, "questnewlevel", 0, "questusesitem", 0, "questuseskill", 0, "questpass", 0,
				"queststar3", 0, "questshare", 0, "quest1Taken", false, "quest7Taken", false, "coins", 0, "skillBomb", 0,
				"giftbag_taken_crazy", true, "giftbag_taken_reinforce", true, "giftbag_taken_wellplay", true);
		// With every quest count at 0 the badge dot is hidden.
		assertFalse(onGame(() -> find("dot").isVisible()));
		tap(find("dailyquest"));
		waitFor(DailyQuestDialog.class);
		List<DailyQuestItem> rows = allOf(DailyQuestItem.class);
		// Seven rows; in each, child 1 leads to the task, child 2 takes a ready reward and child 3
		// marks it taken.
		assertEquals(7, rows.size());
		// quest 7 shares in place; its reward is then ready
		tap(child(rows.get(6), 1));
		waitUntil("shared", () -> G.playData.getInt("questshare") == 1);
		assertTrue(onGame(() -> child(rows.get(6), 2).isVisible()));
		// quest 1 (buy) goes to the shop
		tap(child(rows.get(0), 1));
		tapIn(waitFor(ShopDialog.class), "x");
		// Going to the shop closes the quest dialog first.
		assertNull(findOf(DailyQuestDialog.class));
		gone(ShopDialog.class);

		// questbuy 1 completes the buy quest; the completed share quest is still there but the
		// badge counts only 1.
		onMap("questbuy", 1);
		onGame(() -> {
			assertTrue(find("dot").isVisible());
			assertEquals("the share quest is not counted", 1, ((GfxBitmapFont) find("num")).getInt());
		});
		tap(find("dailyquest"));
		waitFor(DailyQuestDialog.class);
		DailyQuestItem buy = allOf(DailyQuestItem.class).get(0);
		tap(child(buy, 2));
		flyOff();
		onGame(() -> {
			// The buy quest gives 10 coins and one bomb, and the row swaps its take button for the
			// taken mark.
			assertEquals(10, G.playData.getInt("coins"));
			assertEquals(1, G.playData.getInt("skillBomb"));
			assertTrue("taken shows", child(buy, 3).isVisible());
			assertFalse(child(buy, 2).isVisible());
		});
		waitUntil("the badge is gone", () -> !find("dot").isVisible());
		assertEquals(10, (int) onGame(() -> ((GfxBitmapFont) find("coinLabel")).getInt()));
		tapIn(findOf(DailyQuestDialog.class), "x");
		gone(DailyQuestDialog.class);
	}

	@Test
	public void sevenDayGiftIsTakenOnceAndCloseOffersTheWellPlayGiftBag() {
		onMap("loginDays", 3, "sevenDayTaken1", false, "sevenDayTaken2", false, "sevenDayTaken3", false,
				"aimline", 0, "giftbag_taken_wellplay", false);
		tap(find("giftbag"));
		SevenDayDialog dlg = waitFor(SevenDayDialog.class);
		Group day1 = dlg.findActor("item1");
		// Day 1 starts without its hook, the taken mark.
		assertFalse(onGame(() -> day1.findActor("hook").isVisible()));
		tapIn(dlg, "take");
		flyOff();
		onGame(() -> {
			// Day 1 gives two aim lines; once taken its hook shows and its count label hides.
			assertEquals(2, G.playData.getInt("aimline"));
			assertTrue(G.playData.getBoolean("sevenDayTaken1"));
			assertTrue(day1.findActor("hook").isVisible());
			assertFalse(day1.findActor("item1Num").isVisible());
		});
		// after the gift has flown in, the well-play gift bag is offered
		tapIn(waitFor(WellplayGiftBagDialog.class), "x");
		gone(GiftbagDialogBase.class);
		assertNull(findOf(SevenDayDialog.class));

		tap(find("giftbag"));
		SevenDayDialog again = waitFor(SevenDayDialog.class);
		assertTrue(onGame(() -> ((Group) again.findActor("item1")).findActor("hook").isVisible()));
		// Tapping the taken day 1 gives nothing: after 300 ms no reward is flying and aim lines
		// stay at 2.
		tapIn(again, "item1");
		sleep(300);
		assertNull("day 1 is not given twice", findOf(FlyItem.class));
		assertEquals(2, (int) onGame(() -> G.playData.getInt("aimline")));
		// Closing the dialog offers the untaken well-play bag again.
		tapIn(again, "x");
		tapIn(waitFor(WellplayGiftBagDialog.class), "x");
		gone(GiftbagDialogBase.class);
	}

	@Test
	public void rankShowsTheScoreAndWealthRanksOfTheTable() {
		onMap("maxScore", 1500, "coins", 150);
		tap(find("rank"));
		RankDialog dlg = waitFor(RankDialog.class);
		// ranks.txt: 5 + 118000 players by score; 1000..9999 is the second band, 2 places a point
		assertEquals("107005", text(dlg.findActor("rankText")));
		// Score 1500 lies in the band 1000..9999, below the 90000 players of the band above and
		// the best rank 5: 90005 + (10000 - 1500) × 2 = 107005.
		assertTrue(onGame(() -> dlg.findActor("rank1").isVisible() && !dlg.findActor("rank2").isVisible()));
		tapIn(dlg, "btnWealth");
		// Wealth 150: 45005 + (1000 - 150) × 20 = 62005.
		waitUntil("the wealth rank", () -> "62005".equals(text(dlg.findActor("rankText"))));
		assertTrue(onGame(() -> dlg.findActor("rank2").isVisible() && dlg.findActor("btnWealthS").isVisible()));
		tapIn(dlg, "x");
		gone(RankDialog.class);
	}

	@Test
	public void challengeShowsAndCloses() {
		onMap();
		tap(find("challenge"));
		tapIn(waitFor(ChallengeDialog.class), "x");
		gone(ChallengeDialog.class);
	}

	@Test
	public void lockedLevelCannotBeBoughtWithCoinsHere() {
		onMap("maxUnlockLevel", 16, "currLevel", 16, "unlocklevel16", false, "coins", 100000);
		// The map scrolls toward the current level; the tap waits until button 16 sits between 100
		// and 800 on the stage.
		waitUntil("level 16 in view", () -> {
			float y = find("btn16").localToStageCoordinates(new Vector2()).y;
			return y > 100 && y < 800;
		});
		tap(find("btn16"));
		LevelLockDialog dlg = waitFor(LevelLockDialog.class);
		assertTrue(onGame(() -> dlg.findActor("level16").isVisible() && !dlg.findActor("level36").isVisible()));
		tapIn(dlg, "unlock");
		AlertDialog tip = waitFor(AlertDialog.class);
		// Even with 100000 coins the unlock fails with tips_failed, the level stays locked and no
		// coins are taken.
		assertEquals("tips_failed", text(tip.findActor("txt")));
		gone(LevelLockDialog.class);
		onGame(() -> {
			assertTrue(G.isLevelLock(16));
			assertEquals(100000, G.playData.getInt("coins"));
		});
		gone(AlertDialog.class);

		tap(find("btn16"));
		// collect closes the lock dialog too.
		tapIn(waitFor(LevelLockDialog.class), "collect");
		gone(LevelLockDialog.class);
	}
}
