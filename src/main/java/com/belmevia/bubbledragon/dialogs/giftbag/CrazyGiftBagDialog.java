/*
 * Gift-bag dialog whose take button starts the crazy_gift_bag purchase. On success it hands out
 * seven item rewards through the base give, records that the bag was taken and runs okAction. On
 * failure it defers to the base payFail and then runs cancelAction.
 */
package com.belmevia.bubbledragon.dialogs.giftbag;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.dialogs.Reward;

import gfx.pay.IPayListener;

public class CrazyGiftBagDialog extends GiftbagDialogBase {
	public CrazyGiftBagDialog() {
		super("config/layout/dlg_giftbag_crazy.layout");
		
		ui.setButtonAction("take", new Runnable() {
			@Override
			public void run() {
				G.pay.pay("crazy_gift_bag", new IPayListener() {
					@Override
					public void onPayOk(String pPropId) {
						give(new Reward[]{
							new Reward(Reward.AIMLINE, 2),
							new Reward(Reward.EXTRABALL, 3),
							new Reward(Reward.RAINBOW, 2),
							new Reward(Reward.BRUSH, 2),
							new Reward(Reward.BOMB, 2),
							new Reward(Reward.THUNDER, 2),
							new Reward(Reward.PIKE, 2),
						});
						
						// Stored after give returns, so the callback fired inside give runs before
						// this flag is set.
						G.playData.set("giftbag_taken_crazy", true);
						
						if(okAction != null) {
							okAction.run();
						}
					}
					
					@Override
					public void onPayFail(String pPropId, int pErrorCode) {
						payFail(pPropId, pErrorCode);
						
						if(cancelAction != null) {
							cancelAction.run();
						}
					}
				});
			}
		});
	}
}
