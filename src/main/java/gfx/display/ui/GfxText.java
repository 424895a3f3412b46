/*
 * Draws a string with a default libGDX BitmapFont as a scene2d actor. The text is placed at the
 * actor's stage position, tinted by the actor's color, and can be wrapped to a fixed width. The X
 * and Y setters truncate to whole pixels, and centralize and translate go through them, so
 * positions set through this class land on integer coordinates.
 */
package gfx.display.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class GfxText extends Actor {

	/**
	 * Each instance creates its own font, and the constructor gives its texture linear filtering
	 * so scaled text is smoothed.
	 */
	BitmapFont font = new BitmapFont();
	/**
	 * Zero or less draws on one line; a positive value wraps at that width, left aligned.
	 */
	private float wrapWidth;
	/**
	 * Scratch vector kept between frames so draw does not allocate one; it is reassigned to
	 * whatever localToStageCoordinates returns.
	 */
	private Vector2 tmpVector;
	private String textStr;

	public GfxText(String text) {
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		textStr = text;
		tmpVector = new Vector2();
	}

	public void setWordWrap(float width){
		this.wrapWidth = width;
	}
	public void setText(String text){
		this.textStr = text;
	}
	public GfxText centralize() {
		// Needs a parent; centering uses this actor's own width and height, so they must already
		// be set.
		this.setX(getParent().getWidth() / 2 - getWidth() / 2);
		this.setY(getParent().getHeight() / 2 - getHeight() / 2);
		return this;
	}

	public void setX(float x) {
		// The cast truncates toward zero: 10.7 becomes 10 and -0.5 becomes 0.
		super.setX((int) x);
	}

	@Override
	public void setY(float y) {
		super.setY((int) y);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Copied so the batch tint can be restored after drawing and later actors are not tinted
		// by this one.
		final Color oldColor = batch.getColor().cpy();
		// Alpha is multiplied by the parent's alpha: 0.5 under a parent at 0.5 gives 0.25.
		batch.setColor(getColor().r, getColor().g, getColor().b, getColor().a * parentAlpha);
		tmpVector.y = 0;
		tmpVector.x = 0;
		// Turns the actor's local origin (0,0) into stage coordinates, so the text follows the
		// actor inside nested groups.
		tmpVector = localToStageCoordinates(tmpVector);
		font.setColor(getColor());
		if (wrapWidth > 0){
			font.draw(batch, textStr, tmpVector.x, tmpVector.y, wrapWidth, Align.left, true);
		}else {
			font.draw(batch, textStr, tmpVector.x, tmpVector.y);
		}
		batch.setColor(oldColor);
	}

	public GfxText translateX(int x) {
		setX(getX() + x);
		return this;
	}

	public GfxText translateY(int y) {
		setY(getY() + y);
		return this;
	}

	public void setAlpha(float alpha) {
		Color color = getColor();
		color.a = alpha;
		setColor(color);
	}

	public float getAlpha() {
		return getColor().a;
	}
}
