/*
 * Saves and restores the values of registered ISaveData objects through one external file,
 * playData.txt, written as key=value lines. Objects must be registered before load: lines whose
 * key has no registered object are ignored, and when the file is missing every registered object
 * gets loadInit instead.
 */
package gfx.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ArrayMap;

public class SaveManager {

	private static SaveManager instance;

	private ArrayMap<String, ISaveData> datas = new ArrayMap<String, ISaveData>();

	public static SaveManager getInstance() {
		if (instance == null) {
			instance = new SaveManager();
		}
		return instance;
	}

	/**
	 * Registering an existing key replaces the earlier object.
	 */
	public void registSaveData(String key, ISaveData data) {
		datas.put(key, data);
	}

	public void save() {
		FileHandle f = Gdx.files.external("playData.txt");
		StringBuffer saveString = new StringBuffer();

		ArrayMap.Keys<String> keys = datas.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			ISaveData data = datas.get(key);
			// Each object is asked only for the key it was registered under; a null answer writes
			// no line.
			Object value = data.getSaveValue(key);

			if (value != null) {
				saveString.append(key + "=" + value + "\n");
			}
		}

		f.writeString(saveString.toString(), false);

		System.out.println("play data saved.");
	}

	public void load() {
		FileHandle f = Gdx.files.external("playData.txt");

		if (f.exists()) {
			String text = f.readString();

			String[] lines = text.split("\n");
			for (int i = 0; i < lines.length; i++) {
				String[] keyValues = lines[i].split("=");
				if (keyValues.length == 2) {
					String key = keyValues[0].trim();
					String value = keyValues[1].trim();

					ISaveData data = datas.get(key);
					if (data != null)
						data.load(key, value);
				}
			}

			System.out.println("play data loaded.");

		} else {
			loadInit();
		}

	}

	private void loadInit() {
		for (ISaveData data : datas.values()) {
			data.loadInit();
		}
	}

}
