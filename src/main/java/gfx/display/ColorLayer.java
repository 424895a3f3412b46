/*
 * Draws a tinted rectangle over the actor's bounds from a 1×1 white texture. All layers share that
 * texture, and it is built on the first draw.
 */
package gfx.display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Fills its bounds with one colour. Being touchable, it also keeps touches from what lies under it.
 */
public class ColorLayer extends Actor {
	private static Texture white;
	private static Graphics whiteGraphics;

	public ColorLayer(float r, float g, float b, float a) {
		setColor(r, g, b, a);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// A new Gdx.graphics means a new application run with its own GL context, so the texture
		// is built again for it.
		if (whiteGraphics != Gdx.graphics) {
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			white = new Texture(pixmap);
			pixmap.dispose();
			whiteGraphics = Gdx.graphics;
		}
		Color c = getColor();
		// The actor's alpha is multiplied by the parent's alpha, so the layer fades along with its
		// group.
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(white, getX(), getY(), getWidth(), getHeight());
		// Resets the batch colour so later draws are not tinted.
		batch.setColor(Color.WHITE);
	}
}
