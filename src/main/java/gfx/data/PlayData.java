/*
 * Keeps player values as typed objects in one map and stores them in an external text file. load
 * reads key=value lines and decodes each value by a three-character type tag; init then fills
 * defaults and updates the login fields. save writes the map back with the same tags. The typed
 * getters return 0 or false for absent or null keys, and cast otherwise, so a key must be read as
 * the type it was stored as.
 */
package gfx.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/** 玩家游戏数据 */
public class PlayData {

	/**
	 * Set only by load and reused by save, so save needs load to have run first.
	 */
	private String path;
	public Map<String, Object> map = new HashMap<String, Object>();

	protected void init() {
		init("music", true);
		init("sound", true);
		long currtime = System.currentTimeMillis();
		init("firstLoginTime", currtime);
		init("lastLoginTime", currtime);
		init("loginDays", 1);
		// Read after init, so this is the time stored from the last run, or currtime on a first
		// run, which makes afkTime 0.
		long lastLoginTime = getLong("lastLoginTime");

		set("afkTime", currtime - lastLoginTime);

		// This comparison must run before lastLoginTime is overwritten below; in the other order
		// it would always see the same day.
		Date currDay = new Date(currtime);
		Date lastLoginDay = new Date(lastLoginTime);
		int currDate = currDay.getDate();
		int lastLoginDate = lastLoginDay.getDate();
		System.out.println("currDate:" + currDate);
		System.out.println("lastLoginDate:" + lastLoginDate);
		// 年、月、日任一不同即视为跨天
		if (currDate != lastLoginDate || currDay.getMonth() != lastLoginDay.getMonth()
				|| currDay.getYear() != lastLoginDay.getYear()) {
			// Example: stored loginDays 3, last login on the 3rd, now the 4th: loginDays becomes
			// 4.
			addInt("loginDays", 1);
			set("loginOnDifferentDay", true);
		} else {
			set("loginOnDifferentDay", false);
		}
		set("lastLoginTime", currtime);

	}

	public void load(String path) {
		this.path = path;

		FileHandle f = Gdx.files.external(path);
		if (f.exists()) {
			String text = f.readString();

			String[] lines = text.split("\n");
			for (int i = 0; i < lines.length; i++) {
				// Lines without exactly one '=' are skipped, so a String value containing '=' is
				// lost on reload.
				String[] keyValues = lines[i].split("=");
				if (keyValues.length == 2) {
					String key = keyValues[0].trim();
					String value = keyValues[1].trim();

					load(key, value);
				}
			}
		}
		// init runs after the file's values are in the map, so its defaults fill only the keys the
		// file lacked.
		init();
		System.out.println("play data loaded.");
	}

	/** 最后一次登入时间(可能是上次执行游戏的时间) */
	public long getLastLoginTime() {
		return getLong("lastLoginTime");
	}

	/** 登入天数 */
	public int getLoginDays() {
		return getInt("loginDays");
	}

	/** 相离的时间(毫秒) */
	public long getAFKtime() {
		return getLong("afkTime");
	}

	/** 是否是又过了一天(过了零点) */
	public boolean isLoginOnDifferentDay() {
		return getBoolean("loginOnDifferentDay");
	}

	public String getString(String key) {
		if (!map.containsKey(key)) {
			return null;
		}
		Object o = map.get(key);
		return (String) o;
	}

	public int getInt(String key) {
		if (map.containsKey(key)) {
			Object o = map.get(key);
			return o == null ? 0 : (Integer) o;
		}
		return 0;
	}

	public long getLong(String key) {
		if (map.containsKey(key)) {
			Object o = map.get(key);
			return o == null ? 0 : (Long) o;
		}
		return 0;
	}

	public float getFloat(String key) {
		if (map.containsKey(key)) {
			Object o = map.get(key);
			return o == null ? 0 : (Float) o;
		}
		return 0;
	}

	public boolean getBoolean(String key) {
		if (map.containsKey(key)) {
			Object o = map.get(key);
			return o == null ? false : (Boolean) o;
		}
		return false;
	}

	public void set(String key, Object value) {
		map.put(key, value);
	}

	/**
	 * Returns the existing value when the key is present, even if that value is null; otherwise
	 * stores the given default and returns it.
	 */
	public Object init(String key, Object value) {
		if (map.containsKey(key)) {
			value = map.get(key);
		} else {
			map.put(key, value);
		}
		return value;
	}

	public String getSaveString() {
		String saveString = "";
		saveString += "inited=true\n";
		for (String key : map.keySet()) {
			Object o = map.get(key);
			if (o == null) {
				continue;
			}
			// Example: loginDays holding Integer 3 is written as loginDays=__I3. Null values are
			// left out, and any type other than the five tagged ones makes getType throw.
			saveString += key + "=" + getType(o) + o + "\n";
		}
		return saveString;
	}

	public void load(String key, String value) {
		if (!key.equals("inited")) {

			// The value needs at least three characters. An unknown tag stores nothing, so the key
			// keeps any earlier value.
			String v = value.substring(3);
			if (value.startsWith("__B")) {
				map.put(key, Boolean.parseBoolean(v));
			}
			if (value.startsWith("__I")) {
				map.put(key, Integer.parseInt(v));
			}
			if (value.startsWith("__S")) {
				map.put(key, v);
			}
			if (value.startsWith("__F")) {
				map.put(key, Float.parseFloat(v));
			}
			if (value.startsWith("__L")) {
				map.put(key, Long.parseLong(v));
			}
		}
	}

	private String getType(Object o) {
		if (o instanceof Boolean) {
			return "__B";

		} else if (o instanceof Integer) {
			return "__I";

		} else if (o instanceof String) {
			return "__S";

		} else if (o instanceof Float) {
			return "__F";

		} else if (o instanceof Long) {
			return "__L";
		}
		throw new RuntimeException("o:" + o);
	}

	public void save() {
		FileHandle f = Gdx.files.external(path);

		String saveString = getSaveString();

		f.writeString(saveString, false);
		
		System.out.println("play data saved.");

	}

	/**
	 * 增加某个键值(自动从0开始)
	 * @return 添加后的值
	 */
	public int addInt(String key, int i) {
		set(key, getInt(key) + i);
		return getInt(key);
	}

	/**
	 * 是否未赋值
	 */
	public boolean isNull(String key) {
		return !map.containsKey(key);
	}

	/**
	 * 减少某个键值
	 */
	public void cut(String key, int i) {
		set(key, getInt(key) - i);
	}

	/**
	 * 把键的值约束在一个范围内
	 */
	public void clamp(String key, int min, int max) {
		// The min check runs last, so when min exceeds max the result is min. Example: value 15,
		// min 0, max 10 gives 10.
		int value = getInt(key);
		if (value > max) {
			value = max;
		}
		if (value < min) {
			value = min;
		}
		set(key, value);
	}

}
