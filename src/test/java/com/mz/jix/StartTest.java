/*
 * Checks that startup records the activity in Core and initializes the Kakao partner, which
 * answers a note with exactly one reply.
 */
package com.mz.jix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends AppTest
{
	@Test public void launcherStartsKakaoOnceAndItAnswersNotes()
	{
		assertSame(_activity, Core.getActivity());
		KakaoPartner kakao = (KakaoPartner) _activity._partners.get(0);
		assertTrue(kakao.IsInitialized());
		assertTrue(kakao.Initialize());

		post("KakaoGetExecuteUri", 3);
		assertEquals(1, _notes.size());
		// startApp leaves serverExecuteUri null, so the request fails.
		reply("KakaoGetExecuteUriFailure", 3);
	}
}
