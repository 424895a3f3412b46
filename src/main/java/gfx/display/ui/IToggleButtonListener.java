/*
 * Single callback that receives a boolean selected state whenever implementers are notified.
 */
package gfx.display.ui;

public interface IToggleButtonListener {
	public abstract void onSelected(boolean selected);
}
