/*
 * Exercises PlayData against files in external storage. It checks that typed values survive a save
 * and a reload, that a login on a new day is counted once, and that a SaveManager first run calls
 * loadInit on a registered ISaveData. Each test deletes or writes its file first, so no test
 * depends on another's leftovers.
 */
package gfx.data;

import static org.junit.Assert.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Files;

import gfx.Time;

import org.junit.BeforeClass;
import org.junit.Test;

public class PlayDataTest {
	private static final String FILE = "playDataTest.txt";

	@BeforeClass
	public static void files() {
		// Gdx.files is only set when no backend has set it already, so a run that launched the
		// game keeps its own file handling.
		if (Gdx.files == null) {
			Gdx.files = new Lwjgl3Files();
		}
	}

	@Test
	public void valuesKeepTheirTypesThroughSaveAndLoad() {
		Gdx.files.external(FILE).delete();
		PlayData data = new PlayData();
		data.load(FILE);
		assertTrue("first run defaults", data.getBoolean("music"));
		assertEquals(1, data.getLoginDays());
		assertFalse(data.isLoginOnDifferentDay());
		data.set("coins", 250);
		data.set("name", "dragon");
		data.set("speed", 1.5f);
		data.set("music", false);
		data.addInt("coins", 5);
		// life was never set, so clamping it to 0..5 gives 0, and it reads back as 0 after the
		// reload.
		data.clamp("life", 0, 5);
		data.save();

		PlayData next = new PlayData();
		next.load(FILE);
		assertEquals(255, next.getInt("coins"));
		assertEquals("dragon", next.getString("name"));
		assertEquals(1.5f, next.getFloat("speed"), 0);
		assertFalse(next.getBoolean("music"));
		assertEquals(0, next.getInt("life"));
		assertEquals(data.getLong("firstLoginTime"), next.getLong("firstLoginTime"));
	}

	@Test
	public void aLoginOnAnotherDayCountsOnceForThatDay() {
		long yesterday = System.currentTimeMillis() - Time.HOUR24;
		// Each stored value carries a type prefix before its digits. The last login is set to 24
		// hours ago, with 3 login days so far.
		Gdx.files.external(FILE).writeString("lastLoginTime=__L" + yesterday + "\nloginDays=__I3\n", false);
		PlayData data = new PlayData();
		data.load(FILE);
		assertTrue(data.isLoginOnDifferentDay());
		// The 3 stored days plus today make 4.
		assertEquals(4, data.getLoginDays());
		assertTrue(data.getAFKtime() >= Time.HOUR24);
		data.save();

		PlayData sameDay = new PlayData();
		sameDay.load(FILE);
		// After the save, loading again on the same day counts today only once, so the days stay
		// at 4.
		assertFalse(sameDay.isLoginOnDifferentDay());
		assertEquals(4, sameDay.getLoginDays());
	}

	@Test
	public void aFirstRunInitialisesEachRegisteredSaveData() {
		Gdx.files.external("playData.txt").delete();
		// An array is used so the anonymous ISaveData can count calls to loadInit.
		int[] inits = { 0 };
		SaveManager.getInstance().registSaveData("level", new ISaveData() {
			public void loadInit() {
				inits[0]++;
			}

			public void load(String key, String value) {
			}

			public Object getSaveValue(String key) {
				return null;
			}
		});
		SaveManager.getInstance().load();
		// With playData.txt deleted, load is a first run, which calls loadInit of the registered
		// data once.
		assertEquals(1, inits[0]);
	}
}
