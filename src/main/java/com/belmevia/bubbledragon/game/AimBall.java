/*
 * A scene2d group that shows one aiming dot image from the balls atlas, centered on the group's
 * origin. It carries a distance value, dt, that AimLine advances and uses to place the dot along
 * the aim path.
 */
package com.belmevia.bubbledragon.game;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belmevia.bubbledragon.config.Cfg;

import gfx.display.ui.GfxImage;

public class AimBall extends Group {
	
	private ShapeRenderer debugger;
	/**
	 * Distance of this dot along the aim path; AimLine starts it at id times AIMBALLS_SPAN and
	 * wraps it back by AIMBALLS_LEN.
	 */
	public float dt = 0;
	private Vector2 stagePos = new Vector2();
	private int type;
	private int id;
	private GfxImage image;
	private BitmapFont debugText;
	
	public AimBall(int type) {
		this.type = type;
		image = new GfxImage("anim/balls.atlas", "aimball0"+type);
		// Shifting by half the image size puts the image's center on the group origin, so setX and
		// setY place the dot's center.
		image.setPosition(-image.getWidth()/2,-image.getHeight()/2);
		addActor(image);
		setBounds(0, 0, Cfg.AIMBALL_SIZE, Cfg.AIMBALL_SIZE);
	}
	
	public void setType(int type) {
		this.type = type;
		// The old image is removed first so the group keeps a single image child.
		if(image!=null)
			image.remove();
		image = new GfxImage("anim/balls.atlas", "aimball0"+type);
		image.setPosition(-image.getWidth()/2,-image.getHeight()/2);
		addActor(image);
	}
	

	@Override
	public void draw(Batch batch, float alpha) {
		super.draw(batch, alpha);
	}
	
	private Vector2 getStagePos() {
		stagePos.setZero();
		return localToStageCoordinates(stagePos);
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
