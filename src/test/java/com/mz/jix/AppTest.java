package com.mz.jix;

import static org.junit.Assert.assertEquals;

import com.kakao.api.Kakao;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app's launcher activity and talks to it through EventManager, as the engine does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	protected MainActivity _activity;
	// The notes heard, in order
	protected List<Map.Entry<String, HashMap<String, Object>>> _notes = new ArrayList<Map.Entry<String, HashMap<String, Object>>>();
	private Set<String> _heard = new HashSet<String>();

	@Before public void startApp()
	{
		EventManager._instance = null;
		Kakao.serverUser = null;
		Kakao.serverFriends = new JSONObject();
		Kakao.serverExecuteUri = null;
		Kakao.serverLinkMessages.clear();
		_activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	protected void listen(String name)
	{
		if (!_heard.add(name))
			return;
		EventManager.instance().registerObserver(name, new EventObserver()
		{
			@Override public void onIxEvent(String eventName, HashMap<String, Object> data)
			{
				_notes.add(new AbstractMap.SimpleEntry<String, HashMap<String, Object>>(eventName, data));
			}
		});
	}

	// Posts a request note with its callbackId and key, value pairs, listening for its replies
	protected void post(String name, int callbackId, Object... pairs)
	{
		listen(name + "Success");
		listen(name + "Failure");
		HashMap<String, Object> data = new HashMap<String, Object>();
		data.put("callbackId", callbackId);
		for (int n = 0; n < pairs.length; n += 2)
			data.put((String) pairs[n], pairs[n + 1]);
		EventManager.instance().postIxNote(name, data);
	}

	// Checks the last note heard and returns its data
	protected HashMap<String, Object> reply(String name, int callbackId)
	{
		Map.Entry<String, HashMap<String, Object>> note = _notes.get(_notes.size() - 1);
		assertEquals(name, note.getKey());
		assertEquals(callbackId, note.getValue().get("callbackId"));
		return note.getValue();
	}
}
