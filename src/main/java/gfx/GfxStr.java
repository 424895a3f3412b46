package gfx;

/**
 * String helpers.
 */
public class GfxStr {
	/**
	 * Joins the string forms of objs with joiner between them; a null element prints as "null".
	 */
	public static String join(Object[] objs, String joiner) {
		StringBuilder buf = new StringBuilder();
		for (int i = 0; i < objs.length; i++) {
			if (i > 0) {
				buf.append(joiner);
			}
			buf.append(objs[i]);
		}
		return buf.toString();
	}
}
