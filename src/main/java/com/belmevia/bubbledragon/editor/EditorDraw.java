/*
 * Overlay actor that outlines the currently selected actor with a red rectangle: act recomputes
 * its stage-space bounds each frame and draw renders them.
 */
package com.belmevia.bubbledragon.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

import gfx.Fx;

public class EditorDraw extends Actor {
	private ShapeRenderer debugger = new ShapeRenderer();
	/**
	 * Null when nothing is selected, which skips drawing.
	 */
	private Rectangle rect;
	private Actor currSelectActor;

	public EditorDraw() {
	}
	
	public void setActor(Actor actor) {
		currSelectActor = actor;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(currSelectActor != null) {
			rect = Fx.stageRect(currSelectActor);
		}
		else {
			rect = null;
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(rect != null) {
			// The batch is ended so the shape renderer can draw with the same projection, then
			// restarted for the actors drawn after this one.
			batch.end();
			debugger.setProjectionMatrix(batch.getProjectionMatrix());
			debugger.begin(ShapeRenderer.ShapeType.Line);
			debugger.setColor(Color.RED);
			debugger.rect(rect.x, rect.y, rect.width, rect.height);
			debugger.end();
			batch.begin();
		}
	}
}
