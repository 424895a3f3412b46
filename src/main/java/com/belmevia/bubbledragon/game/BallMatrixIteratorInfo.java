/*
 * Queue entry for the breadth-first walk: a ball, its grid cell, and its distance in steps from
 * the start ball.
 */
package com.belmevia.bubbledragon.game;

import com.belmevia.bubbledragon.game.ball.Ball;

class BallMatrixIteratorInfo {
    public Ball b;
    public int row;
    public int col;
    public int depth;

    public BallMatrixIteratorInfo(int row, int col, int depth, Ball b) {
        this.row = row;
        this.col = col;
        this.depth = depth;
        this.b = b;
    }
}
