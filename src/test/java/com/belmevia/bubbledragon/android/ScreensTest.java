/*
 * Runs the payment exchange screen and a test activity under Robolectric. openExchange starts the
 * exchange activity for charge point 7, exchange types a key into it and clicks its button, and
 * payments gathers every message logged under the payment SDK's tag. Together they let each test
 * check the toast shown, whether the activity finishes, and which result report the activity
 * logged once it was closed.
 */
package com.belmevia.bubbledragon.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.telrelix.PaymentSdkV2.PaymentJoy;
import com.telrelix.PaymentSdkV2.activity.ExchangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import lock.TestActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private ActivityController<ExchangeActivity> openExchange() {
		// Charge point 7 travels in the intent extra and comes back in each logged report.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeActivity.class)
				.putExtra(ExchangeActivity.EXTRA_EXCHANGE_OF_CHARGE_POINT, 7);
		// setup() takes the activity through create, start and resume, so its views exist and can
		// be clicked when this returns.
		return Robolectric.buildActivity(ExchangeActivity.class, intent).setup();
	}

	/** Types the key and presses Exchange (the views' ids 17 and 18 are the activity's own). */
	private void exchange(ExchangeActivity activity, String key) {
		((EditText) activity.findViewById(17)).setText(key);
		activity.findViewById(18).performClick();
	}

	/**
	 * Joins the logged messages in recorded order, one per line; with nothing logged yet the
	 * result has no lines at all.
	 */
	private String payments() {
		StringBuilder s = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(PaymentJoy.TAG)) {
			s.append(item.msg).append('\n');
		}
		return s.toString();
	}

	@Test
	public void rightKeyReportsSuccessAndCloses() {
		ActivityController<ExchangeActivity> controller = openExchange();
		exchange(controller.get(), "123456");
		assertEquals("Exchange Success!", ShadowToast.getTextOfLatestToast());
		assertTrue(controller.get().isFinishing());
		// The report is read only after destroy; a right key logs one success report for charge
		// point 7.
		controller.destroy();
		assertEquals("PaymentResult 1: charge point 7, Exchange Success!\n", payments());
	}

	@Test
	public void wrongOrBlankKeyStaysAndClosingReportsFailure() {
		ActivityController<ExchangeActivity> controller = openExchange();
		exchange(controller.get(), "654321");
		assertEquals("Your key in unusable!", ShadowToast.getTextOfLatestToast());
		exchange(controller.get(), "");
		// The wrong key and the blank key each show the same toast, two toasts in all, and the
		// activity keeps running.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Your key in unusable!", ShadowToast.getTextOfLatestToast());
		assertFalse(controller.get().isFinishing());
		// No report is logged while the screen stays open after failed keys.
		assertEquals("", payments());
		// Closing through the normal lifecycle without a successful exchange is what logs the
		// failure report.
		controller.pause().stop().destroy();
		assertEquals("PaymentResult 2: charge point 7, Exchange Failed!\n", payments());
	}

	@Test
	public void testActivityShowsTheAppName() {
		TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// The first child of the content view must be a text view showing the app's name.
		assertEquals("Bubble Dragon", ((TextView) content.getChildAt(0)).getText().toString());
	}
}
