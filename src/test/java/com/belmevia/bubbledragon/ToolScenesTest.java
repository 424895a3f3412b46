/*
 * Opens each tool scene through launch with the launcher's argument and drives it with real input
 * events on the game thread. The drag helper turns a stage point into window coordinates and sends
 * down, dragged and up events. first() searches the stage tree depth-first for an actor of a
 * class. The editor test checks a widget's position after a drag and two key nudges, then the
 * selection frame.
 */
package com.belmevia.bubbledragon;

import static com.belmevia.bubbledragon.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.belmevia.bubbledragon.editor.EditorDraw;
import com.belmevia.bubbledragon.editor.UIEditorScene;
import com.belmevia.bubbledragon.profile.ProfileScene;
import com.belmevia.bubbledragon.profile.TestScrollScene;

import gfx.display.ui.GfxBitmapFont;
import gfx.display.ui.GfxButton;
import gfx.display.ui.GfxImage;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;

/** The tool scenes the desktop launcher opens by its first argument. */
public class ToolScenesTest {
	/**
	 * GfxButton.disableClick is static and lives on across tests in the same JVM, so it is reset
	 * after each one.
	 */
	@After
	public void clicksBackForTheOtherTests() {
		GfxButton.disableClick = false;
	}

	@Test
	public void editorSelectsDragsAndNudgesTheWidgetUnderTheClick() throws Exception {
		launch("editor");
		assertTrue(scene() instanceof UIEditorScene);
		Actor start = find("btn_start");
		// A stage point 10 units inside the button, so the press lands on it.
		Vector2 at = onGame(() -> start.localToStageCoordinates(new Vector2(10, 10)));
		float x = start.getX(), y = start.getY();

		// 30 and -60 window pixels are 40 and -80 on the virtual screen
		drag(at, 30, 60);
		key(Keys.LEFT);
		key(Keys.UP);
		// LEFT nudges x by -1 and UP nudges y by +1. That gives x + 40 - 1 and y - 80 + 1, within
		// a tolerance of one unit.
		assertEquals(x + 40 - 1, start.getX(), 1);
		assertEquals(y - 80 + 1, start.getY(), 1);

		Field rect = EditorDraw.class.getDeclaredField("rect");
		rect.setAccessible(true);
		onGame(() -> {
			Actor draw = first(EditorDraw.class);
			Vector2 p = start.localToStageCoordinates(new Vector2());
			// EditorDraw's private rect must equal the selected widget's bounds in stage
			// coordinates.
			assertEquals("red frame", new Rectangle(p.x, p.y, start.getWidth(), start.getHeight()), rect.get(draw));
			return null;
		});

		Group music = (Group) find("btn_music");
		tap(music);
		// Tapping the music toggle hides its first child.
		assertFalse("the toggle did not fire", music.getChildren().get(0).isVisible());
	}

	@Test
	public void profileDrawsABallGridAndTheFrameRateInDigitPictures() {
		launch("profile");
		assertTrue(scene() instanceof ProfileScene);
		onGame(() -> {
			int images = 0;
			for (Actor a : G.app.getScene().stage.getActors()) {
				images += a instanceof GfxImage ? 1 : 0;
			}
			// Counts only the stage's top-level actors.
			assertEquals(100, images);
		});
		waitUntil("the frame rate in digits", () -> {
			int fps = Gdx.graphics.getFramesPerSecond();
			Group font = (Group) first(GfxBitmapFont.class);
			// One child picture per digit. For example, 60 fps needs two children, and the fps of
			// at least 10 means there are always two or more.
			return fps >= 10 && font.getChildren().size == ("" + fps).length();
		});
	}

	@Test
	public void scrollPaneOfTwoHundredMidScreenScrollsTheMap() {
		launch("scroll");
		assertTrue(scene() instanceof TestScrollScene);
		ScrollPane pane = onGame(() -> (ScrollPane) first(ScrollPane.class));
		Vector2 centre = onGame(() -> pane.localToStageCoordinates(new Vector2(100, 100)));
		// The middle of the 640×960 virtual screen.
		assertEquals(new Vector2(320, 480), centre);
		assertEquals(200, pane.getWidth(), 0);
		assertEquals(200, pane.getHeight(), 0);

		// A drag of -90 window pixels moves 120 virtual units up the screen. The wait lets the
		// pane's scrolling settle over later frames.
		drag(centre, 0, -90);
		waitUntil("the map scrolled", () -> pane.getScrollY() > 100);
	}

	/** Presses at a stage point, moves by (dx, dy) window pixels and lets go (widgets keep whole units). */
	private static void drag(Vector2 from, int dx, int dy) {
		onGame(() -> {
			InputProcessor in = Gdx.input.getInputProcessor();
			// Copies from, because stageToScreenCoordinates overwrites the vector it is given.
			Vector2 s = G.app.getScene().stage.stageToScreenCoordinates(new Vector2(from));
			in.touchDown((int) s.x, (int) s.y, 0, 0);
			in.touchDragged((int) s.x + dx, (int) s.y + dy, 0);
			in.touchUp((int) s.x + dx, (int) s.y + dy, 0, 0);
		});
	}

	private static Actor first(Class<?> type) {
		return first(G.app.getScene().stage.getRoot(), type);
	}

	private static Actor first(Group group, Class<?> type) {
		for (Actor a : group.getChildren()) {
			// Children are searched in drawing order. A group that matches is returned without
			// searching inside it.
			Actor found = type.isInstance(a) ? a : a instanceof Group ? first((Group) a, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
