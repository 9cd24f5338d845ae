package com.mz.jix;

import java.util.HashMap;

/**
 * Hands the results of ADM registration on to the engine.
 */
public class AmazonMessagingService
{
	private static final String kPushRegistered = "PushRegistered";

	public void onRegistered(String regId)
	{
		Core.logr("AmazonMessagingService : onRegistered " + regId);
		HashMap<String, Object> eventData = new HashMap<String, Object>();
		eventData.put("regId", regId);
		EventManager.instance().postIxNote(kPushRegistered, eventData);
	}
}
