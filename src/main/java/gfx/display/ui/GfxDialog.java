/*
 * A dialog panel that, when shown, puts a darkening ColorLayer under itself on the stage and
 * animates in according to its animation type. A static reference to the last shown dialog lets
 * show decide what to do with an earlier one on the same stage. Unless multiple is set, the
 * earlier dialog is removed, except when its priority is higher, in which case the new dialog is
 * not shown. okRunnable and cancelRunnable fade the dialog out and then call the callbacks set by
 * okCallback and cancelCallback.
 */
package gfx.display.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import gfx.Fx;
import gfx.display.ColorLayer;
import gfx.util.GfxAction;

/**
 * GFX对话框, 显示时在其下方添加一层半透明的遮罩.<br>
 * 
 * 添加到GfxDialog中的Actor坐标, 是以GfxDialog的界面左下角作为坐标原点.<br>
 */
public class GfxDialog extends GfxWidget {

	protected Runnable cancelAction;
	protected Runnable okAction;
	protected Runnable okRunnable = new Runnable() {

		@Override
		public void run() {
			fadeOut();
			if (okAction != null)
				okAction.run();

		}
	};
	protected Runnable cancelRunnable = new Runnable() {

		@Override
		public void run() {
			fadeOut();
			if (cancelAction != null)
				cancelAction.run();
		}
	};
	private ColorLayer darkenLayer;
	private int type;
	/**
	 * Shared by all dialogs, so priority checks compare against the last dialog shown on any
	 * stage.
	 */
	private static GfxDialog currDlg;
	protected int priority;
	protected float backgroundAlpha = 0.6f;

	public GfxDialog(String path) {
		super(path);
	}

	public GfxDialog() {
		this("ui");
	}

	public void setAnimationType(int type) {
		this.type = type;
	}

	public boolean multiple;

	/**
	 * 显示对话框.
	 * 
	 * @param stage
	 */
	public void show(Stage stage) {
		// The same instance or the same class is always replaced, and a different class is
		// replaced unless its priority is higher. Example: a current priority of 2 against a new 1
		// returns with nothing shown.
		if (!multiple && currDlg != null && currDlg.getStage() == stage) {
			if (currDlg == this) {
				currDlg.remove();
			} else if (currDlg.getClass() == this.getClass()) {
				currDlg.remove();
			} else if (currDlg.priority > priority) {
				return;
			} else {
				currDlg.remove();
			}
		}

		darkenLayer = new ColorLayer(0, 0, 0, backgroundAlpha);
		darkenLayer.setBounds(Fx.leftX, Fx.bottomY, Fx.visibleWidth, Fx.visibleHeight);

		stage.addActor(this);
		// The layer goes just before this dialog in the root's draw order, so it dims what was
		// drawn earlier but not the dialog.
		stage.getRoot().addActorBefore(this, darkenLayer);
		currDlg = this;

		// Type 0 centers at once with no animation. Type 3 springs from 1.5x scale and type 4
		// drops from above the screen. Any other value pops from half scale, and only that path
		// calls onShow.
		if (type == 0) {
			float centerX = (Fx.screenWidth - getWidth()) / 2;
			float centerY = (Fx.screenHeight - getHeight()) / 2;
			setPosition(centerX, centerY);
		} else if (type == 3) {
			float scale = 1.5f;
			// Example: a screen width of 800 and a dialog width of 200 give a start x of 250 for
			// the 300-wide scaled box and a target of 300.
			float centerX = (int) ((Fx.screenWidth - getWidth() * scale) / 2);
			float centerY = (int) ((Fx.screenHeight - getHeight() * scale) / 2);
			float targetX = (int) ((Fx.screenWidth - getWidth()) / 2);
			float targetY = (int) ((Fx.screenHeight - getHeight()) / 2);
			setPosition(centerX, centerY);
			setScale(scale);

			Action move = Actions.moveTo(targetX, targetY, 0.5f, Interpolation.elasticOut);
			Action scaleAction = Actions.scaleTo(1, 1, 0.5f, Interpolation.elasticOut);
			Action parall = Actions.parallel(move, scaleAction);
			addAction(parall);

		} else if (type == 4) {
			float centerX = (Fx.screenWidth - getWidth()) / 2;
			float centerY = (Fx.screenHeight - getHeight()) / 2;

			// Starting at the screen height plus the dialog height places it wholly above the top
			// edge.
			float outsiteY = Fx.screenHeight + getHeight();
			setPosition(centerX, outsiteY);
			addAction(Actions.moveTo(centerX, centerY, 0.9f, Interpolation.elasticOut));
		} else {
			float scale = 0.5f;
			float centerX = (int) ((Fx.screenWidth - getWidth() * scale) / 2);
			float centerY = (int) ((Fx.screenHeight - getHeight() * scale) / 2);
			float targetX = (int) ((Fx.screenWidth - getWidth()) / 2);
			float targetY = (int) ((Fx.screenHeight - getHeight()) / 2);
			setPosition(centerX, centerY);
			setScale(scale);

			Action move = Actions.moveTo(targetX, targetY, 0.2f, Interpolation.swingOut);
			Action scaleAction = Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut);
			Action showAction = Actions.sequence(Actions.parallel(move, scaleAction), GfxAction.run(new Runnable() {

				@Override
				public void run() {
					onShow();
				}
			}));
			addAction(showAction);
		}
	}

	public void onShow() {
	}

	/**
	 * The dim layer goes at once. The dialog then shrinks to 70% toward the Fx center while fading
	 * over 0.25 s, and finally removes itself.
	 */
	public void fadeOut() {
		if (darkenLayer != null) {
			darkenLayer.remove();
			darkenLayer = null;
		}
		float scale = 0.7f;
		// These targets keep the shrunken box centered on Fx.centerX and Fx.centerY.
		float targetX = Fx.centerX - getWidth() * scale / 2;
		float targetY = Fx.centerY - getHeight() * scale / 2;
		addAction(Actions.sequence(Actions.parallel(GfxAction.moveTo(targetX, targetY, 0.25f, Interpolation.sineOut),
				Actions.scaleTo(scale, scale, 0.25f, Interpolation.sineOut), GfxAction.fadeOut(0.25f)),
				GfxAction.removeActor()));
	}

	@Override
	public boolean remove() {
		// Removing the dialog also removes its dim layer, so neither path leaves the layer on
		// stage.
		boolean removed = super.remove();
		if (darkenLayer != null)
			darkenLayer.remove();
		setStage(null);
		return removed;
	}

	/**
	 * 为OK按钮指定回调函数.
	 * 
	 * @param action
	 */
	public void okCallback(Runnable action) {
		okAction = action;
	}

	/**
	 * 为CANCEL按钮指定回调函数.
	 * 
	 * @param action
	 */
	public void cancelCallback(Runnable action) {
		cancelAction = action;
	}

}
