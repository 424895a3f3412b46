/*
 * A thunder ball that bursts itself and then every ball in its own row, left to right, with
 * growing delays. It plays an effect and a sound, then drops loose balls once the last burst is
 * due.
 */
package com.belmevia.bubbledragon.game.ball;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.config.Cfg;

public class ThunderBall extends Ball{
	
	public ThunderBall(){
		super(BallType.THUNDER);
	}
	
	@Override
	public void activate(Ball activatorBall){
		burst(0.1f);		
		
		G.playEffect(this, "thunder");
		G.sound.playSound("thunder.mp3");
		int row = getRow();
		// The first row ball bursts at 0.1 plus BURST_DELAY, after the thunder ball's own
		// 0.1-second burst, and each later ball adds BURST_DELAY more.
		float dt = 0.1f;
		for(int col=0;col<Cfg.NUM_BALL_COLUMNS;col++){
			Ball b = matrix.getBallAt(row, col);
			if(b!=null){
				dt += Cfg.BURST_DELAY;
				b.burst(dt);
			}
		}
		matrix.dropBalls(dt);
	}

}
