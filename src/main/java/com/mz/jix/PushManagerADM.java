/*
 * Wraps Amazon Device Messaging for push registration. The constructor checks for the ADM class by
 * reflection and builds the client only when the class is found; the other methods check
 * _admAvailable before using it. The registration id is cached in _regId.
 */
package com.mz.jix;

import android.content.Context;

import com.amazon.device.messaging.ADM;

public class PushManagerADM extends PushManager
{
	private ADM _adm;
	private String _regId;
	private boolean _admAvailable = false;

	public PushManagerADM()
	{
		_adm = null;

		Core.logr("PushManagerAmazon: creating instance");

		try
		{
			Class.forName("com.amazon.device.messaging.ADM");
			_admAvailable = true;
		}
		catch (ClassNotFoundException cnfe)
		{
			Core.loge("PushManagerAmazon: Class not found exception");
			_admAvailable = false;
			// Returning here leaves _adm null and _admAvailable false.
			return;
		}

		if (_admAvailable)
		{
			Core.logr("PushManagerAmazon: Initializing ADM");
			_adm = new ADM(Core.getApp());
		}
	}

	public String getAppId()
	{
		return null;
	}

	public String getRegId()
	{
		// A cached non-empty id is returned as is; otherwise ADM is asked, and the answer may
		// still be null.
		if (_regId != null && _regId.length() != 0)
			return _regId;

		if (_admAvailable)
			_regId = _adm.getRegistrationId();
		else
			return "";

		return _regId;
	}

	@Override
	public void registerForPush(Context ctx)
	{
		Core.getApp();

		Core.logr("PushManagerAmazon: Registering for Push.");

		if (!_admAvailable)
		{
			Core.loge("PushManagerAmazon: registerForPush, ADM UNAVAILABLE");
		} else
		{
			_regId = _adm.getRegistrationId();

			Core.logr("PushManagerAmazon: registerForPush existing regId = " + _regId);

			// With no id, ADM starts registration; with an existing id, onRegistered is called
			// directly on a new AmazonMessagingService.
			if (_regId == null)
			{
				Core.logr("PushManagerAmazon: registerForPush requesting startRegister()");
				_adm.startRegister();
			} else
			{
				Core.logr("PushmanagerAmazon: registerForPush already registered");
				AmazonMessagingService ams = new AmazonMessagingService();
				ams.onRegistered(_regId);
			}
		}

	}

	@Override
	public void unregisterForPush(Context ctx)
	{
		// The cache is cleared even when ADM is unavailable.
		_regId = null;

		if (!_admAvailable)
		{
			Core.loge("PushManagerAmazon: unregisterForPush, ADM UNAVAILABLE");
		} else
		{
			Core.logr("PushManagerAmazon: unregisterForPush requesting startUnregister()");
			_adm.startUnregister();
		}
	}
}
