/*
 * Character group wrapping one animated sprite: it loops the idle animation, and throwBall plays
 * the throw animation once, after which the completion listener switches back to the idle loop.
 */
package com.belmevia.bubbledragon.game;

import com.badlogic.gdx.scenes.scene2d.Group;

import gfx.data.Assets;
import gfx.display.animation.AnimationSprite;
import gfx.display.animation.IAnimationCompleteListener;

public class Meibao extends Group {

    private AnimationSprite body;

    public Meibao() {
        body = Assets.getSprite("meibao");

        addActor(body);

        body.playActionLoop("idle");

        body.addCompleteListener("throw", new IAnimationCompleteListener() {

            @Override
            public void onAnimationComplete(String action) {
                body.playActionLoop("idle");
            }
        });
    }

    public void throwBall() {
        body.playAction("throw");
    }

}
