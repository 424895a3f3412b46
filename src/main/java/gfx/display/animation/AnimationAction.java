/*
 * Steps through an array of frames, passing each update to the current frame and moving on once
 * that frame reports completed. At the end it either wraps to the first frame when loop is set or
 * finishes and tells its single listener once. enter must run before update so the first frame
 * starts from zero.
 */
package gfx.display.animation;

public class AnimationAction {
    public String name;

    public boolean loop;

    public AnimationFrame currFrame;
    public int currFrameIndex;
    public AnimationFrame[] frames;

    private boolean completed;
    private IAnimationCompleteListener completeListener;

    /**
     * Reads frames[0], so the array needs at least one frame.
     */
    public AnimationAction(String name, AnimationFrame[] frames) {
        this.name = name;
        this.frames = frames;
        currFrame = frames[0];
        currFrameIndex = 0;
    }

    public void enter() {
        currFrameIndex = 0;
        currFrame = frames[0];
        currFrame.enter();
        completed = false;
    }

    public void update(float delta) {
        currFrame.update(delta);

        // At most one frame changes per update. Time past a frame's duration is dropped, because
        // enter resets the next frame's count to zero: with duration 0.1 and two updates of 0.06,
        // the extra 0.02 is lost.
        if (currFrame.completed) {
            currFrameIndex++;
            if (currFrameIndex < frames.length) {
                currFrame.exit();
                currFrame = frames[currFrameIndex];
                currFrame.enter();
            } else if (loop) {
                currFrame.exit();
                currFrameIndex = 0;
                currFrame = frames[currFrameIndex];
                currFrame.enter();
            } else if (!completed) {
                currFrame.exit();
                exit();
            }
        }
    }

    /**
     * AnimationSprite also calls this when another action replaces this one, so the listener hears
     * about interruptions too. The completed flag keeps it to one call until the next enter.
     */
    public void exit() {
        if (!completed) {
            completed = true;
            if (completeListener != null) {
                completeListener.onAnimationComplete(name);
            }
        }
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    public void addCompleteListener(IAnimationCompleteListener listener) {
        completeListener = listener;
    }
}
