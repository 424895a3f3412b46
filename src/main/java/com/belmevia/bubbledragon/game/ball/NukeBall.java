package com.belmevia.bubbledragon.game.ball;

/**
 * A ball with the NUKE type code that inherits all its behaviour from Ball.
 */
public class NukeBall extends Ball{
	
	public NukeBall(){
		super(BallType.NUKE);
		
	}
	
}
