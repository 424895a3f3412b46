/*
 * Chooses the grid cell where a fired ball settles after its aim line meets a target ball.
 * getHitQuad decides which of six sides of the target the line reaches by testing which side of
 * the line the target's edge points lie on. flyBallToTarget turns that side and the line's slope
 * into a neighbouring cell. It moves to a fallback cell when a ball that can collide with the aim
 * line already sits there, and hands the result to Ball.flyTo.
 */
package com.belmevia.bubbledragon.game;

import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.game.ball.Ball;

import gfx.math.GfxLine;

public class HitManager {

    /**
     * Each side code is a vertical code plus a horizontal one: UP 2, MIDDLE 4, DOWN 8, plus LEFT 0
     * or RIGHT 1, so RIGHT_DOWN is 8 + 1 = 9.
     */
    private static final int LEFT_DOWN = 8;
    private static final int LEFT_UP = 2;
    private static final int LEFT_MIDDLE = 4;
    private static final int RIGHT_UP = 3;
    private static final int RIGHT_MIDDLE = 5;
    private static final int RIGHT_DOWN = 9;

    private static final int UP = 2;
    private static final int DOWN = 8;
    private static final int MIDDLE = 4;
    private static final int LEFT = 0;
    private static final int RIGHT = 1;

    // Picks the side of the target ball hit by the aim line, by testing on which side
    // of the line the ball's edge points lie.
    private static int getHitQuad(Ball ball, GfxLine line) {
        int quad;

        // The k > 0 and k <= 0 branches mirror each other, and a slope of exactly 0 takes the
        // second.
        float k = line.getK();
        float p;

        if (k > 0) {

            // With positive slope the points are tried RD, D, LD, LU, and the first on the
            // negative side decides; if none is, the side is LEFT_UP, and this branch never yields
            // RIGHT_UP.
            if (line.directionLRofPoin(ball.getRDStagePos()) < 0) {
                //down dir
                quad = RIGHT_DOWN;
                // A slope steeper than the diagonal turns a right-down hit into right-middle.
                if (k > 1) {
                    //right dir
                    quad = RIGHT_MIDDLE;
                }
            } else {
                //left-up
                if (line.directionLRofPoin(ball.getDStagePos()) < 0) {
                    //down dir
                    quad = RIGHT_DOWN;
                } else {
                    if (line.directionLRofPoin(ball.getLDStagePos()) < 0) {
                        //down dir
                        quad = LEFT_DOWN;
                    } else {
                        if (line.directionLRofPoin(ball.getLUStagePos()) < 0) {
                            quad = LEFT_MIDDLE;
                        } else {
                            quad = LEFT_UP;
                        }
                    }
                }
            }

        } else {

            //left down-right up
            p = line.directionLRofPoin(ball.getLDStagePos());

            // With zero or negative slope the points are tried LD, D, RD on the positive side; if
            // none is, the side is RIGHT_UP, or RIGHT_MIDDLE when RU is positive, and this branch
            // never yields LEFT_UP.
            if (p > 0) {
                //down dir
                quad = LEFT_DOWN;

                // A slope below -1 turns a left-down hit into left-middle.
                if (k < -1) {
                    //left dir
                    quad = LEFT_MIDDLE;
                }

            } else if (line.directionLRofPoin(ball.getDStagePos()) > 0) {
                quad = LEFT_DOWN;
            } else if (line.directionLRofPoin(ball.getRDStagePos()) > 0) {
                quad = RIGHT_DOWN;
            } else {

                //right up check
                quad = RIGHT_UP;

                p = line.directionLRofPoin(ball.getRUStagePos());

                if (p > 0) {
                    quad = RIGHT_MIDDLE;
                }

            }
        }

        return quad;
    }

