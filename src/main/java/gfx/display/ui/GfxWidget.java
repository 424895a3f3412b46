/*
 * Scene2d group that builds its own child actors from short image names and places itself against
 * its parent or the visible screen area. Each add method resolves the name against the widget's
 * path field through resolvePath, adds the new actor as a child and returns it. New child widgets,
 * scroll panels and most buttons copy this path, so names keep resolving under one folder.
 * Positioning helpers return the widget so calls chain, and setX, setY and setPosition truncate
 * coordinates to whole numbers. Drawing either clips the children to a mask rectangle or changes
 * GrayShaderBatch.grayscale while they are drawn.
 */
package gfx.display.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Array;

import gfx.Fx;
import gfx.display.GrayShaderBatch;
import gfx.util.GfxMath;

public class GfxWidget extends Group {

	/**
	 * Folder prefix passed to resolvePath for every image name given to this widget; it starts
	 * empty.
	 */
	public String path = "";
	private boolean gray;
	/**
	 * Clip rectangle in this widget's local coordinates; while it is null, draw() does no
	 * clipping.
	 */
	public Rectangle mask;

	public GfxWidget() {

	}

	public GfxWidget(String path) {
		super();
		this.path = path;
	}

	public void setGray(boolean gray) {
		this.gray = gray;
	}

	/**
	 * Copies only the size of the given actor; this widget's position is reset to 0,0.
	 */
	public void setBoundsAs(Actor actor) {
		setBounds(0, 0, actor.getWidth(), actor.getHeight());
	}
	
	public void setBoundsAsScreen() {
		setBounds(Fx.leftX, Fx.bottomY, Fx.visibleWidth, Fx.screenHeight);
	}
	
	public void setMask(int x, int y, int width, int height) {
		mask = new Rectangle(x, y, width, height);
	}
	
	public void setMask(float x, float y, float width, float height) {
		mask = new Rectangle(x, y, width, height);
	}

	/**
	 * The rectangle is built once from the current size, so resizing the widget later does not
	 * change the mask.
	 */
	public void setMask() {
		mask = new Rectangle(0, 0, getWidth(), getHeight());
	}

	/**
	 * Builds an asset path in one of three ways, chosen by whether newPath starts with two
	 * slashes, one slash or none. When button is true and the name has no dot, a btn_ prefix goes
	 * before the file name unless it is already there. A name not ending in .jpg or .png gets .png
	 * appended.
	 */
	public static String resolvePath(String currentPath, String newPath, boolean button) {
		String res = "";
		String name = "";
		String ext = "";
		// Two slashes keep the rest as given, with no prefix, no extension and no currentPath:
		// "//fx/a" gives "/fx/a".
		if (newPath.startsWith("//")) {
			res = newPath.substring(1);
		}
		else if (newPath.startsWith("/")) {
			currentPath = "";
			newPath = newPath.substring(1);
			String[] array = newPath.split("/");
			String lastName = array[array.length - 1];
			// Only the last segment is checked for a dot here, so a dotted folder name does not
			// block the prefix.
			if (!lastName.contains(".") && button && !lastName.startsWith("btn_")) {
				lastName = "btn_" + lastName;
			}
			name = "";
			for (int i = 0; i < array.length - 1; i++) name += array[i] + "/";
			name += lastName;
			if (name.endsWith(".jpg") || name.endsWith(".png"))
				ext = "";
			else
				ext = ".png";
			res = currentPath + name + ext;
		}
		else {
			// Relative names go under currentPath, and a separator is added if it is missing: "ui"
			// with "dlg/ok" and button set gives "ui/dlg/btn_ok.png", while "ok.jpg" gives
			// "ui/ok.jpg".
			if (!currentPath.endsWith("/")) currentPath += "/";
			// The btn_ prefix goes before the file name, after any folders: "dlg/ok" gives
			// "dlg/btn_ok".
			int slash = newPath.lastIndexOf('/') + 1;
			// Here the dot check covers all of newPath, folders included, so "v1.2/ok" gets no
			// prefix and becomes "ui/v1.2/ok.png".
			if (!newPath.contains(".") && button) {
				if (newPath.startsWith("btn_", slash))
					name = "";
				else
					name = "btn_";
			}
			// Any other extension is kept and .png is still appended, so "a.gif" becomes
			// "a.gif.png".
			if (newPath.endsWith(".jpg") || newPath.endsWith(".png"))
				ext = "";
			else
				ext = ".png";
			res = currentPath + newPath.substring(0, slash) + name + newPath.substring(slash) + ext;
		}
		return res;
	}
	
	public GfxButton addButton(String imgStr, int x, int y, Runnable action) {
		// The button is built from the resolved image path but stores the unresolved folder in its
		// own path field.
		GfxButton btn = new GfxButton(resolvePath(path, imgStr, true));
		btn.path = path;
		btn.setPosition(x, y);
		addActor(btn);
		btn.setAction(action);
		return btn;
	}
	
	public GfxButton addButton(String imgStr, Runnable action) {
		GfxButton btn = new GfxButton(resolvePath(path, imgStr, true));
		btn.path = path;
		addActor(btn);
		btn.setAction(action);
		return btn;
	}
	
