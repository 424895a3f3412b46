/*
 * A bomb ball that flashes red and pulses through a scale animation, then explodes. It removes
 * itself and blasts the matrix, then walks its neighbours breadth-first to depth 3, activating and
 * bursting each one with growing delays. The boming flag makes repeated calls start only one
 * explosion.
 */
package com.belmevia.bubbledragon.game.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.config.Cfg;
import com.belmevia.bubbledragon.game.BallMatrix;
import com.belmevia.bubbledragon.game.BallMatrixBFSIterator;

public class BombBall extends Ball{
	
	/**
	 * Rebuilt whenever a matrix is attached, and reset to depth 3 with no checker before each
	 * walk.
	 */
	BallMatrixBFSIterator surroundIter;
	private boolean boming = false;
	
	public BombBall(){
		super(BallType.BOMB);
	
	}
	
	@Override
	public void setMatrix(BallMatrix matrix){
		super.setMatrix(matrix);
		surroundIter = new BallMatrixBFSIterator(matrix, 3);
	}
	
	/**
	 * Any burst request, whatever its delay, goes through the full activation animation instead.
	 */
	@Override
	public void burst(float delayTime){
		activate(null);
	}
	@Override
	public void activate(Ball activatorBall){
		// Neighbouring bombs reached by the walk call activate on their own neighbours and can
		// reach this bomb again. This guard keeps it to one explosion.
		if(isBursting() || boming){
			return;
		}
		G.log("activate bomb");
		boming = true;
		final Ball self = this;
		self.setColor(new Color(1, 0, 0, 1));
		// The scale steps add up to about 0.65 to 0.75 seconds, depending on the random last step,
		// before the explosion runs.
		self.addAction(Actions.sequence(
				Actions.scaleTo(1.2f, 1.2f, 0.1f),
				Actions.scaleTo(1, 1, 0.1f),
				Actions.scaleTo(1.3f, 1.3f, 0.1f),
				Actions.scaleTo(1, 1, 0.05f),
				Actions.scaleTo(1.4f, 1.4f, 0.1f),
				Actions.scaleTo(1, 1, 0.1f),
				Actions.scaleTo(1.4f, 1.5f, MathUtils.random(0.1f, 0.2f)),	
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						G.sound.playSound("explode.mp3");
						G.playEffect(self, "bomb");
						G.shakeScreen();
						removeFromMatrix();
						matrix.onBallRemoveAnimationEnded(self);
						matrix.supriceAll();
						matrix.blast(self, 4);
						// bomb all surrounding balls
						surroundIter.setDepth(3);
						surroundIter.setChecker(null);
						surroundIter.start(self);
						float dt = 0;
						// Each ball gets activate, then burst, with a stagger that grows by
						// BURST_DELAY per ball. With a delay d, the first ball bursts at d, the
						// second at 2d, and so on.
						while(true){
							Ball b = surroundIter.next();
							if(b==null)break;
							dt+=Cfg.BURST_DELAY;
							b.activate(self);
							b.burst(dt);
						}
						matrix.dropBalls(0.4f);
						
					}
				})
			));
	}

}
