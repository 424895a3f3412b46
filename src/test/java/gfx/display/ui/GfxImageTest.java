/*
 * Draws a half-transparent red GfxImage and a half-transparent green GfxText with a fresh
 * SpriteBatch on the game thread. After each draw it checks that the batch colour is back to
 * white, so a tint does not carry over into later draws. The batch and the text's font are
 * disposed at the end.
 */
package gfx.display.ui;

import static com.belmevia.bubbledragon.GameDriver.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.junit.Test;

public class GfxImageTest {
	@Test
	public void tintedImagesAndTextsGiveTheBatchItsColourBack() {
		launch();
		onGame(() -> {
			SpriteBatch batch = new SpriteBatch();
			GfxImage image = new GfxImage("scene/loading.png");
			image.setColor(1, 0, 0, 0.5f);
			GfxText text = new GfxText("tint");
			text.setColor(0, 1, 0, 0.5f);
			batch.begin();
			image.draw(batch, 1);
			assertEquals(Color.WHITE, batch.getColor());
			text.draw(batch, 1);
			assertEquals(Color.WHITE, batch.getColor());
			batch.end();
			batch.dispose();
			text.font.dispose();
		});
	}
}
