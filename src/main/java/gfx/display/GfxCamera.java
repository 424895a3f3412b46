/*
 * Moves a viewport's camera in two ways: it follows an actor upward, and it runs a timed random
 * shake around a given origin that also scales and offsets the background when one is set. shake
 * or shakeY starts the shake, and update must run every frame to advance it and end it.
 */
package gfx.display;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.viewport.Viewport;

import gfx.Fx;
import gfx.display.ui.GfxBackground;

/**
 * 摄像机类，带抖动振屏特效
 *
 */
public class GfxCamera {
	private Camera camera;
	/**
	 * Remaining shake time. It is positive while shaking and goes negative for one frame after the
	 * countdown passes zero, then is set back to zero.
	 */
	private float duration;
	private float totalDuration;
	private float radius;
	private float orignX, orignY;
	private float dtY;
	
	private Actor actor;
	private GfxBackground background;
	private boolean onlyY;
	
	public GfxCamera(Viewport viewport) {
		this.camera = viewport.getCamera();
	}


	public void shake(float dur, float x, float y) {
		totalDuration = dur;
		duration = dur;
		radius = 15;
		orignX = x;
		orignY = y;
		onlyY = false;
	}

	public void shakeY(float dur, float x, float y) {
		totalDuration = dur;
		duration = dur;
		radius = 15;
		orignX = x;
		orignY = y;
		onlyY = true;
	}

	public boolean isShaking() {
		return duration > 0;
	}

	public void update(float delta) {
		if (actor != null) {
			// This holds the height before following, so dtY is how
			// far the camera moved this frame.
			float prevY = camera.position.y;
			
			float y = actor.getY() + 150;//镜头中心点设在人物上方150个单位
			// The camera never moves down with the actor except for this snap back to Fx.centerY.
			if (y < Fx.centerY) {//当人物在底边中心点以下，视角回到底边中心点
				camera.position.y = Fx.centerY;
			} else if (camera.position.y < y) {//当人物超过当前镜头中心点，往上移动
				camera.position.y += y - camera.position.y;
			}
			
			dtY = camera.position.y - prevY;
			
			camera.update();
		}

		if (duration == 0) {
			return;
		}

		// The countdown passed zero on the previous frame, so the shake ends here and the
		// background returns to scale 1 at its base position.
		if (duration < 0) {
			duration = 0;

			if (background != null) {
				background.setScale(1);
				background.setPosition(0, Fx.bottomY);
			}
		} else {
			duration -= delta;

			float angle = MathUtils.random() * MathUtils.PI2;
			// The offset shrinks linearly with the time left. With radius 15 and half the time
			// left, the offset is at most 7.5; shakeY keeps dx at 0.
			float dx = onlyY ? 0 :  MathUtils.cos(angle) * radius * (duration/totalDuration);
			float dy = MathUtils.sin(angle) * radius * (duration/totalDuration);

			if (background != null) {
				background.setScale(1 + duration * 0.05f);
				background.setPosition(dx, Fx.bottomY + dy);
			}

			camera.position.x = orignX + dx;
			camera.position.y = orignY + dy;
		}
	}


	public void setBackground(GfxBackground bg) {
		this.background = bg;
	}
	
	/**
	 * 摄像机跟随actor
	 * @param actor
	 */
	public void follow(Actor actor) {
		this.actor = actor;
		if (actor == null) {
			dtY = 0f;
		}
	}
	
	public float getTranslateY() {
		return dtY;
	}
	
	public float getY() {
		return camera.position.y;
	}
	
	public void moveY(float dy) {
		camera.position.y += dy;
	}
	
	public void setY(float y) {
		camera.position.y = y;
	}
	
	public float getX() {
		return camera.position.x;
	}
}
