/*
 * Loads the core library at run time. checkSDKUpdate downloads update.jar on its own thread and
 * then broadcasts action.update.done, which SdkActionReceiver answers by loading the core.
 * initCore picks the jar, and loadCoreApi builds CoreSDK from it through a DexClassLoader. init
 * must come first, because each step reads the stored application context.
 */
package com.c3733.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.c3733.sdk.SDKInterface;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import dalvik.system.DexClassLoader;

/**
 * 下载SDK更新，并从libs目录的update.jar或core.jar加载核心库
 */
public final class DexLoader {
	private static final String CORE_CLASS = "com.c3733.sdk.core.CoreSDK";
	private static DexLoader instance;
	private Context context;
	/**
	 * Set only by initCore; loadCoreApi reads it without a null check, so initCore must run before
	 * it.
	 */
	private File coreFile;

	public static synchronized DexLoader getInstance() {
		if (instance == null) {
			instance = new DexLoader();
		}
		return instance;
	}

	public static File getLibsDir(Context context) {
		return context.getDir("libs", Context.MODE_PRIVATE);
	}

	public DexLoader init(Activity activity) {
		context = activity.getApplicationContext();
		return this;
	}

	/**
	 * 在后台线程下载meta-data sdk_update_url 指向的update.jar，完成后总是发送 action.update.done
	 */
	public void checkSDKUpdate(Activity activity) {
		new Thread(() -> {
			String url = updateUrl();
			// Without sdk_update_url nothing is downloaded, and an update.jar left from an earlier
			// run is kept.
			if (url != null) {
				File update = new File(getLibsDir(context), "update.jar");
				try (InputStream in = new URL(url).openStream()) {
					Files.copy(in, update.toPath(), StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
					e.printStackTrace();
					// A failed download is deleted so that initCore falls back to core.jar instead
					// of a broken file.
					update.delete();
				}
			}
			LightBroadcastManager.getInstance().sendBroadcast(new Intent("action.update.done"));
		}).start();
	}

	private String updateUrl() {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			return metaData == null ? null : metaData.getString("sdk_update_url");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 有update.jar时选用它，否则选用core.jar
	 */
	public DexLoader initCore() {
		File libs = getLibsDir(context);
		File update = new File(libs, "update.jar");
		coreFile = update.exists() ? update : new File(libs, "core.jar");
		return this;
	}

	public SDKInterface loadCoreApi(Context context) {
		if (!coreFile.exists()) {
			return null;
		}
		try {
			// The app's class loader is the parent, so the jar's CoreSDK resolves SDKInterface and
			// the listener and param types from the app.
			ClassLoader loader = new DexClassLoader(coreFile.getPath(), null, null,
					context.getClassLoader());
			return (SDKInterface) loader.loadClass(CORE_CLASS).getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
