/*
 * Builds an AndroidLog on a Robolectric activity and sends it two errors and one exception. The
 * test checks each of its four outputs: analytics reports, logcat lines, the latest toast, and a
 * daily log file in external storage.
 */
package com.belmevia.bubbledragon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import com.umeng.analytics.game.UMGameAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidLogTest {
	@Test
	public void errorsAndExceptionsAreReportedLoggedFiledAndToasted() throws Exception {
		AndroidLog log = new AndroidLog(Robolectric.buildActivity(Activity.class).setup().get());
		log.error("level 7 table missing");
		log.error("sound click.ogg failed");
		log.exception(new IllegalStateException("no ball here"));

		// Each call makes exactly one report under UMGameAgent.TAG, in call order, and the
		// exception is attached as the throwable.
		List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag(UMGameAgent.TAG);
		assertEquals(3, reports.size());
		assertTrue(reports.get(0).msg.contains("level 7 table missing"));
		assertTrue(reports.get(1).msg.contains("sound click.ogg failed"));
		assertTrue(reports.get(2).throwable instanceof IllegalStateException);

		// The logcat tag "error" carries the plain messages, with the exception as the throwable.
		List<ShadowLog.LogItem> logcat = ShadowLog.getLogsForTag("error");
		assertEquals(3, logcat.size());
		assertEquals("level 7 table missing", logcat.get(0).msg);
		assertEquals("sound click.ogg failed", logcat.get(1).msg);
		assertTrue(logcat.get(2).throwable instanceof IllegalStateException);

		// The toast starts with the exception's toString followed by a newline.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("java.lang.IllegalStateException: no ball here\n"));

		// The file name carries today's date in the year_month_day pattern.
		File file = new File(Environment.getExternalStorageDirectory(),
				"meibao_log_" + new SimpleDateFormat("yyyy_MM_dd").format(new Date()) + ".txt");
		String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		// (?s) lets .* span lines. Each entry is a header line with its time, then the message,
		// then a blank line. The exception's trace must include a frame of this test class.
		assertTrue(text.matches("(?s)error ocurr at time: [-0-9: .]+\nlevel 7 table missing\n\n"
				+ "error ocurr at time: [-0-9: .]+\nsound click.ogg failed\n\n"
				+ "exception ocurr at time: [-0-9: .]+\njava.lang.IllegalStateException: no ball here\n.*AndroidLogTest.*\n\n"));
	}
}
