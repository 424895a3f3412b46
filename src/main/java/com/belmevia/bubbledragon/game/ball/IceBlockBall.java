/*
 * A frozen coloured ball. When activated, it places a plain Ball of the matching colour at its own
 * cell and plays a sound.
 */
package com.belmevia.bubbledragon.game.ball;

import com.badlogic.gdx.math.Vector2;
import com.belmevia.bubbledragon.G;

public class IceBlockBall extends Ball{
	
	public IceBlockBall(int type) {
		super(type);
	}
	
	@Override
	public void activate(Ball activatorBall) {
		// Stays 0 if this block's type is not one of the seven Ice codes. In that case the new
		// Ball gets a type that matches no BallType code.
		int type = 0;
		if(this.type == BallType.IceRed){
			type = BallType.RED;
		}
		if(this.type == BallType.IceBlue){
			type = BallType.BLUE;
		}
		if(this.type == BallType.IceOrange){
			type = BallType.ORANGE;
		}
		if(this.type == BallType.IceGreen){
			type = BallType.GREEN;
		}
		if(this.type == BallType.IcePurple){
			type = BallType.PURPLE;
		}
		if(this.type == BallType.IceYellow){
			type = BallType.YELLOW;
		}
		if(this.type == BallType.IceLightBlue){
			type = BallType.LIGHTBLUE;
		}
		matrix.addBallAt(new Ball(type), getRow(), getCol());
		G.sound.playSound("shoot2.mp3");
	}

	@Override
	void flowScore(Vector2 pos){
		super.flowScore(pos);
		
	}
	
}
