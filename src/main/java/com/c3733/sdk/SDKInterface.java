/*
 * Contract between GameSDK and the core library: DexLoader creates com.c3733.sdk.core.CoreSDK from
 * the chosen jar and casts it to this type, so any core must implement every method here with
 * these exact signatures.
 */
package com.c3733.sdk;

import android.app.Activity;

import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.PayParams;
import com.c3733.sdk.params.RoleInfo;

/**
 * 核心库接口：DexLoader 加载的 core.jar 实现它，GameSDK 将调用转发给它
 */
public interface SDKInterface {
	void init();

	void onInitComplete();

	void login(Activity activity, OnLoginListener listener);

	void logout();

	void pay(Activity activity, PayParams params, OnPaymentListener listener);

	void submitRoleInfo(RoleInfo roleInfo);

	void exit(Activity activity, OnExitListener listener);

	Object extend(String method, Object... params);
}
