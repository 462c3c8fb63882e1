/*
 * Used by the test classes. reset nulls each singleton's private instance field by reflection, so
 * the next getInstance builds a fresh object, and it clears CoreSDK's paid flag.
 */
package com.solrilix.m3733;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.core.CoreSDK;
import com.c3733.sdk.utils.DexLoader;
import com.c3733.sdk.utils.LightBroadcastManager;

import java.util.function.BooleanSupplier;

/** Test support: fresh SDK singletons, and waiting for the SDK's background work. */
public final class Sdks {
	private Sdks() {
	}

	public static void reset() throws ReflectiveOperationException {
		for (Class<?> type : new Class<?>[] {GameSDK.class, LightBroadcastManager.class, DexLoader.class}) {
			java.lang.reflect.Field field = type.getDeclaredField("instance");
			field.setAccessible(true);
			field.set(null, null);
		}
		CoreSDK.setPaid(false);
	}

	/** Runs the main looper until the condition holds, for at most five seconds. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked first; each round sleeps 10 ms and then drains the main looper.
		// Running out of rounds returns quietly, which leaves the test's assertion to fail.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
