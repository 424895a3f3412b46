/*
 * One row of the daily quest list. It has a background for its quest id, a forward button, a take
 * button, a taken marker and a progress label. init reads the shared G.dailyQuest state and shows
 * one of three layouts. A taken quest shows only the marker. A claimable reward shows only the
 * take button. Otherwise the forward button and the progress label are shown. Forward on quest 7
 * shares and refreshes the row in place. For the other quests it removes the row and opens the
 * shop or the current level. Take claims the rewards, plays them through a FlyItem and refreshes
 * the row.
 */
package com.belmevia.bubbledragon.dialogs;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.logic.DailyQuest;

import gfx.display.ui.GfxBitmapFont;
import gfx.display.ui.GfxButton;
import gfx.display.ui.GfxImage;
import gfx.display.ui.GfxWidget;

public class DailyQuestItem extends Group
{
	private GfxButton btnForward;
	private GfxButton btnTake;
	private GfxImage taken;
	private GfxBitmapFont progress;
	private int questID;
	
	public DailyQuestItem(int id)
	{
		questID = id;
		String path = "ui/dialogs/dailyquest/";
		GfxImage bg = new GfxImage(path + "quest" + id + ".png");
		addActor(bg);
		setBounds(0, 0, bg.getWidth(), bg.getHeight());
		
		btnForward = new GfxButton(GfxWidget.resolvePath(path, "forward", true));
		btnForward.path = path;
		// The forward button sits 15 units below the vertical center, while the take button and
		// the taken image are centered.
		btnForward.setPosition(bg.getWidth() - btnForward.getWidth() - 50, bg.getHeight() / 2 - btnForward.getHeight() / 2 - 15);
		btnForward.setAction(onBtnForward);
		addActor(btnForward);

		btnTake = new GfxButton(GfxWidget.resolvePath(path, "take", true));
		btnTake.path = path;
		btnTake.setPosition(bg.getWidth() - btnTake.getWidth() - 50, bg.getHeight() / 2 - btnTake.getHeight() / 2);
		btnTake.setAction(onBtnTake);
		addActor(btnTake);
		
		taken = new GfxImage(GfxWidget.resolvePath(path, "taken", false));
		taken.setPosition(bg.getWidth() - taken.getWidth() - 50, bg.getHeight() / 2 - taken.getHeight() / 2);
		addActor(taken);
		
		progress = new GfxBitmapFont("anim/font.atlas", 0);
		progress.setPrefix("b");
		progress.setText("( 0 slash 0 )");
		progress.setPosition(bg.getWidth() - 150, bg.getHeight() - 50);
		addActor(progress);
		
		init();
	}
	
	private void init()
	{
		// The order of the checks matters: a taken quest is never offered as claimable, even if
		// canTakeReward would also be true.
		if (G.dailyQuest.isTaken(questID))
		{
			taken.setVisible(true);
			btnForward.setVisible(false);
			btnTake.setVisible(false);
			progress.setVisible(false);
		}
		else if (G.dailyQuest.canTakeReward(questID))
		{
			taken.setVisible(false);
			btnForward.setVisible(false);
			btnTake.setVisible(true);
			progress.setVisible(false);
		}
		else
		{
			taken.setVisible(false);
			btnForward.setVisible(true);
			btnTake.setVisible(false);
			progress.setVisible(true);
		}
		
		int curr = G.dailyQuest.getQuestProgressCount(questID);
		int max = G.dailyQuest.getMaxProgress(questID);
		// The count is clamped into 0..max; for example, 9 against a max of 5 shows ( 5 slash 5 ).
		curr = MathUtils.clamp(curr, 0, max);
		
		progress.setText("( " + curr + " slash " + max + " )");
	}
	
	private Runnable onBtnForward = new Runnable() {
		@Override
		public void run() {
			if (questID == 7)
			{
				G.shareTask();
				G.dailyQuest.updateQuestCount(DailyQuest.SHARE, 1);
				// The state is re-read right after counting the share, so the row can switch to
				// its take button at once.
				init();
			}
			else
			{
				// Only this row is detached from its parent before the target screen opens; quests
				// 2 to 6 all open the current level.
				remove();
				
				if (questID == 1)
				{
					G.main.openShop();
				}
				else if (questID == 2)
				{
					G.main.selectCurrLevel();
				}
				else if (questID == 3)
				{
					G.main.selectCurrLevel();
				}
				else if (questID == 4)
				{
					G.main.selectCurrLevel();
				}
				else if (questID == 5)
				{
					G.main.selectCurrLevel();
				}
				else if (questID == 6)
				{
					G.main.selectCurrLevel();
				}
			}
		}
	};
	
	private Runnable onBtnTake = new Runnable() {
		@Override
		public void run() {
			// FlyItem's constructor gives the rewards. The coin and quest displays are refreshed
			// through the callback, which runs only after the fly animation has finished.
			Reward[] rewards = G.dailyQuest.takeReward(questID);
			FlyItem flyItem = new FlyItem(rewards);
			flyItem.callback = new Runnable() {
				
				@Override
				public void run() {
					G.main.updateCoin();
					G.main.updateDailyQuest();
				}
			};
			flyItem.show(getStage());
			// Redraws the row using whatever state takeReward left behind.
			init();
		}
	};
}
