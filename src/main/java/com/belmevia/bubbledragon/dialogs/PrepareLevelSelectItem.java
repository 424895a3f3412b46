/*
 * Binds one booster button ("item" plus an index from 1 to 4) on the prepare panel to a fixed
 * reward. The label shows how many are owned, or the coin price together with the coin icon. A tap
 * uses an owned unit, or buys one with coins and uses it at once. After that the button shows only
 * its check mark.
 */
package com.belmevia.bubbledragon.dialogs;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belmevia.bubbledragon.G;

import gfx.Fx;
import gfx.display.ui.GfxBitmapFont;
import gfx.display.ui.GfxButton;
import gfx.display.ui.GfxImage;
import gfx.display.ui.GfxUI;

public class PrepareLevelSelectItem {
	private boolean selected;
	private Actor check;
	/**
	 * Slot 0 is left null, so that button indices 1 to 4 can index the array directly.
	 */
	public static Reward[] rewards = new Reward[5];
	static {
		rewards[1] = new Reward(Reward.AIMLINE, 1);
		rewards[2] = new Reward(Reward.EXTRABALL, 1);
		rewards[3] = new Reward(Reward.THUNDER, 1);
		rewards[4] = new Reward(Reward.NUKE, 1);
	}
	
	public PrepareLevelSelectItem(int index, final PrepareDialog dlg, GfxUI ui) {
		final GfxButton btn = ui.getButton("item" + index);
		final GfxBitmapFont coinNum = (GfxBitmapFont) Fx.getChildByName(btn, "coinNum");
		final GfxImage coin = (GfxImage) Fx.getChildByName(btn, "coin");
		check = Fx.getChildByName(btn, "hook");
		check.setVisible(false);
		
		final Reward reward = rewards[index];
		if (reward.currHave() > 0) {
			coinNum.setText(reward.currHave());
			coin.setVisible(false);
		} else {
			coinNum.setText(reward.getPrice());
			coin.setVisible(true);
		}
		
		btn.setAction(new Runnable() {
			@Override
			public void run() {
				// Each item can only be picked once; after it is selected, further taps do
				// nothing.
				if (!selected) {
					if (reward.currHave() > 0) {
						reward.useCurrent();
					} else {
						// Without enough coins, G.coinNotEnough is called and the item stays
						// unselected, with nothing spent.
						if (G.playData.getInt("coins") < reward.getPrice()) {
							G.coinNotEnough();
							return;
						}
						G.playData.cut("coins", reward.getPrice());
						G.sound.playSound("buy.mp3");
						G.main.updateCoin();
						// The purchase gives one unit and uses it straight away, so the owned
						// count ends where it began.
						reward.give();
						reward.useCurrent();
					}
					selected = true;
					check.setVisible(true);
					coin.setVisible(false);
					coinNum.setVisible(false);
				}
			}
		});
	}
}
