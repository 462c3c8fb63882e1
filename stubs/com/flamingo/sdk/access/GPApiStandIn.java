/* Stand-in for the flamingo access channel SDK (a sign-in and billing service, not rebuilt here). */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Answers at once, but for an upload, which finishes later on the main looper: init needs an app id
 * and key, login makes a uin and token, buy is unpaid.
 */
public class GPApiStandIn implements IGPApi {
	public static final int PAY_UNPAID = -1;
	public GPSDKGamePayment payment;
	public final List<GPSDKPlayerInfo> playerInfos = new ArrayList<>();
	private IGPSDKInnerEventObserver observer;
	private boolean initialized;
	private String uin;
	private String token;

	@Override
	public void setLogOpen(boolean open) {
	}

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
		this.observer = observer;
	}

	/** Logs out from the SDK's own account window. */
	public void logoutFromAccountWindow() {
		logout();
		observer.onSdkLogout();
	}

	@Override
	public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv observer) {
		initialized = !appId.isEmpty() && !appKey.isEmpty();
		GPSDKInitResult result = new GPSDKInitResult();
		result.mInitErrCode = initialized ? 0 : 1;
		observer.onInitFinish(result);
	}

	@Override
	public void login(Activity activity, IGPUserObsv observer) {
		GPUserResult result = new GPUserResult();
		result.mErrCode = initialized ? 0 : 1;
		if (initialized) {
			uin = UUID.randomUUID().toString().substring(0, 8);
			token = UUID.randomUUID().toString();
		}
		observer.onFinish(result);
	}

	@Override
	public String getLoginUin() {
		return uin;
	}

	@Override
	public String getLoginToken() {
		return token;
	}

	@Override
	public void logout() {
		uin = null;
		token = null;
	}

	@Override
	public void buy(GPSDKGamePayment payment, IGPPayObsv observer) {
		this.payment = payment;
		GPPayResult result = new GPPayResult();
		result.mErrCode = PAY_UNPAID;
		observer.onPayFinish(result);
	}

	@Override
	public void exit(IGPExitObsv observer) {
		GPExitResult result = new GPExitResult();
		result.mResultCode = 1;
		observer.onExitFinish(result);
	}

	@Override
	public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv observer) {
		playerInfos.add(info);
		new Handler(Looper.getMainLooper()).post(() -> observer.onUploadFinish(new GPUploadPlayerInfoResult()));
	}
}
