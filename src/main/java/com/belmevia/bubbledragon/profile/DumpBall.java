/*
 * A scene2d Group that shows one ball sprite from the balls atlas, centered on the group's
 * position. The constructor sets only the image, its offset and the bounds; the other fields keep
 * their declared defaults.
 */
package com.belmevia.bubbledragon.profile;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.belmevia.bubbledragon.game.BallMatrix;
import com.belmevia.bubbledragon.game.ball.Ball;

import gfx.display.ui.GfxImage;

public class DumpBall extends Group
{
	private Ball flyTarget;
	private float vx=0, vy=0;
	private Vector2 stagePos = new Vector2();
	private boolean first;
	private int row;
	private int col;
	private int index;
	private boolean fixed = false;
	private boolean bursting;
	private boolean dropping;
	private Vector2 v = new Vector2();
	private float dtScaleX = 1, dtScaleY = 1;
	protected BallMatrix matrix;
	protected int type;
	private int targetCol;
	private int targetRow;
	private GfxImage image;
	private BitmapFont debugText;
	private ShapeRenderer debugger;
	private Color debugColor;
	public int lowlink;
	public int iterIndex;
	public boolean visited;
	public DumpBall(int type)
	{
		fixed = false;
		// The type is zero-padded to two digits, e.g. 3 becomes "ball03".
		image = new GfxImage("anim/balls.atlas", String.format("ball%02d",type));
		// Shifting by half the image size puts the sprite's center at the group origin, which is
		// the point DumpBallMatrix positions.
		image.setPosition(-image.getWidth()/2f, -image.getHeight()/2f);
		addActor(image);
		// A 61-unit square matches the 61-unit column spacing DumpBallMatrix uses.
		setBounds(0, 0, 61, 61);
		
	}
}
