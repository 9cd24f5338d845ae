/*
 * On create, records itself as Core's activity, initializes the Kakao partner, keeps it in the
 * partner list and starts push registration; later activity results are forwarded to each listed
 * partner in turn.
 */
package com.mz.jix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher activity: starts the partners and push, and passes activity results on to the
 * partners.
 */
public class MainActivity extends Activity
{
	List<IPartner> _partners = new ArrayList<IPartner>();
	PushManager _pushManager;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before the partners and push start, so Core.getActivity and Core.getApp return this
		// activity while they run.
		Core.setActivity(this);

		KakaoPartner kakaoPartner = new KakaoPartner();
		kakaoPartner.Initialize();
		_partners.add(kakaoPartner);

		_pushManager = new PushManagerADM();
		_pushManager.registerForPush(this);
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		for (IPartner partner : _partners)
			partner.onActivityResult(requestCode, resultCode, data);
	}
}
