/*
 * A pike projectile that drives its own flight in act. While it moves, it shows a tail sprite and
 * steps its position by velocity. It leaves the stage past any screen margin or the matrix top. On
 * every frame it bursts each ball it touches, shakes that ball's direct neighbours, and asks the
 * matrix to drop loose balls, without stopping.
 */
package com.belmevia.bubbledragon.game.ball;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.belmevia.bubbledragon.G;

import gfx.Fx;
import gfx.data.Assets;
import gfx.display.animation.AnimationSprite;
import gfx.util.GfxMath;

public class PikeBall extends Ball{
	
	/**
	 * A looping tail animation drawn at a fixed offset. It stays hidden until the pike first
	 * moves.
	 */
	private AnimationSprite tail;

	
	public PikeBall(){
		super(BallType.PIKE);
		tail = Assets.getSprite("piketail");
		tail.playActionLoop("idle");
		addActor(tail);
		tail.setPosition(-126, -474);
		tail.setVisible(false);
	}
	
	@Override
	public void playShootSound(){
		G.sound.playSound("rocket.mp3");
	}
	
	@Override
	public void act(float delta){
		super.nativeAct(delta);
		// A fixed pike, or one with zero velocity, does nothing beyond the base update.
		if(isFixed() || (vx==0 && vy==0)){
			return;
		}
		tail.setVisible(true);
		// Each edge uses a 30.5 margin, and the top limit is the lower of the matrix top and the
		// screen top.
		if(getY() < Fx.bottomY - 30.5f){			
			remove();			
		}else if(getX() < Fx.left(30.5f)){
			remove();
		}else if(getX() > Fx.right(30.5f)){
			remove();
		}else{
			float top = matrix.getStageTopY() - 30.5f;
			if(getY() > top){
				remove();
			}else if(getY() > Fx.topY - 30.5f){
				remove();
			}else{
				// Steps the position by velocity times frame time. For example, vx = 600 with
				// delta = 0.016 moves 9.6 units.
				setX(getX() + vx * delta);
				setY(getY() + vy * delta);

				// check collision with other balls
				matrix.allIter.start();
				// Every matrix ball is tested each frame, and each ball within range bursts after
				// 0.1 seconds. The pike keeps flying, so it can hit several balls in one pass.
				while(true){
					Ball b = matrix.allIter.next();
					if(b==null) break;
					if(isCollide(b)){
						Array<Ball> surrounding = b.getSurroundingBalls(1);
						for(int i=0;i<surrounding.size;i++){
							surrounding.get(i).suprice(1);
						}
						b.burst(0.1f);
						playDeadSound();
					}
				}
				
				matrix.dropBalls(0.1f);		
				
				
			}
		}
		
		
	}
	
	
	@Override
	protected boolean isCollide(Ball b) {
		Vector2 thisPos = getStagePos();
		Vector2 bPos = b.getStagePos();
		// A hit is any pair of stage centres no more than 35.5 units apart.
		return GfxMath.distance(thisPos.x, thisPos.y, bPos.x, bPos.y) <= 35.5f;
	}

}
