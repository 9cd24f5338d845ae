/*
 * Routes named notes between the engine and the app. registerObserver files each observer in a
 * list under a note name, and postIxNote hands the name and data to each observer in that list, in
 * the order they were registered. A name with no list is logged and dropped. The single manager is
 * made lazily by instance().
 */
package com.mz.jix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Carries notes between the engine and the app: each posted note goes to every observer
 * registered under its name.
 */
public class EventManager
{
	/**
	 * Package-visible so tests can set it to null and get a fresh manager with no observers.
	 */
	static EventManager _instance;

	private HashMap<String, List<EventObserver>> _observers = new HashMap<String, List<EventObserver>>();

	public static EventManager instance()
	{
		if (_instance == null)
			_instance = new EventManager();
		return _instance;
	}

	public void registerObserver(String eventName, EventObserver observer)
	{
		List<EventObserver> observers = _observers.get(eventName);
		if (observers == null)
		{
			observers = new ArrayList<EventObserver>();
			_observers.put(eventName, observers);
		}
		observers.add(observer);
	}

	public void postIxNote(String eventName, HashMap<String, Object> data)
	{
		Core.logd("EventManager : postIxNote " + eventName);
		List<EventObserver> observers = _observers.get(eventName);
		if (observers == null)
			return;
		for (EventObserver observer : observers)
			observer.onIxEvent(eventName, data);
	}
}
