/*
 * Indexes each atlas's regions by name. The index is built once per atlas path from
 * Assets.loadTextureAtlas and kept until clear.
 */
package gfx.data;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

class TextureCache {
	private static Map<String, Map<String, TextureAtlas.AtlasRegion>> regionMaps = new HashMap<String, Map<String, TextureAtlas.AtlasRegion>>();

	/**
	 * 获得AtlasRegion集合
	 * @param path 纹理集路径
	 */
	public static Map<String, TextureAtlas.AtlasRegion> getRegions(String path) {
		Map<String, TextureAtlas.AtlasRegion> map = regionMaps.get(path);
		if (map == null) {
			map = new HashMap<String, TextureAtlas.AtlasRegion>();

			TextureAtlas atlas = Assets.loadTextureAtlas(path);
			Array<TextureAtlas.AtlasRegion> regions = atlas.getRegions();

			for (int i = 0; i < regions.size; i++) {
				TextureAtlas.AtlasRegion region = regions.get(i);
				// When several regions share a name, the one later in the atlas's list wins.
				map.put(region.name, region);
			}
			regionMaps.put(path, map);
			return map;
		}
		return map;
	}

	/**
	 * @param atlas 纹理集名字(位于anim/目录下)
	 * @param texture 纹理名
	 */
	public static TextureAtlas.AtlasRegion getTextureRegion(String atlas, String texture) {
		// Atlas names are relative to anim/; for example, atlas hero.atlas resolves to
		// anim/hero.atlas.
		String s = "anim/" + atlas;
		TextureAtlas.AtlasRegion t = getRegions(s).get(texture);
		if (t == null) {
			throw new RuntimeException("can't find texture region: " + s + "-" + texture);
		}
		return t;
	}

	public static void clear() {
		// Drops only the indexes; disposing the atlases is left to Assets.dispose, which calls
		// this.
		regionMaps.clear();
	}
}
