/*
 * Presents claimed rewards as a glowing icon in the stage center over a darkening layer, then
 * flies the icon toward the upper-left corner and removes it. Constructing a FlyItem gives every
 * reward immediately, and only the first reward's image is displayed. The flight starts after 3
 * seconds or on a tap, and callback runs after removal. show must run before fly, because fly
 * removes the layer that show creates.
 */
package com.belmevia.bubbledragon.dialogs;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belmevia.bubbledragon.G;

import gfx.Fx;
import gfx.display.ColorLayer;
import gfx.display.ui.GfxImage;
import gfx.display.ui.GfxWidget;
import gfx.display.ui.RotatedSprite;

public class FlyItem extends GfxWidget 
{
	public Runnable callback;
	public int id;
	private RotatedSprite rs;
	private ColorLayer darkenLayer;
	
	public FlyItem(Reward reward)
	{
		this(new Reward[]{reward});
	}
	
	public FlyItem(Reward[] rewards)
	{
		path = "ui/dialog2";

		rs = new RotatedSprite("ui/glow.png");
		rs.setScale(1.5f);
		rs.setPosition(-rs.getWidth() / 2, -rs.getHeight() / 2);
		addActor(rs);
		
		GfxImage img0 = rewards[0].getImage();
		img0.setPosition(-img0.getWidth() / 2, -img0.getHeight() / 2);
		addActor(img0);
		
		// Rewards are granted at construction time, not when the animation ends.
		for (int i = 0; i < rewards.length; i++)
		{
			rewards[i].give();
		}

		addListener(new InputListener()
		{
			// Returning true claims the touch, which is what lets scene2d deliver touchUp to this
			// listener.
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button)
			{
				fly();
			}
		});
	}
	
	private void fly()
	{
		rs.remove();
		darkenLayer.remove();
		// Waits a random 0 to 0.5 seconds, then moves for one second with sine-in easing to 200
		// units beyond the visible top-left corner.
		addAction(Actions.sequence(Actions.delay(MathUtils.random(0.5f)), Actions.moveTo(Fx.leftX - 200, Fx.topY + 200, 1.0f, Interpolation.sineIn), Actions.run(new Runnable()
		{
			@Override
			public void run()
			{
				remove();
				if (callback != null) {
					callback.run();
				}
			}
		})));
	}

	public void show(Stage stage) {
		stage.addActor(this);
		setPosition(Fx.centerX, Fx.centerY);

		darkenLayer = new ColorLayer(0, 0, 0, 0);
		darkenLayer.setBounds(Fx.leftX, Fx.bottomY, Fx.visibleWidth, Fx.visibleHeight);
		// Inserted just before this actor in the root's children, so it is drawn underneath the
		// item.
		getStage().getRoot().addActorBefore(this, darkenLayer);
		G.sound.playSound("gain.mp3");

		addAction(Actions.sequence(Actions.delay(3), Actions.run(new Runnable()
		{
			@Override
			public void run()
			{
				fly();
			}
		})));
	}

	@Override
	public boolean remove() {
		// Also removes the dark layer so that it never outlives the item; the layer is null if
		// show was never called.
		if (darkenLayer != null) {
			darkenLayer.remove();
		}
		return super.remove();
	}
}
