/*
 * Builds the level-select map from the main layout and its 45 level buttons. Each button gets its
 * number, up to three stars, an optional lock image, and a cloud that disables levels past
 * maxUnlockLevel. The map then scrolls to the current level and marks it with a looping halo. The
 * other buttons open dialogs or call G.pay methods. The scene assigns itself to G.main, and its
 * public update methods re-read playData to refresh the coin, life and daily-quest displays.
 */
package com.belmevia.bubbledragon.scene;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.dialogs.BuyLifeDialog;
import com.belmevia.bubbledragon.dialogs.ChallengeDialog;
import com.belmevia.bubbledragon.dialogs.DailyQuestDialog;
import com.belmevia.bubbledragon.dialogs.LevelLockDialog;
import com.belmevia.bubbledragon.dialogs.LuckySpinDialog;
import com.belmevia.bubbledragon.dialogs.PrepareDialog;
import com.belmevia.bubbledragon.dialogs.RankDialog;
import com.belmevia.bubbledragon.dialogs.Reward;
import com.belmevia.bubbledragon.dialogs.SevenDayDialog;
import com.belmevia.bubbledragon.dialogs.ShopDialog;
import com.belmevia.bubbledragon.dialogs.giftbag.CrazyGiftBagDialog;
import com.belmevia.bubbledragon.dialogs.giftbag.QuitGiftBagDialog;
import com.belmevia.bubbledragon.dialogs.giftbag.ReinforceGiftBagDialog;
import com.belmevia.bubbledragon.dialogs.giftbag.SpinGiftBagDialog;
import com.belmevia.bubbledragon.dialogs.giftbag.WellplayGiftBagDialog;

import gfx.Fx;
import gfx.data.Assets;
import gfx.display.animation.AnimationSprite;
import gfx.display.ui.GfxBitmapFont;
import gfx.display.ui.GfxButton;
import gfx.display.ui.GfxImage;
import gfx.display.ui.GfxScene;
import gfx.display.ui.GfxUI;
import gfx.display.ui.GfxUIScrollPane;
import gfx.display.ui.UILoader;

