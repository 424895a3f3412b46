/*
 * Parses the level table into one LevelConfig per level and keeps them in a static map keyed by
 * level id. load groups the rows by LEVEL_ID. From the first row of each group, the constructor
 * takes the id, scene, ball count and win conditions. Every row in the group becomes one row of
 * the ball matrix. load must run before the lookups. An unknown id makes getLevel return null and
 * makes getBallMatrixConfigs throw a NullPointerException.
 */
package com.belmevia.bubbledragon.config;

import gfx.data.TextTable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LevelConfig {
	public static final int LEVEL_ID = 0;
	public static final int SCENE_ID = 1;
	public static final int BALL_NUM = 2;
	public static final int WIN_TYPES = 3;
	public static final int COL0 = 4;
	public static final int COL1 = 5;
	public static final int COL2 = 6;
	public static final int COL3 = 7;
	public static final int COL4 = 8;
	public static final int COL5 = 9;
	public static final int COL6 = 10;
	public static final int COL7 = 11;
	public static final int COL8 = 12;
	public static final int COL9 = 13;

	private static Map<Integer, LevelConfig> levels = new HashMap<Integer, LevelConfig>();

	/**
	 * Calling load again adds to the map; a level whose id is already present is replaced.
	 */
	public static void load(TextTable table) {
		List<List<Object[]>> list = table.groupBy(LEVEL_ID);
		for (int i = 0; i < list.size(); i++) {
			LevelConfig level = new LevelConfig(list.get(i));
			levels.put(level.getID(), level);
		}
	}

	public static LevelConfig getLevel(int levelID) {
		return levels.get(levelID);
	}

	public static int[][] getBallMatrixConfigs(int levelID) {
		return levels.get(levelID).getBalls();
	}

	//TODO need check cfgs invalid, especially ballnum and number of map item.

	private int id;
	public int sceneID;
	public int ballNum;
	public int timeLimit;
	public int birdCollect;
	public int star1;
	public int star2;
	public int star3;
	/**
	 * Ball matrix, one entry per table row; getBalls hands out this array without copying it.
	 */
	int[][] balls;

	public LevelConfig(List<Object[]> cfgs) {
		id = (Integer) cfgs.get(0)[LevelConfig.LEVEL_ID];
		ballNum = (Integer) cfgs.get(0)[LevelConfig.BALL_NUM];
		sceneID = (Integer) cfgs.get(0)[LevelConfig.SCENE_ID];
		// WIN_TYPES is a comma-separated list of key:value pairs. For example,
		// "time:60,star1:1000" sets timeLimit to 60 and star1 to 1000. Keys that are not mentioned
		// leave their field at 0, and unknown keys are ignored. A pair without a colon or with a
		// non-numeric value throws.
		String wins = (String) cfgs.get(0)[LevelConfig.WIN_TYPES];
		String[] win_types = wins.split(",");
		for (int i = 0; i < win_types.length; i++)
		{
			String[] keyValue = win_types[i].split(":");
			String key = keyValue[0];
			int value = Integer.parseInt(keyValue[1]);
			if (key.equals("time"))
				timeLimit = value;
			else if (key.equals("bird"))
				birdCollect = value;
			else if (key.equals("star1"))
				star1 = value;
			else if (key.equals("star2"))
				star2 = value;
			else if (key.equals("star3"))
				star3 = value;
		}

		// Matrix rows follow the group's row order, and each row always holds exactly
		// NUM_BALL_COLUMNS values, read from COL0 through COL9.
		balls = new int[cfgs.size()][];
		for (int i = 0; i < cfgs.size(); i++) {
			balls[i] = new int[Cfg.NUM_BALL_COLUMNS];
			Object[] cfg = cfgs.get(i);
			balls[i][0] = (Integer) cfg[LevelConfig.COL0];
			balls[i][1] = (Integer) cfg[LevelConfig.COL1];
			balls[i][2] = (Integer) cfg[LevelConfig.COL2];
			balls[i][3] = (Integer) cfg[LevelConfig.COL3];
			balls[i][4] = (Integer) cfg[LevelConfig.COL4];
			balls[i][5] = (Integer) cfg[LevelConfig.COL5];
			balls[i][6] = (Integer) cfg[LevelConfig.COL6];
			balls[i][7] = (Integer) cfg[LevelConfig.COL7];
			balls[i][8] = (Integer) cfg[LevelConfig.COL8];
			balls[i][9] = (Integer) cfg[LevelConfig.COL9];
		}
	}

	public int[][] getBalls() {
		return balls;
	}

	public Integer getID() {
		return id;
	}
}
