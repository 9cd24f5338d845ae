package com.mz.jix;

import android.content.Context;

/**
 * The base of the app's push services.
 */
public abstract class PushManager
{
	public abstract void registerForPush(Context ctx);

	public abstract void unregisterForPush(Context ctx);
}
