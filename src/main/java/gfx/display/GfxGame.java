package gfx.display;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;

import gfx.Fx;
import gfx.data.Assets;
import gfx.display.ui.GfxScene;

/**
 * Game framework class, implements ApplicationListener.
 *
 */
public abstract class GfxGame implements ApplicationListener {
	protected GfxScene currScene;      // 当前场景
	private GfxScene prevScene;     // 前一场景
	
	public void dispose () {
		if (currScene != null) {
			currScene.hide();
		}
		Assets.dispose();
	}

	public void pause () {
		if (currScene != null) {
			currScene.pause();
		}
	}

	public void resume () {
		if (currScene != null) {
			currScene.resume();
		}
	}

	public void render () {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		float delta = Gdx.graphics.getDeltaTime();
		
		if (prevScene != null) {
			// The old scene keeps drawing underneath until the new one's alpha is exactly 1. Only
			// then is it dropped.
			if (currScene == null || currScene.getAlpha() != 1) {
				prevScene.render(delta);
			} else {
				prevScene = null;
			}
		}
		
		if (currScene != null) {
			currScene.render(delta);
		}
	}

	public void resize (int width, int height) {
		if (currScene != null) {
			currScene.resize(width, height);
		}
	}
	
	/** Set the current GfxScene. The {@link GfxScene#show()} method is called on the new
	 * screen, if any; a previous scene keeps rendering while the new one fades in.
	 * @param scene may be {@code null} */
	public void setScreen (GfxScene scene) {
		// A fade-in happens only when an existing scene is replaced. The first scene appears at
		// once.
		boolean bFadeIn = false;
		if (currScene != null) {
			prevScene = currScene;
			bFadeIn = true;
		}

		currScene = scene;
		
		if (currScene != null) {
			currScene.show();
			// The scene gets the current size before its first render.
			currScene.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			if (bFadeIn) {
				currScene.fadeIn();
			}
		}
	}

	/** @return the currently active {@link GfxScene}. */
	public GfxScene getScene () {
		return currScene;
	}
	
	public void switchScene(GfxScene s) {
		if (currScene != null) {
			// Gesture registration follows currScene: the old scene is removed before the switch
			// and the new one added after.
			Fx.gesture.removeScene(currScene);
			currScene.dispose();
		}
		setScreen(s);
		Fx.gesture.addScene(currScene);
	}
	
	public Stage getStage() {
		// This requires a current scene and throws if there is none.
		return currScene.getStage();
	}
}
