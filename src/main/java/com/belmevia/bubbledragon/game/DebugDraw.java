/*
 * Tints every ball of a group with the next colour of a four-colour cycle; the static index is
 * shared across calls, so consecutive groups get different colours.
 */
package com.belmevia.bubbledragon.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;
import com.belmevia.bubbledragon.game.ball.Ball;

public class DebugDraw {


    private static Color[] colors = new Color[]{
        Color.BLACK,

        Color.BLUE,

        Color.GREEN,

        Color.PURPLE,
    };

    private static int index = 0;

    public static void drawDropDebugGroup(Array<Ball> debugGroup) {

        Color c = colors[(index++) % colors.length];

        for (int i = 0; i < debugGroup.size; i++) {
            debugGroup.get(i).setDebugColor(c);
        }
    }

}
