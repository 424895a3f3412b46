package gfx.math;

import com.badlogic.gdx.math.MathUtils;

public class Vector2D { 
	/**
	 * add, subtract, multiply, divide, addX and randomInRange all return this one shared instance.
	 * Use clone() or set() to keep a result.
	 */
	static private Vector2D TMP = new Vector2D();

	public float x;
	public float y;

	public Vector2D() {
		x = 0f;
		y = 0f;
	}

	public Vector2D(float x, float y) {
		this.x = x;
		this.y = y;
	}


	@Override
	public Vector2D clone() {
		return new Vector2D(x, y);
	}

	public boolean isZero() {
		return (x == 0 && y == 0);
	}

	public Vector2D setLength(float value) {
		float a = getAngle();
		// atan2(0,0) is 0, so a zero vector becomes (value, 0).
		x = com.badlogic.gdx.math.MathUtils.cos(a) * value;
		y = com.badlogic.gdx.math.MathUtils.sin(a) * value;
		return this;
	}

	public float getAngle() {
		return com.badlogic.gdx.math.MathUtils.atan2(y, x);
	}

	public float getLength() {
		return (float)Math.sqrt(getLengthSQ());
	}

	public float getLengthSQ() {
		return x * x + y * y;
	}

	public Vector2D setAngle(float value) {
		float len = getLength();
		x = com.badlogic.gdx.math.MathUtils.cos(value) * len;
		y = com.badlogic.gdx.math.MathUtils.sin(value) * len;
		return this;
	}

	public Vector2D normalize() {
		// A zero vector becomes (1, 0).
		if (getLength() == 0)
			x = 1;
		else {
			float len = getLength();
			x /= len;
			y /= len;
		}
		return this;
	}

	public Vector2D truncate(float max) {
		// For example, (3,4) truncated to 2 becomes (1.2,1.6), keeping the same angle.
		if (!(getLength() < max)) {
			setLength(Math.min(max, getLength()));
		}
		return this;
	}

	public Vector2D reverse() {
		x = -x;
		y = -y;
		return this;
	}

	public boolean isNormalized() {
		// Exact float equality, so a vector normalized by division may still report false.
		return getLength() == 1.0;
	}

	/**
	 * Produces the dot product of two vectors<br>
	 *            for normalized vectors 1 means aligned 0 means perpendicular and -1 means opposite!
	 */
	public float dotProduct(Vector2D v2) {
		return x * v2.x + y * v2.y;
	}

	/**
	 * Find the angle between two vectors!
	 *
	 * @param v1
	 * @param v2
	 * @return Angle (in range 0 to PI) between v1 and v2
	 */
	public static float angleBetween(Vector2D v1, Vector2D v2) {
		if (!v1.isNormalized())
			v1 = v1.clone().normalize();
		if (!v2.isNormalized())
			v2 = v2.clone().normalize();
		return (float)(Math.acos(v1.dotProduct(v2)));
	}

	/**
	 * Determine which side of this vector v2 is on!
	 *
	 * @param v2
	 * @return -1 or 1
	 */
	public int sign(Vector2D v2) {
		// Collinear vectors return 1. For this=(1,0) and v2=(0,1) the result is 1.
		return (getPerpendicular().dotProduct(v2) < 0) ? -1 : 1;
	}

	/**
	 * calculates a perpendicular vector (rotated counter-clockwise)
	 *
	 * @return
	 */
	public Vector2D getPerpendicular() {
		return new Vector2D(-y, x);
	}

	/**
	 * calculates a perpendicular vector (rotated clockwise)
	 *
	 * @return
	 */
	public Vector2D getPerpendicular2() {
		return new Vector2D(y, -x);
	}

	/**
	 * @param v2
	 * @return the distance between this point and v2
	 */
	public float dist(Vector2D v2) {
		return (float)Math.sqrt(distSQ(v2));
	}

	public double distSQ(Vector2D v2) {
		float dx = v2.x - x;
		float dy = v2.y - y;
		return dx * dx + dy * dy;
	}

	public Vector2D add(Vector2D v2) {
		TMP.x = x + v2.x;
		TMP.y = y + v2.y;
		return TMP;
	}

	public Vector2D subtract(Vector2D v2) {
		TMP.x = x - v2.x;
		TMP.y = y - v2.y;
		return TMP;
	}

	public Vector2D multiply(float value) {
		TMP.x = x * value;
		TMP.y = y * value;
		return TMP;
	}

	public Vector2D divide(float value) {
		TMP.x = x / value;
		TMP.y = y / value;
		return TMP;
	}

	/**
	 * This overloads rather than overrides Object.equals, so collections compare instances by
	 * identity.
	 */
	public boolean equals(Vector2D v2) {
		return (x == v2.x && y == v2.y);
	}

	@Override
	public String toString() {
		return "[Vector2D (x:" + x + ", y:" + y + ")]";
	}

	public void zero() {
		x = 0;
		y = 0;
	}

	public void set(Vector2D v) {
		x = v.x;
		y = v.y;
	}

	public Vector2D addX(int valueX) {
		TMP.x = x + valueX;
		TMP.y = y;
		return TMP;

	}
	/**
	 * @param range
	 * @return Vector2D with both values in the range.
	 */
	public Vector2D randomInRange(float range) {
		TMP.x = x + MathUtils.random(-range, range);		
		TMP.y = y + MathUtils.random(-range, range);		
		return TMP;
	}
}
