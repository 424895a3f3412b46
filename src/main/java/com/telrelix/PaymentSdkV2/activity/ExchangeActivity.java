/*
 * Builds its own layout in code: a prompt, a key field and an Exchange button, with fixed view ids
 * so findViewById can find them after setContentView. The charge point comes from an intent extra.
 * A matching key reports result code 1 through PaymentJoy's callback and finishes. onDestroy
 * reports code 2 whenever no success was recorded, so each visit ends in one of these two
 * callbacks.
 */
package com.telrelix.PaymentSdkV2.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telrelix.PaymentSdkV2.PaymentJoy;

public class ExchangeActivity extends Activity {

	public static final String EXTRA_EXCHANGE_OF_CHARGE_POINT = "extra_exchange_of_charge_point";

	/**
	 * These ids are set on the views in initContentView and read back in onCreate, so both places
	 * must use the same values.
	 */
	private static final int VIEW_FREE_KEY_EDIT_ID = (17);
	private static final int VIEW_EXCHANGE_BUTTON_ID = (18);

	private EditText mFreeKey;
	private Button mExchangeButton;
	private int mChgPt;
	
	/**
	 * Set only on a successful exchange; onDestroy checks it so success does not also send the
	 * failure callback.
	 */
	private boolean isExcangeSuccess = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(initContentView());
		
		// Defaults to -1 when the launching intent has no charge-point extra.
		mChgPt = getIntent().getIntExtra(EXTRA_EXCHANGE_OF_CHARGE_POINT, -1);
		// Works only because setContentView has already attached the views that carry these ids.
		mFreeKey = (EditText) findViewById(VIEW_FREE_KEY_EDIT_ID);
		mExchangeButton = (Button)findViewById(VIEW_EXCHANGE_BUTTON_ID);
		
		initViews();
	}
	
	private void initViews() {
		mExchangeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The input is trimmed, so spaces around the key are still accepted.
				if (mFreeKey.getText().toString().trim().equals("123456")) { // Free Key is OK
					Toast.makeText(ExchangeActivity.this, "Exchange Success!", Toast.LENGTH_SHORT).show();
					// Set before finish() so the later onDestroy skips the failure report.
					isExcangeSuccess = true;
					doCallBack(1, "Exchange Success!");
					finish();
				} else {
					Toast.makeText(ExchangeActivity.this, "Your key in unusable!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (!isExcangeSuccess) {
			doCallBack(2, "Exchange Failed!");
		}
	}

	private void doCallBack(int resultCode, String message) {
		// Only slots 0 and 1 are filled, with the charge point as a string (5 becomes "5") and the
		// message; slots 2 and 3 stay null.
		String[] result = new String[4];
		result[0] = String.valueOf(mChgPt);
		result[1] = message;
		PaymentJoy.getCallBack().PaymentResult(resultCode, result);
	}

	/**
	 * create views <br/>
	 * <ul>
	 * <li>tip(text)</li>
	 * <li>free key(edit text)</li>
	 * <li>exchange button</li>
	 * </ul>
	 * 
	 * @return a content view
	 */
	private LinearLayout initContentView() {
		// init root view = linear layout(vertical)
		LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout contentLayout = new LinearLayout(this);
		contentLayout.setLayoutParams(contentParams);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		{
			// ------- Tip-------
			LinearLayout.LayoutParams tipParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			TextView tipView = new TextView(this);
			tipView.setLayoutParams(tipParams);
			tipView.setText("Input Your Free Key");
			
			// ------- Free Key ------- 
			LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			EditText keyText = new EditText(this);
			keyText.setId(VIEW_FREE_KEY_EDIT_ID);
			keyText.setHint("Just For Test: 123456");
			keyText.setLayoutParams(keyParams);
			
			// ------- Exchange Button ------- 
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Centres the button horizontally inside the vertical layout.
			buttonParams.gravity = Gravity.CENTER;
			
			Button button = new Button(this);
			button.setId(VIEW_EXCHANGE_BUTTON_ID);
			button.setLayoutParams(buttonParams);
			button.setText("Exchange");
			
			// combine
			contentLayout.addView(tipView);
			contentLayout.addView(keyText);
			contentLayout.addView(button);
		}

		return contentLayout;
	}
}
