/*
 * Tests GameSDK with the core built from CoreSDK. setUp resets the singletons, and events records
 * every listener call in order so tests can check sequencing. Sdks.idleUntil pumps the main looper
 * while the update thread runs.
 */
package com.c3733.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.c3733.sdk.core.CoreSDK;
import com.c3733.sdk.listener.OnExitListener;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnLogoutNotifyListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.utils.DexLoader;
import com.solrilix.m3733.Sdks;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameSDKTest {
	private final List<String> events = new ArrayList<>();
	private final Events listener = new Events();
	private Activity activity;
	private GameSDK sdk;

	/**
	 * One object serves as every listener, so the relative order of init, login, pay, exit and
	 * logout shows in a single list.
	 */
	class Events implements OnInitListener, OnLoginListener, OnPaymentListener, OnExitListener, OnLogoutNotifyListener {
		public void initSuccess() { events.add("initSuccess"); }
		public void initFailure(String msg) { events.add("initFailure " + msg); }
		public void loginSuccess(String uid, String token) { events.add("login " + uid); }
		public void loginError(String msg) { events.add("loginError " + msg); }
		public void paySuccess(String outTradeNo) { events.add("paid " + outTradeNo); }
		public void payError(String msg) { events.add("payError " + msg); }
		public void onExit() { events.add("exit"); }
		public void onLogout() { events.add("logout"); }
	}

	@Before
	public void setUp() throws Exception {
		// Reset before building the activity so that nothing carries over from an earlier test,
		// such as an initialized SDK or a paid core.
		Sdks.reset();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		sdk = GameSDK.defaultSDK();
	}

	private void initAndWait() throws InterruptedException {
		sdk.init(activity, listener);
		Sdks.idleUntil(() -> events.contains("initSuccess"));
	}

	private PackageInfo packageInfo() {
		return shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
	}

	private File libs(String name) {
		return new File(DexLoader.getLibsDir(activity), name);
	}

	@Test
	public void initLoadsCoreAndRunsPendingLogin() throws Exception {
		sdk.init(activity, listener);
		// A login called before the init broadcast arrives is held, then replayed after
		// initSuccess, which gives the second event.
		sdk.login(activity, listener);
		Sdks.idleUntil(() -> events.size() > 1);
		assertEquals("initSuccess", events.get(0));
		assertTrue(events.get(1).startsWith("login guest-"));
		assertEquals(events.get(1), "login " + sdk.extend("getUid"));
		assertNull(sdk.extend("other"));
		// A second init on a ready SDK answers at once: events.get(2) is read without idling.
		sdk.init(activity, listener);
		assertEquals("initSuccess", events.get(2));
	}

	@Test
	public void initFailsWithoutRecordAudio() {
		// With only INTERNET declared, init fails at once, without idling, and GameSDK's context
		// stays unset.
		packageInfo().requestedPermissions = new String[] {"android.permission.INTERNET"};
		sdk.init(activity, listener);
		assertTrue(events.get(0).startsWith("initFailure "));
		assertNull(sdk.getContext());
	}

	@Test
	public void payNeedsTheCoreAndAnswersUnpaidUntilPaid() throws Exception {
		sdk.pay(activity, "o1", 6, "p", "n", "d", "h", listener);
		// Before init there is no core, so pay is refused with the not-initialized message.
		assertEquals("payError SDK尚未初始化完成", events.get(0));
		initAndWait();
		sdk.pay(activity, "o2", 6, "p", "n", "d", "h", listener);
		CoreSDK.setPaid(true);
		// events becomes [not-initialized error, initSuccess, unpaid for o2, paid o3]; setPaid
		// changes a static flag that the core reads on every pay.
		sdk.pay(activity, "o3", 6, "p", "n", "d", "h", listener);
		assertEquals("payError unpaid", events.get(2));
		assertEquals("paid o3", events.get(3));
	}

	@Test
	public void submitRoleInfoRejectsNull() throws Exception {
		initAndWait();
		sdk.submitRoleInfo(null);
		assertEquals("游戏角色信息不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logoutNotifiesTheListener() throws Exception {
		// Registered before init; the logout broadcast reaches it through SdkActionReceiver, and
		// getUid then gives null.
		sdk.registerOnLogoutNotifyListener(listener);
		initAndWait();
		sdk.login(activity, listener);
		sdk.logout();
		Sdks.idleUntil(() -> events.contains("logout"));
		assertTrue(events.contains("logout"));
		assertNull(sdk.extend("getUid"));
	}

	@Test
	public void exitWithAndWithoutCore() throws Exception {
		sdk.exit(activity, listener);
		// Before init, exit still reports onExit (event 0) and finishes the activity; after init,
		// the core's exit gives event 2 and finishes the other activity.
		assertTrue(activity.isFinishing());
		Activity other = Robolectric.buildActivity(Activity.class).setup().get();
		initAndWait();
		sdk.exit(other, listener);
		assertEquals("exit", events.get(0));
		assertEquals("exit", events.get(2));
		assertTrue(other.isFinishing());
	}

	@Test
	public void coreThatCannotLoadFailsInitAndIsCopiedAgain() throws Exception {
		sdk.init(activity, listener);
		// core.jar is deleted while init waits on the update thread, so loading finds no file;
		// init fails, and the test expects core.jar back in libs afterwards.
		assertTrue(libs("core.jar").delete());
		Sdks.idleUntil(() -> !events.isEmpty());
		assertEquals("initFailure 动态库加载失败", events.get(0));
		assertTrue(libs("core.jar").exists());
		assertFalse(libs("update.jar").exists());
	}

	@Test
	public void updateAddressGivesAnUpdateJarThatInitCorePicks() throws Exception {
		byte[] core = Files.readAllBytes(Paths.get("target/assets/core.jar"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/core.jar", exchange -> {
			exchange.sendResponseHeaders(200, core.length);
			exchange.getResponseBody().write(core);
			exchange.close();
		});
		server.start();
		try {
			Bundle metaData = new Bundle();
			metaData.putString("sdk_update_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/core.jar");
			packageInfo().applicationInfo.metaData = metaData;
			initAndWait();
		} finally {
			// The server stops only after initAndWait, since the download runs on the update
			// thread during init.
			server.stop(0);
		}
		assertTrue(libs("update.jar").exists());
		// With core.jar gone, a successful load shows that initCore chose update.jar.
		assertTrue(libs("core.jar").delete());
		assertNotNull(DexLoader.getInstance().initCore().loadCoreApi(activity));
	}
}
