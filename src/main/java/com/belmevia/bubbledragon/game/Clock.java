/*
 * Countdown timer actor for a level. setTimeLimit starts it and plays an intro animation. act
 * ticks it once per accumulated second and shrinks the time bar; reaching zero pauses the game,
 * zooms the clock to screen centre and then fails the game. In the last ten seconds the clock
 * image wobbles until stop() removes that action, and pause() and resume() freeze the count.
 */
package com.belmevia.bubbledragon.game;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belmevia.bubbledragon.G;
import com.belmevia.bubbledragon.scene.GameScene;

import gfx.Fx;
import gfx.display.ui.GfxImage;
import gfx.display.ui.GfxUI;
import gfx.display.ui.GfxWidget;
import gfx.util.GfxAction;

public class Clock extends Actor {
    private GameScene game;

    private int timeLeft;
    private int totalTime;

    private boolean paused;

    private GfxImage timeBarBG;

    private GfxWidget timeBarFG;

    private GfxImage clockImage;

    private float currdt;

    private boolean shaking;

    private Action clockShakeAction;

    public Clock(GameScene game, GfxUI ui) {

        this.game = game;

        timeLeft = 0;
        clockImage = ui.getImage("clock");
        // The origin is centred so the scale and rotation actions pivot around the middle of the
        // image.
        clockImage.setOrigin(clockImage.getWidth() / 2f, clockImage.getHeight() / 2f);

        timeBarBG = ui.getImage("timeBarBG");
        timeBarFG = ui.getWidget("timeBarFG");

        // The bars stay hidden until the setTimeLimit intro finishes.
        timeBarBG.setVisible(false);
        timeBarFG.setVisible(false);
    }

    public void setTimeLimit(int time) {

        timeLeft = time;
        totalTime = time;

        if (time > 0) {
            float x = clockImage.getX();
            float y = clockImage.getY();

            // Jumps to the horizontal centre at half the centre height, then slides back to the
            // saved layout position over one second.
            clockImage.setPosition(Fx.centerX, Fx.centerY / 2f);
            clockImage.addAction(Actions.sequence(
                    Actions.moveTo(x, y, 1f, Interpolation.sine),
                    Actions.scaleTo(1.2f, 2f, 0.1f),
                    Actions.scaleTo(2f, 1.2f, 0.1f),
                    Actions.scaleTo(1, 1, 0.1f),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            timeBarBG.setVisible(true);
                            timeBarFG.setVisible(true);
                        }
                    })));
        }
    }

    public int getScore() {
        // Each remaining second is worth 100, e.g. 25 seconds left gives 2500.
        return (timeLeft > 0) ? (timeLeft * 100) : 0;
    }

    public int getTimeLeft() {
        return timeLeft;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // super.act has already run, so running animations continue while the count is frozen.
        if (paused) {

            return;
        }

        currdt += delta;
        if (currdt < 1f) {
            return;
        }

        // Subtracts rather than resets so the leftover fraction counts toward the next second; at
        // most one second is ticked per frame.
        currdt -= 1f;

        timeLeft--;
        timeLeft = (timeLeft < 0) ? 0 : timeLeft;

        // Bar height is the remaining fraction, e.g. 45 of 60 seconds shows 75% of it.
        timeBarFG.setMask(0f, 0f, timeBarFG.getWidth(), timeBarFG.getHeight() * (timeLeft * 1f / totalTime));

        if (timeLeft <= 0) {
            stop();

            game.pauseGame();

            clockImage.addAction(Actions.sequence(
                    Actions.parallel(Actions.moveTo(Fx.centerX, Fx.centerY, 1f), Actions.scaleTo(5, 5, 1f)),
                    Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            G.shakeScreen();
                            clockImage.remove();
                            game.failGame();
                        }
                    })));
        } else if (timeLeft <= 10 && !shaking) {
            //last 10 seconds , shaking
            shaking = true;
            // Tilts -10 degrees first, then swings +20 and -20 forever, so it rocks between +10
            // and -10.
            clockShakeAction = Actions.sequence(
                    GfxAction.rotateBy(-10, 0.1f),
                    Actions.forever(
                            Actions.sequence(
                                    GfxAction.rotateBy(20, 0.1f),
                                    GfxAction.rotateBy(-20, 0.1f))));
            clockImage.addAction(clockShakeAction);
        }
    }

    public void disable() {

        clockImage.setVisible(false);
        timeBarBG.setVisible(false);
        timeBarFG.setVisible(false);

        // Once the actor is removed it no longer receives act calls, so the count stops.
        remove();
    }

    public void stop() {
        clockImage.removeAction(clockShakeAction);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {

        paused = false;
    }

}
