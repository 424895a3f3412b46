/*
 * Gift-bag dialog that offers the reward passed in, plus 400 coins, for the spin_giftbag purchase;
 * failure closes it with a take_fail alert and runs callback.
 */
package com.belmevia.bubbledragon.dialogs.giftbag;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.dialogs.AlertDialog;
import com.belmevia.bubbledragon.dialogs.Reward;

import gfx.pay.IPayListener;

public class SpinGiftBagDialog  extends GiftbagDialogBase {
	public SpinGiftBagDialog(final Reward reward) {
		super("config/layout/dlg_giftbag_spin.layout");
		
		// Only the icon whose name matches the reward type stays visible, so a type of 3 shows
		// icon "3" and a type outside 1 to 9 leaves every icon hidden.
		for(int i = 1; i<=9; i++) {
			ui.setVisible(""+i, i == reward.getType());
		}
		
		ui.setText("num", ""+reward.getNum());
		ui.setButtonAction("take", new Runnable() {
			@Override
			public void run() {
				G.pay.pay("spin_giftbag", new IPayListener() {
					@Override
					public void onPayOk(String pPropId) {
						give(new Reward[]{
								reward,
								new Reward(Reward.COIN, 400),
						});
					}
					
					@Override
					public void onPayFail(String pPropId, int pErrorCode) {
						fadeOut();
						AlertDialog dlg = new AlertDialog();
						dlg.setText("take_fail");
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
