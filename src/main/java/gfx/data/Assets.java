/*
 * Loads files, text tables, animation sprites, textures, atlases and sounds from assets. Static
 * caches keyed by name let repeated requests reuse one object. Every loader resolves its path
 * through getFileHandle. loadAnimationConfig must run before getSprite, because it fills
 * spriteConfigs, from which getSprite builds a new AnimationSprite. The texture, region and atlas
 * caches are created on first use, and dispose releases the GPU objects and empties those caches
 * together with TextureCache's region maps.
 */
package gfx.data;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.StreamUtils;

import gfx.display.animation.AnimationSprite;
import gfx.util.CachedMap;
import gfx.util.Strings;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 游戏UI素材的读取和缓存
 *
 */
public class Assets {
	private static ArrayMap<String, TextureAtlas> textureAtlasCache;// 纹理集缓存
	private static ArrayMap<String, Texture> textureCache;// 纹理缓存
	private static ArrayMap<String, TextureRegion> textureRegionCache;// 纹理区域缓存

	/**
	 * Text tables keyed by the name passed to loadTextConfig; entries stay until clearTextTable.
	 */
	private static Map<String, TextTable> cache = new HashMap<String, TextTable>();

	/**
	 * Sprite configs keyed by sprite name, filled row by row by loadAnimationConfig and read by
	 * getSprite.
	 */
	private static CachedMap<SpriteConfig> spriteConfigs = new CachedMap<SpriteConfig>() {
		@Override
		public SpriteConfig newObject(String key) {
			return new SpriteConfig();
		}
	};

	/**
	 * Joined directly to the relative path on desktop, so it must end with its own separator, e.g.
	 * a prefix ending in "/" before "config/main.lua".
	 */
	private static String desktopTestAssetPath = null;

	public static void setDesktopTestAssetPath(String path) {
		desktopTestAssetPath = path;
	}

