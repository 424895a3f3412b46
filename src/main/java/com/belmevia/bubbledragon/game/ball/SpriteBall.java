/*
 * A bird ball that leaves the matrix by flying to a fixed screen spot instead of bursting or
 * falling. Burst, drop and pass-through all call fly. Leaving the matrix adds one bird to the
 * game's count.
 */
package com.belmevia.bubbledragon.game.ball;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belmevia.bubbledragon.G;

import gfx.Fx;
import gfx.util.GfxAction;

public class SpriteBall extends Ball{

	/**
	 * Offsets from the left and bottom screen edges, resolved through Fx.left and Fx.bottom.
	 */
	private static final float BIRD_TARGET_X = 538;
	private static final float BIRD_TARGET_Y = 242;
	
	
	public SpriteBall(){
		super(BallType.SPRITE);
	}
	
	
	@Override
	public boolean canCollideAimLine() {
		return false;
	}
	
	@Override
	public void through(Ball activatorBall){
		// Being passed through starts the flight after 0.15 seconds without setting the bursting
		// or dropping flag.
		fly(0.15f);
	}
	
	@Override
	public void burst(float delayTime) {
		if(bursting || dropping) return;
		bursting = true;
		fly(delayTime);
	}
	
	@Override
    public void drop(float delayTime) {
        if(bursting || dropping) return;
        dropping = true;
        fly(delayTime);
    }
	
	private void fly(float delayTime){
		// The stage position is captured before removeFromMatrix, so the bird starts its flight
		// from where it was drawn.
		Vector2 v = getStagePos();
		Stage stage = getStage();
		
		removeFromMatrix();
		setPosition(v.x, v.y);
		stage.addActor(this);
		
		// Waits delayTime minus 0.1, but never less than 0. For example, 0.3 waits 0.2 and 0.05
		// waits 0.
		addAction(Actions.sequence(
				Actions.delay(delayTime > 0.1f ? (delayTime - 0.1f) : 0),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						
					}
				}),
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						flowScore(self.getStagePos());					
					}
				}),
				G.sound.playSoundAsMusicAction("bird.mp3"),
				GfxAction.moveTo(Fx.left(BIRD_TARGET_X), Fx.bottom(BIRD_TARGET_Y), 0.3f, Interpolation.sine),
				GfxAction.removeActor()
				
		));
	}

	/**
	 * The bird is counted as soon as it leaves the matrix at the start of fly, not when the flight
	 * ends.
	 */
	@Override
	public void removeFromMatrix(){
		super.removeFromMatrix();
		G.game.addBird(1);
	}
}
