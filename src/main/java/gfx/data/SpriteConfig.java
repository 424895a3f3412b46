/*
 * Groups one sprite's frame settings by action name and turns them into an AnimationSprite.
 * addActionFrame appends to that action's ActionConfig. Each call to getSprite builds a new sprite
 * with one AnimationAction per ActionConfig, and frame textures are looked up at that moment.
 */
package gfx.data;

import com.badlogic.gdx.utils.Array;

import gfx.display.animation.AnimationAction;
import gfx.display.animation.AnimationFrame;
import gfx.display.animation.AnimationSprite;
import gfx.util.CachedMap;

class SpriteConfig {
	public CachedMap<ActionConfig> actionConfigs = new CachedMap<ActionConfig>() {
		@Override
		public ActionConfig newObject(String key) {
			ActionConfig action = new ActionConfig();
			action.actionName = key;
			return action;
		}
	};

	public void addActionFrame(String actionID, String imageID, int offsetX, int offsetY, float scaleX, float scaleY,
		float duration, String atlas) {
		ActionConfig action = actionConfigs.get(actionID);
		action.actionName = actionID;
		action.addFrame(imageID, offsetX, offsetY, scaleX, scaleY, duration, atlas);
	}

	public AnimationSprite getSprite() {
		AnimationSprite sprite = new AnimationSprite();

		for (ActionConfig actionCfg : actionConfigs.cache.values()) {
			AnimationAction action = createAction(actionCfg);
			sprite.setAction(action);
		}

		return sprite;
	}

	private AnimationAction createAction(ActionConfig cfg) {
		// 帧配置
		Array<FrameConfig> frameCfgs = cfg.frames;

		// 根据帧配置创建帧对象
		AnimationFrame[] frames = new AnimationFrame[frameCfgs.size];
		for (int i = 0; i < frames.length; i++) {
			FrameConfig frameCfg = frameCfgs.get(i);
			AnimationFrame frame = new AnimationFrame();
			frame.index = i;
			frame.textureRegion = frameCfg.getTexture();
			frame.scaleX = frameCfg.scaleX;
			frame.scaleY = frameCfg.scaleY;
			// The configured offset is added to the atlas region's packing offset and then scaled.
			// Example: offsetX 5, region offsetX 3, scaleX 2 gives 16.
			frame.offsetX = (frameCfg.offsetX + frame.textureRegion.offsetX) * frame.scaleX;
			frame.offsetY = (frameCfg.offsetY + frame.textureRegion.offsetY) * frame.scaleY;
			frame.duration = frameCfg.duration;
			// Size of the image before packing trimmed its whitespace, taken from the atlas
			// region.
			frame.originWidth = frame.textureRegion.originalWidth;
			frame.originHeight = frame.textureRegion.originalHeight;
			frames[i] = frame;
		}
		return new AnimationAction(cfg.actionName, frames);
	}
}
