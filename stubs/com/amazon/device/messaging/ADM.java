/*
 * Stand-in for Amazon Device Messaging, which ships on the device and is served by no registry.
 * Only the members the app calls. The device keeps the registration id it makes; here it is kept
 * in the app's shared preferences.
 */
package com.amazon.device.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ADM
{
	private static final String kRegistrationId = "registration_id";

	private SharedPreferences _device;

	public ADM(Context context)
	{
		_device = context.getSharedPreferences("adm", Context.MODE_PRIVATE);
	}

	// null until the device is registered
	public String getRegistrationId()
	{
		return _device.getString(kRegistrationId, null);
	}

	public void startRegister()
	{
		_device.edit().putString(kRegistrationId, UUID.randomUUID().toString()).commit();
	}

	public void startUnregister()
	{
		_device.edit().remove(kRegistrationId).commit();
	}
}
