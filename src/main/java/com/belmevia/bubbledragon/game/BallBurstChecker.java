package com.belmevia.bubbledragon.game;

import com.belmevia.bubbledragon.game.ball.Ball;
import com.belmevia.bubbledragon.game.ball.BallType;

public class BallBurstChecker implements IBallChecker {
	private Ball origin;
	private int targetType;
	private boolean any;
	
	public void setOrigin(Ball b) {
		origin = b;
		if(b.getType()==BallType.RAINBOW)
			any = true;
	}

	// A rainbow origin takes the type of the first normal ball it meets
	@Override
	public boolean check(Ball b) {
		// A rainbow ball passes whatever the origin.
		if(b.getType()!=BallType.RAINBOW) {
			if(origin.getType()==BallType.RAINBOW) {
				if(any&&b.isNormalBall()) {
					any = false;
					targetType = b.getType();
				}
				else if(!any&&b.isNormalBall()) {
					if(targetType!=b.getType())
						return false;
				}
				else {
					// A rainbow origin rejects balls that are not normal.
					return false;
				}
			}
			else if(origin.getType()!=b.getType())
				return false;
		}
		return true;
	}

}
