/*
 * Runs GameSDK and the GuoPan channel adapter side by side. onCreate starts both and listens for
 * logout. Each button then sends one request to both, with the same order number or role, so their
 * answers can be told apart in toasts.
 */
package com.solrilix.m3733;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.c3733.sdk.GameSDK;
import com.c3733.sdk.listener.OnInitListener;
import com.c3733.sdk.listener.OnLoginListener;
import com.c3733.sdk.listener.OnPaymentListener;
import com.c3733.sdk.params.RoleInfo;
import com.evdelix.union.dl_base.channelapi.GuoPanSdkChannelAPI;
import com.evdelix.union.dl_base.interfaces.IDispatcherCb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts both SDKs and runs each of their jobs from a button; every result shows as a Toast.
 */
public class MainActivity extends Activity {
	private final RoleInfo role = new RoleInfo("10001", "Hero", "1", "1", "S1");
	/**
	 * Shared by every channel call; null data toasts only the code, for example "channel 0".
	 */
	private final IDispatcherCb channelCb = (code, data) -> toast("channel " + code + (data == null ? "" : " " + data));
	private GuoPanSdkChannelAPI channel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Init finishes later on the main thread, so a login tapped before initSuccess is held and
		// then replayed by SdkActionReceiver.
		GameSDK.defaultSDK().init(this, new OnInitListener() {
			@Override
			public void initSuccess() {
				toast("init success");
			}

			@Override
			public void initFailure(String msg) {
				toast("init failure: " + msg);
			}
		});
		GameSDK.defaultSDK().registerOnLogoutNotifyListener(() -> toast("logged out"));
		channel = new GuoPanSdkChannelAPI();
		channel.init(this, false, channelCb);
	}

	public void onLogin(View view) {
		GameSDK.defaultSDK().login(this, new OnLoginListener() {
			@Override
			public void loginSuccess(String uid, String token) {
				toast("login " + uid);
			}

			@Override
			public void loginError(String msg) {
				toast("login error: " + msg);
			}
		});
		// The lambda is the channel's account listener, called when the channel SDK logs the user
		// out by itself.
		channel.login(this, channelCb, () -> toast("channel account logout"));
	}

	public void onPay(View view) {
		String amount = ((EditText) findViewById(R.id.et_amount)).getText().toString().trim();
		if (amount.isEmpty()) {
			toast("Please enter the amount");
			return;
		}
		double yuan = Double.parseDouble(amount);
		// GameSDK gets yuan as a double and the channel gets whole fen: 6.5 gives 650, and
		// rounding turns 0.29 × 100 = 28.999… into 29 where a cast would give 28.
		int fen = (int) Math.round(yuan * 100);
		String orderNo = "m3733-" + System.currentTimeMillis();
		GameSDK.defaultSDK().pay(this, orderNo, yuan, "gems", "Gems", "A pack of gems", "gems", new OnPaymentListener() {
			@Override
			public void paySuccess(String outTradeNo) {
				toast("paid " + outTradeNo);
			}

			@Override
			public void payError(String msg) {
				toast("pay error: " + msg);
			}
		});
		channel.buy(this, orderNo, role.roleId, role.roleName, "gems", role.serverId, role.serverName,
				"Gems", "gems", "A pack of gems", fen, fen, role.roleId, "", channelCb);
	}

	public void onSubmitRole(View view) throws JSONException {
		GameSDK.defaultSDK().submitRoleInfo(role);
		// Action 1 sets the upload type; the adapter's test maps actions 1, 2 and 3 to player info
		// types 100, 102 and 101.
		channel.uploadUserData(this, new JSONObject().put("action", 1).put("roleID", role.roleId)
				.put("roleName", role.roleName).put("roleLevel", role.roleLevel)
				.put("serverID", role.serverId).put("serverName", role.serverName));
	}

	public void onLogout(View view) {
		GameSDK.defaultSDK().logout();
		channel.logout(this, channelCb);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back closes the activity only when one of the SDKs finishes it.
		GameSDK.defaultSDK().exit(this, () -> toast("exit"));
		channel.exit(this, channelCb);
	}

	private void toast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
