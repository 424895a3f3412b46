/*
 * Ranking panel with two tabs, achievement (rank from the best score) and wealth (rank from
 * coins), both looked up through RankConfig. Each tab has a plain and an "S" button; selectRank
 * shows one of each pair, swaps between the rank1 and rank2 images, and fills rankText. Only the
 * plain buttons get actions here, and the panel opens on the achievement tab.
 */
package com.belmevia.bubbledragon.dialogs;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.logic.RankConfig;

import gfx.data.Assets;
import gfx.display.ui.GfxButton;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxImage;
import gfx.display.ui.GfxUI;
import gfx.display.ui.UILoader;

public class RankDialog extends GfxDialog {
	private GfxUI ui;
	private GfxButton btnAchievementS;
	private GfxButton btnAchievement;
	private GfxButton btnWealth;
	private GfxButton btnWealthS;
	private GfxImage rank1;
	private GfxImage rank2;
	
	public RankDialog() {
		setAnimationType(5);
		priority = -1;
		ui = UILoader.inflateDialog(this, Assets.loadTextConfig("config/layout/dlg_rank.layout"));
		
		ui.setButtonAction("x", new Runnable() {
			@Override
			public void run() {
				fadeOut();
			}
		});
		
		btnAchievementS = ui.getButton("btnAchievementS");
		btnAchievement = ui.getButton("btnAchievement");
		btnWealth = ui.getButton("btnWealth");
		btnWealthS = ui.getButton("btnWealthS");
		
		rank1 = ui.getImage("rank1");
		rank2 = ui.getImage("rank2");
		
		btnWealth.setAction(new Runnable() {
			@Override
			public void run() {
				selectRank(2);
			}
		});
		
		btnAchievement.setAction(new Runnable() {
			@Override
			public void run() {
				selectRank(1);
			}
		});
		
		selectRank(1);
	}
	
	private void selectRank(int type) {
		if (type == 1) {
			// For the active tab, its plain button is hidden and its "S" button shown; the other
			// tab gets the reverse.
			btnAchievement.setVisible(false);
			btnAchievementS.setVisible(true);
			btnWealth.setVisible(true);
			btnWealthS.setVisible(false);
			
			rank1.setVisible(true);
			rank2.setVisible(false);
			// The score rank is computed from the stored maxScore value.
			ui.setText("rankText", "" + RankConfig.getScoreRank(G.playData.getInt("maxScore")));
		} else {
			btnAchievement.setVisible(true);
			btnAchievementS.setVisible(false);
			btnWealth.setVisible(false);
			btnWealthS.setVisible(true);
			
			rank1.setVisible(false);
			rank2.setVisible(true);
			// The wealth rank is computed from the current coin count, so it changes as coins are
			// spent.
			ui.setText("rankText", "" + RankConfig.getWealthRank(G.playData.getInt("coins")));
		}
	}
}
