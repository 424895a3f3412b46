package com.belmevia.bubbledragon.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.belmevia.bubbledragon.BubbleDragon;
import com.belmevia.bubbledragon.editor.UIEditorScene;
import com.belmevia.bubbledragon.profile.ProfileScene;
import com.belmevia.bubbledragon.profile.TestScrollScene;
import com.belmevia.bubbledragon.scene.LogoScene;

import gfx.Log;
import gfx.data.Assets;
import gfx.display.ui.GfxScene;

/**
 * Starts the game in a desktop window. An optional first argument opens a tool scene instead of
 * the logo: editor, profile or scroll.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		final String tool = args.length > 0 ? args[0] : "";
		Assets.setDesktopTestAssetPath("src/main/assets/");

		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Bubble Dragon");
		// The 640x960 virtual screen, scaled down.
		config.setWindowedMode(480, 720);
		config.setResizable(false);
		new Lwjgl3Application(new BubbleDragon(new Log()) {
			@Override
			protected GfxScene firstScene() {
				if (tool.equals("editor")) {
					return new UIEditorScene();
				} else if (tool.equals("profile")) {
					return new ProfileScene();
				} else if (tool.equals("scroll")) {
					return new TestScrollScene();
				}
				return new LogoScene();
			}
		}, config);
	}
}
