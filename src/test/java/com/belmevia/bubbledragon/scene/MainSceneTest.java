/*
 * Drives the level map through GameDriver: onMap seeds the play data, then the test checks the 45
 * level buttons, the coin and life labels and the halo placed on the current level. It then waits
 * for the map to scroll that level into view, taps a locked level to see that no dialog opens, and
 * leaves by the return button to the welcome screen.
 */
package com.belmevia.bubbledragon.scene;

import static com.belmevia.bubbledragon.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.belmevia.bubbledragon.G;

import gfx.display.animation.AnimationSprite;
import gfx.display.ui.GfxBitmapFont;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxImage;

import org.junit.Test;

public class MainSceneTest {
	/**
	 * Counts only direct children that are instances of the type, subclasses included; images
	 * nested deeper inside a child group are not counted.
	 */
	private static int count(Group button, Class<?> type) {
		int n = 0;
		for (Actor a : button.getChildren()) {
			if (type.isInstance(a)) {
				n++;
			}
		}
		return n;
	}

	@Test
	public void mapShowsNumbersStarsLocksCloudsAndTheCurrentLevel() {
		onMap("maxUnlockLevel", 3, "currLevel", 3, "level1Star", 2, "level3Star", 0, "level4Star", 0,
				"level16Star", 0, "coins", 120, "life", 4);
		onGame(() -> {
			for (int i = 1; i <= 45; i++) {
				Group btn = (Group) find("btn" + i);
				assertEquals("number on " + i, 1, count(btn, GfxBitmapFont.class));
			}
			// the button's own picture, then stars, lock and cloud
			assertEquals(1 + 2, count((Group) find("btn1"), GfxImage.class));
			assertEquals(1, count((Group) find("btn3"), GfxImage.class));
			// Level 16, with no stars, counts its picture, a lock and a cloud: 1 + 1 + 1.
			assertEquals(1 + 1 + 1, count((Group) find("btn16"), GfxImage.class));
			// Level 4 is one past maxUnlockLevel 3, so it shows its picture and a lock but no
			// cloud.
			assertEquals(1 + 1, count((Group) find("btn4"), GfxImage.class));
			assertEquals(120, ((GfxBitmapFont) find("coinLabel")).getInt());
			assertEquals(4, ((GfxBitmapFont) find("lifeLabel")).getInt());
			Actor btn3 = find("btn3");
			Array<Actor> onMap = btn3.getParent().getChildren();
			// The halo is taken as the last child of the buttons' parent, so it has to be added
			// after every button; its centre must match the centre of btn3 within one pixel.
			AnimationSprite halo = (AnimationSprite) onMap.peek();
			assertEquals(btn3.getX() + btn3.getWidth() / 2, halo.getX() + halo.getOriginWidth() / 2, 1);
			return null;
		});
		// the map has scrolled so that level 3 is on the screen
		waitUntil("level 3 in view", () -> {
			float y = find("btn3").localToStageCoordinates(new Vector2()).y;
			return y > 0 && y < 960;
		});

		tap(find("btn4"));
		// A tap that should open nothing gives no event to wait for, so a fixed pause comes before
		// the stage is searched for dialogs.
		sleep(300);
		onGame(() -> {
			for (Actor a : G.app.getScene().stage.getActors()) {
				assertFalse("a locked level opens nothing", a instanceof GfxDialog);
			}
		});

		tap(find("return"));
		waitUntil("the welcome screen", () -> G.app.getScene() instanceof WelcomeScene);
	}
}
