package com.telrelix.PaymentSdkV2;

import android.util.Log;

/**
 * Stand-in for the payment SDK's PaymentJoy, a billing service that can't be had here. It charges
 * nothing: it only hands out the callback that the free-key exchange reports to, and that callback
 * writes each result to the Android log under the tag "PaymentJoy".
 */
public class PaymentJoy {
	public static final String TAG = "PaymentJoy";

	public interface PaymentCallBack {
		void PaymentResult(int resultCode, String[] result);
	}

	private static final PaymentCallBack callBack = new PaymentCallBack() {
		@Override
		public void PaymentResult(int resultCode, String[] result) {
			Log.i(TAG, "PaymentResult " + resultCode + ": charge point " + result[0] + ", " + result[1]);
		}
	};

	public static PaymentCallBack getCallBack() {
		return callBack;
	}
}
