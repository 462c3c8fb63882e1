/*
 * Process-wide holder of the application context that ToastUtil reads; getContext gives null until
 * init has run.
 */
package com.c3733.sdk.utils;

import android.content.Context;

/**
 * 保存SDK的应用上下文
 */
public final class SdkBootstrap {
	private static final SdkBootstrap instance = new SdkBootstrap();
	private Context context;

	public static SdkBootstrap getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	public Context getContext() {
		return context;
	}
}