	/**
	 * 传入Asset目录中的相对路径(比如："config/main.lua")<br>
	 * 桌面平台优先读取 desktopTestAssetPath + path 对应的绝对路径，不存在时读取Asset目录<br>
	 * Android只读取Asset目录中的相对路径<br>
	 * @param path 文件路径
	 */
	public static FileHandle getFileHandle(String path) {
		FileHandle fileHandle = null;
		if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
			fileHandle = Gdx.files.absolute(desktopTestAssetPath + path);
			if (!fileHandle.exists()) {
				fileHandle = Gdx.files.internal(path);
			}
		} else if (Gdx.app.getType() == Application.ApplicationType.Android) {
			fileHandle = Gdx.files.internal(path);
		}
		// On platform types other than Desktop and Android neither branch runs, and null is
		// returned.
		return fileHandle;
	}

	/**
	 * 读取文本
	 */
	public static String loadText(String name) {
		FileHandle fileHandle = Assets.getFileHandle(name);
		return fileHandle.readString();
	}

	/**
	 * 读取格式文本TextTable，如果之前已经读取过，则重用之前的
	 */
	public static TextTable loadTextConfig(String name) {
		TextTable textTable = null;
		if (!cache.containsKey(name)) {
			List<String> lines = new ArrayList<String>();

			FileHandle file = Assets.getFileHandle(name);
			// Reads the file as GBK with a 100-character buffer; on IOException the stack trace is
			// printed, nothing is cached and null is returned.
			BufferedReader reader = file.reader(100, "GBK");

			try {
				while (true) {
					String line = reader.readLine();
					if (line == null) {
						break;
					}
					lines.add(line);
				}
				textTable = new TextTable(lines);

				cache.put(name, textTable);

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				StreamUtils.closeQuietly(reader);
			}
		} else {
			textTable = cache.get(name);
		}
		return textTable;
	}

	public  <T> T loadTextConfig(Class<T> cls, String filename) {
		loadTextConfig(filename);

		return null;
	}

	/**
	 * 清理文本表缓存
	 */
	public static void clearTextTable() {
		cache.clear();
	}

	/**
	 * 读取动画配置文件
	 */
	public static void loadAnimationConfig(String name) {
		// 制表符分隔，第一行为标题，列依次为：
		// 动画名	动作名	素材	偏移X	偏移Y	X缩放	Y缩放	时间(秒)	图集
		FileHandle file = Assets.getFileHandle(name);
		String text = file.readString();

		String[] lines = text.split("\n");
		for (int i = 1; i < lines.length; i++) {

			String[] fields = Strings.splitAndTrim(lines[i], "\t");

			String sprite = fields[0];
			String action = fields[1];
			String image = fields[2];
			int offsetX = Integer.parseInt(fields[3]);
			int offsetY = Integer.parseInt(fields[4]);
			float scaleX = Float.parseFloat(fields[5]);
			float scaleY = Float.parseFloat(fields[6]);
			float duration = Float.parseFloat(fields[7]);
			String atlas = fields[8];

			SpriteConfig spriteConfig = spriteConfigs.get(sprite);
			spriteConfig.addActionFrame(action, image, offsetX, offsetY, scaleX, scaleY, duration, atlas);
		}
	}

	/**
	 * 获得AnimationSprite
	 */
	public static AnimationSprite getSprite(String spriteID) {
		SpriteConfig sc = spriteConfigs.get(spriteID);
		if (sc.actionConfigs.cache.isEmpty()) {
			try {
				throw new RuntimeException("AnimationSprite not found:" + spriteID);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return spriteConfigs.get(spriteID).getSprite();
	}

	/**
	 * 读取纹理
	 */
	public static Texture loadTexture(String textureName) {
		if (textureCache == null) {
			textureCache = new ArrayMap<String, Texture>();
		}
		Texture txt = textureCache.get(textureName);
		if (txt == null) {
			// The true argument builds mipmaps, and linear filtering is then set for both
			// minification and magnification.
			txt = new Texture(Assets.getFileHandle(textureName), true);
			txt.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			textureCache.put(textureName, txt);
		}
		return txt;
	}

	/**
	 * 读取纹理区域
	 */
	public static TextureRegion loadTextureRegion(String textureName) {
		if (textureRegionCache == null) {
			textureRegionCache = new ArrayMap<String, TextureRegion>();
		}

		TextureRegion region = textureRegionCache.get(textureName);

		if (region == null) {
			Texture txt = loadTexture(textureName);
			// The region spans the whole cached Texture, so disposing that texture through dispose
			// makes the region unusable as well.
			region = new TextureRegion(txt);
			region.setRegion(0, 0, txt.getWidth(), txt.getHeight());
			textureRegionCache.put(textureName, region);
		}

		return region;
	}

	/**
	 * 读取区域
	 */
	public static TextureAtlas.AtlasRegion loadTextureRegion(String atlasName, String regionName) {
		TextureAtlas atlas = Assets.loadTextureAtlas(atlasName);
		// Unlike TextureCache.getTextureRegion, the atlas name is used exactly as given, without
		// the anim/ prefix.
		TextureAtlas.AtlasRegion region = atlas.findRegion(regionName);
		if (region == null) {
			throw new RuntimeException("Region not found: " + atlasName + " -> " + regionName);
		}
		return region;
	}

	/**
	 * 获得纹理集
	 */
	public static TextureAtlas loadTextureAtlas(String atlasName) {
		if (textureAtlasCache == null) {
			textureAtlasCache = new ArrayMap<String, TextureAtlas>();
		}
		TextureAtlas ta = textureAtlasCache.get(atlasName);
		if (ta == null) {
			ta = new TextureAtlas(Assets.getFileHandle(atlasName));

			Array<TextureAtlas.AtlasRegion> regions = ta.getRegions();
			// The filter is set through each region, so a page texture shared by several regions
			// is set more than once.
			for (int i = 0; i < regions.size; i++) {
				regions.get(i).getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}

			textureAtlasCache.put(atlasName, ta);
			return ta;
		}
		return ta;
	}

	/** 读取音效 */
	public static Sound loadSound(String name) {
		// Not cached: each call creates a new Sound, which the caller must dispose.
		return Gdx.audio.newSound(Assets.getFileHandle(name));
	}

	/**
	 * Disposes the cached textures and atlases and empties the caches; text tables and sprite
	 * configs are kept.
	 */
	public static void dispose() {
		if (textureCache != null) {
			for (Texture texture : textureCache.values()) {
				texture.dispose();
			}
			textureCache.clear();
		}
		if (textureAtlasCache != null) {
			for (TextureAtlas atlas : textureAtlasCache.values()) {
				atlas.dispose();
			}
			textureAtlasCache.clear();
		}
		if (textureRegionCache != null) {
			textureRegionCache.clear();
		}
		// TextureCache holds regions of the atlases just disposed, so its maps are dropped as
		// well.
		TextureCache.clear();
	}
}
