/*
 * Accepts a ball for IBallChecker use only when it is not bursting.
 */
package com.belmevia.bubbledragon.game;

import com.belmevia.bubbledragon.game.ball.Ball;

public class BallDropChecker implements IBallChecker {

	@Override
	public boolean check(Ball b) {
		if(b.isBursting()) {
			return false;
		}
		return true;
	}

}
