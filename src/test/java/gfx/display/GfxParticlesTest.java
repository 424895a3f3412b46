/*
 * Plays a tween on an actor in the current scene whose particle step runs after a 0.1 second
 * delay. The test waits for a GfxParticles at 100, 200 that sits directly before the actor in its
 * parent's children, and then waits for it to leave. The actor is removed at the end.
 */
package gfx.display;

import static com.belmevia.bubbledragon.GameDriver.*;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.belmevia.bubbledragon.G;

import gfx.display.tween.Tween;

import org.junit.Test;

public class GfxParticlesTest {
	/** The game names no particle effect: particle/spark.p is a test resource. */
	@Test
	public void particleStepShowsTheEffectThereUntilItEnds() {
		launch();
		Actor actor = onGame(() -> {
			Actor a = new Actor();
			G.app.getScene().stage.addActor(a);
			Tween.play(a, "[0.1, particle(spark, 100, 200)]");
			return a;
		});
		waitUntil("the sparks before the actor", () -> {
			// A z index of 0 means nothing sits before the actor, so p is null and the wait goes
			// on.
			Actor p = actor.getZIndex() > 0 ? actor.getParent().getChildren().get(actor.getZIndex() - 1) : null;
			return p instanceof GfxParticles && p.getX() == 100 && p.getY() == 200;
		});
		waitUntil("the sparks gone", () -> !(actor.getParent().getChildren().get(actor.getZIndex() - 1) instanceof GfxParticles));
		onGame(() -> actor.remove());
	}
}
