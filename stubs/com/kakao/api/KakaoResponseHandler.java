/*
 * Stand-in for the Kakao SDK's reply handler (the SDK is served by no registry): the stand-in
 * Kakao calls one of its two methods with the reply to each request.
 */
package com.kakao.api;

import android.content.Context;

import org.json.JSONObject;

public abstract class KakaoResponseHandler
{
	public KakaoResponseHandler(Context context)
	{
	}

	public abstract void onComplete(int status, int errorCode, JSONObject result);

	public abstract void onError(int status, int errorCode, JSONObject result);
}
