/*
 * Walks the ball grid breadth-first from a starting ball and hands back one ball per next() call
 * until it returns null. start() resets the queue and visit marks, then seeds the queue with the
 * start ball at depth 0. Each next() polls one entry, queues its six unmarked neighbours one level
 * deeper, and returns it. An optional IBallChecker filters which balls are queued and returned,
 * and maxDepth bounds how far the walk spreads; both can be changed between calls.
 */
package com.belmevia.bubbledragon.game;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.config.Cfg;
import com.belmevia.bubbledragon.game.ball.Ball;

import java.util.LinkedList;
import java.util.Queue;

public class BallMatrixBFSIterator {
    private int currDepth;
    private int startCol;
    private int startRow;
    private BallMatrix matrix;
    /**
     * The FIFO queue makes the walk breadth-first, so balls come out in order of depth.
     */
    private Queue<BallMatrixIteratorInfo> queue = new LinkedList<BallMatrixIteratorInfo>();
    /**
     * Negative means no limit; otherwise only depths below it are expanded, so 0 or 1 return just
     * the start ball and 2 adds its direct neighbours.
     */
    private int maxDepth;
    private IBallChecker checker;
    // 用于标识球是否已经被遍历过
    private boolean[] marked;

    public BallMatrixBFSIterator(BallMatrix matrix, int maxDepth,
            IBallChecker checker) {
        // One flag per grid cell, indexed row * NUM_BALL_COLUMNS + col; sized from the matrix now
        // and regrown by clearMark if the matrix grows.
        marked = new boolean[matrix.size()];
        this.matrix = matrix;
        this.maxDepth = maxDepth;
        this.checker = checker;
    }

    public BallMatrixBFSIterator(BallMatrix ballMatrix, int maxDepth) {
        this(ballMatrix, maxDepth, null);
    }

    public void start(Ball startBall) {
        if (startBall == null) {
            throw new RuntimeException("wtf");
        }

        queue.clear();

        startRow = startBall.getRow();
        startCol = startBall.getCol();

        // Without this, balls marked by an earlier walk would never be queued again.
        clearMark();

        BallMatrixIteratorInfo initPos = new BallMatrixIteratorInfo(startRow,
                startCol, 0, startBall);

        queue.offer(initPos);
    }

    /**
     * Same as start but keeps the existing marks, so balls visited by earlier walks are not queued
     * as neighbours; the start ball itself is queued even if marked, and null is not checked here.
     */
    public void startWithouClearMark(Ball startBall) {

        queue.clear();

        startRow = startBall.getRow();
        startCol = startBall.getCol();

        BallMatrixIteratorInfo initPos = new BallMatrixIteratorInfo(startRow,
                startCol, 0, startBall);

        queue.offer(initPos);
    }

    public void clearMark() {
        int size = matrix.size();
        if (marked.length < size) {
            marked = new boolean[size];
        }

        for (int i = 0; i < marked.length; i++) {
            marked[i] = false;
        }
    }

    public boolean isMarked(int row, int col) {
        int index = row * Cfg.NUM_BALL_COLUMNS + col;
        return marked[index];
    }

    public void setMark(int row, int col, boolean b) {
        int index = row * Cfg.NUM_BALL_COLUMNS + col;
        marked[index] = b;
    }

    public Ball next() {
        BallMatrixIteratorInfo curr = queue.poll();
        Ball currBall = null;
        if (curr == null) {
            currBall = null;
        } else {
            currBall = curr.b;
            if (currBall == null) {
                G.log("curBal==null", curr.row, curr.col);
                currBall = null;

            } else {
                // Marked here as well as on enqueue because the start ball is queued without a
                // mark.
                marked[currBall.getIndex()] = true;

                if (maxDepth < 0 || curr.depth + 1 < maxDepth) {
                    // current depth +1 < maxDepth ,then enqueue next ball

                    // search order: LM LU LD RM RU RD
                    enqueueNeighborBall(matrix.getLRow(curr.row),
                            matrix.getLCol(curr.col), curr.depth + 1);
                    enqueueNeighborBall(matrix.getLURow(curr.row),
                            matrix.getLUCol(curr.row, curr.col), curr.depth + 1);
                    enqueueNeighborBall(matrix.getLDRow(curr.row),
                            matrix.getLDCol(curr.row, curr.col), curr.depth + 1);
                    enqueueNeighborBall(matrix.getRRow(curr.row),
                            matrix.getRCol(curr.col), curr.depth + 1);
                    enqueueNeighborBall(matrix.getRURow(curr.row),
                            matrix.getRUCol(curr.row, curr.col), curr.depth + 1);
                    enqueueNeighborBall(matrix.getRDRow(curr.row),
                            matrix.getRDCol(curr.row, curr.col), curr.depth + 1);
                }

                // Set before the checker test, so a skipped ball's depth is overwritten by the
                // recursive call.
                currDepth = curr.depth;

                // Neighbours already passed the checker when queued, so this mainly filters the
                // start ball; its neighbours have been queued by now even when it is rejected.
                if (checker != null && !checker.check(currBall)) {
                    // have a checker,then skip and get next one
                    return next();
                }

            }

        }

        return currBall;

    }

    private void enqueueNeighborBall(int nextRow, int nextCol, int depth) {
        Ball b = matrix.getBallAt(nextRow, nextCol);

        int index = nextRow * Cfg.NUM_BALL_COLUMNS + nextCol;
        // A cell is marked when first seen, even if the checker rejects it, so no cell is queued
        // twice as a neighbour.
        if (b != null && !marked[index]) {
            if (checker == null || checker.check(b)) {
                queue.offer(new BallMatrixIteratorInfo(nextRow, nextCol, depth,
                        b));
            }

            marked[index] = true;
        }
    }

    public int getCurrDepth() {
        return currDepth;
    }

    public void setDepth(int depth) {
        this.maxDepth = depth;
    }

    public void setChecker(IBallChecker checker) {
        this.checker = checker;
    }

    public void start(Ball originBall, int depth, IBallChecker checker) {
        this.setDepth(depth);
        this.setChecker(checker);
        this.start(originBall);
    }

}