	public GfxButton addButton(String imgStr) {
		GfxButton btn = new GfxButton(resolvePath(path, imgStr, true));
		btn.path = path;
		addActor(btn);
		return btn;
	}
	
	public GfxButton addButton(String imgStr, int x, int y) {
		GfxButton btn = new GfxButton(resolvePath(path, imgStr, true));
		btn.setPosition(x, y);
		addActor(btn);
		btn.setAction(GfxButton.ACTION_DO_NOTHING);
		return btn;
	}
	
	public GfxImage addImage(String imgStr) {
		GfxImage img = new GfxImage(resolvePath(path, imgStr, false));
		addActor(img);
		return img;
	}

	public GfxImage addImage(String imgStr, int x, int y) {
		GfxImage img;
		// When this widget's path names an atlas, imgStr is passed on separately as the region
		// name instead of being resolved into a file path.
		if (path.contains(".atlas"))
			img = new GfxImage(path, imgStr);
		else
			img = new GfxImage(resolvePath(path, imgStr, false));
		img.setPosition(x, y);
		addActor(img);
		return img;
	}
	
	public GfxText addText(String text, int x, int y) {
		GfxText txt = new GfxText(text);
		txt.setPosition(x, y);
		addActor(txt);
		return txt;
	}
	
	/**
	 * Adds the image and resizes this widget to it at 0,0; children added earlier stay.
	 */
	public GfxImage setImage(String imgStr) {
		GfxImage img = new GfxImage(resolvePath(path, imgStr, false));
		addActor(img);
		setBounds(0, 0, img.getWidth(), img.getHeight());
		return img;
	}

	/**
	 * Lays the images out in a row. Each starts span times its index plus the widths of all
	 * earlier images to the right of initX, and each is centred vertically on the tallest. Widths
	 * 10 and 20, heights 30 and 10, span 5 and initX 0 give x 0 and 15 and y offsets 0 and 10.
	 */
	public Array<GfxImage> addImages(int initX, int initY, int span, String... imgStrs) {
		Array<GfxImage> imgs = new Array<GfxImage>();
		float h = 0;
		for (String imgStr : imgStrs) {
			GfxImage img = new GfxImage(resolvePath(path, imgStr, false));
			imgs.add(img);
			addActor(img);
			// The first pass creates every image so that the tallest height is known before any
			// image is placed.
			if (img.getHeight() > h) h = img.getHeight();
		}
		float w = initX;
		for (int i = 0; i < imgs.size; i++) {
			GfxImage img = imgs.get(i);
			img.setPosition(i * span + w, initY + (h / 2 - img.getHeight() / 2));
			w += img.getWidth();
		}
		return imgs;
	}
	
	public GfxWidget addWidget(int x, int y) {
		GfxWidget w = new GfxWidget();
		w.path = this.path;
		w.setPosition(x, y);
		addActor(w);
		return w;
	}

	public GfxWidget addWidget() {
		GfxWidget w = new GfxWidget();
		w.path = this.path;
		addActor(w);
		return w;
	}

	public GfxWidget addWidget(GfxWidget w) {
		addActor(w);
		return w;
	}
	
	public GfxWidget addWidget(GfxWidget w, int x, int y) {
		addActor(w);
		w.setPosition(x, y);
		return w;
	}
	
	/**
	 * Wraps the image in a new child widget that is sized to it and shares this path.
	 */
	public GfxWidget addWidget(String imgStr, int x, int y) {
		GfxWidget w = new GfxWidget();
		w.path = this.path;
		GfxImage img = w.addImage(imgStr);
		w.setBounds(0, 0, img.getWidth(), img.getHeight());
		w.setPosition(x, y);
		addActor(w);
		return w;
	}
	
	public GfxWidget addWidget(String imgStr) {
		return addWidget(imgStr, 0, 0);
	}
	
	public GfxBitmapFont addBitmapFont(String text, int span, int x, int y) {
		GfxBitmapFont font = new GfxBitmapFont(path, span);
		font.setText(text);
		font.setPosition(x, y);
		addActor(font);
		return font;
	}
	
	public GfxBitmapFont addBitmapFont(String text, String prefix, int span, int x, int y) {
		GfxBitmapFont font = new GfxBitmapFont(path, span);
		font.setPrefix(prefix);
		font.setText(text);
		font.setPosition(x, y);
		addActor(font);
		return font;
	}
	
	public GfxScrollPanel addScrollPanel(String bgStr, int x, int y) {
		GfxScrollPanel panel = new GfxScrollPanel();
		panel.path = this.path;
		panel.setBackground(bgStr);
		panel.setPosition(x, y);
		addActor(panel);
		return panel;
	}

	/**
	 * Sets y so the top edge sits offset pixels below the parent's top edge. A parent must be set,
	 * and no stage-root check is made.
	 */
	public GfxWidget top(int offset) {
		setY(getParent().getHeight() - getHeight() - offset);
		return this;
	}
	
	public GfxWidget bottom(int offset) {
		setY(offset);
		return this;
	}

