/*
 * Static helpers for GameSDK's start-up: a manifest permission check, seeding libs/core.jar from
 * the app's assets, and a connectivity test before looking for updates.
 */
package com.c3733.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;

public final class SdkUtils {
	private SdkUtils() {
	}

	/**
	 * 应用的AndroidManifest.xml是否申请了该权限
	 */
	public static boolean hasPermission(Context context, String permission) {
		try {
			String[] requested = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			// Counts declared permissions, not granted ones: a manifest entry that the user
			// refused at run time still passes.
			return requested != null && Arrays.asList(requested).contains(permission);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * libs目录中没有core.jar时，从assets复制一份
	 */
	public static void prepareLibs(Context context) {
		File core = new File(DexLoader.getLibsDir(context), "core.jar");
		// An existing core.jar is never replaced here, so a newer asset only arrives once the file
		// is gone; a failed copy is only logged.
		if (core.exists()) {
			return;
		}
		try (InputStream in = context.getAssets().open("core.jar")) {
			Files.copy(in, core.toPath());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 当前网络已连接时才检查更新
	 */
	public static boolean canCheckUpdate(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
