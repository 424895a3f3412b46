/*
 * Shows a seven-day reward panel: each of the seven item buttons claims its own day, and the take
 * button claims the first day that SevenDay reports as claimable. A claim records the day through
 * SevenDay.take and flies that day's Reward to the player. When the flight ends, the coin display
 * refreshes and the gift bag dialog opens. Closing with x also opens the gift bag.
 */
package com.belmevia.bubbledragon.dialogs;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.dialogs.giftbag.WellplayGiftBagDialog;
import com.belmevia.bubbledragon.logic.SevenDay;

import gfx.Fx;
import gfx.data.Assets;
import gfx.display.ui.GfxButton;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxUI;
import gfx.display.ui.UILoader;

public class SevenDayDialog extends GfxDialog {


	private GfxUI ui;
	/**
	 * Indexed by day number, so slot 0 is a null placeholder. Days 6 and 7 pick their coins once,
	 * when the dialog is built: 30 to 50 and 60 to 100.
	 */
	private Reward[] gifts = new Reward[]{null,
			new Reward(Reward.AIMLINE,2),
			new Reward(Reward.COIN,10),
			new Reward(Reward.BRUSH,4),
			new Reward(Reward.COIN,20),
			new Reward(Reward.BOMB,6),
			new Reward(Reward.COIN,MathUtils.random(0, 20) + 30),
			new Reward(Reward.COIN,MathUtils.random(0, 40) + 60)
	};
	
	public SevenDayDialog() {
		this.setAnimationType(5);
		priority = -2;
		ui = UILoader.inflateDialog(this, Assets.loadTextConfig("config/layout/dlg_7day.layout"));
		ui.setButtonAction("x", new Runnable() {

			@Override
			public void run() {
				fadeOut();
				WellplayGiftBagDialog dlg = new WellplayGiftBagDialog();
				dlg.show(getStage());
			}
			
		});
		initButton("take", -1);
		for (int i = 1;i <= 7;i++) {
			initButton("item" + i,i);
		}
	}
	
	private void initButton(String btnName,int d) {
		// A value of -1 means the take button. It targets the first claimable day from 1 to 7, or
		// day 1 when none is claimable, and it keeps that day for the life of the dialog.
		if (d == -1) {
			d = 1;
			for (int i = 1;i <= 7;i++) {
				if (SevenDay.canTake(i)) {
					d = i;
					break;
				}
			}
		}
		final int day = d;
		
		//判断是否被领取，显示对勾或者价钱
		GfxButton btn = ui.getButton("item" + day);
		final Actor hook = Fx.getChildByName(btn, "hook");
		final Actor textNum = Fx.getChildByName(btn, "item" + day + "Num");
		if (SevenDay.isTaken(day)) {
			hook.setVisible(true);
			if (textNum != null) {
				textNum.setVisible(false);
			}
		} else {
			hook.setVisible(false);
			if (textNum != null) {
				textNum.setVisible(true);
			}
		}
		
		
		
		ui.setButtonAction(btnName, new Runnable() {

			@Override
			public void run() {
				if (SevenDay.canTake(day)) {
					SevenDay.take(day);
					FlyItem item = new FlyItem(gifts[day]);
					item.callback = new Runnable() {

						@Override
						public void run() {
							G.main.updateCoin();
							// The dialog may already have left the stage when the flight ends; in
							// that case no gift bag is shown.
							if (getStage() == null)
								return;
							WellplayGiftBagDialog dlg = new WellplayGiftBagDialog();
							dlg.show(getStage());
						}
						
					};
					item.show(getStage());

					hook.setVisible(true);
					
					if (textNum != null) {
						textNum.setVisible(false);
					}
				}
			}
			
		});

	}

}
