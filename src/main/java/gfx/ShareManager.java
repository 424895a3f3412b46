/*
 * Holds one public mutable counter and has no behaviour of its own.
 */
package gfx;

public class ShareManager {
	public int count;
}
