/*
 * Combines two buttons into an on/off switch where only one is visible at a time. Clicking either
 * button flips the selected flag, swaps visibility and notifies the listener. setSelected does the
 * same for an explicit value.
 */
package gfx.display.ui;

public class GfxToggleButton extends GfxWidget {

	private GfxButton btnOn;
	private GfxButton btnOff;
	private boolean selected;
	private IToggleButtonListener listener;

	public GfxToggleButton(GfxButton btnOff, GfxButton btnOn) {
		// btnOn is added first, so btnOff is drawn above it; btnOn starts hidden, which matches
		// selected starting false.
		addActor(btnOn);
		addActor(btnOff);
		this.btnOn = btnOn;
		this.btnOff = btnOff;
		btnOn.setVisible(false);
		// Field initializers run before the constructor body, so action is already set here.
		btnOn.setAction(action);
		btnOff.setAction(action);
		// The widget's size is taken from btnOn only.
		setBounds(0, 0, btnOn.getWidth(), btnOn.getHeight());
	}

	public void setSelected(boolean value) {
		selected = value;
		if (selected) {
			btnOn.setVisible(true);
			btnOff.setVisible(false);
		} else {
			btnOn.setVisible(false);
			btnOff.setVisible(true);
		}
		// The listener is notified even when the value is unchanged.
		if (listener != null) {
			listener.onSelected(selected);
		}
	}

	public GfxToggleButton(String imgOff, String imgOn) {
		this(new GfxButton(imgOff), new GfxButton(imgOn));
	}

	public void setListener(IToggleButtonListener listener) {
		this.listener = listener;
	}

	public void select() {
		setSelected(true);
	}

	private Runnable action = new Runnable() {

		@Override
		public void run() {
			selected = !selected;
			if (selected) {
				btnOn.setVisible(true);
				btnOff.setVisible(false);
			} else {
				btnOn.setVisible(false);
				btnOff.setVisible(true);
			}
			if (listener != null) {
				listener.onSelected(selected);
			}
		}

	};
}
