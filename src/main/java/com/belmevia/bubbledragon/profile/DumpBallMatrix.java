/*
 * Holds DumpBall actors in a row-major grid that starts as 10 rows of 10 nulls and grows by whole
 * rows on demand. addBallAt stores a ball and places it in a staggered layout. The iterator and
 * checker fields are declared but not assigned here.
 */
package com.belmevia.bubbledragon.profile;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;
import com.belmevia.bubbledragon.config.Cfg;
import com.belmevia.bubbledragon.game.BallBurstChecker;
import com.belmevia.bubbledragon.game.BallDropChecker;
import com.belmevia.bubbledragon.game.BallMatrixBFSIterator;
import com.belmevia.bubbledragon.game.ball.Ball;

public class DumpBallMatrix extends Group
{
	public BallMatrixBFSIterator coinIter;
	public BallMatrixBFSIterator surroundIter;
	private BallMatrixBFSIterator blasIter;
	private BallMatrixBFSIterator surfaceIter;
	private BallBurstChecker burstChecker;
	private BallMatrixBFSIterator burstIter;
	private Array<Ball> burstingBalls;
	private BallDropChecker dropChecker;
	private BallMatrixBFSIterator dropIter;
	private Vector2 v = new Vector2();
	
	/**
	 * Outer index is the row and inner index is the column; empty cells hold null.
	 */
	private Array<Array<DumpBall>> balls = new Array<Array<DumpBall>>(); //row -> col

	public DumpBallMatrix()
	{
		for(int i=0;i<10;i++)
		{
			Array<DumpBall> ballsRow = new Array<DumpBall>();
			balls.add(ballsRow);
			for(int j=0;j<10;j++)
			{
				ballsRow.add(null);
			}
		}
		burstingBalls = new Array<Ball>();
	}
	
	public void addBallAt(DumpBall ball, int row, int column)
	{
		int n = balls.size;
		// Adds enough rows for the index to exist; e.g. with 10 rows, row 12 adds 3. Rows always
		// have 10 columns, so column 10 or more fails in Array.set.
		if(row>=n)
			for(int i=0;i<row-n+1;i++)
			{
				Array<DumpBall> ballsRow = new Array<DumpBall>();
				balls.add(ballsRow);
				for(int j=0;j<10;j++)
				{
					ballsRow.add(null);
				}
			}
		Array<DumpBall> ballsRow = balls.get(row);
		ballsRow.set(column, ball);
		addActor(ball);

		// Odd rows shift half a ball (30.5) for hex packing. Rows step down 50 units for a 61-unit
		// ball, so rows overlap. E.g. row 1, column 2 gives x = LEFT_MARGIN + 27 + 122 + 30.5 and
		// y = −80.5.
		float x = Cfg.LEFT_MARGIN+27+61f*column;
		if(row%2==1)
			x += 30.5f;
		//centered x
		float y = -30.5f-50f*row;
		ball.setPosition(x, y);
	}
}
