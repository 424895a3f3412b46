/*
 * Reads ball properties by id from a statically held text table. load must run before any getter.
 * Each getter finds the row whose INDEX column equals the id and returns one column from it.
 */
package com.belmevia.bubbledragon.config;

import gfx.data.TextTable;

public class BallConfig {
	/**
	 * Column positions in the ball table.
	 */
	public static final int INDEX = 0;
	public static final int NAME = 1;
	public static final int IMAGE = 2;
	public static final int TYPE = 3;
	public static final int SCORE = 4;
	public static final int COLLIDE = 5;
	public static final int BURST = 6;

	private static TextTable table;

	public static void load(TextTable table) {
		BallConfig.table = table;
	}

	public static String getImageName(int id) {
		return table.whereEquals(INDEX, id).getString(IMAGE);
	}

	public static int getScore(int id) {
		return table.whereEquals(INDEX, id).getInt(SCORE);
	}
}
