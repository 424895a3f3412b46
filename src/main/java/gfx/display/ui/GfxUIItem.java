/*
 * Holds one UI element's actor together with text expressions for its size and position, and
 * layout turns those into actual bounds. Sizes are applied first because the position helpers and
 * the w and h tokens read the actor's current width and height. When the actor is a direct child
 * of the stage root, positions are measured from the visible-area edges in Fx; otherwise they are
 * measured from the parent's edges.
 */
package gfx.display.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

import gfx.Fx;
import gfx.util.Strings;

public class GfxUIItem {

	public float rotation = 0;
	public String id;
	public Actor obj;
	public String type;
	public String sx;
	public String sy;
	public String sw;
	public String sh;
	public String tweenPath;
	public String path;

	/**
	 * sw, sh, sx and sy must be non-null; an empty size expression evaluates to 0, which leaves
	 * that dimension unchanged.
	 */
	public void layout() {
		float w = parseExpr(sw);
		float h = parseExpr(sh);
		if (w != 0) {
			obj.setWidth(w);
		}
		if (h != 0) {
			obj.setHeight(h);
		}
		// The first letter picks the reference edge and the rest is an offset expression, so "R20"
		// puts the right edge 20 in from the right. Any other first character is a plain left
		// offset.
		if (sx.startsWith("C") || sx.startsWith("c")) {
			// 横向居中
			centralizeX(obj, parseExpr(sx.substring(1)));
		} else if (sx.startsWith("L") || sx.startsWith("l")) {
			// 左对齐
			left(obj, parseExpr(sx.substring(1)));
		} else if (sx.startsWith("R") || sx.startsWith("r")) {
			// 右对齐
			right(obj, parseExpr(sx.substring(1)));
		} else {
			left(obj, parseExpr(sx));
		}
		if (sy.startsWith("C") || sy.startsWith("c")) {
			centralizeY(obj, parseExpr(sy.substring(1)));
		} else if (sy.startsWith("B") || sy.startsWith("b")) {
			// 底部对齐
			bottom(obj, parseExpr(sy.substring(1)));
		} else if (sy.startsWith("T") || sy.startsWith("t")) {
			// 顶部对齐
			top(obj, parseExpr(sy.substring(1)));
		} else {
			bottom(obj, parseExpr(sy));
		}
		// Rotation 0 is never applied, so an earlier rotation stays.
		if (rotation != 0) {
			obj.setRotation(rotation);
		}
	}

	// 数学表达式求值
	public float parseExpr(String token) {
		// Splits on the first operator found in the order +, -, *, /, then recurses on each piece,
		// which gives multiplication and division higher precedence. For example, "10-2*3" splits
		// into "10" and "2*3", giving 4, and "100-20-5" gives 75 from left to right.
		float r;
		if (token.contains("+")) {
			// 加法
			String[] a = Strings.splitAndTrim(token, "\\+");
			r = 0;
			for (int i = 0; i < a.length; i++) {
				r += parseExpr(a[i]);
			}
		} else if (token.contains("-")) {
			// 减法
			String[] a = Strings.splitAndTrim(token, "-");
			r = parseExpr(a[0]);
			for (int i = 1; i < a.length; i++) {
				r -= parseExpr(a[i]);
			}
		} else if (token.contains("*")) {
			// 乘法
			String[] a = Strings.splitAndTrim(token, "\\*");
			r = parseExpr(a[0]);
			for (int i = 1; i < a.length; i++) {
				r *= parseExpr(a[i]);
			}
		} else if (token.contains("/")) {
			// 除法
			String[] a = Strings.splitAndTrim(token, "/");
			r = parseExpr(a[0]);
			for (int i = 1; i < a.length; i++) {
				r /= parseExpr(a[i]);
			}
		} else {
			// 数字
			r = parseNumber(token);
		}
		return r;
	}

	public float parseNumber(String s) {
		boolean flip = false;
		float value;
		// A leading sign is removed here and applied again at the end.
		if (s.startsWith("+")) {
			s = s.substring(1);
		} else if (s.startsWith("-")) {
			s = s.substring(1);
			flip = true;
		}
		if (s.equals("")) {
			value = 0;
		} else if (s.equalsIgnoreCase("w/2")) {
			// 本体宽度的一半
			value = (int) (obj.getWidth() / 2);
		} else if (s.equalsIgnoreCase("h/2")) {
			// 本体高度的一半
			value = (int) (obj.getHeight() / 2);
		} else if (s.equalsIgnoreCase("h")) {
			// 占本体高度
			value = (int) obj.getHeight();
		} else if (s.equalsIgnoreCase("w")) {
			// 占本体宽度
			value = (int) obj.getWidth();
		} else if (s.contains("%")) {
			// 占父容器或者视口的百分比
			float percent = Float.parseFloat(s.replace("%", "")) / 100f;
			if (obj.getStage() != null && obj.getParent() == obj.getStage().getRoot()) {
				value = Fx.visibleWidth * percent;
			} else {
				value = obj.getParent().getWidth() * percent;
			}
		} else {
			// Any other text must parse as a float, or a NumberFormatException is thrown.
			value = Float.parseFloat(s);
		}
		if (flip) {
			value = -value;
		}
		return value;
	}

	public static void left(Actor o, float x) {
		if (o.getStage() != null && o.getParent() == o.getStage().getRoot()) {
			o.setX(Fx.leftX + x);
		} else {
			o.setX(x);
		}
	}

	/**
	 * x is the gap from the right edge: with a parent 400 wide, an actor 100 wide and x 20, X
	 * becomes 280.
	 */
	public static void right(Actor o, float x) {
		if (o.getStage() != null && o.getParent() == o.getStage().getRoot()) {
			o.setX(Fx.rightX - o.getWidth() - x);
		} else {
			o.setX(o.getParent().getWidth() - o.getWidth() - x);
		}
	}

	public static void bottom(Actor o, float y) {
		if (o.getStage() != null && o.getParent() == o.getStage().getRoot()) {
			o.setY(Fx.bottomY + y);
		} else {
			o.setY(y);
		}
	}

	/**
	 * y is the gap from the top: with a parent 300 high, an actor 50 high and y 10, Y becomes 240.
	 */
	public static void top(Actor o, float y) {
		if (o.getStage() != null && o.getParent() == o.getStage().getRoot()) {
			o.setY(Fx.topY - o.getHeight() - y);
		} else {
			o.setY(o.getParent().getHeight() - o.getHeight() - y);
		}
	}

	/**
	 * Centers within the reference width, then shifts by x: with a parent 400 wide, an actor 100
	 * wide and x 0, X becomes 150.
	 */
	public static void centralizeX(Actor o, float x) {
		if (o.getStage() != null && o.getParent() == o.getStage().getRoot()) {
			o.setX(Fx.leftX + (Fx.visibleWidth - o.getWidth()) / 2 + x);
		} else {
			o.setX((o.getParent().getWidth() - o.getWidth()) / 2 + x);
		}
	}

	public static void centralizeY(Actor o, float y) {
		if (o.getStage() != null && o.getParent() == o.getStage().getRoot()) {
			o.setY(Fx.bottomY + (Fx.visibleHeight - o.getHeight()) / 2 + y);
		} else {
			o.setY((o.getParent().getHeight() - o.getHeight()) / 2 + y);
		}
	}
}
