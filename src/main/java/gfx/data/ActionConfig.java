/*
 * Holds one named animation action as an ordered list of frame settings; addFrame appends one
 * FrameConfig per call, so frame order is the call order.
 */
package gfx.data;

import com.badlogic.gdx.utils.Array;

class ActionConfig {
	public String actionName;
	public Array<FrameConfig> frames = new Array<FrameConfig>();

	public void addFrame(String imageID, int offsetX, int offsetY, float scaleX, float scaleY, float duration,
		String atlas) {
		FrameConfig frame = new FrameConfig();
		frame.imageID = imageID;
		frame.offsetX = offsetX;
		frame.offsetY = offsetY;
		frame.scaleX = scaleX;
		frame.scaleY = scaleY;
		frame.duration = duration;
		frame.atlas = atlas;
		frames.add(frame);
	}
}
