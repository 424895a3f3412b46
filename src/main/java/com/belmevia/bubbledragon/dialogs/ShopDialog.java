/*
 * Shop dialog with two tabbed lists in one scroll pane: the item tab builds eight ShopItem rows,
 * and the coin tab builds six ShopCoin rows. Each tab switch discards the current pane and builds
 * a new one with the size and position of the layout's pane. Those four values are saved first for
 * this reason.
 */
package com.belmevia.bubbledragon.dialogs;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.belmevia.bubbledragon.G;

import gfx.data.Assets;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxUI;
import gfx.display.ui.GfxUIScrollPane;
import gfx.display.ui.IToggleButtonListener;
import gfx.display.ui.UILoader;

public class ShopDialog extends GfxDialog {


	/**
	 * Runs before the constructor body, so the layout exists when the constructor looks up its
	 * buttons and pane.
	 */
	private GfxUI ui = UILoader.inflateDialog(this, Assets.loadTextConfig("config/layout/dlg_shop.layout"));
	private GfxUIScrollPane scrolllpane;
	/**
	 * 列表滚动面板的宽、高和x，y坐标
	 */
	private float w,h,x,y;
	public ShopDialog(int shopID) {
		backgroundAlpha = 0;
		this.setAnimationType(5);
		priority = -1;
		scrolllpane = ui.getScrollPane("pane");
		w = scrolllpane.getContainerWidth();
		h = scrolllpane.getContainerHeight();
		x = scrolllpane.getX();
		y = scrolllpane.getY();
		
		ui.setToggleButtonAction("btnItem", new IToggleButtonListener() {

			@Override
			public void onSelected(boolean selected) {
				if (selected) {
					ui.getToggleButton("btnCoin").setSelected(false);
					select(0);
				}
			}
			
		});
			ui.getToggleButton("btnCoin").setVisible(false);
			ui.setToggleButtonAction("btnCoin", new IToggleButtonListener() {

				@Override
				public void onSelected(boolean selected) {
					if (selected) {
						ui.getToggleButton("btnItem").setSelected(false);
						select(1);
					}
				}
				
			});
		ui.setButtonAction("x", new Runnable() {

			@Override
			public void run() {
				fadeOut();
				G.showRandomGiftBag(getStage(),null);
			}
			
		});
		ui.getToggleButton("btnItem").select();
	}
	
	private void select(int type) {
		if (scrolllpane != null) {
			scrolllpane.remove();
		}
		Group group = new Group();
		group.setBounds(0, 0, w, h);
		scrolllpane = new GfxUIScrollPane(w,h,group);
		scrolllpane.setPosition(x, y);
		scrolllpane.setOverScroll(false, true);
		addActor(scrolllpane);
		if (type == 0) {
			scrolllpane.setContentSize(522, 1160);
			// Eight rows spaced 145 apart fill exactly the 1160 content height: row i sits at i *
			// 145, so row 7 sits at 1015.
			for (int i = 0;i <= 7;i++) {
				ShopItem item = new ShopItem(i);
				item.setX(0);
				item.setY(i * 145);
				scrolllpane.addActor(item);
			}
		} else {
			scrolllpane.setContentSize(522, 894);
			for (int i = 0;i <= 5;i++) {
				ShopCoin item = new ShopCoin(i);
				item.setX(0);
				// Rows are placed in reverse order: index 0 gets the highest y, 725, and index 5
				// gets 0. The six rows use 870 of the 894 content height.
				item.setY((5 - i) * 145);
				scrolllpane.addActor(item);
			}
		}
	}

}
