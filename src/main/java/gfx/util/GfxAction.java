/*
 * Builds scene2d actions: most methods forward to libGDX Actions, while pop and popRemove also
 * reposition and shrink the actor and attach the animation to it themselves.
 */
package gfx.util;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.belmevia.bubbledragon.G;

public class GfxAction {
	public static MoveByAction moveBy(float amountX, float amountY,
			float duration, Interpolation interpolation) {
		return Actions.moveBy(amountX, amountY, duration, interpolation);
	}

	public static Action run(Runnable runnable) {
		return Actions.run(runnable);
	}

	public static Action moveTo(float x, float y, float duration,
			Interpolation interpolation) {
		return Actions.moveTo(x, y, duration, interpolation);
	}

	public static Action moveTo(float x, float y, float duration) {
		return Actions.moveTo(x, y, duration);
	}

	public static Action moveBy(float x, float y, float duration) {
		return Actions.moveBy(x, y, duration);
	}

	public static Action fadeOut(float duration) {
		return Actions.fadeOut(duration);
	}

	public static Action fadeIn(float duration) {
		return Actions.fadeIn(duration);
	}

	/**
	 * Halves the actor's scale and shifts it by a quarter of its size, so with a bottom-left
	 * origin its centre stays put. With x 10 and width 100 it starts at x 35. After delay it moves
	 * back and scales to 1 over half a second with an elastic ease. The action is already added to
	 * obj, so adding the returned action again would run it twice.
	 */
	public static Action pop(Actor obj, float delay) {
		float scale = .5f;
		float orgX = obj.getX();
		float orgY = obj.getY();

		float targetX = orgX + (1 - scale) / 2 * obj.getWidth();
		float targetY = orgY + (1 - scale) / 2 * obj.getHeight();
		obj.setPosition(targetX, targetY);
		obj.setScale(scale);
		Action action = Actions.sequence(
				Actions.delay(delay),
				Actions.parallel(
						moveTo(orgX, orgY, .5f, Interpolation.elasticOut),
						Actions.scaleTo(1, 1, .5f, Interpolation.elasticOut)));
		obj.addAction(action);
		return action;
	}

	/**
	 * Same start and animation as pop, ending by removing the actor from its parent once it has
	 * popped in.
	 */
	public static Action popRemove(Actor obj, float delay) {
		float scale = .5f;
		float orgX = obj.getX();
		float orgY = obj.getY();

		float targetX = orgX + (1 - scale) / 2 * obj.getWidth();
		float targetY = orgY + (1 - scale) / 2 * obj.getHeight();
		obj.setPosition(targetX, targetY);
		obj.setScale(scale);
		Action action = Actions.sequence(
				Actions.delay(delay),
				Actions.parallel(
						moveTo(orgX, orgY, .5f, Interpolation.elasticOut),
						Actions.scaleTo(1, 1, .5f, Interpolation.elasticOut)),
				removeActor());
		obj.addAction(action);
		return action;
	}

	public static Action removeActor() {
		return Actions.removeActor();
	}

	public static Action rotateBy(float rotationAmount, float duration) {
		return Actions.rotateBy(rotationAmount, duration);
	}

	public static Action show() {
		return Actions.show();
	}

	/**
	 * The sound is looked up through G.sound when the action runs, not when it is built, so the
	 * sound flag at that moment decides.
	 */
	public static Action playSound(final String soundName) {
		return run(new Runnable() {
			@Override
			public void run() {
				G.sound.playSound(soundName);
			}
		});
	}

	public static void delayRun(Actor actor, float d, Runnable runnable) {
		actor.addAction(Actions.sequence(Actions.delay(d), run(runnable)));
	}

}