	/**
	 * Direct children of the stage root measure from Fx.leftX; any other widget measures from its
	 * parent's left edge at 0.
	 */
	public GfxWidget left(final float offset) {
		if (getStage() != null && getParent() == getStage().getRoot())
			setX(Fx.leftX + offset);
		else
			setX(offset);
		return this;
	}

	/**
	 * Keeps the right edge offset pixels in from Fx.rightX for stage-root children, or from the
	 * parent's width otherwise.
	 */
	public GfxWidget right(final int offset) {
		if (getStage() != null && getParent() == getStage().getRoot())
			setX(Fx.rightX - getWidth() - offset);
		else
			setX(getParent().getWidth() - getWidth() - offset);
		return this;
	}
	
	/**
	 * Puts the left edge offset pixels in from the right boundary, so with offset 0 the widget
	 * sits just outside it.
	 */
	public GfxWidget rightOuter(final int offset) {
		if (getStage() != null && getParent() == getStage().getRoot())
			setX(Fx.rightX - offset);
		else
			setX(getParent().getWidth() - offset);
		return this;
	}
	
	public GfxWidget centralize() {
		centralizeX();
		centralizeY();
		return this;
	}	

	/**
	 * Centres horizontally: a 40-wide widget in a 100-wide parent gets x 30. Stage-root children
	 * centre within Fx.visibleWidth, starting at Fx.leftX.
	 */
	public GfxWidget centralizeX() {
		if (getStage() != null && getParent() == getStage().getRoot())
			setX(Fx.leftX + (Fx.visibleWidth - getWidth()) / 2);
		else
			setX((getParent().getWidth() - getWidth()) / 2);
		return this;
	}
	
	public GfxWidget centralizeX(int offset) {
		if (getStage() != null && getParent() == getStage().getRoot())
			setX(Fx.leftX + (Fx.visibleWidth - getWidth()) / 2 + offset);
		else
			setX((getParent().getWidth() - getWidth()) / 2 + offset);
		return this;
	}

	/**
	 * Stage-root children centre within Fx.visibleHeight above Fx.bottomY.
	 */
	public GfxWidget centralizeY() {
		if (getStage() != null && getParent() == getStage().getRoot())
			setY(Fx.bottomY + (Fx.visibleHeight - getHeight()) / 2);
		else
			setY((getParent().getHeight() - getHeight()) / 2);
		return this;
	}
	
	/**
	 * The horizontal and vertical placements set separate coordinates, so their order does not
	 * change the result.
	 */
	public GfxWidget leftUpperCorner() {
		return left(0).top(0);
	}
	
	public GfxWidget leftUpperCorner(int offsetX, int offsetY) {
		return left(offsetX).top(offsetY);
	}
	
	public GfxWidget rightUpperCorner() {
		return right(0).top(0);
	}
	
	public GfxWidget rightUpperCorner(int offsetX, int offsetY) {
		return right(offsetX).top(offsetY);
	}
	
	public GfxWidget leftLowerCorner() {
		return left(0).bottom(0);
	}
	
	public GfxWidget leftLowerCorner(int offsetX, int offsetY) {
		return left(offsetX).bottom(offsetY);
	}

	public GfxWidget rightLowerCorner() {
		return right(0).bottom(0);
	}
	
	public GfxWidget rightLowerCorner(int offsetX, int offsetY) {
		return right(offsetX).bottom(offsetY);
	}
	
	public void rightOuterLowerCorner() {
		rightOuter(0).bottom(0);
	}

	public GfxWidget translateX(float x) {
		setX(getX() + x);
		return this;
	}

	public GfxWidget translateY(int y) {
		setY(getY() + y);
		return this;
	}

	/**
	 * Each GL state change sits between batch.end() and batch.begin(). Sprites queued before it
	 * are flushed under the old state, and only this widget's children draw under the new one.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (mask != null) {
			batch.end();
			Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
			// The mask corner goes from local to stage coordinates and then through
			// Fx.stageToGLCoordinates, while its size is scaled on its own. glScissor works in
			// window pixels with the origin at the lower left.
			Vector2 vec = localToStageCoordinates(GfxMath.tmpVector2(mask.x, mask.y));
			vec = Fx.stageToGLCoordinates(vec);
			int w = (int) Fx.getRealWidth(mask.width);
			int h = (int) Fx.getRealHeight(mask.height);
			Gdx.gl.glScissor((int) vec.x, (int) vec.y, w, h);
			batch.begin();
		}
		else if (gray) {
			batch.end();
			GrayShaderBatch.grayscale = 0.0f;
			batch.begin();
		}
		super.draw(batch, parentAlpha);
		if (mask != null) {
			batch.end();
			Gdx.gl.glDisable(GL20.GL_SCISSOR_TEST);
			batch.begin();
		}
		else if (gray) {
			batch.end();
			GrayShaderBatch.grayscale = 1.0f;
			batch.begin();
		}
	}
	
	/**
	 * The cast to int truncates toward zero: 12.7 becomes 12 and -0.5 becomes 0.
	 */
	@Override
	public void setX(float x) {
		super.setX((int)x);
	}
	
	@Override
	public void setY(float y) {
		super.setY((int)y);
	}
	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition((int)x, (int)y);
	}

}