public class MainScene extends GfxScene {
	/**
	 * Same object as this; prepareLevel hands it to PrepareDialog.
	 */
	private MainScene self;
	private GfxUI ui;
	private GfxUIScrollPane map;
	public MainScene() {
		G.sound.switchMusic("bgmain.mp3");
		
		self = this;
		// Every later lookup by name ("btn1" to "btn45", "map", "coinLabel", "dailyquest" and so
		// on) needs this layout to define that actor, because the results are used without checks.
		ui = UILoader.load(Assets.loadTextConfig("config/layout/main.layout"), stage);
		
		addTouchLayer();
		// Runs for i = 1 to 45 inclusive, the same range the int constructor accepts for opening a
		// level.
		for (int i=1; i<=45; ++i) {
			// A final copy is needed so the anonymous Runnable below can capture the loop value.
			final int index = i;
			GfxButton btn = ui.getButton("btn" + i);
			// check level lock
			int maxUnlockLevel = G.playData.getInt("maxUnlockLevel");
			// add number
			GfxBitmapFont text = new GfxBitmapFont("anim/font.atlas", 3);
			text.setPrefix("ws");
			text.setText(i);
			// Centres the number horizontally at a fixed height of 40; for example, a 120-wide
			// button and a 40-wide text give x = 60 - 20 = 40.
			text.setPosition(btn.getWidth()/2-text.getWidth()/2, 40);
			btn.addActor(text);
			// add stars
			int nStar = G.playData.getInt("level" + i + "Star");
			// Stars are cumulative: 2 stars add images at x 0 and 35, 3 stars add a third at 70,
			// and a value below 1 adds none.
			if (nStar >= 1) {
				GfxImage star1 = new GfxImage("ui/hud/star1.png");
				star1.setPosition(0, 0);
				btn.addActor(star1);
			}
			if (nStar >= 2) {
				GfxImage star2 = new GfxImage("ui/hud/star1.png");
				star2.setPosition(35, 0);
				btn.addActor(star2);
			}
			if (nStar >= 3) {
				GfxImage star3 = new GfxImage("ui/hud/star1.png");
				star3.setPosition(70, 0);
				btn.addActor(star3);
			}
			// add level lock
			if (G.isLevelLock(index)) {
				GfxImage lock = new GfxImage("ui/lock.png");
				lock.setPosition(60, 50);
				btn.addActor(lock);
			}
			// Levels beyond maxUnlockLevel get the cloud and a disabled button. The cloud is made
			// non-touchable so it takes no touch events even though it reaches outside the button
			// at (-60, -55).
			if (maxUnlockLevel < index) {
				GfxImage cloud = new GfxImage("ui/cloud.png");
				cloud.setTouchable(Touchable.disabled);
				cloud.setPosition(-60, -55);
				btn.addActor(cloud);
				btn.disable();
			}
			ui.setButtonAction("btn" + i, new Runnable() {
				@Override
				public void run() {
					// Re-read at click time so the check uses the current value, not the one read
					// while the map was built.
					int maxUnlockLevel = G.playData.getInt("maxUnlockLevel");
					if (maxUnlockLevel >= index) {
						prepareLevel(index);
					}
				}
			});
		}
		map = ui.getScrollPane("map");
		// currLevel must name an existing button (1 to 45), since btn is used directly for
		// scrolling and placing the halo.
		int currLevel = G.playData.getInt("currLevel");
		GfxButton btn = ui.getButton("btn" + currLevel);
		map.scrollTo(btn.getY());
		AnimationSprite halo = Assets.getSprite("halo");
		halo.playActionLoop("idle");
		map.addActor(halo);
		// Centres the halo on the button and drops it 5 units lower; for example, with button x
		// 100, width 120 and halo width 160, x = 100 + 60 - 80 = 80.
		halo.setPosition(btn.getX() + btn.getWidth()/2 - halo.getOriginWidth()/2,
				btn.getY() + btn.getHeight()/2 - halo.getOriginHeight()/2 - 5);
		ui.getBitmapFont("coinLabel").setText(G.playData.getInt("coins"));
		ui.getBitmapFont("lifeLabel").setText(G.playData.getInt("life"));
		ui.setButtonAction("return", new Runnable() {
			@Override
			public void run() {
				G.app.switchScene(new WelcomeScene());
			}
		});
		ui.setButtonAction("exit", new Runnable() {
			@Override
			public void run() {
				QuitGiftBagDialog dlg = new QuitGiftBagDialog();
				dlg.show(stage);
			}
		});
		ui.setButtonAction("luckyspin", new Runnable() {
			@Override
			public void run() {
				LuckySpinDialog dlg = new LuckySpinDialog();
				dlg.show(stage);
			}
		});
		ui.setButtonAction("dailyquest", new Runnable() {
			@Override
			public void run() {
				DailyQuestDialog dlg = new DailyQuestDialog();
				dlg.show(stage);
			}
		});
		// Runs after the layout is loaded, so the dot and num children of the dailyquest button
		// already exist.
		updateDailyQuest();
		ui.setButtonAction("shop", new Runnable() {
			@Override
			public void run() {
				openShop();
			}
		});
		ui.setButtonAction("giftbag", new Runnable() {
			@Override
			public void run() {
				SevenDayDialog dlg = new SevenDayDialog();
				dlg.show(stage);
			}
		});
		ui.setButtonAction("challenge", new Runnable() {
			@Override
			public void run() {
				ChallengeDialog dlg = new ChallengeDialog();
				dlg.show(stage);
			}
		});
		ui.setButtonAction("rank", new Runnable() {
			@Override
			public void run() {
				RankDialog dlg = new RankDialog();
				dlg.show(stage);
			}
		});
		ui.setButtonAction("addLife", new Runnable() {
			@Override
			public void run() {
				BuyLifeDialog dlg = new BuyLifeDialog();
				dlg.show(stage);
			}
		});
		ui.setButtonAction("addCoin", new Runnable() {
			@Override
			public void run() {
				ShopDialog dlg = new ShopDialog(1);
				dlg.show(stage);
			}
		});
		ui.setButtonAction("share", new Runnable(){
			@Override
			public void run() {
				G.pay.share();
			}
		});
		ui.setButtonAction("rate", new Runnable(){
			@Override
			public void run() {
				G.pay.rate();
			}
		});
		ui.setButtonAction("more", new Runnable(){
			@Override
			public void run() {
				G.pay.more();
			}
		});
		G.main = this;
		
		// Called last, once the whole scene is built and registered in G.main.
		G.pay.startAD();
	}
	
