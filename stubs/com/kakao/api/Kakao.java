/*
 * Stand-in for the Kakao SDK, a sign-in service that no registry serves: only the members the app
 * calls, with no network. Replies are given at once to the request's handler.
 * What the Kakao server would hold (the user, the friends, the link the app was started from, the
 * link messages sent) is in the server fields below, set by a test or example; the stand-in
 * answers from them and from the tokens it holds, and makes none of it up.
 */
package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Kakao
{
	public enum LogLevel
	{
		Debug
	}

	public interface KakaoTokenListener
	{
		void onSetTokens(String accessToken, String refreshToken);
	}

	// The login screen started by login; it returns the tokens as extras of an OK result
	public static final String kLoginAction = "com.kakao.api.LOGIN";
	public static final int kLoginRequestCode = 0x4b4b;

	public static final int kErrorNotLoggedIn = -400;
	public static final int kErrorCanceled = -401;
	public static final int kErrorNotFriend = -404;

	// The server's state
	public static JSONObject serverUser = null;
	public static JSONObject serverFriends = new JSONObject();
	public static Uri serverExecuteUri = null;
	public static List<HashMap<String, Object>> serverLinkMessages = new ArrayList<HashMap<String, Object>>();

	private String _accessToken = "";
	private String _refreshToken = "";
	private KakaoTokenListener _tokenListener = null;

	public Kakao(Context context, String clientId, String clientSecret, String redirectUri)
	{
	}

	// The stand-in logs nothing
	public void setLogLevel(LogLevel level)
	{
	}

	public void setTokenListener(KakaoTokenListener listener)
	{
		_tokenListener = listener;
	}

	public void setTokens(String accessToken, String refreshToken)
	{
		_accessToken = accessToken;
		_refreshToken = refreshToken;
		if (_tokenListener != null)
			_tokenListener.onSetTokens(accessToken, refreshToken);
	}

	public Uri getExecuteUri()
	{
		return serverExecuteUri;
	}

	public void login(Activity activity, KakaoResponseHandler handler)
	{
		activity.startActivityForResult(new Intent(kLoginAction), kLoginRequestCode);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, KakaoResponseHandler handler)
	{
		if (resultCode != Activity.RESULT_OK || data == null || data.getStringExtra("access_token") == null)
		{
			answer(handler, kErrorCanceled, new JSONObject());
			return;
		}
		setTokens(data.getStringExtra("access_token"), data.getStringExtra("refresh_token"));
		JSONObject result = new JSONObject();
		try
		{
			result.put("access_token", _accessToken);
			result.put("refresh_token", _refreshToken);
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
		answer(handler, 0, result);
	}

	public void localUser(KakaoResponseHandler handler)
	{
		if (loggedIn(handler))
			answer(handler, 0, copy(serverUser));
	}

	public void friends(KakaoResponseHandler handler)
	{
		if (loggedIn(handler))
			answer(handler, 0, copy(serverFriends));
	}

	public void logout(KakaoResponseHandler handler)
	{
		if (loggedIn(handler))
		{
			setTokens("", "");
			answer(handler, 0, new JSONObject());
		}
	}

	public void unregister(KakaoResponseHandler handler)
	{
		if (loggedIn(handler))
		{
			serverUser = null;
			setTokens("", "");
			answer(handler, 0, new JSONObject());
		}
	}

	public void sendLinkMessage(Context context, KakaoResponseHandler handler, String receiverId, String templateId, HashMap<String, Object> metaInfo)
	{
		if (!loggedIn(handler))
			return;
		if (!isFriend(receiverId, serverFriends.optJSONArray("app_friends_info")) && !isFriend(receiverId, serverFriends.optJSONArray("friends_info")))
		{
			answer(handler, kErrorNotFriend, new JSONObject());
			return;
		}
		HashMap<String, Object> message = new HashMap<String, Object>(metaInfo);
		message.put("receiverId", receiverId);
		message.put("templateId", templateId);
		serverLinkMessages.add(message);
		answer(handler, 0, new JSONObject());
	}

	// A request needs an access token of the server's user; without one it gets kErrorNotLoggedIn
	private boolean loggedIn(KakaoResponseHandler handler)
	{
		if (_accessToken != null && !_accessToken.isEmpty() && serverUser != null)
			return true;
		answer(handler, kErrorNotLoggedIn, new JSONObject());
		return false;
	}

	private static boolean isFriend(String userId, JSONArray friends)
	{
		for (int n = 0; friends != null && n < friends.length(); n++)
		{
			JSONObject friend = friends.optJSONObject(n);
			if (friend != null && friend.optString("user_id").equals(userId))
				return true;
		}
		return false;
	}

	// The server's answer is a fresh object, as if read from the network
	private static JSONObject copy(JSONObject object)
	{
		try
		{
			return new JSONObject(object.toString());
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
	}

	// The result carries the status; 0 is success
	private static void answer(KakaoResponseHandler handler, int status, JSONObject result)
	{
		try
		{
			result.put("status", status);
		}
		catch (JSONException e)
		{
			throw new RuntimeException(e);
		}
		if (status == 0)
			handler.onComplete(status, 0, result);
		else
			handler.onError(status, status, result);
	}
}
