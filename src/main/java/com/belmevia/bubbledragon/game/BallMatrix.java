/*
 * Holds the bubble grid as rows of fixed-width ball slots laid out on a hex-offset layout, and
 * works out each cell's local position from its row and column. Adding or removing a ball
 * recomputes the grid's lowest edge, and the group then slides vertically so that edge sits at the
 * happy line. blast gathers a connected group with a BFS iterator, bursts it if it has three or
 * more balls, and then schedules dropBalls, which walks the remaining clusters and drops any that
 * have no ball in row 0. Balls report back through onBallRemoveAnimationEnded, and when the last
 * drop ends the grid moves again.
 */
package com.belmevia.bubbledragon.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.config.Cfg;
import com.belmevia.bubbledragon.game.ball.Ball;
import com.belmevia.bubbledragon.game.ball.BallType;

import gfx.Fx;
import gfx.math.GfxLine;
import gfx.util.GfxAction;
import gfx.util.GfxMath;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BallMatrix extends Group {

	/**
	 * Local y of the lowest ball's bottom edge: that ball's y minus half of the 61-unit cell. It
	 * is zero or negative and is only updated when calcBottomY finds a ball.
	 */
	private float bottomY = 0;
	/**
	 * Row index of the lowest row that holds a ball, as found by calcBottomY.
	 */
	private int validRows;
	private int nBalls;
	/**
	 * Counts balls told to drop whose removal animation has not yet been reported to
	 * onBallRemoveAnimationEnded.
	 */
	private int nDropingBalls = 0;
	public BallMatrixSequenceIterator allIter;
	public BallMatrixBFSIterator surroundIter;
	private BallMatrixBFSIterator dropIter;
	private BallMatrixBFSIterator burstIter;
	private BallMatrixBFSIterator surfaceIter;
	private BallMatrixBFSIterator blasIter;	
	private Array<Ball> burstingBalls;
	private BallBurstChecker burstChecker;
	private BallDropChecker dropChecker;
	private Array<Array<Ball>> balls = new Array<Array<Ball>>();
	/**
	 * Shared scratch vector returned by getPosRowCol, getStagePos and others. A caller must copy
	 * it before making another such call.
	 */
	private Vector2 v = new Vector2();
	/**
	 * The current slide action. Each new slide removes it first, so two moves never run at once.
	 */
	private Action moveAction;
	public BallMatrixBFSIterator coinIter;
	
	public BallMatrix() {
		super();

		//预留一些行
		for (int i = 0; i < 10; i++) {
			Array<Ball> ballsRow = new Array<Ball>();
			balls.add(ballsRow);
			for (int j = 0; j < Cfg.NUM_BALL_COLUMNS; j++) {
				ballsRow.add(null);
			}
		}
		
		burstingBalls = new Array<Ball>();
		allIter = new BallMatrixSequenceIterator(this);
		// Starts with a BFS depth of 5, but blast resets the depth to its own argument before each
		// use.
		blasIter = new BallMatrixBFSIterator(this, 5);
		burstChecker = new BallBurstChecker();
		burstIter = new BallMatrixBFSIterator(this, -1, burstChecker);
		surfaceIter = new BallMatrixBFSIterator(this, -1, new IBallChecker() {
			
			@Override
			public boolean check(Ball ball) {
				// A ball is on the surface when at least one of its six hex neighbours is missing.
				return ball.getLD() == null || ball.getL() == null || ball.getLU() == null
						|| ball.getRD() == null || ball.getR() == null || ball.getRU() == null;
			}
		});
		
		dropChecker = new BallDropChecker();
		dropIter = new BallMatrixBFSIterator(this, -1, dropChecker);
		surroundIter = new BallMatrixBFSIterator(this, 1, null);
		coinIter = new BallMatrixBFSIterator(this, -1, new IBallChecker() {
			
			@Override
			public boolean check(Ball ball) {
				return ball.getType() == BallType.Coin;
			}
		});
		debugger = new ShapeRenderer();
	}

	private ShapeRenderer debugger;
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		super.draw(batch, parentAlpha);
	}
	
	public Ball getBallAt(int row, int col) {

		Ball ball = null;
		// Out-of-range rows or columns return null instead of throwing. Later scans rely on this,
		// for example getCollideBall's fixed 100-column loop.
		if (row < balls.size && row >= 0) {
			Array<Ball> rowBalls = balls.get(row);

			if (rowBalls != null && col < rowBalls.size && col >= 0) {
				ball = rowBalls.get(col);
			}
		}
		return ball;
	}

	public void addBallAt(Ball ball, int row, int column) {
		ball.setVisible(true);
		ball.setFixed(true);

		int n = balls.size;
		Array<Ball> ballsRow;
		// When row is past the end, adds row - n + 1 empty rows. Example: with 10 rows, adding at
		// row 12 appends 3 rows, for indexes 10 to 12.
		if (row >= n) {
			for (int i = 0; i < row - n + 1; i++) {
				ballsRow = new Array<Ball>();
				balls.add(ballsRow);
				for (int j = 0; j < Cfg.NUM_BALL_COLUMNS; j++) {
					ballsRow.add(null);
				}
			}

		}
		ballsRow = balls.get(row);

		// An occupied cell is emptied through the old ball's removeFromMatrix before the new ball
		// takes its place.
		Ball oldBall = ballsRow.get(column);
		if (oldBall != null) {
			oldBall.removeFromMatrix();
		}

		nBalls++;
		ballsRow.set(column, ball);
		ball.setRowCol(row, column);
		ball.setMatrix(this);
		addActor(ball);
		
		// Cells are 61 units wide and odd rows shift half a cell right. Example: row 1, column 2
		// gives x = LEFT_MARGIN + 27 + 122 + 30.5.
		float x = Cfg.LEFT_MARGIN + 27f + 61f * column;
		if (row % 2 == 1) {
			x += 61f / 2;
		}
		
		float y = -61f / 2 - Cfg.BALL_ROW_HEIGHT * row;
		
		ball.setPosition(x, y);

		// The bottom edge must be recomputed before the move, because the move target is derived
		// from bottomY.
		calcBottomY();
		moveMatrixToHappyLine(0);
		
		//增加小鸟
		if(G.game != null) {
			G.game.addBird(0);
		}
	}

	public void moveMatrixAsStartScene(Runnable callback) {
		
		// Same target as moveMatrixToHappyLine: the y that puts the grid's full height at the
		// happy line, floored at 0.
		float happyLineY = Fx.bottom(Cfg.HAPPY_LINE_Y);
		float matrixHeight = -bottomY;
		float fullBottomY = Fx.top(Cfg.MATRIX_TOP_Y + matrixHeight);
		float targetY = happyLineY - fullBottomY;
		if (targetY < 0) {
			targetY = 0;
		}
		float overflowTarget = targetY + 200;
		if (moveAction != null) {
			removeAction(moveAction);
		}
		
		// Overshoots 200 units above the target over 3 s and runs the callback at 2.8 s, just
		// before the overshoot ends. It then eases back to the target over 1.8 s.
		moveAction = Actions.sequence(
							Actions.parallel(
									GfxAction.moveTo(0, overflowTarget, 3, Interpolation.sine),
									Actions.sequence(
											Actions.delay(2.8f),
											Actions.run(callback)
											)
									),
									GfxAction.moveTo(0, targetY, 1.8f, Interpolation.sine)
									);
		addAction(
				moveAction);
	}
	

	public void removeBallAt(int row, int col) {
		if (hasBallAt(row, col)) {

			Ball b = balls.get(row).get(col);
			// The slot is nulled before calcBottomY runs, so the new bottom no longer counts this
			// ball.
			balls.get(row).set(col, null);
			
			// removeFromMatrix is only called while the ball still has a parent actor.
			if (b.getParent() != null) {
				b.removeFromMatrix();
			}

			calcBottomY();
			nBalls--;
		}
	}
	
	private void calcBottomY() {
		
		// Scans from the last row upward and stops at the first ball found. An empty grid leaves
		// bottomY and validRows unchanged.
		for (int row = balls.size - 1; row >= 0; row--) {
			for (int col = 0; col < getCols(); col++) {
				Ball b = balls.get(row).get(col);
				if (b != null) {
					bottomY = b.getY() - 30.5f;
					validRows = b.getRow();
					return;
				}
			}
		}
	}

	private void moveMatrixToHappyLine(float delay) {

		float stageBottomY = getStageBottomY();
		float happyLineY = Fx.bottom(Cfg.HAPPY_LINE_Y);
		
		// Returns early when the bottom edge is already exactly on the happy line.
		if (stageBottomY == happyLineY) {
			return;
		}
		float matrixHeight = -bottomY;
		float fullBottomY = Fx.top(Cfg.MATRIX_TOP_Y + matrixHeight);
		float targetY = happyLineY - fullBottomY;
		if (targetY < 0) {
			targetY = 0;
		}

		System.out.println("***************************");
		System.out.println("happyLineY:" + happyLineY);
		System.out.println("stageBottomY:" + stageBottomY);
		System.out.println("targetY:" + targetY);
		System.out.println("***************************");
		
		float moveDistance = Math.abs(getY() - targetY);
		// Moves of under 10 units are skipped.
		if (moveDistance < 10) {
			return;
		}
		
		if (moveAction != null) {
			removeAction(moveAction);
		}
		if (delay == 0) {
			// Duration is distance / 100, so the grid moves at 100 units per second. Example: a
			// 250-unit gap takes 2.5 s.
			moveAction = Actions.sequence(GfxAction.moveTo(0, targetY, moveDistance / 100f));
		} else {
			moveAction = Actions.sequence(
					Actions.delay(delay),					
					GfxAction.moveTo(0, targetY, moveDistance / 100f)
					);
		}
		addAction(
				moveAction);
	}

	public Ball checkCollide(Ball ball) {
		Vector2 ballPos = ball.getStagePos();
		// Checks rows from the bottom up and returns the first fixed ball whose stage centre is
		// within BALL_COLLIDE_SIZE of the moving ball.
		for (int row = balls.size - 1; row >= 0; row--) {
			Array<Ball> rowBalls = balls.get(row);
			for (int col = 0; col < rowBalls.size; col++) {
				Ball mBall = rowBalls.get(col);

				if (mBall != null) {

					Vector2 mBallPos = mBall.getStagePos();
					float dist = GfxMath.distance(ballPos.x, ballPos.y, mBallPos.x, mBallPos.y);
					G.log(dist);
					if (dist <= Cfg.BALL_COLLIDE_SIZE) {
						G.log.print("collide with:", row, col, dist);
						return mBall;
					}
				}
			}
		}
		return null;
	}

	public Ball lastNotNullBall() {

		int n = size();
		// Walks the flat index space backward, so it returns the last ball in row-major order, in
		// the bottom-most occupied row.
		for (int i = n - 1; i >= 0; i--) {
			Ball b = getBallAtIndex(i);
			if (b != null) {
				return b;
			}
		}
		return null;
	}

	private Ball getBallAtIndex(int index) {
		// Row-major mapping. Example: with 8 columns, index 19 is row 2, column 3.
		int row = index / getCols();
		int col = index % getCols();

		return getBallAt(row, col);
	}

	public Array<Ball> getSurfaceBalls() {

		Array<Ball> surface = new Array<Ball>();
		// The surface walk starts from the last ball in row-major order. It collects balls the BFS
		// reaches that pass the missing-neighbour check.
		Ball startBall = lastNotNullBall();

		surfaceIter.start(startBall);

		Ball curr;
		while ((curr = surfaceIter.next()) != null) {
			surface.add(curr);
		}

		return surface;
	}
	
	public boolean isBurstingDroping() {
		
		Ball b;
		allIter.start();
		while ((b = allIter.next()) != null) {
			if (b.isBursting() || b.isDropping()) {
				return true;
			}
		}
		return false;
	}

	public void blast(Ball originBall, int depth) {
		
		float orgX = originBall.getX();
		float orgY = originBall.getY();
		
		int nBurst = 0;
		float dtBurst = Cfg.BURST_DELAY_FIRST;
		burstChecker.setOrigin(originBall);
		// burstChecker is given the origin ball before the BFS starts, so the walk's filter can
		// compare each ball against it.
		burstIter.start(originBall);
		
		Ball curr;
		while ((curr = burstIter.next()) != null) {

			burstingBalls.add(curr);
		}

		boolean shouldBurst = false;
		
		// Bursting needs a group of at least three. Each ball waits BURST_DELAY longer than the
		// one before, and ball k scores k * BALL_SCORE, so the third ball scores 3 * BALL_SCORE.
		if (burstingBalls.size >= 3) {
			shouldBurst = true;
			for (int i = 0; i < burstingBalls.size; i++) {
				Ball b = burstingBalls.get(i);
				dtBurst += Cfg.BURST_DELAY;
				nBurst ++;
				b.setScore(nBurst * Cfg.BALL_SCORE);
				b.burst(dtBurst);
			}
			Ball.playDeadSound();
			final int nnBurst = nBurst;
			// The combo hint fires after the last ball's burst delay, with the burst count as the
			// combo size.
			addAction(Actions.sequence(
					Actions.delay(dtBurst),
					Actions.run(new Runnable() {
						
						@Override
						public void run() {
							G.game.hintCombo(nnBurst);
						}
					})
					));
			
		} else {
			Ball.playSupriceSound();
		}
		
		
		if (shouldBurst) {
			// dropBalls copies burstingBalls at once, so it must run before the clear below or no
			// cells would be pre-marked.
			dropBalls(dtBurst);
			
			G.game.specialSkillInc();	

		}
		
		burstingBalls.clear();
		
		
		
		// Balls near the origin are activated by it, and blasIter then shakes balls out to the
		// given depth, passing each one its distance and the origin's position.
		surroundIter.start(originBall, 2, null);
		
		while ((curr = surroundIter.next()) != null) {

			curr.activate(originBall);
		}
		
		blasIter.setDepth(depth);
		blasIter.start(originBall);
		
		while ((curr = blasIter.next()) != null) {
			curr.shake(blasIter.getCurrDepth(), depth, orgX, orgY);
		}

	}

	public void dropBalls(final float firstDelay) {
		G.log("drop balls:", firstDelay);
		final Array<Ball> dropBalls = new Array<Ball>();
		// Copies the list now, because blast clears burstingBalls right after this call returns.
		final Array<Ball> bursting = new Array<Ball>(burstingBalls);
		
		final int nRow = getRows();
		final int nCol = getCols();
		
		addAction(
				Actions.sequence(
						Actions.delay(firstDelay),
						Actions.run(new Runnable() {
							
							@Override
							public void run() {
								// Marks are cleared once per run and then kept across walks.
								// Bursting cells are pre-marked, and any marked cell is never used
								// as a walk start.
								dropIter.clearMark();
								
								for (int i = 0; i < bursting.size; i++) {
									dropIter.setMark(bursting.get(i).getRow(), bursting.get(i).getCol(), true);
								}
								
								for (int row = 0; row < nRow; row++) {
									for (int col = 0; col < nCol; col++) {
										Ball b = getBallAt(row, col);

										if (b != null && !dropIter.isMarked(row, col)) {
											dropIter.startWithouClearMark(b);
											boolean canDrop = true;
											Array<Ball> debugGroup = new Array<Ball>();
											Ball curr;
											
											while ((curr = dropIter.next()) != null) {
												// A cluster reaching row 0 stays attached to the
												// top, so none of its balls drop.
												if (curr.getRow() == 0) {
													canDrop = false;
												}
												dropBalls.add(curr);
												debugGroup.add(curr);
											}

											DebugDraw.drawDropDebugGroup(debugGroup);

											if (!canDrop) {
												// A cluster that does drop is not cleared from the
												// list. Later clusters see those balls again, but
												// the isDropping check skips them.
												dropBalls.clear();
												continue;
											}

											float dropSoundDelay = 0;
											float dt = 0;
											boolean dropSound = false;
											int nDrops = 0;
											int nRocks = 0;
											for (int i = 0; i < dropBalls.size; i++) {
												Ball dropBall = dropBalls.get(i);
												if (!dropBall.isDropping()) {
													// Drops are staggered 0.03 s apart, so the first
													// drop starts at 0.03 and dropSoundDelay is above 0
													// whenever anything fell.
													dt += 0.03f;
													dropBall.drop(dt);
													nDropingBalls++;
													nDrops ++;
													dropBall.setScore(nDrops * Cfg.BALL_SCORE);
													//落石头是无声的
													if (dropBall.getType() == BallType.STONE) {
														nRocks ++;
													}
													if (!dropSound) {
														dropSound = true;
														dropSoundDelay = dt;
													}
												}
											}
											
											if (dropSoundDelay > 0) {
												// Stones are left out of the count passed on to the
												// drop sound.
												int nAhhh = nDrops - nRocks;
												playSoundAhhh(nAhhh, dropSoundDelay, dt);
											}
										}
									}
								}
							}
						})));
			
	}
	
	private void playSoundAhhh(int nAhhh, final float firstDelay, float totalDelay) {
		String soundName = null;
		// More than two voices plays the group sound, one or two plays the single sound, and zero
		// or fewer plays nothing.
		if (nAhhh > 2) {
			soundName = "ahhh.mp3";
		} else if (nAhhh > 0) {
			soundName = "ahhh_single.mp3";
		}
		
		if (soundName != null) {
			// The sound repeats to cover the drop: once if the drops last up to 1 s, twice 0.5 s
			// apart up to 2 s, and three times beyond that.
			if (totalDelay <= 1) {
				addAction(Actions.sequence(
						Actions.delay(firstDelay),		
						G.sound.playSoundAsMusicAction(soundName)
						));
			} else if (totalDelay <= 2) {
				addAction(Actions.sequence(
						Actions.delay(firstDelay),
						G.sound.playSoundAsMusicAction(soundName),
						Actions.delay(0.5f),
						G.sound.playSoundAsMusicAction(soundName)
						));
			} else {
				addAction(Actions.sequence(
						Actions.delay(firstDelay),
						G.sound.playSoundAsMusicAction(soundName),
						Actions.delay(0.5f),
						G.sound.playSoundAsMusicAction(soundName),
						Actions.delay(1),
						G.sound.playSoundAsMusicAction(soundName)
						));
			}
		}
	}

	private int getCols() {
		return Cfg.NUM_BALL_COLUMNS;
	}
	
	public int getRows() {
		return balls.size;
	}

	public int getValidRows() {
		return validRows;
	}

	public Ball getCollideBall(GfxLine line) {
		
		// Scans 100 columns, past the grid width, because getBallAt returns null for columns out
		// of range.
		int nCols = 100;
		Ball mBall;
		for (int row = balls.size - 1; row >= 0; row--) {
			// Rows go bottom-up. The column direction follows the slope sign, so along each row
			// the scan starts from the side the slope sign selects.
			if (line.getK() > 0) {
				for (int col = 0; col < nCols; col++) {
					mBall = getBallAt(row, col);
					if (ballCollideWithLine(mBall, line)) {
						return mBall;
					}
				}
			} else {
				for (int col = nCols - 1; col >= 0; col--) {
					mBall = getBallAt(row, col);
					if (ballCollideWithLine(mBall, line)) {
						return mBall;
					}
				}
			}
		}
		return null;
	}
	

	private boolean ballCollideWithLine(Ball ball, GfxLine line) {
		// The ball's stage y must lie between the line's y1 and y2, and its centre must be closer
		// to the line than BALL_COLLIDE_SIZE.
		return (ball != null && ball.canCollideAimLine() && !(line.getY1() > ball.getStagePos().y) && !(line.getY2() < ball
				.getStagePos().y) && line.distanceToPoint(ball.getStagePos().x, ball.getStagePos().y) < Cfg.BALL_COLLIDE_SIZE);
	}

	public boolean hasBallAt(int row, int col) {
		
		boolean result = false;
		if (row < balls.size && row >= 0) {
			Array<Ball> rowBalls = balls.get(row);

			if (rowBalls != null && col < rowBalls.size && col >= 0) {
				Ball b = rowBalls.get(col);
				if (b != null) {
					result = true;
				}
			}
		}
		return result;
	}

	public int getLUCol(int row, int col) {
		// Left neighbours on even rows are one column left; on odd rows, shifted half a cell
		// right, they share the column. Edge columns are clamped, so at column 0 the result stays
		// 0.
		return row % 2 != 1 ? MathUtils.clamp(col - 1, 0, getCols() - 1) : col;
	}

	public int getLURow(int row) {
		// Row 0 has no row above, so it maps to itself.
		return row == 0 ? 0 : row - 1;
	}

	public int getRUCol(int row, int col) {
		return row % 2 == 1 ? MathUtils.clamp(col + 1, 0, getCols() - 1) : col;
	}

	public int getRURow(int row) {
		return row == 0 ? 0 : row - 1;
	}

	public int getLDCol(int row, int col) {
		return row % 2 != 1 ? MathUtils.clamp(col - 1, 0, getCols() - 1) : col;
	}

	public int getLDRow(int row) {
		return row + 1;
	}

	public int getRDCol(int row, int col) {
		return row % 2 == 1 ? MathUtils.clamp(col + 1, 0, getCols() - 1) : col;
	}

	public int getRDRow(int row) {
		return row + 1;
	}

	public int getLCol(int col) {
		return MathUtils.clamp(col - 1, 0, getCols() - 1);
	}

	public int getLRow(int row) {
		return row;
	}

	public int getRCol(int col) {
		return MathUtils.clamp(col + 1, 0, getCols() - 1);
	}

	public int getRRow(int row) {
		return row;
	}

	/**
	 * Counts cells, not balls. Use getNumBalls for the number of balls.
	 */
	public int size() {
		return balls.size * getCols();
	}

	public Vector2 getPosRowCol(int row, int column) {
		float x = Cfg.LEFT_MARGIN + 27f + 61f * column;
		if (row % 2 == 1) {
			x += 61f / 2;
		}
		float y = -61f / 2 - Cfg.BALL_ROW_HEIGHT * row;

		// Same layout formula as addBallAt. The result lives in the shared vector v.
		v.x = x;
		v.y = y;
		return v;
	}

	public int getNumBalls() {
		return nBalls;
	}
	
	public Vector2 xyToRowCol(Vector2 v) {

		// Inverse of the cell layout. It mutates and returns its argument, turning x into a column
		// and y into a row. Positive y clamps to row 0.
		if (v.y > 0) {
			v.y = 0;
		}
		int row = (int) (-v.y / Cfg.BALL_ROW_HEIGHT);
		if (row < 0) {
			row = 0;
		}

		if (row % 2 == 1) {
			v.x -= 30.5f;
		}

		// Example: x - LEFT_MARGIN - 27 = 150 gives 150 / 61 ≈ 2.46, which rounds to column 2. On
		// odd rows the 30.5 shift is removed first, and the column is clamped to the grid.
		v.x = MathUtils.clamp(Math.round((v.x - Cfg.LEFT_MARGIN - 27f) / 61f), 0, getCols() - 1);
		v.y = row;

		return v;
	}

	public Vector2 rowColToXY(Vector2 v) {
		// Reads the column from x and the row from y, and writes the cell's local position back
		// into the same vector.
		int row = (int) v.y;
		int col = (int) v.x;

		v.x = Cfg.LEFT_MARGIN + 27f + 61f * col;
		if (row % 2 == 1) {
			v.x += 61f / 2;
		}
		v.y = -61f / 2 - Cfg.BALL_ROW_HEIGHT * row;

		return v;
	}

	public float getBottomY() {
		return bottomY;
	}
	
	/**
	 * The stage y of the matrix's bottom. It overwrites the shared vector v.
	 */
	public float getStageBottomY() {
		v.x = 0;
		v.y = bottomY;
		localToStageCoordinates(v);
		return v.y;
	}
	
	public float getStageTopY() {
		v.x = 0;
		v.y = 0;
		localToStageCoordinates(v);
		return v.y;
	}

	public Vector2 getStagePos() {
		//左上角
		v.x = 0;
		v.y = 0;
		// The group's local origin is its top-left. The result is the shared vector v.
		localToStageCoordinates(v);
		return v;
	}

	public int getNumDropingBalls() {
		return nDropingBalls;
	}
	
	public void onBallRemoveAnimationEnded(Ball b) {
		
		System.out.println("onBallRemoveAnimationEnded_nDropingBalls:" + nDropingBalls);
		
		// Only when the last dropping ball finishes is the bottom recomputed and the grid moved,
		// after 0.1 s. A burst ending moves it only if no drops are pending.
		if (b.isDropping()) {
			nDropingBalls --;	
			if (nDropingBalls <= 0) {
				calcBottomY();
				moveMatrixToHappyLine(0.1f);
			}	
		} else if (nDropingBalls <= 0 && b.isBursting()) {
			calcBottomY();
			moveMatrixToHappyLine(0.1f);
		}
	}
	
	public void supriceAll() {
		Ball b;
		allIter.start();
		while ((b = allIter.next()) != null) {
			// Each ball gets a random strength between 1 and 1.13.
			b.suprice(MathUtils.random(1f, 1.13f));
		}
		
		Ball.playSupriceSound();
	}

	public void brush(final int type, int row) {
		if (row < 0 || row >= balls.size) {
			return;
		}
		final Array<Ball> line = balls.get(row);
		float dt = 0;
		for (int i = 0; i < line.size; i ++) {
			final Ball b = line.get(i);
			// Only normal balls that are not already bursting or dropping are recoloured, each 0.1
			// s after the previous one, and each plays the brush sound.
			if (b != null && b.isNormalBall() && !b.isBursting() && !b.isDropping()) {
				
				G.sound.playSound("brush.mp3");
				
				b.addAction(Actions.sequence(
						Actions.delay(dt),
						Actions.run(new Runnable() {
							
							@Override
							public void run() {
								b.setType(type);
								b.suprice(0.7f);
							}
						})
						));
				dt += 0.1f;
			}
		}
		
		
		
		Ball.playSupriceSound();
		G.sound.playSound("shoot2.mp3");
	}

	public Object[] getBallColors() {
		// Collects the distinct types of normal balls and returns them as Integer objects.
		Set<Integer> colors = new HashSet<>();
		Ball b;
		allIter.start();
		while ((b = allIter.next()) != null) {	
			if (b.isNormalBall()) {
				colors.add(b.getType());
			}
		}
		return colors.toArray();
	}
	public List<Ball> getRandomBallsOnScreen(int n) {
		List<Ball> balls = new ArrayList<Ball>();
		Ball b;
		allIter.start();
		while ((b = allIter.next()) != null) {
			// Keeps balls at or below the screen top, shuffles them, and returns the first n. If
			// fewer than n qualify, all of them come back in shuffled order.
			if (b.getStagePos().y <= Fx.topY) {
				balls.add(b);
			}
		}
		
		Collections.shuffle(balls);
		if (balls.size() >= n) {
			balls = balls.subList(0, n);
		}
		return balls;
		
	}

	public Array<Ball> getFallthroughableBalls() {
		Array<Ball> balls = new Array<Ball>();
		Ball b;
		allIter.start();
		while ((b = allIter.next()) != null) {	
			if (!b.canCollideAimLine()) {
				balls.add(b);
			}
		}
				
		return balls;
	}

	public void dispose() {
		debugger.dispose();
	}

	public void nuke() {
		Ball b;
		allIter.start();
		int i = 0;
		while ((b = allIter.next()) != null) {
			// Bursts each ball on screen at a random time between 0.55 and 0.73 s, with scores
			// rising by BALL_SCORE per ball. The drop pass then runs at 0.73 s, after the latest
			// burst start.
			if (b.getStagePos().y <= Fx.topY) {
				i ++;
				b.setScore(i * Cfg.BALL_SCORE);
				b.burst(MathUtils.random(0.55f, 0.73f));
			}
		}
		// burstingBalls is empty here, so no cells are pre-marked for this drop pass.
		dropBalls(0.73f);
	}

	public void dropAllBallsForWin() {
		
		Ball b;
		allIter.start();
		int i = 0;
		while ((b = allIter.next()) != null) {
			i ++;
			b.setScore(i * Cfg.BALL_SCORE);
			b.drop(MathUtils.random(0.5f, 1));
		}
		// Ten voices picks the group sound, and a total of 2 plays it twice, 0.5 s apart.
		playSoundAhhh(10, 0, 2);
		
	}
}
