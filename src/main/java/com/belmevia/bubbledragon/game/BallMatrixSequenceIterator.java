/*
 * Steps through the grid cell by cell, leaving idx on each ball it returns so the next call
 * resumes just after it.
 */
package com.belmevia.bubbledragon.game;

import com.belmevia.bubbledragon.config.Cfg;
import com.belmevia.bubbledragon.game.ball.Ball;

/**
 * 顺序遍历matrix,遇到非null即返回,遍历完后为null; 应用场景,找到所有值
 */
public class BallMatrixSequenceIterator {
	private BallMatrix matrix;
	private int idx=0;
	public BallMatrixSequenceIterator(BallMatrix matrix) {
		this.matrix=matrix;
	}
	
	public void start(){
		// Set to -1 because next() increments first, so the scan begins at index 0; without
		// start() the first call begins at index 1.
		idx=-1;
	}
	
	public Ball next(){
		idx++;
		int row=idx/Cfg.NUM_BALL_COLUMNS;
		int col=idx%Cfg.NUM_BALL_COLUMNS;
		while(row<=matrix.getRows()||row<=1000)
		{
			Ball b=matrix.getBallAt(row, col);
			
			if(b!=null)
			{
				//找到了
				return b;
			}
			else
			{
				//继续
				idx++;
				row=idx/Cfg.NUM_BALL_COLUMNS;
				col=idx%Cfg.NUM_BALL_COLUMNS;
			}
		}
		
		//图已遍历完成
		return null;
	}
}
