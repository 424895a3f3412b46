/*
 * Represents one bubble as a scene2d Group whose position is its centre. A shot ball gets a
 * velocity from shootAt and moves in act, bouncing off the side walls and stretching as it flies.
 * When it reaches the matrix top, or touches or passes its fly target, aproach snaps it into a
 * BallMatrix cell. Once fixed, it is found by row and col, and its neighbour getters read the
 * hex-offset grid through the matrix. It leaves through burst or drop, which queue animations, a
 * score popup and removeFromMatrix, and its bursting and dropping flags stop either from running
 * twice.
 */
package com.belmevia.bubbledragon.game.ball;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Array;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.config.BallConfig;
import com.belmevia.bubbledragon.config.Cfg;
import com.belmevia.bubbledragon.game.AimBall;
import com.belmevia.bubbledragon.game.BallMatrix;

import gfx.Fx;
import gfx.display.ui.GfxBitmapFont;
import gfx.display.ui.GfxImage;
import gfx.util.GfxAction;
import gfx.util.GfxMath;

/*
 * 普通的Ball，请在这上面加各种behaviour，不要用反射
 */
public class Ball extends Group {
	/**
	 * Velocity in units per second, because act multiplies it by delta; when both parts are zero,
	 * isFlying and act treat the ball as idle.
	 */
	protected float vx = 0f;
	protected float vy = 0f;
	protected BallMatrix matrix;
	/**
	 * Shared output vector for getStagePos and the edge-point getters; each call overwrites it, so
	 * a returned vector holds only until this ball's next such call.
	 */
	private Vector2 stagePos = new Vector2();
	private boolean fixed = false;
	protected int type;
	/**
	 * Scratch vector reused by act, aproach, isCollideWithRowCol and shake.
	 */
	private Vector2 v = new Vector2();

	private int row;
	private int col;

	public int iterIndex;
	protected boolean bursting;

	public boolean visited;

	public int lowlink;

	/**
	 * 当前索引=row*10+col;
	 */
	private int index;

	private BitmapFont debugText;
	private boolean first;
	protected boolean dropping;
	private ShapeRenderer debugger;
	private Color debugColor;
	/**
	 * When set, act snaps the ball into targetRow/targetCol once it touches this ball or rises
	 * above its centre.
	 */
	private Ball flyTarget;
	private int targetCol;
	private int targetRow;
	private boolean jumping;
	/**
	 * Flight stretch factors, reset to 1 on each wall hit and when the ball snaps into the grid.
	 */
	protected float dtScaleX = 1, dtScaleY = 1;
	private GfxImage image;
	/**
	 * Pending face sequence, non-null while the "_s" image is shown; its own last step clears it.
	 */
	private Action supricingAction;
	/**
	 * Per-ball points override; zero makes flowScore fall back to BallConfig.getScore(type).
	 */
	private int score;
	final Ball self = this;

	public Ball(int type) {
		super();
		// setType builds the image, centred on the origin; the 61-unit bounds make 30.5 the radius
		// used across this class.
		setType(type);
		this.fixed = false;
		setBounds(0, 0, 61f, 61f);
	}

	public void setMatrix(BallMatrix matrix) {
		this.matrix = matrix;
	}

	/**
	 * theta is the angle from the ball to (x, y) in its parent's coordinates; since rad = pi/2 -
	 * theta, sin(rad) = cos(theta), so vx = speed*cos(theta) and vy = speed*sin(theta), e.g. a
	 * target straight above gives vx = 0 and vy = BALL_SPEED.
	 */
	public void shootAt(float x, float y) {

		float dx = x - getX();
		float dy = y - getY();
		float theta = MathUtils.atan2(dy, dx);

		float rad = 1.5707963f - theta;

		vx = MathUtils.sin(rad) * Cfg.BALL_SPEED;
		vy = MathUtils.cos(rad) * Cfg.BALL_SPEED;

		setRotation(GfxMath.degreeOf(vx, vy));

		if (this.isNormalBall()) {
			this.setImage("_s");
		}
		playShootSound();
	}

