package com.mz.jix;

import java.util.HashMap;

/**
 * Receives the notes posted through EventManager under the name it was registered for.
 */
public interface EventObserver
{
	void onIxEvent(String eventName, HashMap<String, Object> data);
}
