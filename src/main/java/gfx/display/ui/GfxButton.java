/*
 * A clickable image. A press shrinks it to 90% scale over 0.1 s, and a release restores the saved
 * position and full scale. The stored action runs 0.1 s after release only if the pointer moved no
 * more than 20 units from the press point. The static disableClick and disableClickSound flags and
 * the shared click sound apply to every button, while disabled blocks presses on this one.
 */
package gfx.display.ui;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GfxButton extends GfxWidget {

	private boolean touching;
	private float orgX;
	private Runnable action;
	private float orgY;
	private GfxImage img;
	private boolean disabled;
	private boolean locked;

	/**
	 * Static, so setting it stops presses on all buttons at once.
	 */
	public static boolean disableClick;
	public static boolean disableClickSound;
	private static Sound clickSound;

	public static final Runnable ACTION_DO_NOTHING = new Runnable() {
		@Override
		public void run() {
		}
	};

	public static final void setClickSound(Sound sound) {
		clickSound = sound;
	}

	public GfxButton(GfxImage image) {
		this.img = image;
		addActor(img);
		this.setBounds(0, 0, img.getWidth(), img.getHeight());
		// A centered origin makes the press shrink toward the middle instead of the lower-left
		// corner.
		this.setOrigin(getWidth() / 2, getHeight() / 2);
		addListener(new InputListener() {
			private float tchDwnX;
			private float tchDwnY;
			private Action shrinkAction;

			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				boolean handled = false;
				if (disableClick || disabled) {
					return handled;
				}
				// Only the first press records the start point and starts the shrink. Further
				// presses while touching are claimed without restarting it. Returning true is what
				// makes scene2d deliver touchUp to this listener.
				if (!touching) {
					touching = true;
					tchDwnX = x;
					tchDwnY = y;
					orgX = getX();
					orgY = getY();
					float scale = 0.9f;
					shrinkAction = Actions.scaleTo(scale, scale, 0.1f);
					addAction(shrinkAction);
					handled = true;
				} else {
					handled = true;
				}
				return handled;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				touching = false;
				removeAction(shrinkAction);
				setX(orgX);
				setY(orgY);
				setScale(1f);
				// Example: a press at (50,50) and a release at (65,40) differ by 15 and 10, both
				// within 20, so the action fires.
				if (Math.abs(tchDwnX - x) <= 20 && Math.abs(tchDwnY - y) <= 20) {
					if (GfxButton.this.action != null) {
						addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(action)));
					}
				}
			}
		});
	}

	public void setButtonImage(String imgName) {
		if (img != null) {
			img.remove();
		}
		img = new GfxImage(imgName);
		addActor(img);
		this.setBounds(0, 0, img.getWidth(), img.getHeight());
		this.setOrigin(getWidth() / 2, getHeight() / 2);
	}

	public GfxButton(String img) {
		this(new GfxImage(img));
	}

	public void setAction(final Runnable action) {
		// The wrapper plays the click sound, unless it is disabled or not set, before running the
		// given runnable.
		this.action = new Runnable() {

			@Override
			public void run() {
				if (!disableClickSound && clickSound != null)
					clickSound.play();
				action.run();
			}
		};
	}

	public void disable() {
		disabled = true;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}
}
