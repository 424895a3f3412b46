package com.belmevia.bubbledragon.game.ball;

/**
 * A ball with the RAINBOW type code that inherits all its behaviour from Ball.
 */
public class RainbowBall extends Ball{

	
	public RainbowBall(){
		super(BallType.RAINBOW);
	}
	
}
