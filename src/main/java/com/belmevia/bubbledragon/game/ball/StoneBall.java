/*
 * A stone ball that plays a falling-rock sound when it drops, timed to the drop's own delay.
 */
package com.belmevia.bubbledragon.game.ball;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belmevia.bubbledragon.G;

public class StoneBall extends Ball{
	
	
	public StoneBall(){
		super(BallType.STONE);
	}
	
	@Override
	public void drop(float delayTime){
		super.drop(delayTime);
		addAction(Actions.sequence(
				Actions.delay(delayTime),
				G.sound.playSoundAsMusicAction("rock_fall.mp3")
		));
	}

	
}
