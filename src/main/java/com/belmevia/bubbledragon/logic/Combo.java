/*
 * Counts chained hits that lapse after two idle seconds; update advances both the idle timer and
 * the cooldown by delta.
 */
package com.belmevia.bubbledragon.logic;

public class Combo
{
	int hits;
	float cd=0;
	float lastHitTime=0;
	
	public Combo()
	{
		
	}
	
	public void update(float delta)
	{
		if(cd>0)
			cd -= delta;
		else
		{
			lastHitTime += delta;
			if(lastHitTime>=2)
			{
				hits = 0;
			}
		}
	}
	/*
	 * return combo times
	 * if in combo cd, return 0
	 */
	public int addHit(int hit)
	{
		int nhits = 0;
		if(cd>0)
			return 0;
		
		hits += hit;
		
		// Passing 30 starts an 8-second lockout; e.g. 28 plus 5 gives 33, so hits resets and 0 is
		// returned.
		if(hits>30)
		{
			cd = 8f;
			hits = 0;
		}
		nhits = hits;
		
		lastHitTime = 0;
		return nhits;
	}
	
	public void dispose()
	{
		
	}
}