	public void playShootSound() {
		G.sound.playSound(isNormalBall() ? "shoot.mp3" : "shoot2.mp3");
	}

	public void flyTo(Ball target, int row, int col) {
		flyTarget = target;
		targetRow = row;
		targetCol = col;
		G.log("fly to:", row, col);
	}

	public boolean canCollideAimLine() {
		return true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// Fixed balls also run this check, so any ball whose centre is above Fx.topY is hidden.
		if (matrix != null) {
			if (getStagePos().y > Fx.topY) {
				setVisible(false);
			} else {
				setVisible(true);
			}
		}

		// Fixed or idle balls stop after the visibility update.
		if (isFixed())
			return;

		if (vx == 0 && vy == 0)
			return;

		// 球下坠
		if (getY() < Fx.bottomY - 30.5f) {
			this.remove();
			return;
		}

		// 球左右碰撞
		if (getX() < Fx.left(30.5f)) {
			setX(Fx.left(30.5f));
			vx = -vx;
			setRotation(GfxMath.degreeOf(vx, vy));
			this.dtScaleY = 1;
			this.dtScaleX = 1;
			G.sound.playSound("hit.mp3");
		}

		if (getX() > Fx.right(30.5f)) {
			setX(Fx.right(30.5f));
			vx = -vx;
			setRotation(GfxMath.degreeOf(vx, vy));
			this.dtScaleY = 1;
			this.dtScaleX = 1;
			G.sound.playSound("hit.mp3");
		}

		// 球行至顶端，碰撞
		final float top = matrix.getStageTopY() - 30.5f;
		if (getY() > top) {
			this.dtScaleY = 1;
			this.dtScaleX = 1;
			v.set(0, 0);
			v = localToStageCoordinates(v);
			v = matrix.stageToLocalCoordinates(v);
			v = matrix.xyToRowCol(v);
			final int row = (int) v.y;
			int col = (int) v.x;
			Ball b = matrix.getBallAt(row, col);
			// An occupied cell pushes the target one column toward this ball's side, e.g. an
			// occupant to the left gives col+1; aproach then clamps col to 0..9.
			if (b != null) {
				if (b.getStagePos().x < this.getStagePos().x) {
					col++;
				} else {
					col--;
				}
			}
			aproach(row, col, 1);

		} else if (getY() > Fx.topY - 30.5f) {
			this.remove();
		} else {

			// scaleY grows at 20 per second until it reaches 3 and scaleX shrinks at 1 per second
			// down to 0.3; at 60 fps scaleY goes from 1 to about 3 in six frames.
			if (this.dtScaleY < 3) {
				this.dtScaleY += 20 * delta;
			}
			if (this.dtScaleX > 0.3f) {
				this.dtScaleX -= delta;
			}
			this.setScaleY(this.dtScaleY);
			this.setScaleX(this.dtScaleX);

			// 移动
			setX(getX() + vx * delta);
			setY(getY() + vy * delta);

			// Every fallthroughable ball overlapped this frame gets through(this), but dropBalls
			// runs at most once per frame.
			final Array<Ball> fallthroughables = matrix.getFallthroughableBalls();

			if (fallthroughables.size != 0) {
				boolean collide = false;
				for (int i = 0; i < fallthroughables.size; i++) {
					if (isCollide(fallthroughables.get(i))) {
						fallthroughables.get(i).through(this);
						collide = true;
					}
				}

				if (collide) {
					matrix.dropBalls(.1f);
				}
			}

			// Overshooting the target is treated as a hit, so a fast ball that jumps past it in
			// one frame still snaps in.
			if (flyTarget != null) {
				if (this.isCollide(flyTarget)) {
					aproach(targetRow, targetCol, 2);
				} else {
					if (this.getStagePos().y > flyTarget.getStagePos().y) {
						aproach(targetRow, targetCol, 2);
					}
				}
			}
		}

	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}

