/*
 * Lays out a 100×50 actor inside a 400×300 group through GfxUIItem's position and size strings. It
 * also checks parseExpr and GfxWidget.resolvePath. place builds a fresh parent for each call, so
 * no layout carries over between checks.
 */
package gfx.display.ui;

import static org.junit.Assert.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import org.junit.Test;

public class GfxUIItemTest {
	private static Actor place(String sx, String sy, String sw, String sh) {
		Group parent = new Group();
		parent.setSize(400, 300);
		Actor actor = new Actor();
		actor.setSize(100, 50);
		parent.addActor(actor);
		GfxUIItem item = new GfxUIItem();
		item.obj = actor;
		item.sx = sx;
		item.sy = sy;
		item.sw = sw;
		item.sh = sh;
		item.layout();
		return actor;
	}

	@Test
	public void anchorsMeasureFromTheirEdge() {
		// R20 gives x = 400 − 100 − 20 = 280, and T10 gives y = 300 − 50 − 10 = 240.
		Actor a = place("R20", "T10", "0", "0");
		assertEquals(280, a.getX(), 0);
		assertEquals(240, a.getY(), 0);
		// C-90 gives x = 200 − 50 − 90 = 60, and c+15 gives y = 150 − 25 + 15 = 140. Anchors work
		// in either letter case.
		a = place("C-90", "c+15", "0", "0");
		assertEquals(60, a.getX(), 0);
		assertEquals(140, a.getY(), 0);
		a = place("l5", "B7", "0", "0");
		assertEquals(5, a.getX(), 0);
		assertEquals(7, a.getY(), 0);
		a = place("12", "-3", "0", "0");
		assertEquals(12, a.getX(), 0);
		assertEquals(-3, a.getY(), 0);
	}

	@Test
	public void expressionsHaveNoParenthesesAndPlusBindsLoosest() {
		GfxUIItem item = new GfxUIItem();
		// Multiplication binds first: 10 − 6 = 4.
		assertEquals(4, item.parseExpr("10-2*3"), 0);
		assertEquals(7, item.parseExpr("1+12/2"), 0);
		assertEquals(-5, item.parseExpr("-5"), 0);
	}

	@Test
	public void sizesTakePercentsOfTheParentAndZeroKeepsTheSize() {
		// 50% of the parent's 400 is 200, and a height of 0 keeps the actor's 50.
		Actor a = place("0", "0", "50%", "0");
		assertEquals(200, a.getWidth(), 0);
		assertEquals(50, a.getHeight(), 0);
		// Sizes are applied first: h/2 makes the height 25. Then Th places the top 25 below the
		// parent's top, so y = 300 − 25 − 25. w keeps the width at 100, which puts R0 at x = 300.
		a = place("R0", "Th", "w", "h/2");
		assertEquals(300, a.getX(), 0);
		assertEquals(25, a.getHeight(), 0);
		assertEquals(300 - 25 - 25, a.getY(), 0);
	}

	@Test
	public void aButtonInASubfolderTakesItsPrefixBeforeTheFileName() {
		// A name that already has the btn_ prefix resolves to the same path as the short name.
		assertEquals("ui/dlg/btn_ok.png", GfxWidget.resolvePath("ui", "dlg/ok", true));
		assertEquals("ui/dlg/btn_ok.png", GfxWidget.resolvePath("ui", "dlg/btn_ok", true));
	}
}
