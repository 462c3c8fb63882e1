/* Stand-in for the flamingo access channel SDK (a sign-in and billing service, not rebuilt here). */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;

public interface IGPApi {
	void setLogOpen(boolean open);

	void onCreate(Activity activity);

	void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

	void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer);

	void login(Activity activity, IGPUserObsv observer);

	String getLoginUin();

	String getLoginToken();

	void logout();

	void buy(GPSDKGamePayment payment, IGPPayObsv observer);

	void exit(IGPExitObsv observer);

	void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer);
}
