/*
 * Five-step charge meter: each inc() fills a fifth more of the foreground and at five shows the
 * ready effect. Tapping the meter background when it is full spends the charge, resets the meter
 * and spawns a firework.
 */
package com.belmevia.bubbledragon.game;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.logic.DailyQuest;
import com.belmevia.bubbledragon.scene.GameScene;

import gfx.display.animation.AnimationSprite;
import gfx.display.ui.GfxUI;
import gfx.display.ui.GfxWidget;

public class SpecialSkill {

	private GfxWidget fg;
	private int curr=0;
	private GfxUI ui;
	private GameScene game;
	private AnimationSprite eff;
	public SpecialSkill(final GameScene game,GfxUI ui) {
		this.game=game;
		this.ui=ui;
		
		eff=ui.getAnimation("spEff");
		
		eff.setVisible(false);
		
		fg=ui.getWidget("spFG");
		fg.setMask(0, 0, 0, 0);
		fg.setTouchable(Touchable.disabled);
		
		ui.setButtonAction("comboBG", new Runnable() {
			
			@Override
			public void run() {
				// Taps below five charges do nothing.
				if(curr>=5)
				{
					curr=0;
					eff.setVisible(false);
					fg.setMask(0, 0, 0, 0);
					game.spawnFirework();
					
					//daily
					G.dailyQuest.updateQuestCount(DailyQuest.USESKILL, 1);
				}
			}
		});
	}
	
	public void inc() {
		curr++;
		// Mask height is curr fifths of the widget, e.g. 3 charges reveal 60%; curr is not capped
		// at 5.
		fg.setMask(0, 0, (int)fg.getWidth(),(int)( (fg.getHeight()/5f)*curr));
		
		if(curr>=5){
			eff.setVisible(true);
		}
	}
}
