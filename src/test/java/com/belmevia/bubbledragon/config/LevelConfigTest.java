/*
 * Feeds LevelConfig a small tab-separated table whose header names typed columns, then reads
 * levels back. Rows that share a level number add rows of ball types to that level, and the win
 * column is a comma list of name:value pairs, or "-" for none.
 */
package com.belmevia.bubbledragon.config;

import static org.junit.Assert.*;

import gfx.data.TextTable;

import org.junit.Test;

import java.util.Arrays;

public class LevelConfigTest {
	private static final String HEAD = "I:level\tI:scene\tI:balls\tS:win\tI:c0\tI:c1\tI:c2\tI:c3\tI:c4\tI:c5\tI:c6\tI:c7\tI:c8\tI:c9";

	@Test
	public void winTypesAndTheRowsOfALevel() {
		LevelConfig.load(new TextTable(Arrays.asList(HEAD,
				"101\t2\t30\ttime:60,bird:3,star1:100,star2:200,star3:300,other:1\t1\t2\t3\t4\t5\t6\t7\t1\t2\t3",
				"101\t2\t30\t-\t0\t0\t16\t0\t0\t0\t0\t0\t0\t9",
				"102\t1\t0\tstar1:10\t1\t1\t1\t1\t1\t1\t1\t1\t1\t1")));
		LevelConfig level = LevelConfig.getLevel(101);
		assertEquals(2, level.sceneID);
		assertEquals(30, level.ballNum);
		assertEquals(60, level.timeLimit);
		assertEquals(3, level.birdCollect);
		assertEquals(300, level.star3);
		// Level 101 has two rows, so two ball rows; the second row's "-" win column leaves the
		// limits of the first row in place, and the unknown "other:1" entry is accepted.
		assertEquals(2, level.getBalls().length);
		assertEquals(16, level.getBalls()[1][2]);
		assertEquals(9, level.getBalls()[1][9]);

		LevelConfig plain = LevelConfig.getLevel(102);
		// Level 102 names only star1, so its time limit and bird count stay 0.
		assertEquals(0, plain.timeLimit);
		assertEquals(0, plain.birdCollect);
		assertEquals(10, plain.star1);
		// No row names level 103, so getLevel returns null.
		assertNull(LevelConfig.getLevel(103));
	}

	@Test(expected = ArrayIndexOutOfBoundsException.class)
	public void aWinTypeWithoutValueThrows() {
		// A win entry with no ":value" part makes load fail with an index error.
		LevelConfig.load(new TextTable(Arrays.asList(HEAD, "104\t1\t0\ttime\t0\t0\t0\t0\t0\t0\t0\t0\t0\t0")));
	}
}
