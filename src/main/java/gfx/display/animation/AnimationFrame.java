/*
 * Times one animation frame. update adds delta, scaled by the shared timeScale, and sets completed
 * once the total reaches duration; enter clears both for a fresh run.
 */
package gfx.display.animation;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class AnimationFrame {
    /**
     * Shared by every frame: with 0.5, a frame of duration 0.2 needs 0.4 of real delta to
     * complete.
     */
    public static float timeScale = 1;

    public int index;
    public float duration;
    public float offsetX, offsetY;
    public float collideShapePoints[];
    public String events[];
    public TextureAtlas.AtlasRegion textureRegion;
    public float scaleX, scaleY;
    public float originWidth, originHeight;

    public boolean completed;

    private float currDelta;

    public AnimationFrame() {

    }

    public void enter() {
        currDelta = 0;
        completed = false;
    }

    public void update(float delta) {
        currDelta += timeScale*delta;
        // A duration of zero or less completes on the first update, even when delta is 0.
        if (currDelta >= duration) {
            completed = true;
        }
    }

    public void exit() {
        currDelta = 0;
    }
}
