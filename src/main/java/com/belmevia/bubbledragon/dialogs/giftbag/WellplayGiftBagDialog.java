/*
 * Gift-bag dialog for the wellplay_giftbag purchase: success grants thunder, pike, one nuke and
 * 600 coins through give and stores the giftbag_taken_wellplay flag, while failure fades the
 * dialog out and shows a take_fail alert on its stage.
 */
package com.belmevia.bubbledragon.dialogs.giftbag;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.dialogs.AlertDialog;
import com.belmevia.bubbledragon.dialogs.Reward;

import gfx.pay.IPayListener;

public class WellplayGiftBagDialog extends GiftbagDialogBase {
	public WellplayGiftBagDialog() {
		super("config/layout/dlg_giftbag_wellplay.layout");
		
		ui.setButtonAction("take", new Runnable() {
			@Override
			public void run() {
				G.pay.pay("wellplay_giftbag", new IPayListener() {
					@Override
					public void onPayOk(String pPropId) {
						give(new Reward[]{
							new Reward(Reward.THUNDER, 5),
							new Reward(Reward.PIKE, 5),
							new Reward(Reward.NUKE, 1),
							new Reward(Reward.COIN, 600),
						});
						
						// Stored after give has already closed the dialog and run callback.
						G.playData.set("giftbag_taken_wellplay", true);
					}
					
					@Override
					public void onPayFail(String pPropId, int pErrorCode) {
						fadeOut();
						AlertDialog dlg = new AlertDialog();
						dlg.setText("take_fail");
						dlg.show(getStage());
					}
				});
			}
		});
	}
}
