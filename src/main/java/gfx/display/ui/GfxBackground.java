/*
 * A full-screen backdrop actor. It sizes itself to the visible area from Fx and draws one texture
 * region stretched over its bounds, tinted by its own color.
 */
package gfx.display.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import gfx.Fx;

/**
 * 提供一个与屏幕大小相同的背景图像控件.<br>
 * 此背景图会尽量占满整个屏幕.<br>
 */
public class GfxBackground extends Actor {
	private TextureRegion textureRegion;

	public GfxBackground(TextureRegion textureRegion) {
		setBounds(0, 0, Fx.visibleWidth, Fx.visibleHeight);
		// The visible area's lower-left corner replaces the 0,0 position given by setBounds just
		// above.
		setPosition(Fx.leftX, Fx.bottomY);
		this.textureRegion = textureRegion;
	}

	@Override
	public void draw(Batch batch, float alpha) {
		Color c = getColor();
		// Multiplying by the parent alpha means fading a parent group also fades the background.
		batch.setColor(c.r, c.g, c.b, c.a * alpha);
		// The origin is passed as 0,0, so any scale or rotation pivots on the lower-left corner.
		batch.draw(textureRegion, getX(), getY(), 0, 0, getWidth(), getHeight(), getScaleX(), getScaleY(),
				getRotation());
	}

	/**
	 * 设置控件透明度
	 * 
	 * @param alpha
	 *            设置控件的透明度
	 */
	public void setAlpha(float alpha) {
		Color c = getColor();
		c.a = alpha;
		setColor(c);
	}

	/**
	 * 取得当前控件透明度数值0~1
	 * 
	 * @return
	 */
	public float getAlpha() {
		return getColor().a;
	}

}
