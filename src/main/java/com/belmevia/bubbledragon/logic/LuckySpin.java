/*
 * Daily spin gate: login grants one free spin per new day. After that, each spin costs 10 coins
 * times the spins already made today. spin returns -1 when coins are short and 0 otherwise.
 */
package com.belmevia.bubbledragon.logic;

import com.belmevia.bubbledragon.G;

public class LuckySpin
{
	public LuckySpin()
	{
		
	}
	
	public static void login()
	{
		if(G.playData.isLoginOnDifferentDay())
		{
			G.playData.set("freeSpinTimes", 1);
			G.playData.set("todaySpinTimes", 0);
		}
	}
	
	public static boolean canSpin()
	{
		return G.playData.getInt("freeSpinTimes")>0;
	}
	
	public static int getCoinReq()
	{
		if(G.playData.getInt("freeSpinTimes")>0)
			return 0;
		else
		{
			int spinTimes = G.playData.getInt("todaySpinTimes");
			// After the free spin, the second costs 10 and the third 20.
			return spinTimes*10;
		}
	}
	public static int spin()
	{
		if(G.playData.getInt("freeSpinTimes")>0)
		{
			G.playData.cut("freeSpinTimes", 1);
		}
		else
		{
			int coin = getCoinReq();
			if(G.playData.getInt("coins")<coin)
			{
				G.coinNotEnough();
				return -1;
			}
			G.playData.cut("coins", coin);
		}
		G.playData.addInt("todaySpinTimes", 1);
		return 0;
	}
}