	/**
	 * Chooses the dialog by lock state: locked levels get LevelLockDialog(index), all others get
	 * PrepareDialog for this scene.
	 */
	private void prepareLevel(int index) {
		if (G.isLevelLock(index)) {
			LevelLockDialog dlg = new LevelLockDialog(index);
			dlg.show(stage);
		} else {
			PrepareDialog dlg = new PrepareDialog(self, index);
			dlg.show(stage);
		}
	}
	
	/**
	 * Shows the dot and the count only when G.dailyQuest.numCanTakeReward() is positive, for
	 * example 3 shows "3". Zero or a negative count hides both.
	 */
	public void updateDailyQuest() {
		int rewardCount = G.dailyQuest.numCanTakeReward();
		if (rewardCount <= 0) {
			Fx.getChildByName(ui.getButton("dailyquest"), "dot").setVisible(false);
			Fx.getChildByName(ui.getButton("dailyquest"), "num").setVisible(false);
		} else {
			Fx.getChildByName(ui.getButton("dailyquest"), "dot").setVisible(true);
			Fx.getChildByName(ui.getButton("dailyquest"), "num").setVisible(true);
			GfxBitmapFont num = (GfxBitmapFont)Fx.getChildByName(ui.getButton("dailyquest"), "num");
			num.setText(rewardCount);
		}
	}
	
	/**
	 * this() builds the whole scene first, so the stage and layout exist before any dialog is
	 * shown. A value of -1 opens the shop with argument 0, values 1 to 45 go through prepareLevel,
	 * and any other value opens nothing.
	 */
	public MainScene(int value) {
		this();
		if (value == -1) {
			ShopDialog dlg = new ShopDialog(0);
			dlg.show(stage);
		} else if (value > 0 && value <= 45) {
			prepareLevel(value);
		}
		
	}
	
	/**
	 * Refreshes the life label from playData; the scene does not update it by itself after
	 * construction.
	 */
	public void updateLife() {
		ui.getBitmapFont("lifeLabel").setText(G.playData.getInt("life"));
	}
	
	/**
	 * Refreshes the coin label from playData in the same way as updateLife.
	 */
	public void updateCoin() {
		ui.getBitmapFont("coinLabel").setText(G.playData.getInt("coins"));
	}
	
	public void openShop() {
		ShopDialog dlg = new ShopDialog(0);
		dlg.show(stage);
	}
	
	/**
	 * Opens PrepareDialog for currLevel directly, without the lock check that prepareLevel makes.
	 */
	public void selectCurrLevel() {
		PrepareDialog dlg = new PrepareDialog(this, G.playData.getInt("currLevel"));
		dlg.show(stage);
	}
	
	@Override
	public boolean keyUp(InputEvent event, int keycode) {
		if (keycode == Keys.NUM_1) {
			CrazyGiftBagDialog dlg = new CrazyGiftBagDialog();
			dlg.show(stage);
		} else if (keycode == Keys.NUM_2) {
			QuitGiftBagDialog dlg = new QuitGiftBagDialog();
			dlg.show(stage);
		} else if (keycode == Keys.NUM_3) {
			ReinforceGiftBagDialog dlg = new ReinforceGiftBagDialog();
			dlg.show(stage);
		} else if (keycode == Keys.NUM_4) {
			SpinGiftBagDialog dlg = new SpinGiftBagDialog(new Reward(Reward.BOMB, 1));
			dlg.show(stage);
		} else if (keycode == Keys.NUM_5) {
			WellplayGiftBagDialog dlg = new WellplayGiftBagDialog();
			dlg.show(stage);
		}
		return true;
	}
}
