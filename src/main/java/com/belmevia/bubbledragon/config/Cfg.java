/*
 * Compile-time constants for the game: a 640 by 960 design screen, debug switches, ball grid
 * geometry, ball speed and score, aim guide settings, burst timing and the life regeneration
 * period.
 */
package com.belmevia.bubbledragon.config;

import com.badlogic.gdx.math.MathUtils;

public class Cfg 
{
	public static final float SCREEN_W = 640;
	public static final float SCREEN_H = 960;
	public static final boolean DEBUG_FPS = true;
	public static final boolean DEBUG_AIMBALL = false;
	public static final boolean DEBUG_AIMLINE = false;
	public static final boolean DEBUG_BALL = false;
	public static final boolean DEBUG_DEMO = false;
	public static final boolean DEBUG_SCREEN_RESOLUTION = false;
	public static final boolean DEBUG_MATRIX = false;
	public static final float HAPPY_LINE_Y = 400;

	public static final int NUM_BALL_COLUMNS = 10;
	/**
	 * MathUtils.floor(-0.25f) rounds down to -1, so LEFT_FIRST_X works out to 29.5.
	 */
	public static final float LEFT_MARGIN = MathUtils.floor(-0.25f);
	public static final float LEFT_FIRST_X = LEFT_MARGIN + 30.5f;
	public static final float BALL_SIZE = 54;
	public static final float BALL_IMAGE_SIZE = 61;
	public static final float BALL_COLLIDE_SIZE = 42;
	public static final float BALL_ROW_HEIGHT = 50;
	public static final int BALL_SCORE = 10;
	public static final float BALL_SPEED = 2000;
	public static final int NUM_NORMAL_BALLS = 7;

	public static final float MATRIX_TOP_Y = 72;
	public static final float AIMBALLS_LEN = 3000;
	public static final int NUM_AIMBALLS = 100;
	public static final float AIMBALLS_SPAN = 30;
	public static final float AIMBALL_SIZE = 16;
	
	public static final float BURST_DELAY = 0.05f;
	public static final float BURST_DELAY_FIRST = 0.3f;
	
	public static final boolean DEBUG_TRACE = true;
	public static final boolean DEBUG_GL = false;
	/**
	 * Ten minutes in milliseconds: 10 * 60 * 1000 = 600000.
	 */
	public static final long LIFE_REGENERATE_INTERVAL = 10 * 60 * 1000;
	
	public static final int COIN_DROP = 1;
}
