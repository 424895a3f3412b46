/*
 * Checks that the back key on the map opens a quit dialog whose "no" keeps the game running and
 * whose "yes" ends it. On exit the game must release its textures and write play data to the save
 * file; a new launch must then read the coins and the music setting back.
 */
package com.belmevia.bubbledragon.scene;

import static com.belmevia.bubbledragon.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Texture;
import com.belmevia.bubbledragon.G;

import gfx.data.Assets;
import gfx.display.ui.GfxToggleButton;

import org.junit.Test;

import java.nio.file.Files;

public class QuitTest {
	@Test
	public void backKeyAsksToQuitAndPlayDataOutlivesTheRun() throws Exception {
		launch();
		onGame(() -> G.app.switchScene(new MainScene()));
		waitUntil("the map", () -> G.app.getScene() instanceof MainScene);
		onGame(() -> {
			G.playData.set("coins", 77);
			G.playData.set("music", false);
		});

		key(Keys.BACKSPACE);
		waitUntil("the quit dialog", () -> find("yes") != null);
		tap(find("no"));
		waitUntil("the dialog closed", () -> find("no") == null);
		assertTrue(isRunning());

		key(Keys.BACKSPACE);
		waitUntil("the quit dialog", () -> find("yes") != null);
		// A texture is loaded before quitting so its handle can be checked afterwards; a handle of
		// 0 means it was disposed.
		Texture loading = onGame(() -> Assets.loadTexture("scene/loading.png"));
		tap(find("yes"));
		waitForExit();
		assertEquals("the game released its textures", 0, loading.getTextureObjectHandle());
		// The save file is read as UTF-8 text, where the integer 77 is stored as the line
		// coins=__I77.
		String saved = new String(Files.readAllBytes(saveFile().toPath()), "UTF-8");
		assertTrue(saved, saved.contains("coins=__I77\n"));

		// the next run starts with what was saved
		launch();
		waitUntil("the welcome screen", () -> G.app.getScene() instanceof WelcomeScene);
		onGame(() -> {
			assertEquals(77, G.playData.getInt("coins"));
			assertFalse(G.playData.getBoolean("music"));
			// The saved music flag also silences music and hides the first child of the toggle
			// button.
			assertFalse(G.sound.canPlayMusic());
			GfxToggleButton music = (GfxToggleButton) find("btn_music");
			assertFalse("music shows off", music.getChildren().get(0).isVisible());
		});
	}
}
