/*
 * Tests GuoPanSdkChannelAPI against GPApiStandIn. setUp inits the adapter, and the factory keeps
 * its api in lastApi so tests can inspect the payment and player infos it received. Every callback
 * lands in results as "code data".
 */
package com.evdelix.union.dl_base.channelapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evdelix.union.dl_base.interfaces.IDispatcherCb;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPApiStandIn;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKPlayerInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuoPanSdkChannelAPITest {
	private final List<String> results = new ArrayList<>();
	private final IDispatcherCb cb = (code, data) -> results.add(code + " " + data);
	private final GuoPanSdkChannelAPI channel = new GuoPanSdkChannelAPI();
	private Activity activity;
	private GPApiStandIn api;

	/** An activity whose package has none of the channel's config strings. */
	public static class NoConfigActivity extends Activity {
		@Override
		public String getPackageName() {
			// With this name, every getIdentifier lookup for the channel config misses, so the app
			// id and key arrive as "" and the api's init fails.
			return "no.config";
		}
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		channel.init(activity, false, cb);
		api = GPApiFactory.lastApi;
	}

	private GPSDKPlayerInfo upload(int action, Object serverId) throws Exception {
		channel.uploadUserData(activity, new JSONObject().put("action", action).put("roleID", "r1")
				.put("roleName", "Hero").put("roleLevel", "7").put("serverID", serverId).put("serverName", "S1"));
		return api.playerInfos.get(api.playerInfos.size() - 1);
	}

	@Test
	public void initAnswersZeroOrFourOnAnInitError() {
		channel.init(Robolectric.buildActivity(NoConfigActivity.class).get(), false, cb);
		// results holds setUp's success, code 0, then this failed init's code 4, both with null
		// data.
		assertEquals("[0 null, 4 null]", results.toString());
	}

	@Test
	public void loginAnswersTheSdksUserInJson() throws Exception {
		channel.login(activity, cb, null);
		JSONObject json = new JSONObject(results.get(1).substring(2));
		assertEquals(api.getLoginUin(), json.getString("uid"));
		assertEquals(api.getLoginToken(), json.getString("sessionID"));
		assertEquals("guopan", json.getString("channelId"));
	}

	@Test
	public void logoutAndSdkRaisedLogout() {
		List<String> accountLogouts = new ArrayList<>();
		channel.login(activity, cb, () -> accountLogouts.add("logout"));
		api.logoutFromAccountWindow();
		assertEquals(1, accountLogouts.size());
		channel.logout(activity, cb);
		api.logoutFromAccountWindow();
		// Entries 2 and 3, from the SDK-raised logout and from channel.logout, are both code 22;
		// after channel.logout the account listener is not called again.
		assertEquals("[22 null, 22 null]", results.subList(2, 4).toString());
		assertEquals(1, accountLogouts.size());
	}

	@Test
	public void buyHandsTheSdkYuan() {
		channel.buy(activity, "o1", "r1", "Hero", "gems", "1", "S1", "Gems", "gems", "A pack", 1, 600, "u1", "", cb);
		GPSDKGamePayment payment = api.payment;
		// payMoney 600 fen reaches the SDK as mItemPrice 6.0 yuan, with one item and rate 10; the
		// itemPrice argument of 1 does not.
		assertEquals(6.0f, payment.mItemPrice, 0);
		assertEquals(1, payment.mItemCount);
		assertEquals(10f, payment.mRate, 0);
		assertEquals("o1", payment.mSerialNumber);
	}

	@Test
	public void uploadUserDataSendsTypeByAction() throws Exception {
		// Action 1 gives type 100, 2 gives 102, 3 gives 101, and 4 uploads nothing; a numeric
		// serverID is sent as its digits and any other value as "0".
		assertEquals(100, upload(1, 12).mType);
		assertEquals("12", api.playerInfos.get(0).mServerId);
		assertEquals(102, upload(2, "abc").mType);
		assertEquals("0", api.playerInfos.get(1).mServerId);
		assertEquals(101, upload(3, 5).mType);
		upload(4, 5);
		assertEquals(3, api.playerInfos.size());
	}

	@Test
	public void exitUploadsTheLastKeptRoleThenExits() throws Exception {
		upload(1, 12);
		upload(2, 13);
		// The adapter's exit calls System.exit(0) from the main looper, so this SecurityManager
		// turns it into a catchable exception; checkPermission is left open so nothing else is
		// blocked.
		SecurityManager previous = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			channel.exit(activity, cb);
			// Exit uploads the kept role first, as a third player info, and exits only when the
			// looper runs.
			assertEquals(3, api.playerInfos.size());
			assertThrows("exit 0", SecurityException.class, () -> shadowOf(Looper.getMainLooper()).idle());
		} finally {
			System.setSecurityManager(previous);
		}
		GPSDKPlayerInfo last = api.playerInfos.get(2);
		// Type 103 on server 12: exit sends the role kept from the action 1 upload, not the later
		// action 2 upload.
		assertEquals(103, last.mType);
		assertEquals("12", last.mServerId);
	}
}
