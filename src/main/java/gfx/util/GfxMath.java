package gfx.util;

import com.badlogic.gdx.math.Vector2;

public class GfxMath {
	public static final float SQRT2 = (float) Math.sqrt(2);

	private static final Vector2 tmpVector = new Vector2();
	private static final Vector2 zero = new Vector2();

	/**
	 * A shared scratch vector set to (x, y); the next call overwrites it.
	 */
	public static Vector2 tmpVector2(float x, float y) {
		return tmpVector.set(x, y);
	}

	/**
	 * A shared scratch vector set to (0, 0) at each call.
	 */
	public static Vector2 zeroVector() {
		return zero.set(0, 0);
	}

	public static float absDiff(float a, float b) {
		return Math.abs(a - b);
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		return (float) Math.sqrt(distanceSQ(x1, y1, x2, y2));
	}

	public static float distanceSQ(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;
		return dx * dx + dy * dy;
	}

	/**
	 * The angle of (x, y) from straight up in whole degrees, positive to the left as scene2d
	 * rotates: (0,1) is 0, (-1,1) is 45, (1,1) is -45 and (0,-1) is 180.
	 */
	public static int degreeOf(float x, float y) {
		// 0 - x keeps a zero x positive, so straight down is 180 and not -180.
		return Math.round((float) Math.toDegrees(Math.atan2(0 - x, y)));
	}
}
