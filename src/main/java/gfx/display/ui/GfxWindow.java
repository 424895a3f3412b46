/*
 * Widget sized Fx.visibleWidth by Fx.visibleHeight at Fx.leftX, Fx.bottomY that adds itself to the
 * given stage.
 */
package gfx.display.ui;

import com.badlogic.gdx.scenes.scene2d.Stage;

import gfx.Fx;

public class GfxWindow extends GfxWidget {

	public GfxWindow(String path, Stage stage) {
		super(path);
		setBounds(0, 0, Fx.visibleWidth, Fx.visibleHeight);
		setX(Fx.leftX);
		setY(Fx.bottomY);
		stage.addActor(this);
	}

}
