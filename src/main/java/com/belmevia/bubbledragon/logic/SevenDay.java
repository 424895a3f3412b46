/*
 * Runs a seven-day login reward cycle. getLoginDays folds the total login days into 1 to 7.
 * canTake allows day i once the cycle reaches it and its flag is unset, and take sets that flag.
 * login clears all seven flags on the first day of each cycle and prints each day's state.
 */
package com.belmevia.bubbledragon.logic;

import com.belmevia.bubbledragon.G;

public class SevenDay
{
	public static void login()
	{
		int logins = getLoginDays();
		System.out.println("[Seven Day] logins:"+logins);
		// Flags are cleared only on a fresh day that is also cycle day 1, so claims carry across
		// the other days of a cycle.
		if(G.playData.isLoginOnDifferentDay() && logins==1)
		{
			G.playData.set("sevenDayTaken1", false);
			G.playData.set("sevenDayTaken2", false);
			G.playData.set("sevenDayTaken3", false);
			G.playData.set("sevenDayTaken4", false);
			G.playData.set("sevenDayTaken5", false);
			G.playData.set("sevenDayTaken6", false);
			G.playData.set("sevenDayTaken7", false);
		}
		
		cout(1);
		cout(2);
		cout(3);
		cout(4);
		cout(5);
		cout(6);
		cout(7);
	}
	
	private static void cout(int i)
	{
		System.out.println("[Seven Day] day"+i+" canTake:"+canTake(i)+" isTaken:"+isTaken(i));
	}
	
	public static int getLoginDays()
	{
		int logins = G.playData.getLoginDays();
		// E.g. 8 logins give 1 and 14 give 7; 0 logins give 0 because Java's remainder of -1 is
		// -1.
		return ((logins-1)%7)+1;
	}
	
	public static boolean canTake(int i)
	{
		int logins = getLoginDays();
		if(isTaken(i) || logins<i)
			return false;
		return true;
	}
	
	public static boolean isTaken(int i)
	{
		return G.playData.getBoolean("sevenDayTaken"+i);
	}
	
	public static void take(int i)
	{
		G.playData.set("sevenDayTaken"+i, true);
	}
}
