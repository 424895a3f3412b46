package com.belmevia.bubbledragon.scene;

import static com.belmevia.bubbledragon.GameDriver.*;
import static org.junit.Assert.*;

import com.belmevia.bubbledragon.G;

import org.junit.Test;

public class WelcomeSceneTest {
	@Test
	public void togglesSaveTheChoiceAndStartOpensTheMap() {
		launch();
		onGame(() -> {
			G.playData.set("music", true);
			G.playData.set("sound", true);
			G.app.switchScene(new WelcomeScene());
		});
		assertTrue("start pulses", onGame(() -> find("btn_start").hasActions()));

		tap(find("btn_music"));
		waitUntil("music off", () -> !G.playData.getBoolean("music") && !G.sound.canPlayMusic());
		tap(find("btn_sound"));
		waitUntil("sound off", () -> !G.playData.getBoolean("sound") && !G.sound.canPlaySound());
		tap(find("btn_music"));
		waitUntil("music on again", () -> G.playData.getBoolean("music") && G.sound.canPlayMusic());

		tap(find("btn_start"));
		waitUntil("the level map", () -> G.app.getScene() instanceof MainScene);
	}
}
