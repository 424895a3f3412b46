/*
 * Drives the welcome screen in the running game. It turns music off, then sound off, then music
 * back on with the toggle buttons, and after each tap it checks both the saved play data and the
 * live sound manager. It then taps start and waits for the level map to finish fading in. A helper
 * actor on the welcome stage counts frames after the scene change, which shows that the welcome
 * stage still acts under the map during its fade.
 */
package com.belmevia.bubbledragon.scene;

import static com.belmevia.bubbledragon.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belmevia.bubbledragon.G;

import gfx.sound.SoundManager;

import org.junit.Test;

public class WelcomeSceneTest {
	@Test
	public void togglesSaveTheChoiceAndStartOpensTheMap() {
		launch();
		WelcomeScene welcome = onGame(() -> {
			// Both choices start on, so the first tap on each button must turn it off.
			G.playData.set("music", true);
			G.playData.set("sound", true);
			// before any track, a toggle only keeps the choice
			SoundManager fresh = new SoundManager();
			fresh.toggleMusic();
			// toggleMusic() followed by toggleMusic(true) has to land back on playing, even with
			// no track loaded.
			fresh.toggleMusic(true);
			assertTrue(fresh.canPlayMusic());
			WelcomeScene w = new WelcomeScene();
			G.app.switchScene(w);
			return w;
		});
		// The start button must already carry an action, its pulse, once the scene is shown.
		assertTrue("start pulses", onGame(() -> find("btn_start").hasActions()));

		tap(find("btn_music"));
		waitUntil("music off", () -> !G.playData.getBoolean("music") && !G.sound.canPlayMusic());
		tap(find("btn_sound"));
		waitUntil("sound off", () -> !G.playData.getBoolean("sound") && !G.sound.canPlaySound());
		tap(find("btn_music"));
		waitUntil("music on again", () -> G.playData.getBoolean("music") && G.sound.canPlayMusic());

		// the welcome screen goes on under the map in the frames after the switch, while the map fades in
		long[] switchFrameAndFramesAfter = { -1, 0 };
		onGame(() -> welcome.stage.addActor(new Actor() {
			@Override
			public void act(float delta) {
				long frame = Gdx.graphics.getFrameId();
				if (G.app.getScene() != welcome && switchFrameAndFramesAfter[0] < 0) {
					switchFrameAndFramesAfter[0] = frame;
				} else if (G.app.getScene() != welcome && frame > switchFrameAndFramesAfter[0]) {
					switchFrameAndFramesAfter[1]++;
				}
			}
		}));
		tap(find("btn_start"));
		// Alpha 1 marks the end of the map's fade-in, so every frame the welcome stage could act
		// under the map has passed by then.
		waitUntil("the level map", () -> G.app.getScene() instanceof MainScene && G.app.getScene().getAlpha() == 1);
		assertTrue("the welcome screen under the fading map", switchFrameAndFramesAfter[1] > 0);
	}
}
