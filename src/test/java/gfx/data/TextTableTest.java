/*
 * Builds TextTable objects from tab-separated lines whose first line is the header. A prefix
 * before the colon in a header cell sets that column's type, and the cells are then read by row
 * and column. Malformed cells fail while the table is being built, not when they are read.
 */
package gfx.data;

import static org.junit.Assert.*;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class TextTableTest {
	private static TextTable table(String... lines) {
		return new TextTable(Arrays.asList(lines));
	}

	@Test
	public void cellsAreTypedByTheirHeader() {
		// The note column has no prefix and reads as a string. In the boolean column, 是 reads as
		// true and no as false.
		TextTable t = table("I:id\tF:speed\tD:rate\tB:alive\tS:name\tnote", "7\t1.5\t0.25\t是\tred\tx",
				"8\t2\t1\tno\tblue\ty");
		assertEquals(7, t.getInt(0, 0));
		assertEquals(1.5f, t.getFloat(0, 1), 0);
		assertEquals(0.25, t.getDouble(0, 2), 0);
		assertTrue(t.getBoolean(0, 3));
		assertFalse(t.getBoolean(1, 3));
		assertEquals("red", t.getString(0, 4));
		assertEquals("y", t.getString(1, 5));
		// whereEquals selects the row whose id is 8. The first sumOf adds only that row; the
		// second falls back to all rows, 7 + 8 = 15.
		assertEquals("blue", t.whereEquals(0, 8).getString(4));
		assertEquals("the rows found", 8, t.sumOf(0));
		assertEquals("then all rows", 15, t.sumOf(0));
	}

	@Test(expected = RuntimeException.class)
	public void aBooleanCellMustSayYesOrNo() {
		table("B:alive", "maybe");
	}

	@Test(expected = NumberFormatException.class)
	public void anEmptyNumberCellThrows() {
		table("S:name\tI:n\tS:more", "a\t\tb");
	}

	@Test
	public void groupByJoinsOnlyNeighbouringRows() {
		// The level keys 1, 1, 2, 1 give the groups [a, b], [c], [d]. A key that comes back after
		// a different one starts a new group.
		List<List<Object[]>> groups = table("I:level\tS:x", "1\ta", "1\tb", "2\tc", "1\td").groupBy(0);
		assertEquals(3, groups.size());
		assertEquals(2, groups.get(0).size());
		assertEquals("c", groups.get(1).get(0)[1]);
		assertEquals("d", groups.get(2).get(0)[1]);
	}
}
