/*
 * Checks the rules behind the map's dialogs by calling their logic directly on the game's thread:
 * daily quests, the new-day reset, lucky spins, the seven-day cycle, ranks, rewards, pay and life
 * refill. set writes pairs into G.playData, dismissTips removes alert dialogs a refused action
 * left open, and newRun restarts the game on a save file of chosen lines so start-up rules run on
 * known data. Each test sets the play data it reads before checking it.
 */
package com.belmevia.bubbledragon.logic;

import static com.belmevia.bubbledragon.GameDriver.*;
import static org.junit.Assert.*;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.dialogs.AlertDialog;
import com.belmevia.bubbledragon.dialogs.Reward;
import com.belmevia.bubbledragon.scene.MainScene;
import com.belmevia.bubbledragon.scene.WelcomeScene;

import gfx.data.Assets;
import gfx.data.TextTable;
import gfx.display.ui.GfxBitmapFont;
import gfx.pay.IPayListener;

import org.junit.Test;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The rules behind the map's dialogs, on the running game's own play data. */
public class RulesTest {
	private static void set(Object... keysAndValues) {
		// Arguments come as key, value pairs with string keys; an odd count leaves the last key
		// without a value and throws.
		for (int i = 0; i < keysAndValues.length; i += 2) {
			G.playData.set((String) keysAndValues[i], keysAndValues[i + 1]);
		}
	}

	private static void dismissTips() {
		// Runs on the game's thread because it removes actors from the stage.
		onGame(() -> {
			for (AlertDialog tip : allOf(AlertDialog.class)) {
				tip.remove();
			}
		});
	}

	/** Ends the game, writes these lines as its play data and starts it anew, as the player would. */
	private static void newRun(String... lines) throws Exception {
		exit();
		// Each argument becomes one line of the save file, with a newline after the last.
		Files.write(saveFile().toPath(), (String.join("\n", lines) + "\n").getBytes("UTF-8"));
		launch();
		// Waiting for the welcome screen means start-up has read the file before the test looks at
		// play data.
		waitUntil("the welcome screen", () -> G.app.getScene() instanceof WelcomeScene);
	}

	@Test
	public void dailyQuestCountsProgressAndGivesEachRewardOnce() {
		launch();
		onGame(() -> {
			DailyQuest quests = G.dailyQuest;
			for (int i = 1; i <= 7; i++) {
				set("quest" + i + "Taken", false, "quest" + quests.tasks.get(i), 0);
			}
			// The skill quest asks for 3: 2 uses are not enough, a third makes reward 4 ready.
			quests.updateQuestCount(DailyQuest.USESKILL, 2);
			assertFalse("3 skills are asked", quests.canTakeReward(4));
			quests.updateQuestCount(DailyQuest.USESKILL, 1);
			assertTrue(quests.canTakeReward(4));
			quests.updateQuestCount(DailyQuest.SHARE, 1);
			assertTrue(quests.canTakeReward(7));
			// Quests 4 and 7 are ready, but the share quest 7 is not counted.
			assertEquals("the share quest is left out of the count", 1, quests.numCanTakeReward());

			// Quest 4 gives a rainbow first and 10 of its second reward; taking it again returns
			// null, as does quest 5, not done.
			Reward[] rewards = quests.takeReward(4);
			assertEquals(Reward.RAINBOW, rewards[0].getType());
			assertEquals(10, rewards[1].getNum());
			assertTrue(quests.isTaken(4));
			assertNull("taken once", quests.takeReward(4));
			assertEquals(0, quests.numCanTakeReward());
			assertNull("not done yet", quests.takeReward(5));
		});
	}

