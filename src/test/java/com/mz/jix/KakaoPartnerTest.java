/*
 * Drives the Kakao partner only through EventManager notes, setting the Kakao server fields for
 * each test and checking each Success or Failure reply by name and callbackId. Login goes through
 * a started login activity whose result is fed back through MainActivity. Other requests need
 * tokens, which logIn supplies with a KakaoSetTokens note. The tests also check the tokens the
 * partner keeps and the link messages recorded on the server.
 */
package com.mz.jix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.kakao.api.Kakao;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class KakaoPartnerTest extends AppTest
{
	private KakaoPartner _kakao;

	@Before public void setUp() throws Exception
	{
		// MainActivity adds the Kakao partner first, so index 0 is that partner.
		_kakao = (KakaoPartner) _activity._partners.get(0);
		// The user_id is too large for an int; loginGivesTokensAndUserInfo expects it back as the
		// string of its digits.
		Kakao.serverUser = new JSONObject("{\"user_id\": 1234567890123, \"nickname\": \"Min\"}");
		// One app friend's id is a non-numeric string; the friends-list test expects it back as
		// "0", placed between 11 and 22.
		Kakao.serverFriends = new JSONObject("{\"app_friends_info\": [{\"user_id\": 11}, {\"user_id\": \"kim\"}], \"friends_info\": [{\"user_id\": 22}]}");
	}

	private void logIn()
	{
		// Any non-empty access token counts as logged in while serverUser is set; callbackId 0 is
		// not checked by any reply.
		post("KakaoSetTokens", 0, "accessToken", "a1", "refreshToken", "r1");
	}

	// Starts a login and returns the login screen's request
	private ShadowActivity.IntentForResult startLogin(int callbackId)
	{
		post("KakaoLoginRequest", callbackId);
		ShadowActivity.IntentForResult login = shadowOf(_activity).getNextStartedActivityForResult();
		assertEquals(Kakao.kLoginAction, login.intent.getAction());
		// Login starts an activity for a result instead of replying, so no note may have been
		// heard yet.
		assertTrue(_notes.isEmpty());
		return login;
	}

	@Test public void loginGivesTokensAndUserInfo() throws Exception
	{
		ShadowActivity.IntentForResult login = startLogin(5);
		// Feeds an OK result carrying both tokens back through the activity, which forwards it to
		// the partner.
		shadowOf(_activity).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtra("access_token", "a1").putExtra("refresh_token", "r1"));

		HashMap<String, Object> data = reply("KakaoLoginRequestSuccess", 5);
		assertEquals("a1", data.get("accessToken"));
		assertEquals("r1", data.get("refreshToken"));
		JSONObject userInfo = new JSONObject((String) data.get("userInfo"));
		assertEquals("1234567890123", userInfo.get("user_id"));
		assertEquals("Min", userInfo.get("nickname"));
		// Besides the reply, the partner keeps the tokens it got from login.
		assertEquals("a1", _kakao.GetAccessToken());
		assertEquals("r1", _kakao.GetRefreshToken());
	}

	@Test public void cancelledLoginFailsAndResultWithNoLoginPendingIsDropped()
	{
		ShadowActivity.IntentForResult login = startLogin(6);
		shadowOf(_activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
		reply("KakaoLoginRequestFailure", 6);

		// The same request code delivered again, now with tokens, must bring no second note and
		// leave the access token empty, since no login is waiting.
		_activity.onActivityResult(login.requestCode, Activity.RESULT_OK, new Intent().putExtra("access_token", "a1").putExtra("refresh_token", "r1"));
		assertEquals(1, _notes.size());
		assertEquals("", _kakao.GetAccessToken());
	}

	@Test public void userInfoNeedsALogin() throws Exception
	{
		// No tokens have been set yet, so the request fails.
		post("KakaoGetUserInfo", 7);
		reply("KakaoGetUserInfoFailure", 7);

		logIn();
		post("KakaoGetUserInfo", 8);
		JSONObject userInfo = new JSONObject((String) reply("KakaoGetUserInfoSuccess", 8).get("userInfo"));
		assertEquals("1234567890123", userInfo.get("user_id"));
	}

	@Test public void logoutDropsTheTokens()
	{
		logIn();
		post("KakaoLogoutRequest", 9);
		reply("KakaoLogoutRequestSuccess", 9);
		assertEquals("", _kakao.GetAccessToken());

		// Fails because the first logout cleared the access token.
		post("KakaoLogoutRequest", 10);
		reply("KakaoLogoutRequestFailure", 10);
	}

	@Test public void unregisterDropsTheUser()
	{
		logIn();
		post("KakaoUnregisterRequest", 11);
		reply("KakaoUnregisterRequestSuccess", 11);
		assertNull(Kakao.serverUser);

		// The earlier unregister set serverUser to null, so even with fresh tokens this unregister
		// fails.
		logIn();
		post("KakaoUnregisterRequest", 12);
		reply("KakaoUnregisterRequestFailure", 12);
	}

	@Test public void friendsListAppFriendsFirstWithStringIds() throws Exception
	{
		post("KakaoGetFriendsList", 13);
		reply("KakaoGetFriendsListFailure", 13);

		logIn();
		post("KakaoGetFriendsList", 14);
		JSONArray friends = new JSONArray((String) reply("KakaoGetFriendsListSuccess", 14).get("friends"));
		// App friends come first, then the other friends, and every id comes back as a string.
		assertEquals(3, friends.length());
		assertEquals("11", friends.getJSONObject(0).get("user_id"));
		assertEquals("0", friends.getJSONObject(1).get("user_id"));
		assertEquals("22", friends.getJSONObject(2).get("user_id"));
	}

	@Test public void friendsListWithAnAbsentArray() throws Exception
	{
		// With app_friends_info absent, the list holds only the other friends.
		Kakao.serverFriends = new JSONObject("{\"friends_info\": [{\"user_id\": 22}]}");
		logIn();
		post("KakaoGetFriendsList", 15);
		assertEquals("[{\"user_id\":\"22\"}]", reply("KakaoGetFriendsListSuccess", 15).get("friends"));
	}

	@Test public void linkMessageGoesToAFriendWithItsImage() throws Exception
	{
		logIn();
		// An empty imageUri puts no image entry in the sent message.
		post("KakaoSendLinkMessage", 16, "receiverId", "22", "message", "hello", "templateId", "t1", "imageUri", "");
		assertEquals(0, reply("KakaoSendLinkMessageSuccess", 16).get("status"));
		HashMap<String, Object> sent = Kakao.serverLinkMessages.get(0);
		assertEquals("22", sent.get("receiverId"));
		assertEquals("t1", sent.get("templateId"));
		assertEquals("hello", sent.get("message"));
		assertFalse(sent.containsKey("image"));

		File file = new File(_activity.getCacheDir(), "link.png");
		FileOutputStream out = new FileOutputStream(file);
		// Writes a 3 by 2 PNG into the cache dir; giving its path as imageUri must put a Bitmap
		// and its width and height into the message.
		Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		post("KakaoSendLinkMessage", 17, "receiverId", "11", "message", "look", "templateId", "t1", "imageUri", file.getPath());
		reply("KakaoSendLinkMessageSuccess", 17);
		sent = Kakao.serverLinkMessages.get(1);
		assertEquals(3, sent.get("imageWidth"));
		assertEquals(2, sent.get("imageHeight"));
		assertTrue(sent.get("image") instanceof Bitmap);

		// Id 99 is in neither friends array, so the reply carries kErrorNotFriend as its status.
		post("KakaoSendLinkMessage", 18, "receiverId", "99", "message", "who", "templateId", "t1", "imageUri", "");
		assertEquals(Kakao.kErrorNotFriend, reply("KakaoSendLinkMessageFailure", 18).get("status"));
	}

	@Test public void executeUriIsTheLinkTheAppWasStartedFrom()
	{
		Kakao.serverExecuteUri = Uri.parse("kakao0000000000://exec?room=4");
		post("KakaoGetExecuteUri", 19);
		assertEquals("kakao0000000000://exec?room=4", reply("KakaoGetExecuteUriSuccess", 19).get("executeUri"));
	}

	@Test public void setTokensAreKeptAndUsedByLaterRequests()
	{
		post("KakaoSetTokens", 20, "accessToken", "a2", "refreshToken", "r2");
		assertEquals("a2", _kakao.GetAccessToken());
		assertEquals("r2", _kakao.GetRefreshToken());

		// Tokens set by the note alone are enough for a later friends request to succeed.
		post("KakaoGetFriendsList", 21);
		reply("KakaoGetFriendsListSuccess", 21);
	}
}
