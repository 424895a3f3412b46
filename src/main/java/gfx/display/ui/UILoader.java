/*
 * Builds a screen or dialog from a TextTable in which each row describes one actor: its id, parent
 * id, type, folder path, image spec, the sx, sy, sw and sh strings, its rotation and an optional
 * tween path. inflate records a GfxUIItem per row in ui.widgets, creates the actor for the row's
 * type, adds it to the parent group and lays the item out at once. load makes a window under "ui/"
 * and lays everything out from "root" after all rows are read. inflateDialog fills an existing
 * dialog and sizes it to its "bg" actor.
 */
package gfx.display.ui;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import gfx.Fx;
import gfx.data.Assets;
import gfx.data.TextTable;
import gfx.display.animation.AnimationSprite;

public class UILoader {

	public static GfxUI inflateDialog(GfxDialog dlg, TextTable table) {
		GfxUI ui = new GfxUI();
		inflate(ui, dlg, table, true);
		if (ui.getActor("bg") != null) dlg.setBoundsAs(ui.getActor("bg"));
		return ui;
	}

	public static GfxUI load(TextTable table, Stage stage) {
		GfxWindow window = new GfxWindow("ui/", stage);
		window.setBounds(0, 0, Fx.visibleWidth, Fx.visibleHeight);
		GfxUI ui = new GfxUI();
		ui.table = table;
		inflate(ui, window, table, false);
		ui.layout("root");
		return ui;
	}

	private static void inflate(GfxUI ui, Group root, TextTable table, boolean boundAsBG) {
		ui.root = root;
		GfxUIItem rootItem = new GfxUIItem();
		// This entry lets rows name "root" as their parent; its strings are C, C, 0 and 0.
		rootItem.sx = "C";
		rootItem.sy = "C";
		rootItem.sw = "0";
		rootItem.sh = "0";
		rootItem.obj = root;
		ui.widgets.put("root", rootItem);
		// Rows are handled top to bottom, and each parent is looked up by name when its row is
		// read. A parent defined by a later row is therefore not yet in ui.widgets at that point.
		for (int row = 0; row < table.datas.length; row++) {
			GfxUIItem uiItem = new GfxUIItem();
			uiItem.id = table.getString(row, 1);
			String parentName = table.getString(row, 2);
			uiItem.type = table.getString(row, 3);
			uiItem.path = table.getString(row, 4);
			String img = table.getString(row, 5);
			uiItem.sx = table.getString(row, 6);
			uiItem.sy = table.getString(row, 7);
			uiItem.sw = table.getString(row, 8);
			uiItem.sh = table.getString(row, 9);
			// Column 10 must hold a number, or Float.parseFloat throws NumberFormatException.
			uiItem.rotation = Float.parseFloat(table.getString(row, 10));
			// The tween column is read only when the table has more than 11 columns.
			if (table.nColumn() > 11) uiItem.tweenPath = table.getString(row, 11);
			ui.widgets.put(uiItem.id, uiItem);
			Group group = ui.getGroup(parentName);
			if (uiItem.type.equals("image")) {
				GfxImage w;
				if (uiItem.path.contains(".atlas"))
					w = new GfxImage(uiItem.path, img);
				else
					w = new GfxImage(GfxWidget.resolvePath(uiItem.path, img, false));
				group.addActor(w);
				// For dialogs, an image with id bg resizes its parent group to the image.
				if (boundAsBG && uiItem.id.equals("bg")) group.setBounds(0, 0, w.getWidth(), w.getHeight());
				uiItem.obj = w;
			}
			else if (uiItem.type.equals("button")) {
				GfxButton w = new GfxButton(GfxWidget.resolvePath(uiItem.path, img, true));
				w.path = uiItem.path;
				group.addActor(w);
				uiItem.obj = w;
			}
			else if (uiItem.type.equals("togglebutton")) {
				// The spec holds two names separated by a comma: the off image first, then the on
				// image.
				String[] parts = img.split(",");
				String imgOff = GfxWidget.resolvePath(uiItem.path, parts[0], true);
				String imgOn = GfxWidget.resolvePath(uiItem.path, parts[1], true);
				GfxToggleButton w = new GfxToggleButton(imgOff, imgOn);
				w.path = uiItem.path;
				group.addActor(w);
				uiItem.obj = w;
			}
			else if (uiItem.type.equals("widget")) {
				GfxWidget w = new GfxWidget(uiItem.path);
				w.setBoundsAs(w.addImage(img));
				group.addActor(w);
				uiItem.obj = w;
			}
			else if (uiItem.type.equals("container")) {
				GfxWidget w = new GfxWidget();
				w.path = uiItem.path;
				group.addActor(w);
				uiItem.obj = w;
			}
			else if (uiItem.type.equals("animation")) {
				AnimationSprite w = Assets.getSprite(img);
				w.playActionLoop("idle");
				group.addActor(w);
				uiItem.obj = w;
			}
			else if (uiItem.type.equals("bitmapfont")) {
				// The spec format is prefix:span:defaultText with an optional :align; "num_:2:0"
				// gives prefix num_, span 2 and default text 0.
				String[] parts = img.split(":");
				String prefix = parts[0];
				int span = Integer.parseInt(parts[1]);
				String defaultText = parts[2];
				GfxBitmapFont font = new GfxBitmapFont(uiItem.path, span);
				font.setPrefix(prefix);
				font.setDefaultText(defaultText);
				if (parts.length >= 4) font.setAlign(parts[3]);
				group.addActor(font);
				uiItem.obj = font;
			}
			else if (uiItem.type.equals("scrollpane")) {
				Group g = new Group();
				float w, h;
				// The literal string null means no background image; sw and sh then give the size
				// directly.
				if (!img.equals("null")) {
					TextureRegion region = Assets.loadTextureRegion(GfxWidget.resolvePath(uiItem.path, img, false));
					Image image = new Image(region);
					// Width and height fall back to the image's size when sw or sh is 0.
					w = parseFloat(uiItem.sw, image.getWidth());
					h = parseFloat(uiItem.sh, image.getHeight());
					g.setBounds(0, 0, image.getWidth(), image.getHeight());
					g.addActor(image);
				}
				else {
					w = parseFloat(uiItem.sw, 0);
					h = parseFloat(uiItem.sh, 0);
					g.setBounds(0, 0, w, h);
				}
				GfxUIScrollPane scrollPane = new GfxUIScrollPane(w, h, g);
				group.addActor(scrollPane);
				uiItem.obj = scrollPane;
			}
			// The actor is named by its id and laid out at once, before later rows add any
			// children to it.
			uiItem.obj.setName(uiItem.id);
			uiItem.layout();
		}
	}

	/**
	 * Returns Fx.visibleWidth, Fx.visibleHeight, Fx.leftX or Fx.rightX for W, H, L or R in either
	 * case. Otherwise it parses a number, and 0 keeps defaultValue: "0" with default 120 gives
	 * 120, and "50" gives 50. Tokens that are not numbers throw NumberFormatException.
	 */
	public static float parseFloat(String token, float defaultValue) {
		if (token.equalsIgnoreCase("W"))
			defaultValue = Fx.visibleWidth;
		else if (token.equalsIgnoreCase("H"))
			defaultValue = Fx.visibleHeight;
		else if (token.equalsIgnoreCase("L"))
			defaultValue = Fx.leftX;
		else if (token.equalsIgnoreCase("R"))
			defaultValue = Fx.rightX;
		else {
			float value = Float.parseFloat(token);
			if (value != 0) defaultValue = value;
		}
		return defaultValue;
	}
}