	@Test
	public void aNewDayResetsQuestsSpinsAndTheSevenDayCycle() throws Exception {
		// Last login 26 hours back makes start-up see a new day: quests and their progress reset,
		// the free spin returns at cost 0, and logins go from 7 to 8.
		newRun("lastLoginTime=__L" + (System.currentTimeMillis() - 26 * 3600 * 1000L), "loginDays=__I7",
				"quest1Taken=__Btrue", "questbuy=__I3", "freeSpinTimes=__I0", "todaySpinTimes=__I4",
				"sevenDayTaken1=__Btrue", "sevenDayTaken7=__Btrue");
		onGame(() -> {
			assertFalse(G.dailyQuest.isTaken(1));
			assertEquals(0, G.dailyQuest.getQuestProgressCount(1));
			assertEquals(0, LuckySpin.getCoinReq());
			assertTrue(LuckySpin.canSpin());
			// the eighth day of logins starts a new seven-day cycle
			assertEquals(8, G.playData.getLoginDays());
			// Login 8 is day 1 of a new cycle, so day 1 can be taken again and the old taken marks
			// are cleared.
			assertEquals(1, SevenDay.getLoginDays());
			assertTrue(SevenDay.canTake(1));
			assertFalse(SevenDay.isTaken(7));
			assertFalse(SevenDay.canTake(2));
		});
	}

	@Test
	public void luckySpinIsFreeOnceThenCostsTenMoreEachSpin() {
		launch();
		onGame(() -> {
			set("freeSpinTimes", 1, "todaySpinTimes", 0, "coins", 25);
			// spin returns 0 when it goes ahead; the free spin takes nothing from 25 coins and the
			// next costs 10.
			assertEquals(0, LuckySpin.spin());
			assertEquals(25, G.playData.getInt("coins"));
			assertFalse(LuckySpin.canSpin());
			assertEquals(10, LuckySpin.getCoinReq());
			assertEquals(0, LuckySpin.spin());
			assertEquals(15, G.playData.getInt("coins"));
			assertEquals(20, LuckySpin.getCoinReq());
			// The third spin asks 20 with 15 left: it returns -1, spends nothing, keeps the price
			// and shows a tip.
			assertEquals("too few coins", -1, LuckySpin.spin());
			assertEquals(15, G.playData.getInt("coins"));
			assertEquals(20, LuckySpin.getCoinReq());
		});
		// The tip is checked outside onGame and then removed, so it is not left open for later
		// tests.
		assertNotNull("the player is told", findOf(AlertDialog.class));
		dismissTips();
	}

	@Test
	public void sevenDayGiftsFollowTheDayOfTheCycle() {
		launch();
		onGame(() -> {
			for (int i = 1; i <= 7; i++) {
				set("sevenDayTaken" + i, false);
			}
			set("loginDays", 10);
			// 10 logins put the player on day 3 of the second cycle and 14 on day 7; days up to
			// the current one can be taken, later ones not yet.
			assertEquals(3, SevenDay.getLoginDays());
			assertTrue(SevenDay.canTake(1));
			assertTrue(SevenDay.canTake(3));
			assertFalse(SevenDay.canTake(4));
			SevenDay.take(3);
			assertTrue(SevenDay.isTaken(3));
			assertFalse(SevenDay.canTake(3));
			set("loginDays", 14);
			assertEquals(7, SevenDay.getLoginDays());
			assertTrue(SevenDay.canTake(7));
		});
	}

