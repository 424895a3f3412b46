/*
 * An ice ball that bursts itself, then freezes its own row. Each plain-coloured ball in the row is
 * replaced with the IceBlockBall of the same colour, and balls of any other type are left as they
 * are. Loose balls are dropped afterwards.
 */
package com.belmevia.bubbledragon.game.ball;

import com.belmevia.bubbledragon.config.Cfg;

public class IceBall extends Ball{
	
	public IceBall(){
		super(BallType.ICE);
	}
	
	@Override
	public void activate(Ball activatorBall) {
		burst(0.1f);
		
		int row = getRow();
		// Scans every column of this ball's own row. For example, a RED ball at (row, 3) gets an
		// IceRed block placed at (row, 3).
		for(int col=0;col<Cfg.NUM_BALL_COLUMNS;col++){
			Ball b = matrix.getBallAt(row, col);
			if(b!=null){
				if(b.getType()==BallType.RED){
					matrix.addBallAt(new IceBlockBall(BallType.IceRed), row, col);
				}else
				if(b.getType()==BallType.GREEN){
					matrix.addBallAt(new IceBlockBall(BallType.IceGreen), row, col);
				}else
				if(b.getType()==BallType.ORANGE){
					matrix.addBallAt(new IceBlockBall(BallType.IceOrange), row, col);
				}else			
				if(b.getType()==BallType.YELLOW){
					matrix.addBallAt(new IceBlockBall(BallType.IceYellow), row, col);
				}else		
				if(b.getType()==BallType.PURPLE){
					matrix.addBallAt(new IceBlockBall(BallType.IcePurple), row, col);
				}else	
				if(b.getType()==BallType.BLUE){
					matrix.addBallAt(new IceBlockBall(BallType.IceBlue), row, col);
				}else			
				if(b.getType()==BallType.LIGHTBLUE){
					matrix.addBallAt(new IceBlockBall(BallType.IceLightBlue), row, col);
				}
			}
		}
		// Checks for loose balls after a fixed 0.2 seconds.
		matrix.dropBalls(0.2f);
	}

}
