/*
 * addHit adds hits and returns the running count, update moves time on, ten quiet seconds restart
 * the count at one, and going past thirty returns 0 and blocks counting for eight seconds (7.9 +
 * 0.2 = 8.1 ends it).
 */
package com.belmevia.bubbledragon.game;

import static org.junit.Assert.*;

import org.junit.Test;

public class ComboTest {
	@Test
	public void hitsCountUpUntilTenQuietSecondsAndPastThirtyRestAWhile() {
		Combo combo = new Combo();
		assertEquals(1, combo.addHit(1));
		combo.update(9.9f);
		assertEquals(2, combo.addHit(1));
		combo.update(10);
		assertEquals("ten seconds without a hit end the combo", 1, combo.addHit(1));

		assertEquals(30, combo.addHit(29));
		assertEquals("past thirty the count starts over", 0, combo.addHit(1));
		combo.update(7.9f);
		assertEquals("and hits count for nothing for eight seconds", 0, combo.addHit(1));
		combo.update(0.2f);
		assertEquals(1, combo.addHit(1));
	}
}
