/*
 * Quit prompt: yes saves G.playData before calling G.pay.exitGame, so progress is written first;
 * no just fades the dialog out.
 */
package com.belmevia.bubbledragon.dialogs;

import com.belmevia.bubbledragon.G;

import gfx.data.Assets;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxUI;
import gfx.display.ui.UILoader;

public class QuitDailog extends GfxDialog {
	private GfxUI ui;
	
	public QuitDailog() {
		setAnimationType(5);
		priority = -3;
		ui = UILoader.inflateDialog(this, Assets.loadTextConfig("config/layout/dlg_quit.layout"));
		
		ui.setButtonAction("yes", new Runnable() {
			@Override
			public void run() {
				G.playData.save();
				G.pay.exitGame();
			}
		});
		ui.setButtonAction("no", new Runnable() {
			@Override
			public void run() {
				fadeOut();
			}
		});
	}
}
