/*
 * Lists the seven daily quests in a scroll pane, one DailyQuestItem for each quest id from 1 to 7,
 * and closes on the x button.
 */
package com.belmevia.bubbledragon.dialogs;

import gfx.data.Assets;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxUI;
import gfx.display.ui.GfxUIScrollPane;
import gfx.display.ui.UILoader;

public class DailyQuestDialog extends GfxDialog
{
	private GfxUI ui;
	private GfxUIScrollPane scrolllpane;
	
	public DailyQuestDialog()
	{
		backgroundAlpha = 0;
		setAnimationType(5);
		priority = -1;
		ui = UILoader.inflateDialog(this, Assets.loadTextConfig("config/layout/dlg_dailyquest.layout"));
		scrolllpane = ui.getScrollPane("pane");
		scrolllpane.setOverScroll(false, true);
		scrolllpane.setContentSize(522, 742);
		for (int i = 1; i <= 7; i++)
		{
			DailyQuestItem item = new DailyQuestItem(i);
			item.setX(0);
			// Rows are stacked 106 units apart: quest 1 at y 0 and quest 7 at y 636. The 742
			// content height equals 7 × 106.
			item.setY((i - 1) * 106);
			scrolllpane.addActor(item);
		}
		ui.setButtonAction("x", new Runnable()
		{
			@Override
			public void run()
			{
				fadeOut();
			}
		});
	}
}
