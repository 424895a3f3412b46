/*
 * Wraps a scene2d ScrollPane that scrolls a background group supplied by the caller. Actors added
 * to this group go into that background rather than becoming direct children. A fill-parent outer
 * table holds the scroll pane, and an inner table holds the background in a single cell. scrollTo
 * stores a target percentage that act keeps reapplying until the pane is within 0.01 of it, then
 * resets the target to -1.
 */
package gfx.display.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import gfx.util.GfxMath;

public class GfxUIScrollPane extends Group {

	private ScrollPane scroll;
	private Table container;
	private Table content;
	private Group background;
	private Cell<Group> bgCell;
	private float percent;

	public GfxUIScrollPane(float containerWidth, float containerHeight, Group background) {
		this.setBounds(0, 0, containerWidth, containerHeight);
		container = new Table();
		// Uses super.addActor because this class's addActor redirects into the background.
		super.addActor(container);
		container.setFillParent(true);
		
		content = new Table();
		
		ScrollPane.ScrollPaneStyle stype = new ScrollPane.ScrollPaneStyle();
		scroll = new ScrollPane(content, stype);
		scroll.setFlickScroll(true);
		// By default there is no bounce past either end; setOverScroll changes this.
		scroll.setOverscroll(false, false);
		content.defaults().expandX();
		bgCell = content.add(background);
		this.background = background;
		container.add(scroll);
	}

	public float getContainerWidth() {
		return this.getWidth();
	}
	public float getContainerHeight(){
		return this.getHeight();
	}

	public void clearContent(){
		this.background.clear();
	}
	public void setContentSize(float contentWidth, float contentHeight) {
		// Only contentHeight is applied, to the background.
		this.background.setHeight(contentHeight);
	}
	public  void setOverScroll(boolean x, boolean y){
		this.scroll.setOverscroll(x, y);
	}
	public void addActor(Actor actor) {
		this.background.addActor(actor);
	}

	public void setScrollPercentY(float percent){
		this.scroll.setScrollPercentY(percent);
	}
	
	public void scrollTo(float y){
		// The percentage counts from the top, so y counts from the bottom of the background: a
		// height of 1000 and y of 250 give 0.75.
		this.percent = 1f - y / this.background.getHeight();
		this.scroll.setScrollPercentY(percent);
	}
	public void act(float delta){
		super.act(delta);
		// The pane reports NaN while it has no scroll range, so the stored target is applied again
		// on each frame.
		if (Float.isNaN(scroll.getScrollPercentY())){
			scroll.setScrollPercentY(percent);
		}else if (percent >= 0 && GfxMath.absDiff(scroll.getScrollPercentY(), percent) > 0.01){
			scroll.setScrollPercentY(percent);
		}else{
			percent = -1f;
		}
	}
}
