/*
 * A horizontally scrolling panel. A background image fixes the visible size, and an inner content
 * widget holds the children and is the only part that moves. move measures the content each time,
 * then either slides by the distance or, when the move would pass an edge, overshoots 200 units
 * beyond that edge, springs back and snaps onto it. currAction holds the running scroll so a new
 * move replaces it. setBackground must be called first because it creates the content panel.
 */
package gfx.display.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;

import gfx.util.GfxAction;

/**
 * 一个可以横向滚动的控件, 滚动越界时会回弹.
 * 
 */
public class GfxScrollPanel extends GfxWidget {
	private GfxImage bg;
	private GfxWidget contentPanel;
	private int rightSpan;
	private Action currAction;

	/**
	 * 设置内容面板右侧额外留出的宽度.
	 */
	public void setRightSpan(int rightSpan) {
		this.rightSpan = rightSpan;
	}

	/**
	 * 设置此控件的背景图片.
	 */
	public void setBackground(String bgStr) {
		bg = addImage(bgStr, 0, 0);
		setBounds(0, 0, bg.getWidth(), bg.getHeight());
		contentPanel = addWidget(0, 0);
	}

	/**
	 * 往滚动中添加内容.
	 */
	public void addToContent(GfxWidget widget) {
		contentPanel.addActor(widget);
	}

	private void calcSize() {
		// Content size is the farthest right and top child edge, plus rightSpan on the width.
		float mostRight = 0;
		float mostUp = 0;
		SnapshotArray<Actor> childrens = contentPanel.getChildren();
		for (int i = 0; i < childrens.size; i++) {
			Actor child = childrens.get(i);
			float right = child.getX() + child.getWidth();
			if (right > mostRight) {
				mostRight = right;
			}
			float up = child.getY() + child.getHeight();
			if (up > mostUp) {
				mostUp = up;
			}
		}
		contentPanel.setSize(rightSpan + mostRight, mostUp);
	}

	/**
	 * 只移动内容面板, 而不是此控件.
	 */
	public void move(float distance) {
		calcSize();
		// Cancelling the unfinished scroll stops two moves from stacking their offsets.
		if (currAction != null) {
			contentPanel.removeAction(currAction);
			currAction = null;
		}

		// A distance of zero takes the leftward branch.
		if (distance > 0) {
			// 向右滚动
			float targetX = contentPanel.getX() + distance;
			// Example: at x -300, a move of 100 targets -200, which is still below 0, so it simply
			// slides.
			if (targetX < 0) {
				Action moveAction = GfxAction.moveBy(distance, 0, 0.4f, Interpolation.circleOut);
				Action doneAction = GfxAction.run(new Runnable() {

					@Override
					public void run() {
					}
				});
				currAction = Actions.sequence(moveAction, doneAction);
			} else {
				// Moving to 200 and back by 200 ends at 0, and resetAction then pins x exactly at
				// 0.
				targetX = 200;
				Action moveAction = GfxAction.moveTo(targetX, 0, 0.2f, Interpolation.circleOut);
				Action returnAction = GfxAction.moveBy(-200, 0, 0.2f, Interpolation.circle);
				Action resetAction = GfxAction.run(new Runnable() {

					@Override
					public void run() {
						contentPanel.setX(0);
					}
				});
				currAction = Actions.sequence(moveAction, returnAction, resetAction);
			}
		} else {
			// 向左滚动
			float targetX = contentPanel.getX() + distance;
			// Example: content 1000 wide in a 300-wide panel gives a left border of -700.
			final float leftBorder = -(contentPanel.getWidth() - getWidth());
			if (targetX > leftBorder) {
				Action moveAction = GfxAction.moveBy(distance, 0, 0.4f, Interpolation.circleOut);
				Action doneAction = GfxAction.run(new Runnable() {

					@Override
					public void run() {
					}
				});
				currAction = Actions.sequence(moveAction, doneAction);
			} else {
				targetX = leftBorder - 200;
				Action moveAction = GfxAction.moveTo(targetX, 0, 0.2f, Interpolation.circleOut);
				Action returnAction = GfxAction.moveBy(200, 0, 0.2f, Interpolation.circle);
				Action resetAction = GfxAction.run(new Runnable() {

					@Override
					public void run() {
						contentPanel.setX(leftBorder);
					}
				});
				currAction = Actions.sequence(moveAction, returnAction, resetAction);
			}
		}
		contentPanel.addAction(currAction);

	}

	/**
	 * 清空当前滚动面板的内容, 并把位置重置到默认左边界.
	 */
	public void clearContent() {
		// Children and pending scroll actions are dropped together, so no running move acts on the
		// emptied panel.
		contentPanel.clearChildren();
		contentPanel.clearActions();
		contentPanel.setX(0);
	}

}
