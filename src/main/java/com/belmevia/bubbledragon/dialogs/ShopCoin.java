/*
 * One row of the coin shop for an index from 0 to 5. The index picks the background, the price
 * image named in rmbs, the coin Reward, and the "coin" + index product id passed to G.pay. A
 * successful payment counts a BUY daily quest and flies the coins to the player, refreshing the
 * coin display when they land; a failed payment does nothing.
 */
package com.belmevia.bubbledragon.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.logic.DailyQuest;

import gfx.display.ui.GfxButton;
import gfx.display.ui.GfxImage;
import gfx.pay.IPayListener;

public class ShopCoin extends Group {
	Reward[] coins = new Reward[]{
			new Reward(Reward.COIN,10),
			new Reward(Reward.COIN,100),
			new Reward(Reward.COIN,660),
			new Reward(Reward.COIN,1200),
			new Reward(Reward.COIN,1950),
			new Reward(Reward.COIN,4200)
	};
	
	String[] rmbs = new String[]{"0.1","1","6","10","15","30"};
	
	private GfxImage bg;
	private GfxButton btn;
	private int index;
	public ShopCoin(int index) {
		this.index = index;
		bg = new GfxImage("ui/shop/coin" + index + ".png");
		addActor(bg);
		
	
		btn = new GfxButton("ui/shop/btn_get2.png");
		btn.setPosition(bg.getWidth() - btn.getWidth() - 50, bg.getHeight() / 2 - btn.getHeight() / 2);
		addActor(btn);
		
		GfxImage rmbImg = new GfxImage("ui/shop/" + rmbs[index] + ".png");
		rmbImg.setPosition(btn.getWidth() / 2 - 40, btn.getHeight() / 2 - rmbImg.getHeight() / 2);
		btn.addActor(rmbImg);
		
		// purchase is an instance field initializer, so it is already set when the constructor
		// body runs.
		btn.setAction(purchase);
	}
	
	private Runnable purchase = new Runnable() {

		@Override
		public void run() {
			G.pay.pay("coin" + index, new IPayListener() {

				@Override
				public void onPayOk(String pPropId) {
					G.dailyQuest.updateQuestCount(DailyQuest.BUY, 1);
					FlyItem item = new FlyItem(coins[index]);
					item.callback = new Runnable() {

						@Override
						public void run() {
							G.main.updateCoin();							
						}
						
					};
					item.show(getStage());
				}

				@Override
				public void onPayFail(String pPropId, int pErrorCode) {
				}
				
			});

		}
		
	};
}
