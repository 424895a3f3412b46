package gfx;

public class Time {
	/**
	 * Milliseconds in a day: 3600000 * 24 = 86,400,000, which fits in int arithmetic.
	 */
	public static final long HOUR24 = 3600000*24;
}
