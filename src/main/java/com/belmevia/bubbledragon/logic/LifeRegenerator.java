/*
 * Grants lives capped at 5. start first credits one life per Cfg.LIFE_REGENERATE_INTERVAL of away
 * time, at most 5. It then schedules a repeating libGDX Timer task that adds one life and
 * refreshes MainScene when that scene is showing.
 */
package com.belmevia.bubbledragon.logic;

import com.badlogic.gdx.utils.Timer;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.config.Cfg;
import com.belmevia.bubbledragon.scene.MainScene;

public class LifeRegenerator
{
	public static void start()
	{
		long afktime = G.playData.getAFKtime();
		if(afktime >= Cfg.LIFE_REGENERATE_INTERVAL)
		{
			// Whole intervals only; e.g. 2.5 intervals away gives 2 lives.
			int lifeBonus =  (int) Math.min(5, afktime/Cfg.LIFE_REGENERATE_INTERVAL);
			G.playData.addInt("life", lifeBonus);
			G.playData.clamp("life", 0, 5);
		}
		
		// Runs every 600 seconds, the first time 600 seconds after the start.
		Timer.schedule(new Timer.Task()
		{
			@Override
			public void run()
			{
				G.playData.addInt("life",1);
				G.playData.clamp("life", 0, 5);
				
				// Only refreshes the life display when MainScene is current.
				if(G.app.getScene() instanceof MainScene)
				{
					MainScene main = (MainScene)G.app.getScene();
					main.updateLife();
				}
			}
			
		}, 60*10,60*10); //10 mins
	}
	
	public static void addLife()
	{
		G.playData.addInt("life",1);
		G.playData.clamp("life", 0, 5);
	}
}
