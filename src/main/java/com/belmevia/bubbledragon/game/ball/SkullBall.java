package com.belmevia.bubbledragon.game.ball;

/**
 * A ball with the SKULL type code that inherits all its behaviour from Ball.
 */
public class SkullBall extends Ball{

	
	public SkullBall(){
		super(BallType.SKULL);
	}
	
}
