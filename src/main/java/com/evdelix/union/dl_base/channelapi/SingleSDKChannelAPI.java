/*
 * Base for one channel's adapter. A dispatcher drives init, login, buy, logout, exit and the user
 * centre, and each job reports back through the IDispatcherCb it was given, as a code with
 * optional JSON.
 */
package com.evdelix.union.dl_base.channelapi;

import android.app.Activity;

import com.evdelix.union.dl_base.channelapi.bean.DLUserInfo;
import com.evdelix.union.dl_base.interfaces.IAccountActionListener;
import com.evdelix.union.dl_base.interfaces.IDispatcherCb;
import com.evdelix.union.dl_base.utils.XmlUtils;
import com.evdelix.union.dl_common.utils.LogUtil;

import org.json.JSONObject;

public class SingleSDKChannelAPI {

    /**
     * Base of a single channel's adapter, driven by the dispatcher.
     */
    public abstract static class SingleSDK {
        protected IAccountActionListener accountActionListener;
        protected DLUserInfo dLUserInfo;
        protected String mChannelId;

        public abstract void init(Activity activity, boolean debugMode, IDispatcherCb cb);

        /**
         * Stores the account listener and reads channel_id from the app's string resources; the
         * value is "" rather than null when the app defines none.
         */
        public void login(Activity activity, IDispatcherCb cb, IAccountActionListener iAccountActionListener) {
            accountActionListener = iAccountActionListener;
            mChannelId = XmlUtils.getStringValue(activity, "channel_id");
        }

        public abstract void logout(Activity activity, IDispatcherCb cb);

        /**
         * Prices are ints in fen; in the GuoPan adapter's test, payMoney 600 reaches the SDK as
         * 6.0 yuan.
         */
        public abstract void buy(Activity mCurrentActivity, String mSerialNumber, String mPlayerId, String mPlayerNickName, String mProductId, String mServerId, String mServerName, String mItemName, String mItemId, String mPaymentDes, int mItemPrice, int payMoney, String mUserId, String mReserved, IDispatcherCb cb);

        public abstract void exit(Activity activity, IDispatcherCb cb);

        public abstract void openUserCenter(Activity activity, IDispatcherCb cb);

        /**
         * The default only logs the role data; an adapter that reports roles to its SDK overrides
         * it.
         */
        public void uploadUserData(Activity activity, JSONObject jsonObject) {
            LogUtil.d("uploadUserData==>" + jsonObject);
        }

        public boolean onLoginRsp(String rsp) {
            LogUtil.d("onLoginRsp==>" + rsp);
            return true;
        }
    }
}
