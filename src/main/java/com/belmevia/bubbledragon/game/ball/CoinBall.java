/*
 * A coin ball that, when hit or passed through, bursts itself and every ball that matrix.coinIter
 * yields, then drops loose balls. Bursting or dropping moves the coin from the matrix onto the
 * stage and flies it to a fixed corner spot. It adds one coin only when that flight ends. Both
 * paths share the bursting and dropping flags, so whichever runs first claims the ball.
 */
package com.belmevia.bubbledragon.game.ball;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.config.Cfg;

import gfx.Fx;
import gfx.util.GfxAction;

public class CoinBall extends Ball{
	
	/**
	 * Offsets from the left and top screen edges, resolved through Fx.left and Fx.top.
	 */
	private static final float COIN_TARGET_X = 30; 
	private static final float COIN_TARGET_Y = 25;
	
	public CoinBall(){
		super(BallType.Coin);
	}
	
	@Override
	public void through(Ball activatorBall){
		activate(activatorBall);
	}
	
	/**
	 * Bursts with no delay, then staggers the iterator's balls by BURST_DELAY each and waits for
	 * the last stagger before dropping. For three balls the delays are d, 2d and 3d, and dropBalls
	 * gets 3d; with none, dropBalls gets 0.
	 */
	@Override
	public void activate(Ball activatorBall){
		burst(0);
		
		matrix.coinIter.start(this);
		float dt = 0;
		while(true){
			Ball b = matrix.coinIter.next();
			if(b==null)break;
			dt += Cfg.BURST_DELAY;
			b.burst(dt);
		}
		matrix.dropBalls(dt);
	}
	
	@Override
	public boolean canCollideAimLine() {
		return false;
	}

	@Override
	public void burst(float delayTime){
		if(bursting || dropping) return;
		bursting = true;
		// The stage position is read before removeFromMatrix, so the coin keeps its on-screen spot
		// when it is re-added directly to the stage.
		Vector2 v = getStagePos();
		Stage stage = getStage();
		
		removeFromMatrix();
		setPosition(v.x, v.y);
		stage.addActor(this);
		
		// Together the two delays come to the larger of delayTime and 0.1. For example, 0.3 gives
		// 0.2 plus 0.1, and 0.05 gives 0 plus 0.1.
		addAction(Actions.sequence(
				Actions.delay(delayTime > 0.1f ? (delayTime - 0.1f) : 0),
				Actions.delay(0.1f),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						G.sound.playSound("coin_collect.mp3");
						flowScore(self.getStagePos());			
					}
				}),
				
				GfxAction.moveTo(Fx.left(COIN_TARGET_X), Fx.top(COIN_TARGET_Y), 0.5f,  Interpolation.sineOut),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						G.game.addCoin(1);						
					}
				}),
				GfxAction.removeActor()
				
		));
	}

    @Override
    public void drop(float delayTime){
    	if(bursting || dropping) return;
    	dropping = true;
    	Vector2 v = getStagePos();
		Stage stage = getStage();
    	
		removeFromMatrix();
		setPosition(v.x, v.y);
		stage.addActor(this);
		
		// Unlike burst, the drop path waits exactly delayTime and plays no collect sound.
		addAction(Actions.sequence(
				Actions.delay(delayTime),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						flowScore(self.getStagePos());			
					}
				}),
				GfxAction.moveTo(Fx.left(COIN_TARGET_X), Fx.top(COIN_TARGET_Y), 0.5f, Interpolation.sineOut),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						G.game.addCoin(1);						
					}
				}),
				GfxAction.removeActor()
				
		));
    }
	
}