	/**
	 * The stage position is read before addBallAt and converted into matrix-local coordinates
	 * after it, so setX and setY place the ball where it was on screen. The last velocity is then
	 * kept as a small follow-through: for vy = 1000, v.y = 100 and the nudge is 10 units over
	 * 0.05s. blast(ball, 4) runs between the nudge and the 0.1s move into the cell centre.
	 */
	private void aproach(int _targetRow, int _targetCol, int animType) {
		final int targetRow = _targetRow;
		final int targetCol = MathUtils.clamp(_targetCol, 0, 9);
		this.setFixed(true);
		this.setScale(1);
		this.setRotation(0);
		v.set(0, 0);
		v = localToStageCoordinates(v);

		matrix.addBallAt(this, targetRow, targetCol);

		v = matrix.stageToLocalCoordinates(v);
		setX(v.x);
		setY(v.y);

		v.x = vx * 0.1f;
		v.y = vy * 0.1f;

		vy = 0;
		vx = 0;

		Vector2 dest = matrix.getPosRowCol(targetRow, targetCol);

		final Ball ball = this;

		this.addAction(Actions.sequence(GfxAction.moveBy(v.x * 0.1f, v.y * 0.1f, 0.05f), Actions.run(new Runnable() {

			@Override
			public void run() {
				matrix.blast(ball, 4);

			}
		}), GfxAction.moveTo(dest.x, dest.y, 0.1f)));

		G.sound.playSound("hit.mp3");
	}

	/**
	 * Centres within 61 units, two radii, count as touching.
	 */
	protected boolean isCollide(Ball b) {
		Vector2 thisPos = getStagePos();
		Vector2 bPos = b.getStagePos();

		float dis = GfxMath.distance(thisPos.x, thisPos.y, bPos.x, bPos.y);

		if (dis <= 61f) {
			return true;
		}

		return false;
	}

	/**
	 * The cell centre is built from (col, row) in v, the same x = col, y = row layout that act
	 * reads from xyToRowCol, and counts within 122 units.
	 */
	public boolean isCollideWithRowCol(int row, int col) {

		v.y = row;
		v.x = col;
		v = matrix.rowColToXY(v);
		v = matrix.localToStageCoordinates(v);

		float targetX = v.x;
		float targetY = v.y;

		Vector2 thisPos = getStagePos();
		float dis = GfxMath.distance(thisPos.x, thisPos.y, targetX, targetY);

		if (dis <= 122f) {
			return true;
		}

		return false;
	}

	/**
	 * Compares the parent-space position with the screen edges pushed out by one radius.
	 */
	public boolean outsideOfScreen() {
		return getX() < Fx.leftX - 30.5f || getX() > Fx.rightX + 30.5f || getY() > Fx.topY + 30.5f
				|| getY() < Fx.bottomY - 30.5f;
	}

	public void setFlyTarget(Ball target) {
		this.flyTarget = target;
	}

	/**
	 * Zeroing the velocity makes isFlying false; the cell cleared is the one last given to
	 * setRowCol.
	 */
	public void removeFromMatrix() {
		remove();
		this.vx = this.vy = 0;
		matrix.removeBallAt(row, col);
	}

