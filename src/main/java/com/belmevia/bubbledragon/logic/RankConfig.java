/*
 * Maps a score or wealth value to a rank using TextTable rows of type, ceiling, floor, per-number
 * and headcount. Type 1 rows are score brackets and type 2 rows are wealth brackets. load must run
 * before either lookup, because it sets the table and each base, which is 5 plus that type's
 * summed headcount.
 */
package com.belmevia.bubbledragon.logic;

import gfx.data.TextTable;

public class RankConfig
{
	private static TextTable table;
	private static int maxScore;
	private static int maxWealth;
	public static final int TYPE=0;
	public static final int CEILING=1;
	public static final int FLOOR = 2;
	public static final int PERNUM = 3;
	public static final int HEADCOUNT = 4;
	
	
	public static void load(TextTable t)
	{
		table = t;
		maxScore = 5;
		maxScore += table.whereEquals(TYPE, 1).sumOf(HEADCOUNT);
		maxWealth = 5;
		maxWealth += table.whereEquals(TYPE, 2).sumOf(HEADCOUNT);
	}
	
	/*
	 * type 1 score
	 */
	public static int getScoreRank(int score)
	{
		// Rank is base minus (value minus floor) times perNum minus the earlier headcounts. E.g.
		// base 25, floor 100, perNum 2, earlier sum 10 and score 103 give 25 − 6 − 10 = 9.
		int preLevelSum = 0;
		for(int i=0;i<table.nRows();i++)
		{
			int type = table.getInt(i, TYPE);
			if(type==1)
			{
				int ceiling = table.getInt(i, CEILING);
				int floor = table.getInt(i, FLOOR);
				int perNum = table.getInt(i, PERNUM);
				
				// Adds the previous row's headcount when that row is of the same type, so the rows
				// of a type are read in table order.
				if(i>0 && table.getInt(i-1, TYPE)==type)
					preLevelSum += table.getInt(i-1, HEADCOUNT);
				
				if(score < floor || score > ceiling)
					continue;
				else
				{					
					return maxScore - (score-floor)*perNum - preLevelSum;
				}
			}
		}
		// Returned when no score bracket contains the value.
		return 6;
	}
	
	/*
	 * type 2 wealth
	 */
	public static int getWealthRank(int wealth)
	{
		// Same walk as getScoreRank over type 2 rows, with maxWealth as the base.
		int preLevelSum = 0;
		for(int i=0;i<table.nRows();i++)
		{
			int type = table.getInt(i, TYPE);
			if(type==2)
			{
				int ceiling = table.getInt(i, CEILING);
				int floor = table.getInt(i, FLOOR);
				int perNum = table.getInt(i, PERNUM);
				
				if(i>0 && table.getInt(i-1, TYPE)==type)
					preLevelSum += table.getInt(i-1, HEADCOUNT);
				
				if(wealth < floor || wealth > ceiling)
					continue;
				else
				{					
					return maxWealth - (wealth-floor)*perNum - preLevelSum;
				}
			}
		}
		return 6;
	}
}
