/*
 * A twin ball that, when activated, fills each empty neighbour cell on its left and right, upper
 * and lower diagonals, and its own cell with new balls of one colour.
 */
package com.belmevia.bubbledragon.game.ball;

import com.belmevia.bubbledragon.G;

public class TwinsBall extends Ball{
	
	/**
	 * Zero means no fixed colour, so activate takes the colour from the activating ball.
	 */
	private int typeColor = 0;
	
	public TwinsBall(){
		super(BallType.TWINS);
		
	}
	
	public TwinsBall(int type){
		super(type);
		// Each D2 code sets its plain colour, while the TWINS code leaves typeColor at 0.
		if(type == BallType.D2RED){
			typeColor = BallType.RED;
		}
		if(type == BallType.D2BLUE){
			typeColor = BallType.BLUE;
		}
		if(type == BallType.D2ORANGE){
			typeColor = BallType.ORANGE;
		}
		if(type == BallType.D2Green){
			typeColor = BallType.GREEN;
		}
		if(type == BallType.D2Purple){
			typeColor = BallType.PURPLE;
		}
		if(type == BallType.D2Yellow){
			typeColor = BallType.YELLOW;
		}
		if(type == BallType.D2LightBlue){
			typeColor = BallType.LIGHTBLUE;
		}
		
		
	}
	
	@Override
	public void activate(Ball activatorBall) {
		if(isBursting()){
			return;
		}
		int typeColor = 0;
		if(this.typeColor!=0){
			typeColor = this.typeColor;
		}else{
			// With no fixed colour, activatorBall must be non-null, because its type becomes the
			// colour.
			typeColor = activatorBall.getType();
		}
		// Only empty neighbours are filled. Each new ball comes from BallFactory and is placed at
		// the cell that the matching get*Row and get*Col methods report.
		Ball b = getL();
		if(b==null){
			matrix.addBallAt(BallFactory.createBall(typeColor), getLRow(), getLCol());
		}
		b = getLU();
		if(b==null){
			matrix.addBallAt(BallFactory.createBall(typeColor), getLURow(), getLUCol());
		}
		b = getLD();
		if(b==null){
			matrix.addBallAt(BallFactory.createBall(typeColor), getLDRow(), getLDCol());
		}
		b = getR();
		if(b==null){
			matrix.addBallAt(BallFactory.createBall(typeColor), getRRow(), getRCol());
		}
		b = getRU();
		if(b==null){
			matrix.addBallAt(BallFactory.createBall(typeColor), getRURow(), getRUCol());
		}
		b = getRD();
		if(b==null){
			matrix.addBallAt(BallFactory.createBall(typeColor), getRDRow(), getRDCol());
		}
		// This ball's own cell is always given a new ball of the chosen colour.
		matrix.addBallAt(BallFactory.createBall(typeColor), getRow(), getCol());
		G.sound.playSound("shoot2.mp3");
	}

}