	@Test
	public void ranksComeFromTheBandsOfTheRankTable() {
		launch();
		onGame(() -> {
			// ranks.txt: score bands 0-999 (10 places a point, 10000 players), 1000-9999 (2, 18000),
			// 10000-99999 (1, 90000), then the top; wealth 0-99 (100, 10000), 100-999 (20, 18000),
			// 1000-9999 (5, 45000), then the top; the best rank is 5
			assertEquals(118005, RankConfig.getScoreRank(0));
			// Within a band, rank = best rank + players of the bands above + places a point ×
			// distance to the band's top: 999 gives 5 + 108000 + (1000 - 999) × 10 = 108015, and 0
			// gives 118005.
			assertEquals(108015, RankConfig.getScoreRank(999));
			assertEquals(108005, RankConfig.getScoreRank(1000));
			assertEquals(90005, RankConfig.getScoreRank(10000));
			assertEquals(5, RankConfig.getScoreRank(100000));
			assertEquals(6, RankConfig.getScoreRank(-1));
			assertEquals(73005, RankConfig.getWealthRank(0));
			assertEquals(63005, RankConfig.getWealthRank(100));
			assertEquals(45005, RankConfig.getWealthRank(1000));
			// Wealth 4600 lies in 1000..9999 at 5 a point: 5 + (10000 - 4600) × 5 = 27005.
			assertEquals(27005, RankConfig.getWealthRank(4600));
			assertEquals(5, RankConfig.getWealthRank(10000));
			// the players of a score row count for no wealth row
			RankConfig.load(new TextTable(List.of("I:type\tI:ceiling\tI:floor\tI:pernum\tI:headcount",
					"1\t99\t0\t1\t100", "2\t99\t0\t1\t100")));
			// With one score row and one wealth row, each over 0..99 at one place a point, wealth
			// 0 gives 5 + 100 × 1 = 105, so the score row's 100 players are not added.
			assertEquals(105, RankConfig.getWealthRank(0));
			// Reloads the game's own table so later tests on the running game see its bands again.
			RankConfig.load(Assets.loadTextConfig("config/ranks.txt"));
		});
	}

	@Test
	public void rewardsAreGivenAndCutUnderTheirOwnKeys() {
		launch();
		onGame(() -> {
			set("skillPike", 1, "coins", 7);
			// From 1 pike, giving 3 makes 4 and cutting 2 leaves 2; 50 coins on 7 make 57.
			Reward pike = new Reward(Reward.PIKE, 3);
			pike.give();
			assertEquals(4, pike.currHave());
			pike.cut(2);
			assertEquals(2, G.playData.getInt("skillPike"));
			new Reward(Reward.COIN, 50).give();
			assertEquals(57, G.playData.getInt("coins"));
		});
	}

	@Test
	public void payRefusesShortCoinsAndIdsWithoutAPrice() {
		launch();
		List<String> answers = new ArrayList<>();
		IPayListener listener = new IPayListener() {
			@Override
			public void onPayOk(String payID) {
				answers.add("ok " + payID);
			}

			@Override
			public void onPayFail(String payID, int retCode) {
				answers.add("fail " + payID + " " + retCode);
			}
		};
		onGame(() -> {
			set("coins", 599);
			// skip costs more than 599 and at most 600 coins: 599 fails with -1 and a coin tip,
			// ids without a price fail with -2 and no tip, and 600 pays.
			G.pay.pay("skip", listener);
			assertEquals("the coin tip", 1, allOf(AlertDialog.class).size());
			dismissTips();
			set("coins", 100000);
			G.pay.pay("unlock_level36", listener);
			G.pay.pay("coin3", listener);
			assertTrue("no coin tip", allOf(AlertDialog.class).isEmpty());
			set("coins", 600);
			G.pay.pay("skip", listener);
		});
		assertEquals(List.of("fail skip -1", "fail unlock_level36 -2", "fail coin3 -2", "ok skip"), answers);
	}

	@Test
	public void livesComeBackForTheTimeTheGameWasClosed() throws Exception {
		newRun("life=__I0", "lastLoginTime=__L" + (System.currentTimeMillis() - 35 * 60 * 1000L));
		// three lives for 35 minutes away; the regenerator's clock gives the next one after ten minutes
		onGame(() -> G.app.switchScene(new MainScene()));
		// Switching to the main scene builds the map, whose life label shows the lives start-up
		// gave back: 0 + 3 for 35 minutes away.
		assertEquals(3, (int) onGame(() -> ((GfxBitmapFont) find("lifeLabel")).getInt()));
	}
}
