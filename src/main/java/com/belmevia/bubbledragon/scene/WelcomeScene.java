/*
 * Title screen that loads the welcome layout and pulses the start button forever; start switches
 * to a new MainScene. The music and sound toggles apply their setting through G.sound and store it
 * in playData, and their saved states are restored at the end of construction.
 */
package com.belmevia.bubbledragon.scene;

import com.belmevia.bubbledragon.G;

import gfx.data.Assets;
import gfx.display.tween.Tween;
import gfx.display.ui.GfxButton;
import gfx.display.ui.GfxScene;
import gfx.display.ui.GfxUI;
import gfx.display.ui.IToggleButtonListener;
import gfx.display.ui.UILoader;

public class WelcomeScene extends GfxScene {
	
	public WelcomeScene() {
		G.sound.playMusic("bgmain.mp3");
		
		GfxUI ui = UILoader.load(Assets.loadTextConfig("config/layout/welcome.layout"), stage);
		// Loops forever: scale to 1.1 by 0.9, pause 0.25, then scale back to 1 by 1.
		Tween.play(ui.getActor("btn_start"), "forever(["+
				"scaleTo(1.1,0.9,3), 0.25, scaleTo(1,1,3)" +
				"])");
		
		ui.setButtonAction("btn_start", new Runnable() {
			@Override
			public void run() {
				G.app.switchScene(new MainScene());
			}
		});
		ui.setToggleButtonAction("btn_music", new IToggleButtonListener(){
			@Override
			public void onSelected(boolean selected) {
				G.sound.toggleMusic(selected);
				G.playData.set("music", selected);
			}
		});
		ui.setToggleButtonAction("btn_sound", new IToggleButtonListener(){
			@Override
			public void onSelected(boolean selected) {
				G.sound.toggleSound(selected);
				G.playData.set("sound", selected);
				// Keeps the button click sound in line with the sound toggle.
				GfxButton.disableClickSound = !selected;
			}
		});
		// Runs after both listeners are attached, so the toggles show the flags saved in playData.
		ui.getToggleButton("btn_music").setSelected(G.playData.getBoolean("music"));
		ui.getToggleButton("btn_sound").setSelected(G.playData.getBoolean("sound"));
	}
}
