package com.mz.jix;

import android.content.Intent;

/**
 * An outside service that the app starts and that may need the activity's results.
 */
public interface IPartner
{
	boolean Initialize();

	boolean IsInitialized();

	void onActivityResult(int requestCode, int resultCode, Intent data);
}
