/*
 * Layout editing scene: it loads the layout named in config/editor_path.txt onto the stage, lets a
 * touch pick the actor under the pointer and drag it, and nudges the selection by one unit with
 * the arrow keys. EditorDraw outlines whatever is selected.
 */
package com.belmevia.bubbledragon.editor;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import gfx.data.Assets;
import gfx.display.ui.GfxButton;
import gfx.display.ui.GfxScene;
import gfx.display.ui.GfxUI;
import gfx.display.ui.UILoader;

public class UIEditorScene extends GfxScene {
	private GfxUI ui;
	private EditorDraw draw;
	
	private Actor currSelectActor;
	private float lastX, lastY;

	public UIEditorScene() {
		// Turns off button clicks so touches select actors instead of triggering their actions.
		GfxButton.disableClick = true;
		String path = Assets.loadText("config/editor_path.txt");
		ui = UILoader.load(Assets.loadTextConfig(path), stage);
		
		draw = new EditorDraw();
		// Added after the loaded layout so the outline draws on top of it.
		stage.addActor(draw);
		
		addTouchLayer();
	}
	
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		lastX = x;
		lastY = y;
		currSelectActor = ui.seekActorUnder(x, y);
		draw.setActor(currSelectActor);
		
		return true;
	}

	@Override
	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		super.touchDragged(event, x, y, pointer);
		
		// Moves by the change since the last event; dragging from (10,10) to (13,8) shifts the
		// actor by (3,-2).
		float dx = x - lastX;
		float dy = y - lastY;
		
		if(currSelectActor != null) {
			currSelectActor.setX(currSelectActor.getX() + dx);
			currSelectActor.setY(currSelectActor.getY() + dy);
		}
		
		draw.setActor(currSelectActor);
		
		lastX = x;
		lastY = y;
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
	}

	@Override
	public boolean keyDown(InputEvent event, int keycode) {
		if(currSelectActor != null) {
			if(keycode == Keys.LEFT) {
				currSelectActor.setX(currSelectActor.getX() - 1);
			}
			if(keycode == Keys.RIGHT) {
				currSelectActor.setX(currSelectActor.getX() + 1);
			}
			if(keycode == Keys.UP) {
				currSelectActor.setY(currSelectActor.getY() + 1);
			}
			if(keycode == Keys.DOWN) {
				currSelectActor.setY(currSelectActor.getY() - 1);
			}
		}
		
		return true;
	}
}
