/*
 * A self-dismissing alert with a transparent backdrop. It shows a text, waits for delay seconds,
 * then fades out over 0.3 seconds while rising 200 units, and removes itself.
 */
package com.belmevia.bubbledragon.dialogs;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import gfx.data.Assets;
import gfx.display.ui.GfxDialog;
import gfx.display.ui.GfxUI;
import gfx.display.ui.UILoader;
import gfx.util.GfxAction;

public class AlertDialog extends GfxDialog
{
	public float delay = 1.5f;
	private GfxUI ui;
	
	public AlertDialog()
	{
		setAnimationType(5);
		backgroundAlpha = 0;
		multiple = true;
		ui = UILoader.inflateDialog(this, Assets.loadTextConfig("config/layout/dlg_alert.layout"));
		// The sequence is built inside the constructor, so setting delay after construction does
		// not change the 1.5 second wait that is already scheduled.
		addAction(Actions.sequence(Actions.delay(delay), Actions.parallel(GfxAction.fadeOut(0.3f), GfxAction.moveBy(0, 200, 0.3f)), GfxAction.removeActor()));
	}
	
	public void setText(String text)
	{
		ui.setText("txt", text);
	}
	
	@Override
	public void onShow()
	{
	}
}
