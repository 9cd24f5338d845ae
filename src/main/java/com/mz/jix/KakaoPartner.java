/*
 * Connects the app's event bus to the Kakao SDK. Initialize builds the SDK client and registers
 * one observer per request event name. Each observer takes "callbackId" and any other fields from
 * the event data and calls the matching public method. That method calls the SDK with a response
 * handler that posts a Success or Failure note carrying the same callbackId. Login chains into
 * GetUserInfo, so a login reports its outcome only after the user info request finishes. Login
 * handlers are also queued so that onActivityResult can pass the oldest one back to the SDK.
 */
package com.mz.jix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KakaoPartner implements IPartner
{
	// Kakao instance
	private Kakao _kakao = null;
	/**
	 * Field initializers run in declaration order when the object is built, so _context must be
	 * set before the credential fields below read string resources through it, and Core must
	 * already hold an activity at that point.
	 */
	private Context _context = Core.getActivity().getApplicationContext();

	// Client credentials; the redirect uri uses the kakao<clientId>://exec scheme
	private String _clientId = _context.getString(R.string.kakao_client_id);
	private String _clientSecret = _context.getString(R.string.kakao_client_secret);
	private String _clientRedirectUri = "kakao" + _clientId + "://exec";

	// Token currently in use
	private String _accessToken = "";
	/**
	 * Both start as empty strings and change only through SetAccessToken and SetRefreshToken,
	 * which the SDK token listener in Initialize calls.
	 */
	private String _refreshToken = "";

	// Event names
	private static final String kKakaoLoginRequest = "KakaoLoginRequest";
	private static final String kKakaoLoginRequestFailure = "KakaoLoginRequestFailure";
	private static final String kKakaoLoginRequestSuccess = "KakaoLoginRequestSuccess";
	private static final String kKakaoLogoutRequest = "KakaoLogoutRequest";
	private static final String kKakaoLogoutRequestFailure = "KakaoLogoutRequestFailure";
	private static final String kKakaoLogoutRequestSuccess = "KakaoLogoutRequestSuccess";
	private static final String kKakaoGetUserInfo = "KakaoGetUserInfo";
	private static final String kKakaoGetUserInfoFailure = "KakaoGetUserInfoFailure";
	private static final String kKakaoGetUserInfoSuccess = "KakaoGetUserInfoSuccess";
	private static final String kKakaoUnregisterRequest = "KakaoUnregisterRequest";
	private static final String kKakaoUnregisterRequestFailure = "KakaoUnregisterRequestFailure";
	private static final String kKakaoUnregisterRequestSuccess = "KakaoUnregisterRequestSuccess";
	private static final String kKakaoGetFriendsList = "KakaoGetFriendsList";
	private static final String kKakaoGetFriendsListFailure = "KakaoGetFriendsListFailure";
	private static final String kKakaoGetFriendsListSuccess = "KakaoGetFriendsListSuccess";
	private static final String kKakaoSendLinkMessage = "KakaoSendLinkMessage";
	private static final String kKakaoSendLinkMessageSuccess = "KakaoSendLinkMessageSuccess";
	private static final String kKakaoSendLinkMessageFailure = "KakaoSendLinkMessageFailure";
	private static final String kKakaoGetExecuteUri = "KakaoGetExecuteUri";
	private static final String kKakaoGetExecuteUriSuccess = "KakaoGetExecuteUriSuccess";
	private static final String kKakaoGetExecuteUriFailure = "KakaoGetExecuteUriFailure";
	/**
	 * KakaoSetTokens has no Success or Failure name; SetTokens posts nothing back.
	 */
	private static final String kKakaoSetTokens = "KakaoSetTokens";

	// Event observers
	private LoginRequestObserver _loginObserver = new LoginRequestObserver(this);
	private LogoutRequestObserver _logoutObserver = new LogoutRequestObserver(this);
	private GetUserInfoObserver _getUserInfoObserver = new GetUserInfoObserver(this);
	private UnregisterRequestObserver _unregisterObserver = new UnregisterRequestObserver(this);
	private GetFriendsListObserver _getFriendsListObserver = new GetFriendsListObserver(this);
	private SendLinkMessageObserver _sendLinkMessageObserver = new SendLinkMessageObserver(this);
	private GetExecuteUriObserver _getExecuteUriObserver = new GetExecuteUriObserver(this);
	private SetTokensObserver _setTokensObserver = new SetTokensObserver(this);

	// Queue for responses to an onActivityResult call
	private Queue<KakaoResponseHandler> _loginResponseQueue = new LinkedList<KakaoResponseHandler>();

	/**
	 * Safe to call more than once: once _kakao exists, the SDK setup and observer registration are
	 * skipped and the result is true. If the Kakao constructor throws, the stack trace is printed,
	 * _kakao stays null and the result is false.
	 */
	@Override public boolean Initialize()
	{

		// Initialize the SDK once when needed
		if (!IsInitialized())
		{

			try
			{
				_kakao = new Kakao(_context, _clientId, _clientSecret, _clientRedirectUri);
				_kakao.setLogLevel(Kakao.LogLevel.Debug);

				// Initialize the events
				EventManager.instance().registerObserver(kKakaoLoginRequest, _loginObserver);
				EventManager.instance().registerObserver(kKakaoLogoutRequest, _logoutObserver);
				EventManager.instance().registerObserver(kKakaoGetUserInfo, _getUserInfoObserver);
				EventManager.instance().registerObserver(kKakaoUnregisterRequest, _unregisterObserver);
				EventManager.instance().registerObserver(kKakaoGetFriendsList, _getFriendsListObserver);
				EventManager.instance().registerObserver(kKakaoSendLinkMessage, _sendLinkMessageObserver);
				EventManager.instance().registerObserver(kKakaoGetExecuteUri, _getExecuteUriObserver);
				EventManager.instance().registerObserver(kKakaoSetTokens, _setTokensObserver);

				// Captured so the anonymous listener below can call back into this instance.
				final KakaoPartner partner = this;
				Kakao.KakaoTokenListener tokenListener = new Kakao.KakaoTokenListener()
				{
					// The SDK calls this when it stores new tokens; the copies kept here are what
					// GetAccessToken and GetRefreshToken return.
					@Override public void onSetTokens(String accessToken, String refreshToken)
					{
						Core.logr("KakaoPartner : tokenListener : onSetTokens Requesting user info");
						partner.SetAccessToken(accessToken);
						partner.SetRefreshToken(refreshToken);
					}
				};

				// Store the tokens whenever the SDK sets them
				_kakao.setTokenListener(tokenListener);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return IsInitialized();
	}

	@Override public boolean IsInitialized()
	{
		return _kakao != null;
	}

	// Passes the activity result to the Kakao library with the oldest pending login response handler
	@Override public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Handlers leave the queue in the order Login added them. After two Login calls, the first
		// result goes to the first handler. A result that arrives while the queue is empty, or
		// before Initialize, is dropped.
		if (IsInitialized() && !_loginResponseQueue.isEmpty()){
			KakaoResponseHandler kakaoResponseHandler = _loginResponseQueue.remove();
			_kakao.onActivityResult(requestCode, resultCode, data, Core.getActivity(), kakaoResponseHandler);
		}
	}

	// Set the access and refresh tokens
	public void SetTokens(String accessToken, String refreshToken)
	{
		if (_kakao != null)
		{
			Core.logr("KAKAO : setTokens");
			// The local token fields are not written here; they change only if the SDK then
			// reports the tokens through the listener set in Initialize.
			_kakao.setTokens(accessToken, refreshToken);
		}
	}

	// Get the execute Uri
	public void GetExecuteUri(int callbackId)
	{
		// Answers at once rather than through an SDK callback. Both outcomes carry callbackId, and
		// only success adds "executeUri" as a string.
		if (_kakao != null)
		{
			Uri executeUri = _kakao.getExecuteUri();
			HashMap<String, Object> eventData = new HashMap<String, Object>();
			eventData.put("callbackId", callbackId);
			if (executeUri != null)
			{
				Core.logr("KAKAO GetExecuteUri : " + " " + executeUri.toString());
				eventData.put("executeUri", executeUri.toString());
				EventManager.instance().postIxNote(kKakaoGetExecuteUriSuccess, eventData);
			}
			else
			{
				Core.logr("KAKAO GetExecuteUri : Nothing ");
				EventManager.instance().postIxNote(kKakaoGetExecuteUriFailure, eventData);
			}
		}
	}

	// Send a link message
	public void SendLinkMessage(final int callbackId, String receiverId, String message, String templateId, String imageUri)
	{
		if (_kakao != null)
		{
			// The SDK receives "message" and, when an image loads, "image", "imageWidth" and
			// "imageHeight".
			HashMap<String, Object> metaInfo = new HashMap<String, Object>();

			// imageUri is used as a file path for BitmapFactory.decodeFile, so it must not be
			// null; pass an empty string for no image. If the path does not decode, the image keys
			// are left out and the message is still sent.
			if(!imageUri.isEmpty())
			{
				// Setup image meta data
				Bitmap image = BitmapFactory.decodeFile(imageUri);
				if (image != null)
				{
					metaInfo.put("imageWidth", image.getWidth());
					metaInfo.put("imageHeight", image.getHeight());
					metaInfo.put("image", image);
				}
			}

			// Add message to meta info
			metaInfo.put("message", message);

			_kakao.sendLinkMessage(_context, new KakaoResponseHandler(_context)
			{
				@Override public void onError(int status, int errorCode, JSONObject result)
				{
					Core.logr("KAKAO SendLinkMessage : " + "onError " + " result = " + result.toString());
					HashMap<String, Object> eventData = new HashMap<String, Object>();
					eventData.put("callbackId", callbackId);
					// The reported status comes from the "status" field of the result JSON,
					// defaulting to 0, not from the status parameter.
					eventData.put("status", result.optInt("status", 0));
					EventManager.instance().postIxNote(kKakaoSendLinkMessageFailure, eventData);
				}

				// Post success event
				@Override public void onComplete(int status, int errorCode, JSONObject result)
				{
					Core.logr("KAKAO SendLinkMessage : " + "onComplete " + " result = " + result.toString());
					HashMap<String, Object> eventData = new HashMap<String, Object>();
					eventData.put("callbackId", callbackId);
					eventData.put("status", result.optInt("status", 0));
					EventManager.instance().postIxNote(kKakaoSendLinkMessageSuccess, eventData);
				}

			}, receiverId, templateId, metaInfo);
		}
	}

	// List of Kakao friends
	public void GetFriendsList(final int callbackId)
	{
		if (_kakao != null)
		{
			// Success merges "app_friends_info" and "friends_info" into one array, with app
			// friends first. It posts that array as JSON text under "friends".
			_kakao.friends(new KakaoResponseHandler(_context)
			{
				@Override public void onError(int status, int errorCode, JSONObject result)
				{
					Core.logr(" KAKAO : " + "GetFriendsList onError" + " result = " + result.toString());

					HashMap<String, Object> eventData = new HashMap<String, Object>();
					eventData.put("callbackId", callbackId);
					EventManager.instance().postIxNote(kKakaoGetFriendsListFailure, eventData);
				}


				// Post success event
				@Override public void onComplete(int status, int errorCode, JSONObject result)
				{
					Core.logr(" KAKAO : " + "GetFriendsList " + "onComplete" + " result = " + result.toString());
					HashMap<String, Object> eventData = new HashMap<String, Object>();
					eventData.put("callbackId", callbackId);

					JSONArray appFriendArray = result.optJSONArray("app_friends_info");
					JSONArray friendArray = result.optJSONArray("friends_info");

					// Examine all of the friends in the list and convert all of the ids from long to string
					JSONArray combinedFriends = new JSONArray();
					if(appFriendArray != null)
					{
						for (int n = 0; n < appFriendArray.length(); n++)
						{
							JSONObject friendInfo = appFriendArray.optJSONObject(n);
							if (friendInfo != null)
							{
								// optLong yields 0 when the field is missing or cannot be read as
								// a number. The id is then replaced in place with its decimal
								// string: 1234567890123 becomes "1234567890123", and a missing id
								// becomes "0".
								long user_id = friendInfo.optLong("user_id");
								try {
									friendInfo.put("user_id", String.valueOf(user_id));
								}
								catch(JSONException ex){
									Core.logr("Unexepcted exception while converting user_id to string in GetFriendList \n " + ex.toString());
								}
								combinedFriends.put(friendInfo);
							}
						}
					}
					if(friendArray != null)
					{
						for (int n = 0; n < friendArray.length(); n++)
						{
							JSONObject friendInfo = friendArray.optJSONObject(n);
							if (friendInfo != null)
							{
								long user_id = friendInfo.optLong("user_id");
								try {
									friendInfo.put("user_id", String.valueOf(user_id));
								}
								catch(JSONException ex){
									Core.logr("Unexepcted exception while converting user_id to string in GetFriendList \n " + ex.toString());
								}
								combinedFriends.put(friendInfo);
							}
						}
					}

					// The list is sent as a JSON string, not as a JSONArray object.
					eventData.put("friends", combinedFriends.toString());
					EventManager.instance().postIxNote(kKakaoGetFriendsListSuccess, eventData);
				}

			});
		}
	}

	// Get the local user's information; extraEventData is non-null when called after login
	public void GetUserInfo(final int callbackId, final HashMap<String, Object> extraEventData)
	{
		// The same handler serves two flows. A non-null extraEventData marks a call from Login and
		// selects the LoginRequest events; null selects the GetUserInfo events.
		KakaoResponseHandler localUserHandler = new KakaoResponseHandler(_context)
		{
			// Post failure event
			@Override public void onError(int status, int errorCode, JSONObject result)
			{
				Core.logr("KAKAO " + "KakaoPartner : GetUserInfo failure: " + result.toString());

				// Log when the tokens are invalid
				if (errorCode == -400)
				{
					Core.logr("KAKAO " + "KakaoPartner : Invalid tokens, user is not logged in!");
				}

				HashMap<String, Object> eventData = null;
				boolean isFromLogin = true;
				if(extraEventData != null)
				{
					// The caller's map is copied, so adding callbackId here does not change it. On
					// the login path the event data also carries the accessToken and refreshToken
					// that Login put in.
					eventData = new HashMap<String, Object> (extraEventData);
				}
				else
				{
					eventData = new HashMap<String, Object> ();
					isFromLogin = false;
				}

				eventData.put("callbackId", callbackId);
				if(isFromLogin)
				{
					EventManager.instance().postIxNote(kKakaoLoginRequestFailure, eventData);
				}
				else
				{
					EventManager.instance().postIxNote(kKakaoGetUserInfoFailure, eventData);
				}
			}

			// Post success event
			@Override public void onComplete(int status, int errorCode, JSONObject result)
			{
				Core.logr("KAKAO " + "KakaoPartner : GetUserInfo Complete: " + result.toString());

				HashMap<String, Object> eventData = null;
				boolean isFromLogin = true;

				if(extraEventData != null)
				{
					eventData = new HashMap<String, Object> (extraEventData);
				}
				else
				{
					eventData = new HashMap<String, Object> ();
					isFromLogin = false;
				}

				eventData.put("callbackId", callbackId);

				// Same long-to-string conversion as in GetFriendsList; a missing user_id becomes
				// "0". The converted result is posted as JSON text under "userInfo".
				long user_id = result.optLong("user_id");
				try{
					result.put("user_id", String.valueOf(user_id));
				}
				catch(JSONException ex){
					Core.logr("Unexepcted exception while converting user_id to string in getUserInfo \n " + ex.toString());
				}
				eventData.put("userInfo", result.toString());

				if(isFromLogin)
				{
					EventManager.instance().postIxNote(kKakaoLoginRequestSuccess, eventData);
				}
				else
				{
					EventManager.instance().postIxNote(kKakaoGetUserInfoSuccess, eventData);
				}
			}
		};

		_kakao.localUser(localUserHandler);
	}

	// Unregister user from the game
	public void Unregister(final int callbackId)
	{
		if (_kakao != null)
		{
			// Both outcomes post an event carrying only callbackId; the result JSON is only
			// logged.
			_kakao.unregister(new KakaoResponseHandler(_context)
			{
				// Post success event
				@Override public void onComplete(int status, int errorCode, JSONObject result)
				{
					Core.logr(" KAKAO : " + "unregister onComplete" + " result = " + result.toString());
					HashMap<String, Object> eventData = new HashMap<String, Object>();
					eventData.put("callbackId", callbackId);
					EventManager.instance().postIxNote(kKakaoUnregisterRequestSuccess, eventData);
				}

				@Override public void onError(int status, int errorCode, JSONObject result)
				{
					Core.logr(" KAKAO : " + "unregister onError" + " result = " + result.toString());
					HashMap<String, Object> eventData = new HashMap<String, Object>();
					eventData.put("callbackId", callbackId);
					EventManager.instance().postIxNote(kKakaoUnregisterRequestFailure, eventData);
				}
			});
		}
	}

	// Logout user from the game
	public void Logout(final int callbackId)
	{
		if (_kakao != null)
		{
			// The result JSON is not passed on; the caller gets only callbackId, and only the
			// failure path logs the result.
			_kakao.logout(new KakaoResponseHandler(_context)
			{
				// Post success event
				@Override public void onComplete(int status, int errorCode, JSONObject result)
				{
					HashMap<String, Object> eventData = new HashMap<String, Object>();
					eventData.put("callbackId", callbackId);
					EventManager.instance().postIxNote(kKakaoLogoutRequestSuccess, eventData);
				}

				@Override public void onError(int status, int errorCode, JSONObject result)
				{
					// Send error message
					HashMap<String, Object> eventData = new HashMap<String, Object>();
					eventData.put("callbackId", callbackId);
					EventManager.instance().postIxNote(kKakaoLogoutRequestFailure, eventData);
					Core.logr("KAKAO : " + "logoutFailure : " + result.toString());
				}
			});
		}
	}

	// Login user to the game
	public void Login(final int callbackId)
	{
		if (_kakao != null)
		{
			final KakaoPartner partner = this;
			KakaoResponseHandler loginResponseHandler = new KakaoResponseHandler(_context)
			{
				@Override public void onComplete(int status, int errorCode, JSONObject result)
				{
					Core.logr("KAKAO : " + "loginResponseHandler onComplete");
					Core.logr("loginResult received");
					// optString yields an empty string when a token field is absent, so the event
					// data always holds both keys.
					String accessToken = result.optString("access_token");
					String refreshToken = result.optString("refresh_token");

					// Send token information to GetUserInfo method so we access them after login
					HashMap<String, Object> eventData = new HashMap<String, Object>();
					eventData.put("accessToken", accessToken);
					eventData.put("refreshToken", refreshToken);

					// Login success is not posted here. GetUserInfo posts KakaoLoginRequestSuccess
					// or KakaoLoginRequestFailure once the user info request ends, adding
					// callbackId itself.
					partner.GetUserInfo(callbackId, eventData);
				}

				@Override public void onError(int status, int errorCode, JSONObject result)
				{
					Core.logr("KAKAO : " + "loginResponseHandler onError");
					HashMap<String, Object> eventData = new HashMap<String, Object>();
					eventData.put("callbackId", callbackId);
					// A failure at this stage posts only callbackId, with no token fields.
					EventManager.instance().postIxNote(kKakaoLoginRequestFailure, eventData);
				}
			};

			// Queued before the SDK login starts, so the handler is waiting when the login
			// activity's result reaches onActivityResult.
			_loginResponseQueue.add(loginResponseHandler);
			_kakao.login(Core.getActivity(), loginResponseHandler);
		}
	}

	public void SetRefreshToken(String token)
	{
		_refreshToken = token;
	}

	public void SetAccessToken(String token)
	{
		_accessToken = token;
	}

	public String GetAccessToken()
	{
		return _accessToken;
	}

	public String GetRefreshToken()
	{
		return _refreshToken;
	}

	private class LoginRequestObserver implements EventObserver
	{
		private KakaoPartner _partner;

		public LoginRequestObserver(KakaoPartner partner)
		{
			_partner = partner;
		}

		@Override public void onIxEvent(String eventName, HashMap<String, Object> data)
		{
			// Get the callback id from the data
			Integer callbackId = (Integer) data.get("callbackId");
			Core.logd("KAKAO " + "loginKakao: callbackId=" + callbackId);
			// callbackId is unboxed to int here, so the event data must contain an Integer under
			// "callbackId"; the same holds for every observer below.
			_partner.Login(callbackId);
		}
	}

	private class LogoutRequestObserver implements EventObserver
	{
		private KakaoPartner _partner;

		public LogoutRequestObserver(KakaoPartner partner)
		{
			_partner = partner;
		}

		@Override public void onIxEvent(String eventName, HashMap<String, Object> data)
		{
			// Get the callback id from the data
			Integer callbackId = (Integer) data.get("callbackId");
			// Calls Logout; the log text reuses the login wording.
			Core.logd("KAKAO " + "loginKakao: callbackId=" + callbackId);
			_partner.Logout(callbackId);
		}
	}

	private class GetUserInfoObserver implements EventObserver
	{
		private KakaoPartner _partner;

		public GetUserInfoObserver(KakaoPartner partner)
		{
			_partner = partner;
		}

		@Override public void onIxEvent(String eventName, HashMap<String, Object> data)
		{
			// Get the callback id from the data
			Integer callbackId = (Integer) data.get("callbackId");
			Core.logd("KAKAO " + "getUserInfo: callbackId=" + callbackId);
			// Passing null selects the KakaoGetUserInfo Success and Failure events rather than the
			// login ones.
			_partner.GetUserInfo(callbackId, null);
		}
	}

	private class UnregisterRequestObserver implements EventObserver
	{
		private KakaoPartner _partner;

		public UnregisterRequestObserver(KakaoPartner partner)
		{
			_partner = partner;
		}

		@Override public void onIxEvent(String eventName, HashMap<String, Object> data)
		{
			// Get the callback id from the data
			Integer callbackId = (Integer) data.get("callbackId");
			Core.logd("KAKAO " + "unregisterRequest: callbackId=" + callbackId);
			_partner.Unregister(callbackId);
		}
	}


	private class GetFriendsListObserver implements EventObserver
	{
		private KakaoPartner _partner;

		public GetFriendsListObserver(KakaoPartner partner)
		{
			_partner = partner;
		}

		@Override public void onIxEvent(String eventName, HashMap<String, Object> data)
		{
			// Get the callback id from the data
			Integer callbackId = (Integer) data.get("callbackId");
			Core.logd("KAKAO " + "GetFriendsListObserver: callbackId=" + callbackId);
			_partner.GetFriendsList(callbackId);
		}
	}

	private class SendLinkMessageObserver implements EventObserver
	{
		private KakaoPartner _partner;

		public SendLinkMessageObserver(KakaoPartner partner)
		{
			_partner = partner;
		}

		@Override public void onIxEvent(String eventName, HashMap<String, Object> data)
		{
			// Get the callback id from the data
			Integer callbackId = (Integer) data.get("callbackId");
			String receiverId  = (String) data.get("receiverId");
			String message = (String) data.get("message");
			String templateId = (String) data.get("templateId");
			String imageUri  = (String) data.get("imageUri");
			Core.logd("KAKAO " + "SendLinkMessageObserver: callbackId=" + callbackId);
			// The event must supply "imageUri" (an empty string means no image), because
			// SendLinkMessage calls isEmpty on it.
			_partner.SendLinkMessage(callbackId, receiverId, message, templateId, imageUri);
		}
	}

	private class GetExecuteUriObserver implements EventObserver
	{
		private KakaoPartner _partner;

		public GetExecuteUriObserver(KakaoPartner partner)
		{
			_partner = partner;
		}

		@Override public void onIxEvent(String eventName, HashMap<String, Object> data)
		{
			// Get the callback id from the data
			Integer callbackId = (Integer) data.get("callbackId");
			Core.logd("KAKAO " + "GetExecuteUriObserver: callbackId=" + callbackId);
			_partner.GetExecuteUri(callbackId);
		}
	}

	private class SetTokensObserver implements EventObserver
	{
		private KakaoPartner _partner;

		public SetTokensObserver(KakaoPartner partner)
		{
			_partner = partner;
		}

		@Override public void onIxEvent(String eventName, HashMap<String, Object> data)
		{
			// Get the callback id from the data
			Integer callbackId = (Integer) data.get("callbackId");
			String accessToken  = (String) data.get("accessToken");
			String refreshToken = (String) data.get("refreshToken");
			Core.logd("KAKAO " + "SetTokens: callbackId=" + callbackId);
			// callbackId is read only for the log line; no reply event is posted for this request.
			_partner.SetTokens(accessToken,refreshToken);
		}
	}
}
