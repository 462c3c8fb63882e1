/* Stand-in for the flamingo access channel SDK (a sign-in and billing service, not rebuilt here). */
package com.flamingo.sdk.access;

import android.content.Context;

public final class GPApiFactory {
	/** The IGPApi handed out last, for tests. */
	public static GPApiStandIn lastApi;

	private GPApiFactory() {
	}

	public static void getGPApiForMarshmellow(Context context, Callback callback) {
		lastApi = new GPApiStandIn();
		callback.onCallBack(lastApi);
	}
}