    public static void flyBallToTarget(Ball ball, Ball target, GfxLine line, BallMatrix ballMatrix) {
        int quad = getHitQuad(target, line);

        G.log("quad:", debugPringQuad(quad));

        // Each branch first picks the neighbour of the target facing the hit side, then checks
        // that cell for a ball that blocks the aim line.
        int row = 0;
        int col = 0;

        float k = line.getK();

        if (quad == LEFT_UP) {
            //left
            row = target.getLURow();
            col = target.getLUCol();

            Ball b = ballMatrix.getBallAt(row, col);
            //check obstract
            if (b != null && b.canCollideAimLine()) {
                // A blocked LU falls back to L for positive slope, otherwise to RU.
                if (line.getK() > 0) {
                    //main dir
                    row = target.getLRow();
                    col = target.getLCol();
                } else {
                    row = target.getRURow();
                    col = target.getRUCol();
                }
            }
        } else if (quad == LEFT_MIDDLE) {
            //left

            if (0 < k && k < 1) {
                //main dir 
                G.log("put at LM");
                // Only a shallow positive slope, 0 < k < 1, lands at L; other slopes go to LD.
                row = target.getLRow();
                col = target.getLCol();
            } else {
                G.log("put at LD");
                row = target.getLDRow();
                col = target.getLDCol();
            }

            // A blocked cell falls back to LD for either slope sign.
            Ball b = ballMatrix.getBallAt(row, col);
            //check obstract
            if (b != null && b.canCollideAimLine()) {
                if (line.getK() > 0) {
                    //main dir
                    row = target.getLDRow();
                    col = target.getLDCol();
                } else {

                    //main dir
                    row = target.getLDRow();
                    col = target.getLDCol();
                }
            }
        } else if (quad == LEFT_DOWN) {
            //down
            row = target.getLDRow();
            col = target.getLDCol();

            Ball b = ballMatrix.getBallAt(row, col);
            //check obstract
            if (b != null && b.canCollideAimLine()) {
                // A blocked LD falls back to L for positive slope, otherwise to RD.
                if (line.getK() > 0) {
                    //main dir
                    row = target.getLRow();
                    col = target.getLCol();
                } else {
                    //main dir
                    row = target.getRDRow();
                    col = target.getRDCol();
                }
            }
        } else if (quad == RIGHT_UP) {
            // A slope between -1 and 0 lands at RU, anything else at R.
            if (-1 < k && k < 0) {
                //main dir 
                row = target.getRURow();
                col = target.getRUCol();
            } else {
                row = target.getRRow();
                col = target.getRCol();
            }

            Ball b = ballMatrix.getBallAt(row, col);
            //check obstract
            if (b != null && b.canCollideAimLine()) {
                // A blocked cell falls back to LU for positive slope; otherwise to R, and then to
                // RD if hasBallAt finds any ball at R.
                if (line.getK() > 0) {
                    //main dir
                    row = target.getLURow();
                    col = target.getLUCol();
                } else {
                    //main dir
                    row = target.getRRow();
                    col = target.getRCol();

                    if (ballMatrix.hasBallAt(row, col)) {
                        row = target.getRDRow();
                        col = target.getRDCol();
                    }
                }
            }
        } else if (quad == RIGHT_MIDDLE) {
            // A slope between -1 and 0 lands at R, otherwise at RD; a blocked cell falls back to
            // RD for either slope.
            if (-1 < k && k < 0) {
                //main dir 
                row = target.getRRow();
                col = target.getRCol();
            } else {
                row = target.getRDRow();
                col = target.getRDCol();
            }

            Ball b = ballMatrix.getBallAt(row, col);
            //check obstract
            if (b != null && b.canCollideAimLine()) {
                if (line.getK() > 0) {
                    //main dir
                    row = target.getRDRow();
                    col = target.getRDCol();
                } else {
                    //main dir
                    row = target.getRDRow();
                    col = target.getRDCol();
                }
            }
        } else if (quad == RIGHT_DOWN) {
            //down
            row = target.getRDRow();
            col = target.getRDCol();

            Ball b = ballMatrix.getBallAt(row, col);
            //check obstract
            if (b != null && b.canCollideAimLine()) {
                // A blocked RD falls back to R for negative slope, otherwise to LD.
                if (line.getK() < 0) {
                    //main dir
                    row = target.getRRow();
                    col = target.getRCol();
                } else {
                    //main dir
                    row = target.getLDRow();
                    col = target.getLDCol();
                }
            }
        }

        ball.flyTo(target, row, col);

    }

    /**
     * Two-letter label for a side code, used in the log above; any other value throws, so an
     * unknown code stops flyBallToTarget before flyTo.
     */
    public static String debugPringQuad(int quad) {
        String s;
        if (quad == LEFT_UP) {
            s = "LU";
        } else if (quad == LEFT_MIDDLE) {
            s = "LM";
        } else if (quad == LEFT_DOWN) {
            s = "LD";
        } else if (quad == RIGHT_UP) {
            s = "RU";
        } else if (quad == RIGHT_MIDDLE) {
            s = "RM";
        } else if (quad == RIGHT_DOWN) {
            s = "RD";
        } else {
            throw new RuntimeException("xxxx" + quad);
        }

        return s;
    }

}
