/*
 * Finds UI actors by string id in a map of GfxUIItem records and offers typed getters and
 * shortcuts for text, images, visibility, alpha, layout and tweens. Most methods dereference
 * widgets.get(id) without a check, so an unknown id throws NullPointerException and a mismatched
 * type throws ClassCastException. getActor and setButtonAction are the two that tolerate a missing
 * id. After the text, image or layout expressions change, item.layout() is called so that
 * positions derived from size stay current.
 */
package gfx.display.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import gfx.data.Assets;
import gfx.data.TextTable;
import gfx.display.animation.AnimationSprite;
import gfx.display.tween.Tween;
import gfx.util.GfxMath;

import java.util.HashMap;
import java.util.Map;

public class GfxUI {

	public Map<String, GfxUIItem> widgets;
	public Group root;

	public GfxUI() {
		this.widgets = new HashMap<>();
	}

	public void setButtonAction(String id, Runnable r) {
		// A missing id, or one mapped to null, is skipped silently.
		if (widgets.get(id) != null) {
			((GfxButton) widgets.get(id).obj).setAction(r);
		}
	}

	public Group getGroup(String id) {
		return (Group) widgets.get(id).obj;
	}

	public GfxWidget getWidget(String id) {
		return (GfxWidget) widgets.get(id).obj;
	}

	public GfxBitmapFont getBitmapFont(String id) {
		return (GfxBitmapFont) widgets.get(id).obj;
	}

	public GfxButton getButton(String id) {
		return (GfxButton) widgets.get(id).obj;
	}

	public GfxUIScrollPane getScrollPane(String id){
		return (GfxUIScrollPane) widgets.get(id).obj;
	}
	

	public void layout(String id) {
		GfxUIItem item = widgets.get(id);
		item.layout();
	}

	public TextTable table;

	public void setText(String id, String text) {
		GfxUIItem item = widgets.get(id);
		((GfxBitmapFont) item.obj).setText(text);
		// The layout is redone because the new text may change the size that centered or
		// right-aligned expressions depend on.
		this.layout(id);
	}

	public void setImage(String id, String imgName) {
		GfxUIItem item = widgets.get(id);
		// null clears the texture; otherwise the name is resolved against the item's path.
		if (imgName == null) {
			((GfxImage) item.obj).setTexture(null);
		} else {
			((GfxImage) item.obj).setTexture(GfxWidget.resolvePath(item.path, imgName, false));
		}
		this.layout(id);
	}

	public void setVisible(String id, boolean visible) {
		GfxUIItem item = widgets.get(id);
		item.obj.setVisible(visible);
	}

	public GfxImage getImage(String id) {
		return (GfxImage) widgets.get(id).obj;
	}

	public Actor getActor(String id) {
		// Returns null for a missing key or a key mapped to null instead of throwing.
		return (widgets.containsKey(id) == false || widgets.get(id) == null) ? null : widgets.get(id).obj;
	}

	/**
	 * Hit-tests every item: a point inside the actor's unrotated, unscaled box in stage
	 * coordinates counts, edges included. Among the hits, the highest getZIndex wins. The z-index
	 * is the position within the actor's own parent, so actors under different parents are
	 * compared only by that index. Returns null when nothing matches.
	 */
	public Actor seekActorUnder(float x, float y) {
		Actor result = null;
		int zindex = -1;
		for (GfxUIItem item : widgets.values()) {
			Actor o = item.obj;
			Vector2 v = o.localToStageCoordinates(GfxMath.zeroVector());
			if (v.x <= x && x <= v.x + o.getWidth() && v.y <= y && y <= v.y + o.getHeight()) {
				if (o.getZIndex() > zindex) {
					zindex = o.getZIndex();
					result = o;
				}
			}
		}
		System.out.println("sz:" + zindex);
		return result;
	}

	public Action playTween(String id) {
		Action r;
		GfxUIItem item = widgets.get(id);
		// With no tween script path the result is null and nothing plays.
		if (item.tweenPath == null) {
			r = null;
		} else {
			Actor actor = item.obj;
			String script = Assets.loadText(item.tweenPath);
			r = Tween.play(actor, script);
		}
		return r;
	}

	public Action playTween(String id, String script, Object... vars) {
		GfxUIItem item = widgets.get(id);
		Actor actor = item.obj;
		return Tween.playTween(actor, script, vars);
	}

	public Action playTween(String id, Object... vars) {
		GfxUIItem item = widgets.get(id);
		Actor actor = item.obj;
		// Unlike the one-argument form, this does not check tweenPath, so it must be set.
		String script = Assets.loadText(item.tweenPath);
		return Tween.playTween(actor, script, vars);
	}

	public void setRotateCenter(String id) {
		Actor actor = widgets.get(id).obj;
		// Puts the origin at the center so later rotation and scaling pivot there; it uses the
		// current size, so call it after sizing.
		actor.setOrigin(actor.getWidth() / 2, actor.getHeight() / 2);
	}

	public void setAlpha(String id, float alpha) {
		GfxUIItem item = widgets.get(id);
		Color color = item.obj.getColor();
		color.a = alpha;
		item.obj.setColor(color);
	}

	/**
	 * A null sx or sy keeps the existing expression, so one axis can change alone.
	 */
	public void layout(String id, String sx, String sy) {
		GfxUIItem item = widgets.get(id);
		if (sx != null) {
			item.sx = sx;
		}
		if (sy != null) {
			item.sy = sy;
		}
		item.layout();
	}

	public void setToggleButtonAction(String id, IToggleButtonListener listener) {
		GfxUIItem item = widgets.get(id);
		GfxToggleButton button = (GfxToggleButton) item.obj;
		button.setListener(listener);
	}

	public GfxToggleButton getToggleButton(String id) {
		GfxUIItem item = widgets.get(id);
		return (GfxToggleButton) item.obj;
	}

	public AnimationSprite getAnimation(String id) {
		GfxUIItem item = widgets.get(id);
		return (AnimationSprite) item.obj;
	}
}
