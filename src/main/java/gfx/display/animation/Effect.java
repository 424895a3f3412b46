/*
 * Wraps an AnimationSprite in a group that plays its "idle" action once and removes itself from
 * its parent when that action ends. The listener is attached before playAction starts idle.
 * Because exit also notifies, idle being replaced by another action removes the effect too.
 */
package gfx.display.animation;

import com.badlogic.gdx.scenes.scene2d.Group;

public class Effect extends Group implements IAnimationCompleteListener {
    private AnimationSprite body;

    public Effect(AnimationSprite body) {
        this.body = body;
        body.addCompleteListener("idle", this);
        body.playAction("idle");
        addActor(body);
    }

    @Override
    public void onAnimationComplete(String action) {
        if (action.equals("idle")) {
            remove();
        }
    }

    public float getOriginWidth() {
        return body.getOriginWidth();
    }

    public float getOriginHeight() {
        return body.getOriginHeight();
    }
}