	/**
	 * The push points away from (orignX, orignY) with length 100/2^depth after a (depth-1)*0.1s
	 * delay, then returns, e.g. depth 1 moves 50 units at once and depth 2 moves 25 units after
	 * 0.1s. A ball exactly at the origin stays put because nor leaves a zero vector unchanged.
	 */
	public void shake(float depth, float maxDepth, float orignX, float orignY) {
		this.v.x = this.getX() - orignX;
		this.v.y = this.getY() - orignY;

		v.nor();
		v.x *= 100 / Math.pow(2, depth);
		v.y *= 100 / Math.pow(2, depth);

		if (isNormalBall() && !isSupricing()) {
			if (isBursting()) {
				addAction(Actions.sequence(Actions.delay((depth - 1) * 0.1f), supriceFaceAction(5.0f), GfxAction.moveBy(v.x, v.y, 0.1f), GfxAction.moveBy(-v.x, -v.y, 0.1f)));
			} else {
				addAction(Actions.sequence(Actions.delay((depth - 1) * 0.1f), supriceFaceAction(0.2f), GfxAction.moveBy(v.x, v.y, 0.1f), GfxAction.moveBy(-v.x, -v.y, 0.1f)));
			}
		} else {
			addAction(Actions.sequence(Actions.delay((depth - 1) * 0.1f), GfxAction.moveBy(v.x, v.y, 0.1f), GfxAction.moveBy(-v.x, -v.y, 0.1f)));
		}

	}

	private boolean isSupricing() {
		return supricingAction != null;
	}

	public boolean isNormalBall() {
		// The range check includes NUM_NORMAL_BALLS itself, matching BallFactory.createBall.
		return type <= Cfg.NUM_NORMAL_BALLS;
	}

	private Action supriceFaceAction(final float duration) {
		return Actions.run(new Runnable() {

			@Override
			public void run() {
				suprice(duration);
			}
		});
	}

	/**
	 * Removing the pending sequence first keeps a single timer, so a new call restarts the
	 * d-second face rather than stacking.
	 */
	public void suprice(final float d) {
		if (!isNormalBall())
			return;
		if (supricingAction != null) {
			removeAction(supricingAction);
		}
		this.supricingAction = Actions.sequence(Actions.run(new Runnable() {

			@Override
			public void run() {
				setImage("_s");
			}
		}), Actions.delay(d), Actions.run(new Runnable() {

			@Override
			public void run() {
				setImage("");
				supricingAction = null;
			}
		}));
		addAction(supricingAction);
	}

	private void setImage(String suffix) {

		if (image != null && image.getParent() != null) {
			image.remove();
		}

		String imgName = BallConfig.getImageName(type) + suffix;
		image = new GfxImage("anim/balls.atlas", imgName);
		// Centring the image on the group's origin makes the actor position the ball's centre,
		// which every stage-position getter relies on.
		image.setPosition(-image.getWidth() / 2, -image.getHeight() / 2);
		addActor(image);
	}

