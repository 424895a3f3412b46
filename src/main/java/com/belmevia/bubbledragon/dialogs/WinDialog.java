/*
 * Level-won dialog that records progress and rates the score as soon as it is constructed. It
 * advances currLevel, unlocks the next level, updates the best score, counts daily quests and
 * keeps the best star count for each level. Stars are awarded against the level's LevelConfig
 * thresholds and pop in one after another, while both score labels count up over one second.
 * Showing the dialog pauses the game and plays the win music; reload and continue go to the main
 * scene on the same level or the next one.
 */
package com.belmevia.bubbledragon.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.config.LevelConfig;
import com.belmevia.bubbledragon.logic.DailyQuest;
import com.belmevia.bubbledragon.logic.LifeRegenerator;
import com.belmevia.bubbledragon.scene.GameScene;
import com.belmevia.bubbledragon.scene.MainScene;

import gfx.data.Assets;
import gfx.display.ui.GfxBitmapFont;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxUI;
import gfx.display.ui.UILoader;
import gfx.util.GfxAction;

public class WinDialog extends GfxDialog {

	private GameScene game;
	private GfxUI ui;
	private GfxBitmapFont txtScore;
	private GfxBitmapFont txtMaxScore;
	private Actor star1,star2,star3;
	public WinDialog(GameScene game) {
		this.setAnimationType(5);
		priority = 3;
		this.game = game;
		
		G.playData.set("currLevel", game.getLevelID() + 1);
		// Keeps currLevel within 0 to 45; for example, winning level 45 gives 46, which is clamped
		// to 45.
		G.playData.clamp("currLevel", 0, 45);
		int maxUnlockLevel = G.playData.getInt("maxUnlockLevel");
		// A new level unlocks only when the highest unlocked level is beaten; replaying an earlier
		// level changes neither maxUnlockLevel nor the NEWLEVEL quest.
		if (maxUnlockLevel == game.getLevelID()) {
			G.playData.addInt("maxUnlockLevel", 1);
			G.dailyQuest.updateQuestCount(DailyQuest.NEWLEVEL, 1);
		}
		G.dailyQuest.updateQuestCount(DailyQuest.PASS, 1);

		
		ui = UILoader.inflateDialog(this, Assets.loadTextConfig("config/layout/dlg_win.layout"));
		
		ui.setButtonAction("reload", new Runnable() {

			@Override
			public void run() {
				quitToMain(game.getLevelID());
			}
			
		});
		
		ui.setButtonAction("continue", new Runnable() {

			@Override
			public void run() {
				quitToMain(game.getLevelID() + 1);
			}
			
		});
		
		txtScore = ui.getBitmapFont("score");
		txtMaxScore = ui.getBitmapFont("maxScore");
		
		star1 = ui.getActor("star1");
		star2 = ui.getActor("star2");
		star3 = ui.getActor("star3");
		
		int currScore = G.playData.getInt("currScore");
		int maxScore = G.playData.getInt("maxScore");
		if (currScore > maxScore) {
			maxScore = currScore;
			G.playData.set("maxScore", maxScore);
		}
		
		ui.setButtonAction("shop", new Runnable() {

			@Override
			public void run() {
				// currScore is captured here, so sharing sends the score of this win.
				G.shareScore(currScore);
			}
			
		});
		
		star1.setVisible(false);
		star2.setVisible(false);
		star3.setVisible(false);
		
		LevelConfig cfg = LevelConfig.getLevel(game.getLevelID());
		int nStars = 0;
		// Stagger unit in seconds: star1 appears after 0.4, star2 after 0.8 and star3 after 1.6.
		// Each star grows from half size to 1.2 and settles at 1.0.
		float d = 0.4f;
		// Each threshold is checked on its own, so nStars counts how many of the three thresholds
		// the score reaches.
		if (currScore >= cfg.star3) {
			nStars++;
			star3.setVisible(true);
			star3.setScale(0.5f);
			star3.addAction(Actions.sequence(Actions.hide(),Actions.delay(4 * d),GfxAction.show(),
					GfxAction.playSound("star3.mp3"),
					Actions.scaleTo(1.2f,1.2f,0.1f),
					Actions.scaleTo(1.0f,1.0f,0.1f)
					));
		}
		if (currScore >= cfg.star2) {
			nStars++;
			star2.setVisible(true);
			star2.setScale(0.5f);
			star2.addAction(Actions.sequence(Actions.hide(),Actions.delay(2 * d),GfxAction.show(),
					GfxAction.playSound("star2.mp3"),
					Actions.scaleTo(1.2f,1.2f,0.1f),
					Actions.scaleTo(1.0f,1.0f,0.1f)
					));
		}
		if (currScore >= cfg.star1) {
			nStars++;
			star1.setVisible(true);
			star1.setScale(0.5f);
			star1.addAction(Actions.sequence(Actions.hide(),Actions.delay(1 * d),GfxAction.show(),
					GfxAction.playSound("star1.mp3"),
					Actions.scaleTo(1.2f,1.2f,0.1f),
					Actions.scaleTo(1.0f,1.0f,0.1f)
					));
		}
		
		// A three-star result grants a life and a STAR3 quest step on every such win, not only the
		// first.
		if (nStars >= 3) {
			LifeRegenerator.addLife();
			G.dailyQuest.updateQuestCount(DailyQuest.STAR3, 1);
		}
		
		int oldStar = G.playData.getInt("level" + game.getLevelID() + "Star");
		if (oldStar < nStars) {
			G.playData.set("level" + game.getLevelID() + "Star", nStars);
		}
	
		ScoreCounter.count(txtScore, currScore, 1f);
		ScoreCounter.count(txtMaxScore, maxScore, 1f);
	}
	
	private void quitToMain(int levelID) {
		this.fadeOut();
		G.app.switchScene(new MainScene(levelID));
	}

	@Override
	public void show(Stage stage) {
		super.show(stage);
		game.pauseGame();
		G.sound.playMusicNotLoop("win.mp3");
	}

}
