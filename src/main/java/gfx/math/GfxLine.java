package gfx.math;

import com.badlogic.gdx.math.Vector2;

public class GfxLine {
	/**
	 * cached vector<i>(x2 - x1, y2 - y1)</i>
	 */
	private Vector2 vec;

	/**
	 * segment end points
	 */
	private float x1, x2, y1, y2; 
	/**
	 * k
	 */
	private float slope;
	/**
	 * coefficients of A*x + B*y + C = 0 and sqrt(A*A + B*B)
	 */
	private float coefA,coefB,constC,normAB;
	
	/**
	 * square root of (k^2 + 1).
	 */
	public float SQRT_OF_K2_PLUS_1;

	/**
	 * length of the segment
	 */
	public float len;
	public float sumLen;
	/**
	 * cached
	 */
	private Vector2 p1,p2;
	
	/**
	 * <i>directed</i> segment. A - B is not equal to B - A
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public GfxLine(float x1, float y1, float x2, float y2) {
		updateXYXY(x1, y1, x2, y2);
	}

	public void updateXYXY(float x1, float y1, float x2, float y2) {
		this.x1 = x1;
		this.y1 = y1;
		this.x2 = x2;
		this.y2 = y2;
		// For a vertical segment (x1 == x2) the slope is infinite, or NaN if both points coincide,
		// and SQRT_OF_K2_PLUS_1 follows it. The coefficients and len below do not divide and stay
		// finite.
		slope = (y2 - y1) / (x2 - x1);
		coefA = y2 - y1;
		coefB = x1 - x2;
		// C is chosen so that the start point satisfies A*x + B*y + C = 0. For (0,0)-(3,4): A=4,
		// B=-3, C=0, normAB=5.
		constC = (x2 - x1)*y1 - (y2 - y1)*x1;
		normAB = (float) Math.sqrt(coefA*coefA + coefB*coefB);
		SQRT_OF_K2_PLUS_1 = (float) Math.sqrt(slope*slope + 1); 
		// sqrt(dx*dx + dy*dy), also for a vertical segment. For (0,0)-(3,4): len=5.
		len = normAB;
		if (vec == null) {
			vec = new Vector2();
		}
		vec.x = x2 - x1;
		vec.y = y2 - y1;
	}

	public float getK() {
		return slope;
	}
	public float getA() {
		return coefA;
	}
	public float getB() {
		return coefB;
	}
	public float getC() {
		return constC;
	}
	public float getX1() {
		return x1;
	}
	public float getX2() {
		return x2;
	}
	public float getY1() {
		return y1;
	}
	public float getY2() {
		return y2;
	}


	/**
	 * Calculate distance from a point to the line.<br>
	 *<br><i>y - y1 = k(x - x1);</i>
	 *<br>a = (y2 - y1)
	 *<br>b = (x1 - x2)
	 *<br>c = (x2 - x1)y1 - (y2 - y1)x1;
	 * <p>
	 *   abs(a*x + b*y + c)
	 * ---------------------
	 * sqrt(a*a + b*b)
	 * <p>
	 * ***************************************************************************
	 *<p>
	 *	Given a line starting at (x1, y1) and ending at (x2, y2), and the point
	 *	(x3, y3). The straight line formed by the line,
	 *	y - y1 = ((y2 - y1)/(x2 - x1))(x - x1), can be expressed as ax + by + c = 0
	 *	where a = (y2 - y1), b = (x1 - x2), c = (x2 - x1)y1 - (y2 - y1)x1. The
	 *	distance between (x3, y3) and the line is then
	 *	|a*x3 + b*y3 + c|/sqrt(a*a + b*b)
	 * @param x
	 * @param y
	 * @return
	 */
	public float distanceToPoint(float x, float y) {
		// normAB is 0 when both end points coincide, and the result is then NaN or infinite.
		return Math.abs(coefA*x + coefB*y + constC) / normAB;
	}

	/**
	 * Not implemented; always returns null.
	 * @param pos1
	 * @param distance
	 * @return
	 */
	public Vector2 getPointFrom(Vector2 pos1, float distance) {
		Vector2 res = new Vector2();
		
		return null;
	}


	/**
	 * True when |A*x + B*y + C| is at most 1.
	 * @param x
	 * @param y
	 * @return
	 */
	public boolean containsPoint(float x, float y) {
		// The value is not divided by normAB, so the accepted distance is 1/normAB and shrinks as
		// the segment grows. For (0,0)-(3,4) it is 0.2.
		return Math.abs(coefA*x + coefB*y + constC) <= 1;
	}

	/**
	 * Which side of the directed line the point b lies on.
	 * Note: b is shifted in place by (-x1, -y1).
	 * @param b
	 * @return cross product of the line direction and (b - start); its sign gives the side
	 */
	public float directionLRofPoin(Vector2 b) {
		b.x = b.x - x1;
		b.y = b.y - y1;
		// This is the negated cross product of vec and b. With vec=(1,0) and b=(0,1) it gives -1,
		// and points on the other side give positive values.
		return vec.x * (-b.y) + vec.y * (b.x);
	}

	/**
	 * @param x2
	 *            NOTE it only recomputes y2 and len!!!
	 */
	public void updateX2(float x2) {
		this.x2 = x2;
		// Recomputed from the line equation, so coefB must be nonzero. vec is not updated here.
		this.y2 = (-coefA * x2 - constC) / coefB;
		len = Math.abs(x2 - x1) * SQRT_OF_K2_PLUS_1;
	}

	/**
	 * Builds y - y1 = k(x - x1) as -k*x + y + (k*x1 - y1) = 0. The old x2 is kept and y2 is moved
	 * onto the new line.
	 */
	public void updateKXY(float k, float x, float y) {
		x1 = x;
		y1 = y;
		slope = k;
		coefA = -k;
		coefB = 1;
		constC = x1*k - y1;
		normAB = (float) Math.sqrt(coefA*coefA + coefB*coefB);
		SQRT_OF_K2_PLUS_1 = (float) Math.sqrt(slope*slope + 1);
		// Must run after the coefficients and SQRT_OF_K2_PLUS_1 are set, since updateX2 reads
		// them. vec is set afterwards because it needs the new y2.
		updateX2(x2);
		if (vec == null) {
			vec = new Vector2();
		}
		vec.x = x2 - x1;
		vec.y = y2 - y1;
	}

	/**
	 * can be NaN or infinite if x1 equals x2
	 * @param x
	 * @return
	 */
	public float getY(float x) {
		return (-coefA * x - constC) / coefB;
	}

	public Vector2 getPoint1() {
		// The same cached vector is returned and overwritten on every call, so copy it before
		// keeping it.
		if(p1 == null) {p1 = new Vector2();}
		p1.x = x1;
		p1.y = y1;
		return p1;
	}

	public Vector2 getPoint2() {
		if(p2 == null) {p2 = new Vector2();}
		p2.x = x2;
		p2.y = y2;
		return p2;
	}
}
