/*
 * Scene2d actor that holds named AnimationActions, plays one at a time and draws the current
 * frame's texture region. Actions are registered with setAction, started with playAction or
 * playActionLoop, and advanced by act on each stage tick. draw, act and the size getters all read
 * the current action, so one must be playing before the stage acts on or draws the sprite.
 */
package gfx.display.animation;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import java.util.HashMap;
import java.util.Map;

public class AnimationSprite extends Actor {
    private Map<String, AnimationAction> animActions = new HashMap<String, AnimationAction>();
    private AnimationAction currAction;
    private boolean paused;
    /**
     * Freezes every sprite at once; act then passes a delta of 0.
     */
    public static boolean allPaused;

    public void setAction(AnimationAction action) {
        getAnimActions().put(action.name, action);
    }

    /**
     * Calling this with the name that is already playing only clears its loop flag and does not
     * restart it. Otherwise the old action is exited, which fires its listener if it had not
     * finished, and the named action starts from frame 0. A name that was never registered with
     * setAction makes get return null, and the following line throws a NullPointerException.
     */
    public void playAction(String actionName) {
        if (currAction != null) {
            if (currAction.name.equals(actionName)) {
                currAction.loop = false;
                return;
            }
            currAction.exit();
        }
        currAction = getAnimActions().get(actionName);
        currAction.loop = false;
        currAction.enter();
    }

    /**
     * Same flow as playAction, but sets loop, so the action wraps to frame 0 instead of finishing.
     */
    public void playActionLoop(String actionName) {
        if (currAction != null) {
            if (currAction.name.equals(actionName)) {
                currAction.loop = true;
                return;
            }
            currAction.exit();
        }

        currAction = getAnimActions().get(actionName);
        currAction.loop = true;
        currAction.enter();
    }

    /**
     * Paused sprites still call update, with 0, so time stands still but a zero-duration frame can
     * still complete. super.act is not called, so scene2d Actions added to this sprite are not run
     * here.
     */
    @Override
    public void act(float delta) {
        float frameDelta = 0;
        if (!(paused || allPaused)) {
            frameDelta = delta;
        }
        currAction.update(frameDelta);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        AnimationFrame currFrame = currAction.currFrame;
        TextureRegion txRegion = currFrame.textureRegion;


        // Frame offsets shift the drawn position away from the actor's own position, and the size
        // is the region's pixel size.
        float x = getX() + currFrame.offsetX;
        float y = getY() + currFrame.offsetY;

        float w = txRegion.getRegionWidth();
        float h = txRegion.getRegionHeight();
        float originX = getOriginX();
        float originY = getOriginY();

        float scaleX = getScaleX();
        // Each axis scale is the frame scale times the actor scale: a frame scale of 0.5 and an
        // actor scale of 2 draw at 1. Rotation turns around the actor's origin.
        float drawScaleX = currFrame.scaleX * scaleX;

        float scaleY = getScaleY();


        batch.draw(txRegion, x, y, originX, originY, w, h, drawScaleX,
                currFrame.scaleY * scaleY, getRotation());
    }


    public Map<String, AnimationAction> getAnimActions() {
        return animActions;
    }

    public void setAnimActions(Map<String, AnimationAction> animActions) {
        this.animActions = animActions;
    }

    /**
     * Width and height come from the current frame's region rather than from a stored size, so
     * they change as frames change.
     */
    @Override
    public float getWidth() {
        return currAction.currFrame.textureRegion.getRegionWidth();
    }

    @Override
    public float getHeight() {
        return currAction.currFrame.textureRegion.getRegionHeight();
    }

    /**
     * Uses only the frame's own scale, not the actor's.
     */
    public float getOriginWidth() {
        return currAction.currFrame.originWidth*currAction.currFrame.scaleX;
    }

    public float getOriginHeight() {
        return currAction.currFrame.originHeight*currAction.currFrame.scaleY;
    }

    /**
     * The action must already be registered under that name.
     */
    public void addCompleteListener(String action, IAnimationCompleteListener listener) {
        animActions.get(action).addCompleteListener(listener);
    }

    public String getCurrActionName() {
        return currAction.name;
    }
}