	public void pop() {
		this.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.1f), Actions.scaleTo(1, 1, 0.1f)));
	}

	/**
	 * Called from act when a flying ball overlaps this fallthroughable ball; empty here.
	 */
	public void through(final Ball activatorBall) {

	}

	public void burst(float delayTime) {

		// Neither burst nor drop can follow the other, or itself, on the same ball.
		if (bursting || dropping) {
			return;
		}

		bursting = true;

		if (isNormalBall()) {
			// The face appears 0.1s before the burst moment, clamped at zero, e.g. delayTime 0.5
			// puts the face at 0.4 and the burst at 0.5, while delayTime 0.05 puts them at 0 and
			// 0.1.
			addAction(Actions.sequence(Actions.delay(delayTime > 0.1f ? delayTime - 0.1f : 0), supriceFaceAction(5.0f), Actions.delay(0.1f), Actions.run(new Runnable() {

				@Override
				public void run() {
					G.sound.playSound("burst.mp3");
					G.playEffect(self, "burst");
					flowScore(self.getStagePos());
					// Neighbours are activated before removeFromMatrix, while this ball still
					// holds its cell.
					activateSurroundingBalls();
					removeFromMatrix();
				}

			})));
		} else {
			addAction(Actions.sequence(Actions.delay(delayTime), Actions.run(new Runnable() {

				@Override
				public void run() {
					G.sound.playSound("burst.mp3");
					G.sound.playSound("dead.mp3");
					G.playEffect(self, "burst");
					flowScore(self.getStagePos());
					activateSurroundingBalls();
					removeFromMatrix();
				}

			})));
		}
	}

	private void activateSurroundingBalls() {
		// Walks the matrix's shared surround iterator from this ball until next() returns null,
		// calling activate(this) on each ball.
		matrix.surroundIter.start(this, 2, null);
		Ball curr;
		while(true){
			curr = matrix.surroundIter.next();
			if(curr == null)break;
			curr.activate(this);
		}
	}

	void flowScore(Vector2 pos) {

		// Both branches call onRemoved exactly once, either at once when there are no points or in
		// the label's first action.
		int score = this.score != 0 ? this.score : BallConfig.getScore(type);
		if (score == 0) {
			this.onRemoved();
		} else {

			final Stage stage = G.app.getStage();
			GfxBitmapFont scoreText = new GfxBitmapFont("anim/font.atlas", 3);
			scoreText.setPrefix("yb");
			stage.addActor(scoreText);
			scoreText.setText("" + score);

			// pos is copied into locals at once because getStagePos returns a reused vector. The
			// label starts a quarter of its size off pos at half scale, e.g. width 40 gives initX1
			// = x0 + 10, pops past pos to initX2, about x0 - 4, at scale 1.2, then settles on pos.
			float initX0 = pos.x;
			float initY0 = pos.y;
			float initX1 = initX0 + scoreText.getWidth() * 0.5f / 2.0f;
			float initY1 = initY0 + scoreText.getHeight() * 0.5f / 2.0f;
			float initX2 = initX0 + scoreText.getWidth() * (-0.20000005f) / 2.0f;
			float initY2 = initY0 + scoreText.getHeight() * (-0.20000005f) / 2.0f;
			scoreText.setPosition(initX1, initY1);
			scoreText.setScale(0.5f);

			final int i = score;
			scoreText.addAction(Actions.sequence(Actions.hide(), Actions.run(new Runnable() {

				@Override
				public void run() {
					G.game.addScore(i);
					onRemoved();

				}
			}), Actions.show(), Actions.parallel(GfxAction.moveTo(initX2, initY2, 0.1f), Actions.scaleTo(1.2f, 1.2f, 0.1f)), Actions.parallel(GfxAction.moveTo(initX0, initY0, 0.1f), Actions.scaleTo(1f, 1f, 0.1f)), Actions.parallel(
					GfxAction.moveBy(0, 50, 0.7f), Actions.fadeOut(0.7f)), GfxAction.removeActor()));

		}
	}

	public void drop(float delayTime) {
		if (bursting || dropping) {
			return;
		}
		dropping = true;
		// removeFromMatrix detaches the ball, so it is added back to the matrix for the fall
		// animation to play.
		removeFromMatrix();
		matrix.addActor(this);

		if (isNormalBall()) {
			// Like burst, the face leads by 0.1s; the ball then rises 50 units and falls 300 while
			// fading, and the score shows as the fall starts.
			addAction(Actions.sequence(Actions.delay(delayTime > 0.1f ? delayTime - 0.1f : 0), supriceFaceAction(5.0f), Actions.delay(0.1f), GfxAction.moveBy(0, 50f, 0.3f), Actions.parallel(Actions.run(new Runnable() {

				@Override
				public void run() {
					flowScore(getStagePos());

				}
			}), GfxAction.moveBy(0, -300, 1f, Interpolation.pow2), Actions.fadeOut(0.7f)), GfxAction.removeActor()));
		} else {
			addAction(Actions.sequence(Actions.delay(delayTime), GfxAction.moveBy(0, 50f, 0.3f), Actions.parallel(Actions.run(new Runnable() {

				@Override
				public void run() {
					flowScore(getStagePos());

				}
			}), GfxAction.moveBy(0, -300, 1f, Interpolation.pow2), Actions.fadeOut(0.7f)), GfxAction.removeActor()));
		}

	}

	/**
	 * Called on each neighbour of a bursting ball; empty here.
	 */
	public void activate(Ball activatorBall) {

	}

	private void onRemoved() {
		G.game.onBallRemove(self);
	}

	public boolean isFixed() {
		return fixed;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	/**
	 * The centre in stage coordinates, written into the shared stagePos.
	 */
	public Vector2 getStagePos() {
		stagePos.x = 0;
		stagePos.y = 0;
		return localToStageCoordinates(stagePos);
	}

	/**
	 * These getters return points on the rim at radius 30.5; the diagonal ones use 30.5/SQRT2 on
	 * each axis to keep that distance, and negative y means down.
	 */
	public Vector2 getDStagePos() {
		stagePos.x = 0;
		stagePos.y = -30.5f;
		return localToStageCoordinates(stagePos);
	}

	public Vector2 getUStagePos() {
		stagePos.x = 0;
		stagePos.y = 30.5f;
		return localToStageCoordinates(stagePos);
	}

	public Vector2 getLStagePos() {
		stagePos.x = -30.5f;
		stagePos.y = 0;
		return localToStageCoordinates(stagePos);
	}

	public Vector2 getRStagePos() {
		stagePos.x = 30.5f;
		stagePos.y = 0;
		return localToStageCoordinates(stagePos);
	}

	public Vector2 getRDStagePos() {
		stagePos.x = 30.5f / GfxMath.SQRT2;
		stagePos.y = -stagePos.x;
		return localToStageCoordinates(stagePos);
	}

	public Vector2 getLDStagePos() {
		stagePos.x = -30.5f / GfxMath.SQRT2;
		stagePos.y = stagePos.x;
		return localToStageCoordinates(stagePos);
	}

	public Vector2 getRUStagePos() {
		stagePos.x = 30.5f / GfxMath.SQRT2;
		stagePos.y = stagePos.x;
		return localToStageCoordinates(stagePos);
	}

	public Vector2 getLUStagePos() {
		stagePos.x = -30.5f / GfxMath.SQRT2;
		stagePos.y = -stagePos.x;
		return localToStageCoordinates(stagePos);
	}

	public void setRowCol(int _row, int _col) {
		row = _row;
		col = _col;
		// e.g. row 3, col 4 gives 3*NUM_BALL_COLUMNS + 4.
		index = row * Cfg.NUM_BALL_COLUMNS + col;
	}

	public int getCol() {
		return col;
	}

	public int getRow() {
		return row;
	}

	/**
	 * Odd rows have their upper and lower neighbours at col and col+1, even rows at col-1 and col,
	 * clamped to 0..9, e.g. row 2 col 5 has LU at (1,4) and row 3 col 5 has LU at (2,5); upward
	 * rows from row 0 stay at 0.
	 */
	public int getLUCol() {
		return row % 2 == 1 ? col : MathUtils.clamp(col - 1, 0, 9);
	}

	public int getLURow() {
		return row == 0 ? 0 : row - 1;
	}

	public int getRUCol() {
		return row % 2 == 1 ? MathUtils.clamp(col + 1, 0, 9) : col;
	}

	public int getRURow() {
		return row == 0 ? 0 : row - 1;
	}

	public int getLDCol() {
		return row % 2 == 1 ? col : MathUtils.clamp(col - 1, 0, 9);
	}

	public int getLDRow() {
		return row + 1;
	}

	public int getRDCol() {
		return row % 2 == 1 ? MathUtils.clamp(col + 1, 0, 9) : col;
	}

	public int getRDRow() {
		return row + 1;
	}

	public int getLCol() {
		return MathUtils.clamp(col - 1, 0, 9);
	}

	public int getLRow() {
		return row;
	}

	public int getRCol() {
		// Unlike getLCol, the right column is worked out by the matrix.
		return matrix.getRCol(col);
	}

	public int getRRow() {
		return row;
	}

	public Ball getLD() {
		return matrix.getBallAt(getLDRow(), getLDCol());
	}

	public Ball getLU() {
		return matrix.getBallAt(getLURow(), getLUCol());
	}

	public Ball getRD() {
		return matrix.getBallAt(getRDRow(), getRDCol());
	}

	public Ball getRU() {
		return matrix.getBallAt(getRURow(), getRUCol());
	}

	public Ball getL() {
		return matrix.getBallAt(getLRow(), getLCol());
	}

	public Ball getR() {
		return matrix.getBallAt(getRRow(), getRCol());
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		setImage("");
	}

	public int getIndex() {
		return index;
	}

	public boolean isJumping() {
		return jumping;
	}

	public void setJumping(boolean jumping) {
		this.jumping = jumping;
	}

	public boolean isCollideWithAimBall(AimBall aimBall) {

		Vector2 bPos = aimBall.localToStageCoordinates(GfxMath.tmpVector2(0, 0));
		Vector2 thisPos = getStagePos();

		float dis = GfxMath.distanceSQ(thisPos.x, thisPos.y, bPos.x, bPos.y);

		// The squared distance is compared with 30.5 squared, so the centres must be within one
		// radius.
		if (dis <= 930.25) {
			return true;
		}

		return false;
	}

	public float dist(AimBall aimBall) {
		Vector2 bPos = aimBall.localToStageCoordinates(GfxMath.tmpVector2(0, 0));
		Vector2 thisPos = getStagePos();
		return GfxMath.distance(thisPos.x, thisPos.y, bPos.x, bPos.y);
	}

	public boolean isFlying() {
		return vx != 0 || vy != 0;
	}

	public boolean isFirstBall() {
		return first;
	}

	public void setAsFirstBall() {
		first = true;
	}

	/**
	 * Identity checks drop duplicates because clamped coordinates can name the same cell twice;
	 * the result holds at most six balls.
	 */
	public Array<Ball> getSurroundingBalls(int depth) {
		Array<Ball> surroundings = new Array<Ball>();
		Ball b = getL();
		if (b != null) {
			if (!surroundings.contains(b, true)) {
				surroundings.add(b);
			}
		}
		b = getLD();
		if (b != null) {
			if (!surroundings.contains(b, true)) {
				surroundings.add(b);
			}
		}
		b = getLU();
		if (b != null) {
			if (!surroundings.contains(b, true)) {
				surroundings.add(b);
			}
		}

		b = getR();
		if (b != null) {
			if (!surroundings.contains(b, true)) {
				surroundings.add(b);
			}
		}
		b = getRD();
		if (b != null) {
			if (!surroundings.contains(b, true)) {
				surroundings.add(b);
			}
		}
		b = getRU();
		if (b != null) {
			if (!surroundings.contains(b, true)) {
				surroundings.add(b);
			}
		}

		return surroundings;
	}

	public boolean isBursting() {
		return bursting;
	}

	public boolean isDropping() {
		return dropping;
	}

	public void setDebugColor(Color color) {
		debugColor = color;
	}

	public void jumpTo(Ball holdingBall) {
		// jumping stays true until the 0.2s move ends.
		jumping = true;
		this.addAction(Actions.sequence(GfxAction.moveTo(holdingBall.getX(), holdingBall.getY(), 0.2f), Actions.run(new Runnable() {

			@Override
			public void run() {
				setJumping(false);
			}
		})));
	}

	public void jumpTo(float x, float y) {
		jumping = true;
		this.addAction(Actions.sequence(GfxAction.moveTo(x, y, 0.2f), Actions.run(new Runnable() {

			@Override
			public void run() {
				setJumping(false);
			}
		})));
	}

	protected void nativeAct(float dt) {
		// Runs Group.act, that is actions and children, without this class's flight logic.
		super.act(dt);
	}

	public static void playSupriceSound() {
		// MathUtils.random(1, 2) is inclusive, so either of two sound files plays.
		G.sound.playSound("suprice" + MathUtils.random(1, 2) + ".mp3");
	}

	public static void playDeadSound() {
		G.sound.playSound("dead.mp3");
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return this.score;
	}
}
