/*
 * Offered when the player runs out of balls in a GameScene; it pauses the game when shown. Closing
 * fails the game. A paid "buy_ball" adds ten balls and resumes play. A paid "skip" counts the
 * level as passed and opens the main scene at the next level. A failed payment does nothing, so
 * the dialog stays open.
 */
package com.belmevia.bubbledragon.dialogs;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.logic.DailyQuest;
import com.belmevia.bubbledragon.scene.GameScene;
import com.belmevia.bubbledragon.scene.MainScene;

import gfx.data.Assets;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxUI;
import gfx.display.ui.UILoader;
import gfx.pay.IPayListener;

public class NoBallDialog extends GfxDialog {
	private GfxUI ui;
	private GameScene game;
	
	public NoBallDialog(final GameScene game) {
		setAnimationType(5);
		priority = 2;
		this.game = game;
		ui = UILoader.inflateDialog(this, Assets.loadTextConfig("config/layout/dlg_noball.layout"));
		
		ui.setButtonAction("x", new Runnable() {
			@Override
			public void run() {
				// failGame runs before the fade, while the game reference is still in use.
				game.failGame();
				fadeOut();
			}
		});
		ui.setButtonAction("buy", new Runnable() {
			@Override
			public void run() {
				G.pay.pay("buy_ball", new IPayListener() {
					@Override
					public void onPayOk(String pPropId) {
						game.addPreparedBalls(10);
						fadeOut();
						game.resumeGame();
					}
					
					@Override
					public void onPayFail(String pPropId, int pErrorCode) {
					}
				});
			}
		});
		ui.setButtonAction("skip", new Runnable() {
			@Override
			public void run() {
				G.pay.pay("skip", new IPayListener() {
					@Override
					public void onPayOk(String pPropId) {
						fadeOut();
						int maxUnlockLevel = G.playData.getInt("maxUnlockLevel");
						// The unlock frontier only advances when the skipped level is the frontier
						// itself; with maxUnlockLevel 7, skipping level 7 makes it 8, while
						// skipping level 3 leaves it at 7.
						if (maxUnlockLevel == game.getLevelID()) {
							G.playData.addInt("maxUnlockLevel", 1);
							G.dailyQuest.updateQuestCount(DailyQuest.NEWLEVEL, 1);
						}
						// The PASS quest counts every skip, even when no new level was unlocked.
						G.dailyQuest.updateQuestCount(DailyQuest.PASS, 1);
						G.app.switchScene(new MainScene(game.getLevelID() + 1));
					}
					
					@Override
					public void onPayFail(String pPropId, int pErrorCode) {
					}
				});
			}
		});
	}
	
	@Override
	public void show(Stage stage) {
		super.show(stage);
		game.pauseGame();
		G.sound.playSound("hint.ogg");
	}
}
