/*
 * Defines seven daily quests keyed 1 to 7, each with a task name, a required count and a reward
 * set. Progress lives in G.playData under "quest" plus the task name, while the claimed flag is
 * "quest" plus the id plus "Taken". The constructor resets both when isLoginOnDifferentDay is
 * true. updateQuestCount adds progress, canTakeReward compares it against finishCount, and
 * takeReward sets the flag and returns the rewards.
 */
package com.belmevia.bubbledragon.logic;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.dialogs.Reward;

import java.util.HashMap;
import java.util.Map;

public class DailyQuest
{
	public static final String BUY = "buy";
	public static final String NEWLEVEL = "newlevel";
	public static final String USESITEM = "usesitem";
	public static final String USESKILL = "useskill";
	public static final String PASS = "pass";
	public static final String STAR3 = "star3";
	public static final String SHARE = "share";
	/**
	 * Quest id to task name; the name, not the id, forms the progress key.
	 */
	public Map<Integer, String> tasks;
	/**
	 * Progress needed per quest id; e.g. quest 4 (useskill) needs 3.
	 */
	public Map<Integer, Integer> finishCount;
	public Map<Integer, Reward[]> rewards = new HashMap<Integer, Reward[]>();

	public DailyQuest()
	{
		tasks = new HashMap<Integer, String>();
		finishCount = new HashMap<Integer, Integer>();
		
		tasks.put(1, BUY);
		tasks.put(2, NEWLEVEL);
		tasks.put(3, USESITEM);
		tasks.put(4, USESKILL);
		tasks.put(5, PASS);
		tasks.put(6, STAR3);
		tasks.put(7, SHARE);
		
		finishCount.put(1, 1);
		finishCount.put(2, 1);
		finishCount.put(3, 2);
		finishCount.put(4, 3);
		finishCount.put(5, 5);
		finishCount.put(6, 1);
		finishCount.put(7, 1);
		
		rewards.put(1, new Reward[]{new Reward(Reward.BOMB, 1), new Reward(Reward.COIN, 10)});
		rewards.put(2, new Reward[]{new Reward(Reward.AIMLINE, 1), new Reward(Reward.COIN, 10)});
		rewards.put(3, new Reward[]{new Reward(Reward.EXTRABALL, 1), new Reward(Reward.COIN, 10)});
		rewards.put(4, new Reward[]{new Reward(Reward.RAINBOW, 1), new Reward(Reward.COIN, 10)});
		rewards.put(5, new Reward[]{new Reward(Reward.BOMB, 1), new Reward(Reward.COIN, 10)});
		rewards.put(6, new Reward[]{new Reward(Reward.THUNDER, 1), new Reward(Reward.COIN, 10)});
		rewards.put(7, new Reward[]{new Reward(Reward.COIN, 50)});
		
		// Progress keys use the task name, e.g. "questbuy", but claimed flags use the id, e.g.
		// "quest1Taken", so both sets are cleared separately.
		if(G.playData.isLoginOnDifferentDay())
		{
			G.playData.set("quest1Taken", false);
			G.playData.set("quest2Taken", false);
			G.playData.set("quest3Taken", false);
			G.playData.set("quest4Taken", false);
			G.playData.set("quest5Taken", false);
			G.playData.set("quest6Taken", false);
			G.playData.set("quest7Taken", false);
			
			G.playData.set("quest"+tasks.get(1), 0);
			G.playData.set("quest"+tasks.get(2), 0);
			G.playData.set("quest"+tasks.get(3), 0);
			G.playData.set("quest"+tasks.get(4), 0);
			G.playData.set("quest"+tasks.get(5), 0);
			G.playData.set("quest"+tasks.get(6), 0);
			G.playData.set("quest"+tasks.get(7), 0);
		}
	}
	
	/*
	 * increase quest count
	 */
	public void updateQuestCount(String task, int count)
	{
		//playData, key is "quest"+task
		G.playData.addInt("quest"+task, count);
	}
	
	/**
	 * Checks quests 1 to 6 only, so a finished share quest (7) is not counted.
	 */
	public int numCanTakeReward()
	{
		int n = 0;
		if(canTakeReward(1))
			n++;
		if(canTakeReward(2))
			n++;
		if(canTakeReward(3))
			n++;
		if(canTakeReward(4))
			n++;
		if(canTakeReward(5))
			n++;
		if(canTakeReward(6))
			n++;
		return n;
	}

	public boolean canTakeReward(int questID)
	{
		if(isTaken(questID))
			return false;
		// An id outside 1 to 7 makes finishCount.get return null, which throws when unboxed for
		// the comparison.
		return getQuestProgressCount(questID)>=finishCount.get(questID);
	}
	
	public Reward[] takeReward(int questID)
	{
		// Returns null when the quest is unfinished or already claimed, so callers must check
		// before using the result.
		if(!canTakeReward(questID))
			return null;
		//set bonus taken true in playData
		G.playData.set("quest"+questID+"Taken", true);
		// Hands back the array stored in rewards itself, so the same instance is returned on each
		// call.
		return rewards.get(questID);
	}
	
	public int getQuestProgressCount(int questID)
	{
		// Quest 5, for example, reads "questpass".
		return G.playData.getInt("quest"+tasks.get(questID));
	}

	public boolean isTaken(int questID)
	{
		return G.playData.getBoolean("quest"+questID+"Taken");
	}
	public int getMaxProgress(int questID)
	{
		return finishCount.get(questID);
	}
}
