/*
 * Turns the SDK's internal broadcasts, which arrive on the main thread, into GameSDK steps. A
 * finished update check starts core loading, and init success marks the SDK ready, tells the core
 * and the game, then replays a login asked for early.
 */
package com.c3733.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接收SDK内部广播：更新检查完毕、初始化结果和账号退出
 */
final class SdkActionReceiver extends BroadcastReceiver {
	private final GameSDK sdk;

	SdkActionReceiver(GameSDK sdk) {
		this.sdk = sdk;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("action.update.done".equals(action)) {
			sdk.loadCore();
		} else if ("action.init.success".equals(action)) {
			GameSDK.markInitialized(sdk);
			GameSDK.notifyInitComplete(sdk);
			if (sdk.initListener != null) {
				sdk.initListener.initSuccess();
			}
			// The flag is cleared before the replay so the login runs only once; activityContext
			// must be an Activity here.
			if (sdk.loginPending) {
				GameSDK.clearLoginPending(sdk);
				sdk.login((Activity) sdk.activityContext, sdk.loginListener);
			}
		} else if ("action.init.failure".equals(action)) {
			if (sdk.initListener != null) {
				sdk.initListener.initFailure(intent.getStringExtra("msg"));
			}
		} else if ("action.logout".equals(action) && sdk.logoutNotifyListener != null) {
			sdk.logoutNotifyListener.onLogout();
		}
	}
}
