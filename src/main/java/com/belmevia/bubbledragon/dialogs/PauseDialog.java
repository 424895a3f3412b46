/*
 * Pause menu for a GameScene: showing it pauses the game and tells G.pay about the pause. Resume
 * restarts play and fades out. Reload and main both leave through quitToMain, which builds a fresh
 * MainScene.
 */
package com.belmevia.bubbledragon.dialogs;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.scene.GameScene;
import com.belmevia.bubbledragon.scene.MainScene;

import gfx.data.Assets;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxUI;
import gfx.display.ui.UILoader;

public class PauseDialog extends GfxDialog {
	private GfxUI ui;
	private GameScene game;
	
	public PauseDialog(final GameScene game) {
		setAnimationType(5);
		priority = -2;
		this.game = game;
		ui = UILoader.inflateDialog(this, Assets.loadTextConfig("config/layout/dlg_pause.layout"));
		
		ui.setButtonAction("reload", new Runnable() {
			@Override
			public void run() {
				fadeOut();
				// The current level ID is passed so that MainScene is built for that level.
				quitToMain(game.getLevelID());
			}
		});
		ui.setButtonAction("main", new Runnable() {
			@Override
			public void run() {
				quitToMain(0);
			}
		});
		ui.setButtonAction("resume", new Runnable() {
			@Override
			public void run() {
				game.resumeGame();
				fadeOut();
			}
		});
	}
	
	@Override
	public void show(Stage stage) {
		super.show(stage);
		game.pauseGame();
		G.pay.gamePause();
	}
	
	private void quitToMain(int levelID) {
		fadeOut();
		// A level ID of 0 selects the no-argument MainScene constructor, which is what the main
		// button relies on.
		if (levelID == 0)
			G.app.switchScene(new MainScene());
		else
			G.app.switchScene(new MainScene(levelID));
	}
}
