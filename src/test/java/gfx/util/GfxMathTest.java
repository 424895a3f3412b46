/*
 * Checks that GfxMath.degreeOf measures whole-degree angles from straight up, with positive angles
 * to the left and a range that reaches ±180. Also checks the length of a vertical GfxLine.
 */
package gfx.util;

import static org.junit.Assert.*;

import gfx.math.GfxLine;

import org.junit.Test;

public class GfxMathTest {
	@Test
	public void degreeOfCountsFromStraightUpPositiveToTheLeft() {
		assertEquals(0, GfxMath.degreeOf(0, 1));
		assertEquals(45, GfxMath.degreeOf(-1, 1));
		assertEquals(-45, GfxMath.degreeOf(1, 1));
		assertEquals(90, GfxMath.degreeOf(-3, 0));
		assertEquals(-90, GfxMath.degreeOf(3, 0));
		assertEquals(180, GfxMath.degreeOf(0, -1));
		assertEquals(-135, GfxMath.degreeOf(2, -2));
		// atan(3.73) is about 74.99°, which becomes 75, so the result is rounded rather than cut
		// off.
		assertEquals("whole degrees", 75, GfxMath.degreeOf(-3.73f, 1));
	}

	@Test
	public void aVerticalLineIsAsLongAsItsHeight() {
		// The line runs from (2, 1) to (2, 6), so its length is 6 − 1 = 5.
		assertEquals(5, new GfxLine(2, 1, 2, 6).len, 0);
	}
}
