/*
 * Keeps the running activity in a static field for code that has no context of its own, and writes
 * log lines under one tag at info, debug and error level.
 */
package com.mz.jix;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Holds the running activity for the app's classes, and their logging.
 */
public class Core
{
	private static final String TAG = "jix";

	private static Activity _activity;

	public static void setActivity(Activity activity)
	{
		_activity = activity;
	}

	public static Activity getActivity()
	{
		return _activity;
	}

	public static Context getApp()
	{
		// Throws NullPointerException if called before setActivity has stored an activity.
		return _activity.getApplicationContext();
	}

	public static void logr(String message)
	{
		Log.i(TAG, message);
	}

	public static void logd(String message)
	{
		Log.d(TAG, message);
	}

	public static void loge(String message)
	{
		Log.e(TAG, message);
	}
}
