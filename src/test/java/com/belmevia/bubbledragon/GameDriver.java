package com.belmevia.bubbledragon;

import static org.junit.Assert.fail;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belmevia.bubbledragon.desktop.DesktopLauncher;
import com.belmevia.bubbledragon.scene.LogoScene;
import com.belmevia.bubbledragon.scene.MainScene;

import gfx.Fx;
import gfx.data.Assets;
import gfx.display.ui.GfxBitmapFont;
import gfx.display.ui.GfxScene;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * Runs the real game (DesktopLauncher, LWJGL3 on the display in DISPLAY) on a thread of its own and
 * drives it as a player would: taps and keys go in through the game's input processor. The play
 * data lives in user.home, which the build points at target/test-home.
 */
public class GameDriver {
	private static Thread thread;
	private static String[] runningArgs;

	/**
	 * Starts the game with these launcher arguments unless it already runs with them, and waits
	 * past the logo.
	 */
	public static void launch(String... args) {
		if (thread != null && thread.isAlive() && Arrays.equals(args, runningArgs)) {
			return;
		}
		restart(args);
		waitUntil("the game has started", () -> !(G.app.getScene() instanceof LogoScene));
	}

	/** Starts the game anew, as a new run of the program, and waits for its first scene. */
	public static void restart(String... args) {
		exit();
		runningArgs = args;
		// A busy X server now and then refuses GLFW its display: the window is then tried again.
		for (int tries = 0; tries < 3 && G.app == null; tries++) {
			thread = new Thread(() -> DesktopLauncher.main(args), "game");
			thread.start();
			while (thread.isAlive() && G.app == null) {
				sleep(50);
			}
		}
		waitUntil("the game has a scene", () -> G.app.getScene() != null);
	}

	/** Ends the running game, if any, and waits for its window to close. */
	public static void exit() {
		if (thread != null && thread.isAlive()) {
			Gdx.app.postRunnable(() -> Gdx.app.exit());
		}
		waitForExit();
	}

	/** Waits for the game to end by itself (its own exit), then forgets its GL resources. */
	public static void waitForExit() {
		if (thread != null) {
			try {
				thread.join(20000);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			if (thread.isAlive()) {
				fail("the game did not end");
			}
			// A new run gets a new GL context: nothing of the old one may be drawn again.
			if (G.app != null) {
				Fx.gesture.removeScene(G.app.getScene());
			}
			Assets.dispose();
			thread = null;
			G.app = null;
		}
	}

	public static boolean isRunning() {
		return thread != null && thread.isAlive();
	}

	/** Runs on the game's thread and returns the result. */
	public static <T> T onGame(Callable<T> call) {
		if (Thread.currentThread() == thread) {
			try {
				return call.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		CompletableFuture<T> result = new CompletableFuture<>();
		Gdx.app.postRunnable(() -> {
			try {
				result.complete(call.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		try {
			return result.get(20, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void onGame(Runnable run) {
		onGame(() -> {
			run.run();
			return null;
		});
	}

	public static void waitUntil(String what, Supplier<Boolean> condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			if (Gdx.app != null && G.app != null && onGameQuietly(condition)) {
				return;
			}
			sleep(50);
		}
		fail("timed out waiting until " + what);
	}

	private static boolean onGameQuietly(Supplier<Boolean> condition) {
		try {
			return onGame(condition::get);
		} catch (RuntimeException e) {
			return false;
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static GfxScene scene() {
		return onGame(() -> G.app.getScene());
	}

	/** The actor of that name on the current scene's stage (layouts name each item by its id). */
	public static Actor find(String name) {
		return onGame(() -> G.app.getScene().stage.getRoot().findActor(name));
	}

	/** Presses and releases the middle of the actor through the game's input processor. */
	public static void tap(Actor actor) {
		onGame(() -> {
			Stage stage = actor.getStage();
			Vector2 v = stage.stageToScreenCoordinates(
					actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
			touch((int) v.x, (int) v.y);
		});
	}

	/** Presses and releases a point of the virtual screen (stage coordinates, y up). */
	public static void tapAt(float x, float y) {
		onGame(() -> {
			Vector2 v = G.app.getScene().stage.stageToScreenCoordinates(new Vector2(x, y));
			touch((int) v.x, (int) v.y);
		});
	}

	private static void touch(int screenX, int screenY) {
		Gdx.input.getInputProcessor().touchDown(screenX, screenY, 0, 0);
		Gdx.input.getInputProcessor().touchUp(screenX, screenY, 0, 0);
	}

	public static void key(int keycode) {
		onGame(() -> {
			Gdx.input.getInputProcessor().keyDown(keycode);
			Gdx.input.getInputProcessor().keyUp(keycode);
		});
	}

	/** The play data file of the game, in the tests' own home. */
	public static File saveFile() {
		return new File(System.getProperty("user.home"), "playData.txt");
	}

	/** The actors of that class on the current scene's stage, in drawing order. */
	public static <T> List<T> allOf(Class<T> type) {
		return onGame(() -> {
			List<T> found = new ArrayList<>();
			collect(G.app.getScene().stage.getRoot(), type, found);
			return found;
		});
	}

	private static <T> void collect(Actor actor, Class<T> type, List<T> found) {
		if (type.isInstance(actor)) {
			found.add(type.cast(actor));
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				collect(child, type, found);
			}
		}
	}

	/** The first actor of that class on the current scene's stage, or null. */
	public static <T> T findOf(Class<T> type) {
		List<T> found = allOf(type);
		return found.isEmpty() ? null : found.get(0);
	}

	/** The text a bitmap-font label shows. */
	public static String text(Actor label) {
		return onGame(() -> {
			Field shown = GfxBitmapFont.class.getDeclaredField("strCache");
			shown.setAccessible(true);
			return (String) shown.get(label);
		});
	}

	/** Waits for an actor of that class on the current scene's stage and returns it. */
	public static <T> T waitFor(Class<T> type) {
		waitUntil("a " + type.getSimpleName(), () -> findOf(type) != null);
		return findOf(type);
	}

	/** Sets these play data values (key, value, key, value...) and opens a new level map. */
	public static void onMap(Object... keysAndValues) {
		launch();
		onGame(() -> {
			for (int i = 0; i < keysAndValues.length; i += 2) {
				G.playData.set((String) keysAndValues[i], keysAndValues[i + 1]);
			}
			G.app.switchScene(new MainScene());
		});
	}
}
