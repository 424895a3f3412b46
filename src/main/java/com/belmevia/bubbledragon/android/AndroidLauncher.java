package com.belmevia.bubbledragon.android;

import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.belmevia.bubbledragon.BubbleDragon;

/**
 * Starts the game on a phone, with the Android log as the game's log.
 */
public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new BubbleDragon(new AndroidLog(this)), config);
		// The back key goes to the game (the quit dialog), not to Android, which would end the activity.
		Gdx.input.setCatchKey(Input.Keys.BACK, true);
	}
}
