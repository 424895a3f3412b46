package com.belmevia.bubbledragon.dialogs;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.belmevia.bubbledragon.G;

import gfx.display.ui.GfxBitmapFont;

import java.util.HashMap;

public class ScoreCounter {
	/**
	 * Keeps each label's running action so that the tick can remove its own action once the target
	 * is reached.
	 */
	private final static HashMap<GfxBitmapFont,Action> map = new HashMap<GfxBitmapFont,Action>();
	public static void count(final GfxBitmapFont label,final int score,float sec) {
		label.setText(0);
		final float interval = 0.05f;
		// Ticks every 0.05 s. For example, sec 1 gives ticks = 20, and a score of 1000 then rises by
		// 50 per tick. sec must be at least 0.05, or ticks is 0 and the division throws.
		int ticks = (int) (sec / interval);
		final int step = Math.max(1, score / ticks);
		Action action = Actions.forever(Actions.sequence(Actions.delay(interval), Actions.run(new Runnable() {

			@Override
			public void run() {
				label.setText(label.getInt() + step);
				G.sound.playSound("tick.mp3");
				if (label.getInt() >= score) {
					// Snaps to the exact score, because the last step can overshoot it.
					label.setText(score);
					label.removeAction(map.get(label));
					map.remove(label);
				}
			}
			
		})));
		// An earlier count on this label stops here, so only the newest one runs.
		label.removeAction(map.get(label));
		map.put(label, action);
		label.addAction(action);
	}

}
