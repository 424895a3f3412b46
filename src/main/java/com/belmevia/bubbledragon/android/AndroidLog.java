/*
 * Sends each error or exception report from the Android game to several places: the analytics
 * agent, logcat, and a text file per calendar day under external storage. Exceptions are also
 * shown to the player as a long toast. exception and error both rebuild the file path from the
 * current date, so every report made on one day is appended to the same file. Each entry starts
 * with a millisecond timestamp and ends with a blank line. debug discards its message.
 */
package com.belmevia.bubbledragon.android;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.umeng.analytics.game.UMGameAgent;

import gfx.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AndroidLog extends Log{
	private Activity activity;
	public AndroidLog(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Builds the toast text: the throwable's toString, then each stack frame on its own line.
	 */
	private String getExceptionString(Throwable err)
	{
		StringBuilder str = new StringBuilder();
		str.append(err.toString() + "\n");
		//这里把异常的每一行，都打印出来
		for (int i = 0; i < err.getStackTrace().length; i++) {
			str.append(err.getStackTrace()[i].toString() + "\n");
		}
		return str.toString();
	}
	
	/**
	 * A toast may only be created on the UI thread, so the work is posted through runOnUiThread
	 * whichever thread calls exception.
	 */
	private void showToast(final String msg)
	{
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
			}
		});
	}
	
	@Override
	public void exception(Throwable throwable) {
		UMGameAgent.reportError(activity, throwable);
		android.util.Log.e("error", "err", throwable);
		showToast(getExceptionString(throwable));

		String sdcardpath = Environment.getExternalStorageDirectory ().getAbsolutePath ();
		Date date = new Date(System.currentTimeMillis());
		// The yyyy_MM_dd pattern makes the name change once per day, which splits the log into
		// daily files.
		File f = new File(sdcardpath + "/meibao_log_" + new SimpleDateFormat("yyyy_MM_dd").format(date) + ".txt");
		// The true flag opens the file for appending, so earlier entries of the day are kept;
		// try-with-resources closes the writer even when a write fails.
		try (FileWriter fw = new FileWriter(f, true))
		{
			Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			String s = format.format(date);
			fw.write("exception ocurr at time: "+  s +"\n");
			fw.write(throwable.toString() + "\n");
			for (int i = 0;i <throwable.getStackTrace().length ; i++) {
				fw.write(throwable.getStackTrace()[i].toString() + "\n");
			};
			fw.write("\n");
		}
		catch(IOException e)
		{
			// A failed file write is only printed, and the file is closed; reporting, logcat and
			// toast have already happened.
			e.printStackTrace();
		}
	}

	@Override
	public void error(String err) {
		// Unlike exception, a plain error message gets no toast and no stack trace, only the text
		// itself.
		UMGameAgent.reportError(activity, err);
		android.util.Log.e("error", err);

		String sdcardpath = Environment.getExternalStorageDirectory ().getAbsolutePath ();
		Date date = new Date(System.currentTimeMillis());
		File f = new File(sdcardpath + "/meibao_log_" + new SimpleDateFormat("yyyy_MM_dd").format(date) + ".txt");
		try (FileWriter fw = new FileWriter(f, true))
		{
			Format format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			String s = format.format(date);
			fw.write("error ocurr at time: "+  s +"\n");
			fw.write(err + "\n");
			fw.write("\n");
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Debug output is ignored on this platform.
	 */
	public void debug(String msg) {

	}
}
