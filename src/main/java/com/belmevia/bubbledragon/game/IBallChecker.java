/*
 * Per-ball yes/no test the breadth-first iterator uses to filter balls.
 */
package com.belmevia.bubbledragon.game;

import com.belmevia.bubbledragon.game.ball.Ball;

public interface IBallChecker {
    public boolean check(Ball b);
}
