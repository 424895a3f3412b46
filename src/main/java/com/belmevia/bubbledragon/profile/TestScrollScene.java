/*
 * Test scene that puts the map image inside a ScrollPane held in a 200 by 200 cell of a
 * full-screen table, so the image can be scrolled within a small window.
 */
package com.belmevia.bubbledragon.profile;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import gfx.display.ui.GfxImage;
import gfx.display.ui.GfxScene;
import gfx.display.ui.GfxWidget;

public class TestScrollScene extends GfxScene
{
	private Skin skin;

	public TestScrollScene()
	{
		// The skin is loaded from internal files and released in dispose.
		skin = new Skin(Gdx.files.internal("data/uiskin.json" ));
		Table container = new Table();
		container.setFillParent(true);
		
		Table content = new Table();
		GfxImage image = new GfxImage(GfxWidget.resolvePath("ui/", "map.png", false));
		content.add(image);
		ScrollPane pane = new ScrollPane( content );
		// The cell fixes the pane at 200 by 200, so any image area beyond that is reached by
		// scrolling.
		container.add( pane ).width( 200 ).height( 200 );
		stage.addActor(container);
	}

	@Override
	public void dispose()
	{
		skin.dispose();
	}
}
