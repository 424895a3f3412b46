/*
 * Ignores the sizes passed to update and always covers the whole real screen from Fx. The visible
 * width stays Fx.screenWidth, and the height follows the screen's aspect ratio.
 */
package gfx.display;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.Viewport;

import gfx.Fx;

/**
 * Gfx的视口类
 *
 */
public class GfxViewport extends Viewport {
	public GfxViewport() {
		this(new OrthographicCamera());
	}
	
	public GfxViewport(Camera camera) {
		setCamera(camera);
	}

	@Override
	public void update(int screenWidth, int screenHeight, boolean centerCamera) {
		setScreenX(0);
		setScreenY(0);
		setScreenWidth(Fx.realScreenWidth);
		setScreenHeight(Fx.realScreenHeight);
		int viewportWidth = (int) Fx.screenWidth;
		// For example, a 1080x1920 screen with Fx.screenWidth 480 gives 1920*480/1080, which the
		// int cast turns into 853.
		int viewportHeight = (int) (Fx.realScreenHeight * Fx.screenWidth / Fx.realScreenWidth);
		
		Gdx.gl.glViewport(0, 0, Fx.realScreenWidth, Fx.realScreenHeight);
		getCamera().viewportWidth = viewportWidth;
		getCamera().viewportHeight = viewportHeight;
		getCamera().position.set(Fx.screenWidth/2f, Fx.screenHeight/2f, 0);
		getCamera().update();
		// The stage's size (what a fill-parent table fills) is the virtual screen the camera centres on.
		setWorldSize(Fx.screenWidth, Fx.screenHeight);
	}
}
