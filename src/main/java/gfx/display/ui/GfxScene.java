package gfx.display.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import gfx.display.GfxCamera;

/**
 * One screen of the game: its stage, an optional background, a camera that can shake, and the
 * gesture callbacks FxGestureDectector hands to every registered scene.
 */
public class GfxScene {
	public GfxStage stage;
	public GfxCamera camera;

	public GfxScene() {
		stage = new GfxStage();
		camera = new GfxCamera(stage.getViewport());
	}

	public Stage getStage() {
		return stage;
	}

	/**
	 * The background goes behind everything already on the stage, and shakes with the camera.
	 */
	public void setBackground(TextureRegion region) {
		GfxBackground background = new GfxBackground(region);
		stage.getRoot().addActorAt(0, background);
		camera.setBackground(background);
	}

	/**
	 * The touch layer listens on the stage root, where every touch and key ends up. It hands the
	 * scene the touches that no widget took, and every key.
	 */
	public void addTouchLayer() {
		stage.getRoot().addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if (event.isHandled()) {
					return false;
				}
				return GfxScene.this.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				GfxScene.this.touchDragged(event, x, y, pointer);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				GfxScene.this.touchUp(event, x, y, pointer, button);
			}

			@Override
			public boolean keyDown(InputEvent event, int keycode) {
				return GfxScene.this.keyDown(event, keycode);
			}

			@Override
			public boolean keyUp(InputEvent event, int keycode) {
				return GfxScene.this.keyUp(event, keycode);
			}
		});
	}

	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		return false;
	}

	public void touchDragged(InputEvent event, float x, float y, int pointer) {
	}

	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	}

	public boolean keyDown(InputEvent event, int keycode) {
		return false;
	}

	public boolean keyUp(InputEvent event, int keycode) {
		return false;
	}

	public void update(float delta) {
		stage.act(delta);
		camera.update(delta);
	}

	public void render(float delta) {
		update(delta);
		stage.draw();
	}

	/**
	 * The scene fades in from transparent; GfxGame draws the old scene under it until this is 1.
	 */
	public void fadeIn() {
		stage.getRoot().getColor().a = 0;
		stage.getRoot().addAction(Actions.fadeIn(0.3f));
	}

	public float getAlpha() {
		return stage.getRoot().getColor().a;
	}

	public void resize(int width, int height) {
		stage.getViewport().update(width, height, false);
	}

	public void show() {
	}

	public void hide() {
	}

	public void pause() {
	}

	public void resume() {
	}

	/**
	 * Called as the scene is left. GfxGame may still draw it while the next scene fades in, so the
	 * stage stays usable.
	 */
	public void dispose() {
	}

	// Gesture callbacks, from FxGestureDectector.

	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	public boolean longPress(float x, float y) {
		return false;
	}

	public boolean fling(float velocityX, float velocityY, int button) {
		return false;
	}

	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}
}
