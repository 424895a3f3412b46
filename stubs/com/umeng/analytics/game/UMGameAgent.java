package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics agent of the analytics SDK, which no registry serves. It sends
 * nothing anywhere: each report is written to the Android log under the tag "UMGameAgent".
 */
public class UMGameAgent {
	public static final String TAG = "UMGameAgent";

	public static void reportError(Context context, String error) {
		Log.e(TAG, "reportError: " + error);
	}

	public static void reportError(Context context, Throwable error) {
		Log.e(TAG, "reportError: " + error, error);
	}
}
