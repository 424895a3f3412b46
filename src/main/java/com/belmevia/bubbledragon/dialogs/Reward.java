/*
 * Maps nine reward type codes to a coin price, a save-data key and a HUD icon, and moves amounts
 * of a type in and out of the shared G.playData store. The static tables are filled once when the
 * class loads, and every instance looks up the same two maps. An instance pairs a type with an
 * amount: give adds it under the type's key, cut subtracts, and currHave reads the stored count.
 */
package com.belmevia.bubbledragon.dialogs;

import com.belmevia.bubbledragon.G;

import gfx.display.ui.GfxImage;

import java.util.HashMap;
import java.util.Map;

public class Reward {
	public static final int BRUSH = 1;
	public static final int AIMLINE = 2;
	public static final int EXTRABALL = 3;
	public static final int RAINBOW = 4;
	public static final int BOMB = 5;
	public static final int THUNDER = 6;
	public static final int COIN = 7;
	public static final int PIKE = 8;
	public static final int NUKE = 9;
	/**
	 * Keyed by the type constants; COIN costs 0 and NUKE costs the most at 300.
	 */
	private static Map<Integer,Integer> prices = new HashMap<Integer,Integer>();
	/**
	 * These are the save-data keys that give, currHave, cut and useCurrent read and write.
	 */
	private static Map<Integer,String> strings = new HashMap<Integer,String>();
		
	static {
		prices.put(COIN, 0);
		prices.put(RAINBOW, 50);
		prices.put(NUKE, 300);
		prices.put(PIKE, 150);
		prices.put(EXTRABALL, 100);
		prices.put(AIMLINE, 150);
		prices.put(THUNDER, 150);
		prices.put(BRUSH,  100);
		prices.put(BOMB, 100);
		
		strings.put(COIN, "coins");
		strings.put(RAINBOW, "skillRainbow");
		strings.put(NUKE, "skillNuke");
		strings.put(PIKE, "skillPike");
		strings.put(EXTRABALL, "extraball");
		strings.put(AIMLINE, "aimline");
		strings.put(THUNDER, "skillThunder");
		strings.put(BRUSH, "skillBrush");
		strings.put(BOMB, "skillBomb");
	}

	/**
	 * The type must be one of the nine constants; for any other value the map returns null, and
	 * unboxing it to int throws NullPointerException.
	 */
	public static int getPrice(int type) {
		return prices.get(type);
	}
	private int type;
	private int num;
	
	public Reward(int type,int num) {
		this.setType(type);
		this.num = num;
	}
	public int getPrice() {
		return Reward.getPrice(getType());
	}
	
	/**
	 * Builds a new image on each call; a type outside the nine constants matches no case and
	 * yields null.
	 */
	public GfxImage getImage() {
		GfxImage img = null;
		switch (getType()) {
		case COIN:
			img = new GfxImage("ui/hud/coin.png");
			break;
		case RAINBOW:
			img = new GfxImage("ui/hud/btn_skill_rainbow.png");
			break;
		case NUKE:
			img = new GfxImage("ui/hud/btn_skill_super.png");
			break;
		case PIKE:
			img = new GfxImage("ui/hud/btn_skill_pike.png");
			break;
		case AIMLINE:
			img = new GfxImage("ui/hud/btn_skill_aimline.png");
			break;
		case EXTRABALL:
			img = new GfxImage("ui/hud/btn_skill_extraball.png");
			break;
		case THUNDER:
			img = new GfxImage("ui/hud/btn_skill_thunder.png");
			break;
		case BRUSH:
			img = new GfxImage("ui/hud/btn_skill_paint.png");
			break;
		case BOMB:
			img = new GfxImage("ui/hud/btn_skill_bomb.png");
			break;
		}
		return img;
	}
	
	public void give() {
		G.playData.addInt(strings.get(this.getType()), num);
	}
	
	public int currHave() {
		return G.playData.getInt(strings.get(this.getType()));
	}
	
	/**
	 * Acts only for AIMLINE: it takes one from the stored count, marks the aim line as in use and
	 * saves at once; other types do nothing here.
	 */
	public void useCurrent() {
		String str = strings.get(this.getType());
		if (str.equals("aimline")) {
			G.playData.cut(str, 1);
			G.playData.set("usingAimline", true);
			G.playData.save();
		}
	}
		
	public void cut(int num) {
		G.playData.cut(strings.get(this.getType()), num);
	}
	
	public static Reward fromString(String string) {
		return null;
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getNum() {
		return num;
	}
}
