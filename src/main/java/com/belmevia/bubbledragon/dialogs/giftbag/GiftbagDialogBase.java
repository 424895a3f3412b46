/*
 * Shared base for gift-bag dialogs: the constructor inflates the given layout into ui and wires
 * the x button, and subclasses add purchase buttons that end in give, give2 or payFail. Each of
 * these exits fades the dialog out and then runs callback if one is set.
 */
package com.belmevia.bubbledragon.dialogs.giftbag;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.dialogs.AlertDialog;
import com.belmevia.bubbledragon.dialogs.FlyItem;
import com.belmevia.bubbledragon.dialogs.Reward;

import gfx.data.Assets;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxUI;
import gfx.display.ui.UILoader;

public class GiftbagDialogBase extends GfxDialog {
	protected GfxUI ui;
	/**
	 * Optional hook run after the dialog fades on close, reward or failure.
	 */
	public Runnable callback;
	
	public GiftbagDialogBase(String layoutPath) {
		setAnimationType(5);
		priority = -1;
		
		ui = UILoader.inflateDialog(this, Assets.loadTextConfig(layoutPath));
		ui.setButtonAction("x", new Runnable() {
			@Override
			public void run() {
				fadeOut();
				
				if(callback != null) {
					callback.run();
				}
				
				if(cancelAction != null) {
					cancelAction.run();
				}
			}
		});
	}
	
	/**
	 * Grants all rewards at once with a single gain sound, then closes; an empty array still plays
	 * the sound and closes.
	 */
	public void give(Reward[] rewards) {
		int len = rewards.length;
		
		for(int i = 0; i<len; i++) {
			rewards[i].give();
		}
		
		G.sound.playSound("gain.mp3");
		fadeOut();
		
		if(callback != null) {
			callback.run();
		}
	}
	
	// Shows the rewards one after another; each fly item starts the next, the last one closes the dialog.
	public void give2(Reward[] rewards) {
		int len = rewards.length;
		Runnable[] runnables = new Runnable[len];
		FlyItem[] flyItems = new FlyItem[len];
		
		for(int i = 0; i<len; i++) {
			flyItems[i] = new FlyItem(rewards[i]);
		}
		
		for(int i = 0; i<len; i++) {
			if(i < len-1) {
				final FlyItem nextFlyItem = flyItems[i+1];
				runnables[i] = new Runnable() {
					@Override
					public void run() {
						nextFlyItem.show(G.app.getStage());
					}
				};
			}
			else {
				runnables[i] = new Runnable() {
					@Override
					public void run() {
						fadeOut();
						
						if(callback != null) {
							callback.run();
						}
					}
				};
			}
			
			flyItems[i].callback = runnables[i];
		}
		
		// Needs at least one reward, as flyItems[0] is read here.
		flyItems[0].show(getStage());
	}

	/**
	 * Closes this dialog and shows a take_fail alert on the app stage before running callback.
	 */
	public void payFail(String pPropId, int pErrorCode) {
		fadeOut();
		AlertDialog dlg = new AlertDialog();
		dlg.setText("take_fail");
		dlg.show(G.app.getStage());
		
		if(callback != null) {
			callback.run();
		}
	}
}
