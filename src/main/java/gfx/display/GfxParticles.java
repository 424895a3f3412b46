package gfx.display;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;

import gfx.data.Assets;

/**
 * A libGDX particle effect read from particle/<name>.p, its images beside it. It plays once at the
 * actor's position and removes itself when the effect ends.
 */
public class GfxParticles extends Actor {
	private ParticleEffect effect;

	public GfxParticles(String name) {
		effect = new ParticleEffect();
		effect.load(Assets.getFileHandle("particle/" + name + ".p"), Assets.getFileHandle("particle/"));
		effect.start();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		effect.setPosition(getX(), getY());
		effect.update(delta);
		if (effect.isComplete()) {
			remove();
			effect.dispose();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		effect.draw(batch);
	}
}
