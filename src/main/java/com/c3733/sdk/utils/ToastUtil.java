/*
 * Shows a short toast through SdkBootstrap's context, so SdkBootstrap.init must have run first.
 */
package com.c3733.sdk.utils;

import android.widget.Toast;

public final class ToastUtil {
	private ToastUtil() {
	}

	public static void showShortToast(String text) {
		Toast.makeText(SdkBootstrap.getInstance().getContext(), text,
				Toast.LENGTH_SHORT).show();
	}
}
