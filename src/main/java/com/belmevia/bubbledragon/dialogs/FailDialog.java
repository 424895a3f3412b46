/*
 * Failure dialog bound to one GameScene. Showing it pauses that game and plays the fail music
 * without looping. reload returns to the main scene with the failed level's id, while shop returns
 * with -1.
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

public class FailDialog extends GfxDialog
{
	private GfxUI ui;
	private GameScene game;
	
	public FailDialog(final GameScene game)
	{
		setAnimationType(5);
		priority = 3;
		this.game = game;
		ui = UILoader.inflateDialog(this, Assets.loadTextConfig("config/layout/dlg_fail.layout"));
		ui.setButtonAction("reload", new Runnable() {
			@Override
			public void run() {
				quitToMain(game.getLevelID());
			}
		});
		ui.setButtonAction("shop", new Runnable() {
			@Override
			public void run() {
				quitToMain(-1);
			}
		});
	}

	@Override
	public void show(Stage stage) 
	{
		super.show(stage);
		game.pauseGame();
		G.sound.playMusicNotLoop("fail.mp3");
	}
	
	/**
	 * Both buttons end here: the dialog fades out and the current scene is replaced by a new
	 * MainScene built from the given id.
	 */
	private void quitToMain(int levelID)
	{
		fadeOut();
		G.app.switchScene(new MainScene(levelID));
	}
}
