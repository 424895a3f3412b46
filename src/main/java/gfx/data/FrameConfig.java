/*
 * One frame's settings from the animation config; getTexture looks up the image in the atlas under
 * anim/ and throws if it is absent.
 */
package gfx.data;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

class FrameConfig {
	public String atlas;
	public float duration;
	public String imageID;
	public int offsetX;
	public int offsetY;
	public float originHeight;
	public float originWidth;
	public float scaleX;
	public float scaleY;

	public TextureAtlas.AtlasRegion getTexture() {
		return TextureCache.getTextureRegion(atlas, imageID);
	}
}
