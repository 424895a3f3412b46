/*
 * Frame-rate test scene: draws a 10 by 10 grid of identical ball images at 61-unit spacing and
 * shows the current FPS in a bitmap font at the bottom-left corner. The FPS text is refreshed on
 * each update.
 */
package com.belmevia.bubbledragon.profile;

import com.badlogic.gdx.Gdx;

import gfx.Fx;
import gfx.display.ui.GfxBitmapFont;
import gfx.display.ui.GfxImage;
import gfx.display.ui.GfxScene;

public class ProfileScene extends GfxScene
{
	private GfxBitmapFont fps;

	public ProfileScene()
	{
		for (int i = 0; i < 10; i++)
		{
			for (int j = 0; j < 10; j++)
			{
				GfxImage img = new GfxImage("anim/balls.atlas", "ball01");
				img.setPosition(i * 61, j * 61);
				stage.addActor(img);
			}
		}
		
		fps = new GfxBitmapFont("ui/font/",3);
		fps.setPrefix("m");
		stage.addActor(fps);
		fps.setPosition(Fx.leftX, Fx.bottomY);
		// Placeholder shown until the first update writes the real rate.
		fps.setText("000");
	}
	
	@Override
	public void update(float delta)
	{
		super.update(delta);
		
		fps.setText(""+Gdx.graphics.getFramesPerSecond());
	}
}
