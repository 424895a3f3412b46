/*
 * Tracks a hit counter: addHit adds to it and returns the total, 10 seconds without a hit clear
 * it, and going past 30 clears it and ignores hits for 8 seconds.
 */
package com.belmevia.bubbledragon.game;

public class Combo {
	int hits;
	float cd=0;
	float lastHitTime=0;
	public void update(float dt) {
		if(cd>0)
			cd-=dt;
		else
		{
			lastHitTime+=dt;
			if(lastHitTime>=10)
			{
				//10s no hit;reset
				hits=0;
			}
			
		}
	}

	public int addHit(int i) {
		if(cd>0)return 0;
		hits+=i;
		if(hits>30)
		{
			//reset
			cd=8;
			hits=0;
		}
		
		lastHitTime=0;
		
		return hits;
	}

	public void dispose() {

	}

}
