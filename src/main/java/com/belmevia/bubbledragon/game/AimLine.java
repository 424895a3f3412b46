/*
 * Builds a zigzag aim path of ten line segments that bounce between the side walls, and moves a
 * row of AimBall dots along it. update lays out the segments from the shooter point. Each frame,
 * act sums segment lengths, advances every dot, positions it, and finds the shortest distance at
 * which a dot leaves the top or touches a matrix ball; only dots before that point are re-added
 * and drawn. setMatrix must be called before act, which reads matrix.allIter.
 * getCollideBallInMatrix tests segments in order and remembers the one that hit.
 */
package com.belmevia.bubbledragon.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.belmevia.bubbledragon.config.Cfg;
import com.belmevia.bubbledragon.game.ball.Ball;

import gfx.Fx;
import gfx.math.GfxLine;

public class AimLine extends Group {
	private ShapeRenderer debugger;
	private int NUM_LINES = 10;
	/**
	 * Upper bound on how far dots are shown; act starts its cutoff search from this value.
	 */
	private float maxLen = 10000;
	private GfxLine collidedLine;
	private BallMatrix matrix;
	private boolean acurateAim;

	
	Array<AimBall> aimBalls = new Array<AimBall>();
	private Array<GfxLine> lines = new Array<GfxLine>();
	private GfxLine line0;
	
	public AimLine() {
		for(int i=0;i<NUM_LINES;i++) {
			lines.add(new GfxLine(0, 0, 1, 1));
		}
		line0 = lines.get(0);
		
		for(int i=0;i<Cfg.NUM_AIMBALLS;i++) {
			AimBall aimBall = new AimBall(1);
			// Dots start evenly spaced, e.g. dot 3 begins at 3 times AIMBALLS_SPAN.
			aimBall.dt = i*Cfg.AIMBALLS_SPAN;
			aimBall.setId(i);
			aimBalls.add(aimBall);
			addActor(aimBall);
		}
	}
	
	public void setLength(float len) {
		this.maxLen = len;
	}
	
	public void setMatrix(BallMatrix matrix) {
		this.matrix = matrix;
	}
	
	
	public void update(float x0,float y0,float x1,float y1) {
		line0.updateXYXY(x0, y0, x1, y1);
		float lastK = line0.getK();
		// The first segment's end is pushed to the right or left wall at 30.5 units in, depending
		// on slope sign; a zero slope keeps the given end point.
		if(lastK > 0) {
			line0.updateX2(Fx.right(30+0.5f));
		}
		else if(lastK < 0) {
			line0.updateX2(Fx.left(30+0.5f));
		}
		float x = line0.getX2();
		float y = line0.getY2();
		// Each following segment is the previous one reflected off a side wall
		for(int i=1;i<NUM_LINES;i++) {
			lastK = -lastK;
			GfxLine line = lines.get(i);
			// Each bounced segment starts at the previous end with its slope negated.
			line.updateKXY(lastK, x, y);
			if(lastK > 0) {
				line.updateX2(Fx.right(30+0.5f));
			}
			else if(lastK < 0) {
				line.updateX2(Fx.left(30+0.5f));
			}
			x = line.getX2();
			y = line.getY2();
		}
	}

	
	public void setAcurateAim(boolean b) {
		this.acurateAim = b;
	}
	
	@Override
	public void act(float delta) {
		if(!isVisible()) return;
		Array<GfxLine> lines = this.lines;
		for (int i=0;i<lines.size;i++) {
			GfxLine line = lines.get(i);
			// sumLen is the total length up to the end of this segment, e.g. lengths 100 and 80
			// give 100 and 180.
			line.sumLen = line.len;
			if(i>0)
				line.sumLen += lines.get(i-1).sumLen;
		}
		
		Array<AimBall> aimBalls = this.aimBalls;
		
		for (int i=0;i<aimBalls.size;i++) {
			AimBall ab = aimBalls.get(i);
			// Dots move 30 units per second and wrap by AIMBALLS_LEN so the row keeps cycling.
			ab.dt += 30 * delta;
			if(ab.dt>Cfg.AIMBALLS_LEN) {
				ab.dt -= Cfg.AIMBALLS_LEN;
			}
			// Every dot is detached here; only those before the cutoff are re-added below.
			ab.remove();
		}
		BallMatrixSequenceIterator iter = matrix.allIter;
		float minLen = maxLen;
		int test =0;
		outer:
		for(int i=0;i<aimBalls.size;i++) {
			AimBall aimBall = aimBalls.get(i);
			float d;
			GfxLine crtLine = null;
			if(this.acurateAim) {
				// Picks the first segment whose total length exceeds dt; if none does, the loop
				// ends on the last segment.
				for(int j=0;j<lines.size;j++) {
					crtLine = lines.get(j);
					if(aimBall.dt<crtLine.sumLen) {
						break;
					}
				}
			}
			else {
				crtLine = lines.get(0);
			}
			// Distance into the chosen segment, e.g. dt 130 with totals 100 and 180 gives 30 on
			// the second segment.
			d = aimBall.dt - (crtLine.sumLen-crtLine.len);
			float x,y;
			if(crtLine.getK() > 0) {
				// For either slope sign the y step has the same sign, so dots always move upward
				// along their segment.
				x = crtLine.getX1() + d/line0.SQRT_OF_K2_PLUS_1;
				y = crtLine.getY1() + d/line0.SQRT_OF_K2_PLUS_1*crtLine.getK();
			}
			else {
				x = crtLine.getX1() - d/line0.SQRT_OF_K2_PLUS_1;
				y = crtLine.getY1() - d/line0.SQRT_OF_K2_PLUS_1*crtLine.getK();
			}
			aimBall.setX(x);
			aimBall.setY(y);
			
			
			if(aimBall.dt>minLen) continue;
			// A dot above the screen top sets the cutoff at its own distance.
			if(aimBall.getY()>Fx.top(0)) {
				if(minLen>aimBall.dt) {
					minLen=aimBall.dt;
				}
				continue;
			}
			if(aimBall.getY()<matrix.getStageBottomY()) {
				continue;
			}
			// The iterator is scanned until it returns null, which moves on to the next dot; the
			// first ball touched lowers the cutoff.
			iter.start();
			while(true) {
				Ball ball = iter.next();
				if(ball==null) {
					continue outer;
				}
				test++;
				if(ball.isCollideWithAimBall(aimBall)) {
					if(minLen>aimBall.dt) {
						minLen=aimBall.dt;
					}
					break;
				}
			}
		}
		for(int i=0;i<aimBalls.size;i++) {
			// With no hit the cutoff stays maxLen, so every dot closer than that is shown.
			if(aimBalls.get(i).dt<minLen) {
				addActor(aimBalls.get(i));
			}
		}
		super.act(delta);
	}

	@Override
	public void draw(Batch batch, float alpha) {
		super.draw(batch, alpha);
	}

	public Ball getCollideBallInMatrix(BallMatrix ballMatrix) {
		for(int i=0;i<lines.size;i++) {
			Ball ball = ballMatrix.getCollideBall(lines.get(i));
			// collidedLine stays from the previous call when nothing is found.
			if(ball!=null && ball.canCollideAimLine()) {
				collidedLine = lines.get(i);
				return ball;
			}
		}
		return null;
	}

	public GfxLine getCollidedLine() {
		return collidedLine;
	}

	public void setType(int type) {
		// Types above NUM_NORMAL_BALLS are ignored and the dots keep their current image.
		if(type>Cfg.NUM_NORMAL_BALLS)
			return;
		for(int i=0;i<aimBalls.size;i++) {
			aimBalls.get(i).setType(type);
		}
	}

}
