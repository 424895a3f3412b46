/*
 * Shows a lock panel for one level and sells that level's unlock through G.pay. The constructor
 * hides the level16 and level36 images and then shows the one named after the index, so only the
 * matching picture stays visible for those two levels. The unlock button starts a payment for
 * "unlock_level" plus the index. On success it stores the "unlocklevel" plus index flag in
 * G.playData. Either outcome fades this dialog out and opens an AlertDialog with a success or
 * failure text key on the same stage.
 */
package com.belmevia.bubbledragon.dialogs;

import com.belmevia.bubbledragon.G;

import gfx.data.Assets;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxUI;
import gfx.display.ui.UILoader;
import gfx.pay.IPayListener;

public class LevelLockDialog extends GfxDialog {
	private GfxUI ui;
	public LevelLockDialog(final int index) {
		setAnimationType(5);
		backgroundAlpha = 0f;
		multiple = true;
		ui = UILoader.inflateDialog(this, Assets.loadTextConfig("config/layout/dlg_levellock.layout"));
		
		ui.setVisible("level16", false);
		ui.setVisible("level36", false);
		ui.setVisible("level" + index, true);
		
		ui.setButtonAction("unlock", new Runnable() {
			@Override
			public void run() {
				G.pay.pay("unlock_level" + index, new IPayListener() {
					@Override
					public void onPayOk(String pPropId) {
						G.playData.set("unlocklevel" + index, true);
						LevelLockDialog.this.fadeOut();
						AlertDialog dlg = new AlertDialog();
						dlg.setText("tips_success");
						dlg.show(getStage());
					}
					
					@Override
					public void onPayFail(String pPropId, int pErrorCode) {
						LevelLockDialog.this.fadeOut();
						AlertDialog dlg = new AlertDialog();
						dlg.setText("tips_failed");
						dlg.show(getStage());
					}
				});
			}
		});
		
		ui.setButtonAction("collect", new Runnable() {
			@Override
			public void run() {
				LevelLockDialog.this.fadeOut();
			}
		});
	}
	
	@Override
	public void onShow() {
		
	}
	
	public void setText(String text) {
		ui.setText("txt", text);
	}
}
