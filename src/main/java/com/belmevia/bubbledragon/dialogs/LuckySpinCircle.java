/*
 * A prize wheel that picks its reward before it turns and then eases the sprite toward that
 * reward's angle in act. While it turns it reports each segment under the pointer to the owning
 * LuckySpinDialog through selectReward. It calls giveReward once, when it settles on the chosen
 * segment. The rates and angles maps share the same nine reward keys, and each segment is 40
 * degrees wide.
 */
package com.belmevia.bubbledragon.dialogs;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ArrayMap;

import gfx.display.ui.RotatedSprite;

public class LuckySpinCircle extends RotatedSprite {
	private LuckySpinDialog dlg;
	private boolean spinning;
	private ArrayMap<Integer, Integer> rates;
	private ArrayMap<Integer, Integer> angles;
	
	private double targetRotation;
	private double currRotation;
	private int reward;
	
	public LuckySpinCircle(String spritePath, LuckySpinDialog dlg) {
		super(spritePath);
		rotateVelocity = 0;
		this.dlg = dlg;
		
		rates = new ArrayMap<Integer, Integer>();
		rates.put(Reward.COIN, 111);
		rates.put(Reward.RAINBOW, 111);
		rates.put(Reward.EXTRABALL, 111);
		rates.put(Reward.NUKE, 111);
		rates.put(Reward.PIKE, 111);
		rates.put(Reward.AIMLINE, 111);
		rates.put(Reward.BRUSH, 111);
		rates.put(Reward.THUNDER, 111);
		rates.put(Reward.BOMB, 112);
		
		angles = new ArrayMap<Integer, Integer>();
		angles.put(Reward.COIN, -180);
		angles.put(Reward.RAINBOW, -140);
		angles.put(Reward.EXTRABALL, -100);
		angles.put(Reward.NUKE, -60);
		angles.put(Reward.PIKE, -20);
		angles.put(Reward.AIMLINE, 20);
		angles.put(Reward.BRUSH, 60);
		angles.put(Reward.THUNDER, 100);
		angles.put(Reward.BOMB, 140);
	}
	
	public void startSpin(int dir) {
		if (!spinning) {
			System.out.println("SpinCircle.dir " + dir);
			// A dir of zero spins the same way as a positive one.
			int sign = dir > 0 ? 1 : (dir < 0 ? -1 : 1);
			reward = choose();
			System.out.println("SpinCircle.reward " + reward);
			spinTo(sign, angles.get(reward));
		}
	}
	
	private void spinTo(int dir, double angle) {
		// Ten full turns plus the segment angle; for example dir -1 and AIMLINE gives -3600 + 20 =
		// -3580.
		targetRotation = (int) (dir * 10 * 360 + angle);
		// Folding the current rotation into one turn keeps each spin about ten turns long, instead
		// of growing from wherever the last spin stopped.
		setRotation(getRotation() % 360);
		currRotation = getRotation();
		spinning = true;
	}
	
	private int choose() {
		// The draw runs from 0 to 999, and the cumulative sums are 111, 222, up to 888 and then
		// 1000. So COIN takes 0..111 (112 values) and BOMB takes 889..999. Because the final sum
		// exceeds 999, the -1 return is never reached.
		int num = MathUtils.random(999);
		int currRate = 0;
		for (int reward : rates.keys()) {
			currRate += rates.get(reward);
			if (num <= currRate) {
				return reward;
			}
		}
		return -1;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (spinning) {
			// Each frame covers the fraction delta of the remaining distance, so the wheel slows
			// as it nears the target; with 3600 degrees left and delta 0.016, it moves 57.6
			// degrees.
			float rotationDelta = (float) ((targetRotation - currRotation) * delta);
			setRotation(getRotation() + rotationDelta);
			currRotation += rotationDelta;
			// Folded into -180..180 so that it can be compared with the segment angles.
			float pos = (float) (currRotation % 360);
			if (pos > 180) {
				pos -= 360;
			} else if (pos < -180) {
				pos += 360;
			}
			for (int reward : angles.keys()) {
				int angle = angles.get(reward);
				// The -180 segment also covers 160..180, folded to the other side.
				if (angle - 20 < pos && pos < angle + 20 || angle - 20 < pos - 360 && pos - 360 < angle + 20) {
					dlg.selectReward(reward);
				}
			}
			// The stop test only starts within half a turn of the target, and it fires when the
			// pointer is within 5 degrees of the chosen segment's centre.
			if (Math.abs(targetRotation - currRotation) < 180) {
				int angle = angles.get(reward);
				if (angle - 5 < pos && pos < angle + 5) {
					spinning = false;
					dlg.giveReward(reward);
					currRotation = pos;
					return;
				}
			}
		}
	}
}
