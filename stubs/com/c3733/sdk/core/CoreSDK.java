/*
 * Stand-in for the SDK core: the core.jar that the maker's server delivers is its sign-in and
 * billing client, which is not rebuilt here. The build packs this class as the core.jar asset.
 * It logs in a guest, and pay answers unpaid unless a test's own call sets it paid.
 */
package com.c3733.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.c3733.sdk.SDKInterface;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;
import com.c3733.sdk.utils.LightBroadcastManager;

import java.util.UUID;

public class CoreSDK implements SDKInterface {
	private static boolean paid;
	private final String guestUid = "guest-" + UUID.randomUUID();
	private String uid;

	/** For a test's own call only. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	@Override
	public void init() {
		LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.init.success"));
	}

	@Override
	public void onInitComplete() {
	}

	@Override
	public void login(Activity activity, OnLoginListener listener) {
		uid = guestUid;
		listener.loginSuccess(uid, UUID.randomUUID().toString());
	}

	@Override
	public void logout() {
		uid = null;
		LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.logout"));
	}

	@Override
	public void pay(Activity activity, PayParams params, OnPaymentListener listener) {
		if (paid) {
			listener.paySuccess(params.outTradeNo);
		} else {
			listener.payError("unpaid");
		}
	}

	@Override
	public void submitRoleInfo(RoleInfo roleInfo) {
		Log.d("CoreSDK", "role " + roleInfo.roleId + " " + roleInfo.roleName + " on " + roleInfo.serverName);
	}

	@Override
	public void exit(Activity activity, OnExitListener listener) {
		listener.onExit();
		activity.finish();
	}

	@Override
	public Object extend(String method, Object... params) {
		return "getUid".equals(method) ? uid : null;
	}
}
