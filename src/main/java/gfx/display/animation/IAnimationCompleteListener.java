/*
 * Callback with the name of an action that finished or was exited.
 */
package gfx.display.animation;

public interface IAnimationCompleteListener {
    void onAnimationComplete(String action);
}
