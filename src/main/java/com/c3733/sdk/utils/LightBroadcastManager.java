/*
 * Receivers are kept in insertion order together with their filters. Each delivery passes the
 * application context stored by init, so a broadcast delivered before init gives receivers a null
 * context. Only the action is matched; categories, data and permissions are not checked.
 */
package com.c3733.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 应用内的SDK广播：可在任意线程发送，在主线程交给动作匹配的接收器
 */
public final class LightBroadcastManager {
	private static LightBroadcastManager instance;
	private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();
	private Context context;

	public static synchronized LightBroadcastManager getInstance() {
		if (instance == null) {
			instance = new LightBroadcastManager();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context.getApplicationContext();
	}

	public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// Registering a receiver again replaces its filter, so it is still called at most once per
		// broadcast.
		receivers.put(receiver, filter);
	}

	public void sendBroadcast(final Intent intent) {
		new Handler(Looper.getMainLooper()).post(() -> {
			Map<BroadcastReceiver, IntentFilter> targets;
			synchronized (this) {
				// Copied under the lock so that a receiver which registers another during delivery
				// cannot disturb the loop.
				targets = new LinkedHashMap<>(receivers);
			}
			for (Map.Entry<BroadcastReceiver, IntentFilter> entry : targets.entrySet()) {
				if (entry.getValue().hasAction(intent.getAction())) {
					entry.getKey().onReceive(context, intent);
				}
			}
		});
	}
}
