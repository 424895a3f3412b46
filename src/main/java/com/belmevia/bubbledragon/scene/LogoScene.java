/*
 * Shows the loading image as background, then half a second later runs G.startup and replaces
 * itself with a new WelcomeScene.
 */
package com.belmevia.bubbledragon.scene;

import com.badlogic.gdx.utils.Timer;
import com.belmevia.bubbledragon.G;

import gfx.data.Assets;
import gfx.display.ui.GfxScene;

public class LogoScene extends GfxScene {
	public LogoScene() {
		setBackground(Assets.loadTextureRegion("scene/loading.png"));
		Timer.schedule(new Timer.Task(){
			@Override
			public void run() {
				// 完成初始化
				G.startup();
				G.app.switchScene(new WelcomeScene());
			}
		}, 0.5f);
	}
}
