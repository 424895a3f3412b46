/*
 * Lazily builds one object per id through the subclass's newObject and returns that cached object
 * on later get calls.
 */
package gfx.util;

import java.util.HashMap;
import java.util.Map;

public abstract class CachedMap<T> {

	public Map<String, T> cache = new HashMap<String, T>();

	public T get(String id) {
		T obj = cache.get(id);
		if (obj == null) {
			obj = newObject(id);
			cache.put(id, obj);
		}

		return obj;
	}

	public abstract T newObject(String id);
}
