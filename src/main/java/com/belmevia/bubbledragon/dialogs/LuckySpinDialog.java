/*
 * Hosts the lucky spin wheel, charges for each spin through LuckySpin, and hands out the prize the
 * wheel reports. The constructor swaps a LuckySpinCircle into the layout's spin slot and moves the
 * nine item actors onto it. The spining flag links the buttons to the wheel: "go" sets it when
 * LuckySpin.spin accepts, and giveReward clears it when the wheel stops.
 */
package com.belmevia.bubbledragon.dialogs;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.logic.LuckySpin;

import gfx.Fx;
import gfx.data.Assets;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxUI;
import gfx.display.ui.UILoader;

public class LuckySpinDialog extends GfxDialog {
	private LuckySpinCircle spinCircle;
	private int currReward;
	private GfxUI ui;
	/**
	 * Set when a paid spin starts and cleared in giveReward, so "go" and "x" are ignored while the
	 * wheel turns.
	 */
	private boolean spining;
	
	public LuckySpinDialog() {
		setAnimationType(5);
		priority = -1;
		backgroundAlpha = 0f;
		ui = UILoader.inflateDialog(this, Assets.loadTextConfig("config/layout/dlg_luckyspin.layout"));
		
		spinCircle = new LuckySpinCircle("ui/dialogs/luckyspin/spin.png", this);
		spinCircle.setTouchable(Touchable.disabled);
		// The circle is given a reference to this dialog so it can call selectReward and
		// giveReward back.
		Fx.replace(ui.getActor("spin"), spinCircle);
		Fx.replaceParent(ui.getActor("aimline"), spinCircle);
		Fx.replaceParent(ui.getActor("brush"), spinCircle);
		Fx.replaceParent(ui.getActor("thunder"), spinCircle);
		Fx.replaceParent(ui.getActor("bomb"), spinCircle);
		Fx.replaceParent(ui.getActor("rainbow"), spinCircle);
		Fx.replaceParent(ui.getActor("extraball"), spinCircle);
		Fx.replaceParent(ui.getActor("nuke"), spinCircle);
		Fx.replaceParent(ui.getActor("pike"), spinCircle);
		Fx.replaceParent(ui.getActor("coin"), spinCircle);
		
		// The cost label is refreshed again after each accepted spin.
		ui.setText("coinReq", "" + LuckySpin.getCoinReq());
			
		
		ui.setButtonAction("x", new Runnable() {
			@Override
			public void run() {
				if (!spining) {
					fadeOut();
				}
			}
		});
		
		ui.setButtonAction("go", new Runnable() {
			@Override
			public void run() {
				if (!spining) {
					int res = LuckySpin.spin();
					// Only a result of 0 starts the wheel; any other result leaves the dialog
					// idle, with the cost label unchanged.
					if (res == 0) {
						spining = true;
						spinCircle.startSpin(-1);
						ui.setText("coinReq", "" + LuckySpin.getCoinReq());
						G.main.updateCoin();
					}
				}
			}
		});
		
	}
	
	public void giveReward(int reward) {
		
		// One unit of the reward flies to its target, and the coin display is refreshed when the
		// flight ends.
		FlyItem flyItem = new FlyItem(new Reward(reward, 1));
		flyItem.callback = new Runnable() {
            @Override
            public void run() {
                G.main.updateCoin();
            }
        };
		flyItem.show(getStage());
		// Clearing the flag here lets "go" and "x" work again once the prize is on its way.
		spining = false;
	}
	
	public void selectReward(int reward) {
		// currReward starts at 0 and only changes when the segment changes, so each segment passed
		// plays the tick sound once.
		if (currReward != reward) {
			currReward = reward;
			G.sound.playSound("tick.mp3");
		}
	}
	
}
