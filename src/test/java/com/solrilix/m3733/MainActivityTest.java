/*
 * Launches MainActivity with fresh singletons and checks through Robolectric's toasts that both
 * SDKs answer; start waits for GameSDK's init success toast.
 */
package com.solrilix.m3733;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import com.flamingo.sdk.access.GPApiFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void start() throws Exception {
		Sdks.reset();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Sdks.idleUntil(() -> ShadowToast.showedToast("init success"));
	}

	@Test
	public void startsBothSdks() {
		assertTrue(ShadowToast.showedToast("init success"));
		// The channel's init answers code 0 with null data, which is toasted as "channel 0".
		assertTrue(ShadowToast.showedToast("channel 0"));
	}

	@Test
	public void payTapReachesBothSdks() {
		EditText amount = activity.findViewById(R.id.et_amount);
		// The pay button is taken to be child 3 of the amount field's parent, so the layout's
		// child order matters.
		amount.setText("6");
		((ViewGroup) amount.getParent()).getChildAt(3).performClick();
		assertTrue(ShadowToast.showedToast("pay error: unpaid"));
		assertEquals(6.0f, GPApiFactory.lastApi.payment.mItemPrice, 0);
	}
}
