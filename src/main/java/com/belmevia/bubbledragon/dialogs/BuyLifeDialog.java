/*
 * Offers to refill lives for coins. With at least 150 coins, yes deducts 150, refreshes the main
 * scene's coin and life displays, and closes. With fewer coins it shows the coin-shortage prompt
 * and stays open. no simply closes.
 */
package com.belmevia.bubbledragon.dialogs;

import com.belmevia.bubbledragon.G;

import gfx.data.Assets;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxUI;
import gfx.display.ui.UILoader;

public class BuyLifeDialog extends GfxDialog
{
	private GfxUI ui;
	
	public BuyLifeDialog()
	{
		setAnimationType(5);
		ui = UILoader.inflateDialog(this, Assets.loadTextConfig("config/layout/dlg_buylife.layout"));
		ui.setButtonAction("yes", new Runnable() {
			@Override
			public void run() {
				if (G.playData.getInt("coins") < 150)
				{
					G.coinNotEnoughOverlap();
				}
				else
				{
					G.playData.cut("coins", 150);
					// Lives are set to 5, not increased by 5.
					G.playData.set("life", 5);
					G.main.updateCoin();
					G.main.updateLife();
					fadeOut();
				}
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
