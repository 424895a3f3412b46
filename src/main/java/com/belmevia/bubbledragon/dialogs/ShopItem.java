/*
 * One row of the item shop for an index from 0 to 7. The index picks the background and the Reward
 * sold, and that Reward's table price is shown beside a coin icon. A purchase compares the stored
 * coins with the price. If there are too few, G.coinNotEnough runs; otherwise the coins are cut,
 * the display refreshes, a BUY quest is counted and the item flies to the player.
 */
package com.belmevia.bubbledragon.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.logic.DailyQuest;

import gfx.display.ui.GfxBitmapFont;
import gfx.display.ui.GfxButton;
import gfx.display.ui.GfxImage;

public class ShopItem extends Group {
	Reward[] items = new Reward[]{
			new Reward(Reward.RAINBOW,1),
			new Reward(Reward.NUKE,1),
			new Reward(Reward.PIKE,1),
			new Reward(Reward.EXTRABALL,1),
			new Reward(Reward.AIMLINE,1),
			new Reward(Reward.THUNDER,1),
			new Reward(Reward.BRUSH,1),
			new Reward(Reward.BOMB,1),
	};
	private GfxImage bg;
	private GfxImage coinImg;
	private GfxBitmapFont price;
	private GfxButton btn;
	private int index;
	public ShopItem(int index) {
		this.index = index;
		bg = new GfxImage("ui/shop/item" + index + ".png");
		addActor(bg);
		
		coinImg = new GfxImage("ui/shop/coin.png");
		coinImg.setPosition(bg.getWidth() - 150, 100);
		addActor(coinImg);
		
		price = new GfxBitmapFont("anim/font.atlas",2);
		price.setPosition(bg.getWidth() - 150 + 40, 105);
		price.setPrefix("gy");
		// Shows the static table price; for example, index 1 is NUKE at 300.
		price.setText(items[index].getPrice());
		addActor(price);
		
		btn = new GfxButton("ui/shop/btn_get.png");
		btn.setPosition(bg.getWidth() - btn.getWidth() - 20, bg.getHeight() / 2 - btn.getHeight() / 2 - 20);
		addActor(btn);
		
		btn.setAction(buy);
	}
	
	private Runnable buy = new Runnable() {

		@Override
		public void run() {
			// This local int shadows the price label field.
			int price = items[index].getPrice();
			if (G.playData.getInt("coins") < price) {
				G.coinNotEnough();
			} else {
				G.playData.cut("coins", price);
				G.main.updateCoin();
				G.dailyQuest.updateQuestCount(DailyQuest.BUY, 1);
				FlyItem item = new FlyItem(items[index]);
				item.callback = new Runnable() {

					@Override
					public void run() {
						G.main.updateCoin();
					}
					
				};
				item.show(getStage());
			}
		}
		
	};
}
