/*
 * Checks push over ADM. Starting the activity hands ADM's registration id to the engine as a
 * PushRegistered note. Unregistering clears both the manager's id and ADM's. The manager keeps its
 * cached id after ADM drops it.
 */
package com.mz.jix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.amazon.device.messaging.ADM;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PushManagerADMTest extends AppTest
{
	@Test public void registerStartsAdmThenHandsTheHeldIdToTheEngine()
	{
		// The activity built in startApp has already registered, so ADM holds an id here.
		String regId = new ADM(Core.getApp()).getRegistrationId();
		assertNotNull(regId);

		listen("PushRegistered");
		// A second activity is built after listening so that its registration note is heard.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, _notes.size());
		assertEquals(regId, _notes.get(0).getValue().get("regId"));
	}

	@Test public void unregisterClearsTheCachedIdAndAdms()
	{
		PushManagerADM push = (PushManagerADM) _activity._pushManager;
		assertNotNull(push.getRegId());

		push.unregisterForPush(_activity);
		assertNull(push.getRegId());
		assertNull(new ADM(Core.getApp()).getRegistrationId());
	}

	@Test public void regIdIsAskedOfAdmThenCachedAndAppIdIsNull()
	{
		PushManagerADM push = (PushManagerADM) _activity._pushManager;
		ADM adm = new ADM(Core.getApp());
		String regId = adm.getRegistrationId();
		assertEquals(regId, push.getRegId());

		adm.startUnregister();
		// Still the cached id, though ADM no longer holds one.
		assertEquals(regId, push.getRegId());
		assertNull(push.getAppId());
	}
}
