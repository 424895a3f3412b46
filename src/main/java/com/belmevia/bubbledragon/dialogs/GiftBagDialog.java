/*
 * A dialog inflated from its layout with priority -1 that fades out when its x button is pressed.
 */
package com.belmevia.bubbledragon.dialogs;

import gfx.data.Assets;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxUI;
import gfx.display.ui.UILoader;

public class GiftBagDialog extends GfxDialog
{
	private GfxUI ui;
	
	public GiftBagDialog()
	{
		setAnimationType(5);
		priority = -1;
		ui = UILoader.inflateDialog(this, Assets.loadTextConfig("config/layout/dlg_giftbag.layout"));
		ui.setButtonAction("x", new Runnable() {
			@Override
			public void run() {
				fadeOut();
			}
		});
	}
}
