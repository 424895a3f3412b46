/*
 * Exit-time gift-bag dialog: the constructor notifies the pay layer via gameExiting, and both the
 * ok and quit buttons end by saving play data and exiting through G.pay. A paid quit_giftbag first
 * grants its rewards, a failed payment still exits, and quit exits without paying.
 */
package com.belmevia.bubbledragon.dialogs.giftbag;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.dialogs.Reward;

import gfx.pay.IPayListener;

public class QuitGiftBagDialog extends GiftbagDialogBase {
	public QuitGiftBagDialog() {
		super("config/layout/dlg_giftbag_quit.layout");
		
		ui.setButtonAction("ok", new Runnable() {
			@Override
			public void run() {
				G.pay.pay("quit_giftbag", new IPayListener() {
					@Override
					public void onPayOk(String pPropId) {
						give(new Reward[]{
							new Reward(Reward.RAINBOW, 5),
							new Reward(Reward.BOMB, 5),
							new Reward(Reward.BRUSH, 5),
							new Reward(Reward.BOMB, 3),
							new Reward(Reward.COIN, 200),
						});
						
						G.playData.save();
						G.pay.exitGame();
					}
					
					@Override
					public void onPayFail(String pPropId, int pErrorCode) {
						G.playData.save();
						G.pay.exitGame();
					}
				});
			}
		});
		
		ui.setButtonAction("quit", new Runnable() {
			@Override
			public void run() {
				G.playData.save();
				G.pay.exitGame();
			}
		});
		
		G.pay.gameExiting();
	}
}
