/*
 * Gift-bag dialog for the reinforce_giftbag purchase, shown with a higher priority than the base
 * default of -1. Success grants five kinds of boosters and records the taken flag; failure closes
 * the dialog, shows a take_fail alert and runs callback.
 */
package com.belmevia.bubbledragon.dialogs.giftbag;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.dialogs.AlertDialog;
import com.belmevia.bubbledragon.dialogs.Reward;

import gfx.pay.IPayListener;

public class ReinforceGiftBagDialog extends GiftbagDialogBase {
	public ReinforceGiftBagDialog() {
		super("config/layout/dlg_giftbag_reinforce.layout");
		priority = 1;
		
		ui.setButtonAction("take", new Runnable() {
			@Override
			public void run() {
				G.pay.pay("reinforce_giftbag", new IPayListener() {
					@Override
					public void onPayOk(String pPropId) {
						fadeOut();
						give(new Reward[]{
							new Reward(Reward.BOMB, 10),
							new Reward(Reward.THUNDER, 6),
							new Reward(Reward.BRUSH, 8),
							new Reward(Reward.RAINBOW, 6),
							new Reward(Reward.PIKE, 4)
						});
						
						G.playData.set("giftbag_taken_reinforce", true);
					}
					
					@Override
					public void onPayFail(String pPropId, int pErrorCode) {
						fadeOut();
						AlertDialog dlg = new AlertDialog();
						dlg.setText("take_fail");
						// Uses this dialog's own stage rather than the app stage that the base
						// payFail uses.
						dlg.show(getStage());
						
						if(callback != null) {
							callback.run();
						}
					}
				});
			}
		});
	}
}
