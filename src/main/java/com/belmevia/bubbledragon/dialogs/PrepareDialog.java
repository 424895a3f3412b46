/*
 * Pre-level panel opened from MainScene: it shows the level number and goals, offers four
 * boosters, and starts the level for one life. Start checks lives first. If lives remain, it takes
 * one, updates the main scene's counter, and flies a life icon onto the start button before
 * switching to a GameScene for the index. Goals two and three are only shown when the LevelConfig
 * gives them a nonzero value.
 */
package com.belmevia.bubbledragon.dialogs;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.config.LevelConfig;
import com.belmevia.bubbledragon.scene.GameScene;
import com.belmevia.bubbledragon.scene.MainScene;

import gfx.Fx;
import gfx.data.Assets;
import gfx.display.tween.Tween;
import gfx.display.ui.GfxBitmapFont;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxImage;
import gfx.display.ui.GfxUI;
import gfx.display.ui.UILoader;
import gfx.util.GfxAction;

public class PrepareDialog extends GfxDialog {
	private GfxUI ui;
	/**
	 * Set on the first accepted start tap and never cleared, so later taps neither cost another
	 * life nor start a second animation.
	 */
	private boolean starting;
	private GfxBitmapFont goal1Text;
	private GfxBitmapFont goal2Text;
	private GfxBitmapFont goal3Text;
	private Actor goal2;
	private Actor goal3;
	
	public PrepareDialog(final MainScene main, final int index) {
		setAnimationType(5);
		priority = -1;
		backgroundAlpha = 0f;
		ui = UILoader.inflateDialog(this, Assets.loadTextConfig("config/layout/dlg_prepare.layout"));
		
		ui.setButtonAction("start", new Runnable() {
			@Override
			public void run() {
				// A tap with no lives opens the buy-life dialog and costs nothing, unless the level
				// is already starting.
				if (!starting && G.playData.getInt("life") <= 0) {
                    G.sound.playSound("error.mp3");
                    BuyLifeDialog dlg = new BuyLifeDialog();
                    dlg.multiple = true;
                    dlg.show(getStage());
					return;
				}
				if (!starting) {
					// The flag is set before the life is taken, so taps during the one-second
					// flight are ignored.
					starting = true;
					G.playData.cut("life", 1);
					main.updateLife();
					
					Group p = ui.getActor("start").getParent();
                    final GfxImage life = new GfxImage("ui/dialogs/prepare/life.png");
                    p.addActor(life);
                    // The icon starts at the top-left edge and moves to a point 130 by 50 from the
                    // start button's position, over 1 second with sine easing.
                    life.setPosition(Fx.left(0), Fx.top(0));

					p.addActor(life);
                    Actor target = ui.getActor("start");
                    life.addAction(Actions.sequence(GfxAction.moveTo(target.getX() + 130, target.getY() + 50, 1, Interpolation.sine),
                            GfxAction.fadeOut(0.2f),
                            GfxAction.run(new Runnable() {
                                @Override
                                public void run() {
                                    life.remove();
										// The scene switch only happens after the icon has arrived
										// and faded out for 0.2 seconds, so the flight is always
										// seen in full.
										G.app.switchScene(new GameScene(index));
                                }
                            })));
				}
			}
		});
		
		// The start button pulses its scale forever to draw attention.
		Tween.play(ui.getActor("start"), "forever([scaleTo(1.1,0.9,3), 0.25, scaleTo(1,1,3)])");
		
		ui.setButtonAction("x", new Runnable() {
			@Override
			public void run() {
				fadeOut();
			}
		});
		
		ui.getBitmapFont("level").setText(index);
		
		goal1Text = ui.getBitmapFont("goal1Text");
		goal2Text = ui.getBitmapFont("goal2Text");
		goal3Text = ui.getBitmapFont("goal3Text");
		
		goal2 = ui.getActor("goal2");
		goal3 = ui.getActor("goal3");
		
		// Each item binds its own button action to the layout, so the objects need not be kept.
		new PrepareLevelSelectItem(1, this, ui);
		new PrepareLevelSelectItem(2, this, ui);
		new PrepareLevelSelectItem(3, this, ui);
		new PrepareLevelSelectItem(4, this, ui);
		
		LevelConfig cfg = LevelConfig.getLevel(index);
		// The first goal always reads 1.
		goal1Text.setText("1");
		// A birdCollect of 0 means the level has no bird goal, so its icon and text are hidden.
		if (cfg.birdCollect == 0) {
			goal2.setVisible(false);
			goal2Text.setVisible(false);
		} else {
			goal2.setVisible(true);
			goal2Text.setVisible(true);
			goal2Text.setText(cfg.birdCollect);
		}
		// Likewise, a timeLimit of 0 hides the time goal.
		if (cfg.timeLimit == 0) {
			goal3.setVisible(false);
			goal3Text.setVisible(false);
		} else {
			goal3.setVisible(true);
			goal3Text.setVisible(true);
			goal3Text.setText(cfg.timeLimit);
		}
	}
	
	public void selectItem(int item) {
		
	}
}
