/*
 * Adapts the single-channel base to the IGPApi channel SDK, forwarding init, login, logout,
 * payment, exit and role data to it. mIGPApi stays null until the factory callback in init runs,
 * so login does nothing before then, while buy and uploadUserData assume it is already set.
 * Channel result codes become dispatcher codes: 0 for success, 4 for failure and 22 for logout.
 * userInfoParams keeps the role data from the last action 1 or 3 report, so exit can send it once
 * more before the process ends.
 */
package com.evdelix.union.dl_base.channelapi;

import android.app.Activity;

import com.evdelix.union.dl_base.channelapi.bean.DLUserInfo;
import com.evdelix.union.dl_base.interfaces.IAccountActionListener;
import com.evdelix.union.dl_base.interfaces.IDispatcherCb;
import com.evdelix.union.dl_base.utils.XmlUtils;
import com.evdelix.union.dl_common.utils.JsonMaker;
import com.evdelix.union.dl_common.utils.LogUtil;
import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;

import org.json.JSONObject;

public class GuoPanSdkChannelAPI extends SingleSDKChannelAPI.SingleSDK {

    /**
     * Set asynchronously by the factory callback in init and never cleared here.
     */
    private IGPApi mIGPApi;
    private IDispatcherCb mLoginCb;
    /**
     * Set only by logout; once set, onSdkLogout reports to it instead of accountActionListener.
     */
    private IDispatcherCb mLogoutCb;

    /**
     * Holds the last role JSON from uploadUserData action 1 or 3 and is read in exit; it is null
     * until one of those arrives.
     */
    private JSONObject userInfoParams;

    @Override
    public void init(final Activity activity, boolean debugMode, final IDispatcherCb cb){
        // Both credentials are fetched through XmlUtils and logged before being passed to initSdk.
        String appId = XmlUtils.getStringValue(activity, "app_id");
        String appKey = XmlUtils.getStringValue(activity, "app_key");

        LogUtil.d("appId==>"+appId);
        LogUtil.d("appKey==>"+appKey);

        GPApiFactory.getGPApiForMarshmellow(activity, new Callback() {
            @Override
            public void onCallBack(IGPApi igpApi) {
                // Everything below runs inside the callback, so init returns before mIGPApi is
                // set.
                mIGPApi = igpApi;
				mIGPApi.setLogOpen(true);


                //进行旗鱼SDK接口对象初始化工作
                mIGPApi.onCreate(activity);
                // This logout runs before the inner-event observer below is attached.
                mIGPApi.logout();
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    @Override
                    public void onSdkLogout() {
                        // Code 22 goes to the logout callback when logout has stored one;
                        // otherwise the account listener is told directly.
                        if(mLogoutCb != null) {
                            mLogoutCb.onFinished(22, null);
                        } else if(accountActionListener != null){
                            LogUtil.d("UnionRebuild accountActionListener");
                            accountActionListener.onAccountLogout();
                        }
                    }

                    @Override
                    public void onSdkSwitchAccount() {
                    }
                });


                mIGPApi.initSdk(activity, appId, appKey, new IGPSDKInitObsv(){

                    @Override
                    public void onInitFinish(GPSDKInitResult gpsdkInitResult) {
                        LogUtil.d("mInitErrCode==>"+gpsdkInitResult.mInitErrCode);
                        // Code 0 maps to 0 and codes 1 to 3 map to 4. Any other code falls through
                        // with no call, so cb is never answered for it.
                        switch (gpsdkInitResult.mInitErrCode) {
                            case 0:
                                cb.onFinished(0,null);
                                break;
                            case 1:
                            case 2:
                            case 3:
                                cb.onFinished(4,null);
                                break;
                            default:
                                break;
                        }

                    }

                });
            }
        });

    }

    @Override
    public void login(Activity activity, IDispatcherCb cb, IAccountActionListener iAccountActionListener) {
        // The base login runs first and cb is stored afterwards. If mIGPApi is still null the
        // channel login is skipped and cb is never called.
        super.login(activity, cb, iAccountActionListener);
        mLoginCb = cb;

        if(mIGPApi != null){
            mIGPApi.login(activity, new IGPUserObsv() {
                @Override
                public void onFinish(GPUserResult gpUserResult) {
                    LogUtil.d("mErrCode==>"+gpUserResult.mErrCode);
                    // Code 0 builds the user from the SDK's login uin and token and reports 0 with
                    // the JSON from makeLoginResponse, leaving name as DLUserInfo holds it. Code 1
                    // reports 4, and any other code gets no callback.
                    switch (gpUserResult.mErrCode) {
                        case 0:
                            dLUserInfo = new DLUserInfo();
                            dLUserInfo.uid = mIGPApi.getLoginUin();
                            dLUserInfo.sessionID = mIGPApi.getLoginToken();
                            JSONObject jsonObject = JsonMaker.makeLoginResponse(
                                    dLUserInfo.uid,
                                    dLUserInfo.name,
                                    dLUserInfo.sessionID,
                                    mChannelId,
                                    false, "");
                            mLoginCb.onFinished(0,jsonObject);
                            break;
                        case 1:
                            mLoginCb.onFinished(4,null);
                            break;
                    }

                }
            });
        }
    }

    @Override
    public void logout(Activity activity, IDispatcherCb cb) {
        mLogoutCb = cb;
        if(mIGPApi != null) {
            mIGPApi.logout();
        }
        // Reported right after asking the SDK to log out, whether or not mIGPApi exists. Because
        // mLogoutCb is now set, an onSdkLogout event would also deliver 22 to this same cb.
        mLogoutCb.onFinished(22, null);
    }

    @Override
    public void buy(Activity mCurrentActivity, String mSerialNumber, String mPlayerId, String mPlayerNickName, String mProductId, String mServerId, String mServerName, String mItemName, String mItemId, String mPaymentDes, int mItemPrice, int payMoney, String mUserId, String mReserved, IDispatcherCb cb) {

        LogUtil.d("realPayMoney==>"+payMoney);


				GPSDKGamePayment mSdkGamePayment = new GPSDKGamePayment();
				mSdkGamePayment.mItemName = mItemName;
				mSdkGamePayment.mPaymentDes = mPaymentDes;
				// payMoney is divided by 100 into a float, so 600 becomes 6.0. The count is fixed
				// at 1, so the whole amount is one item.
				mSdkGamePayment.mItemPrice = payMoney/100.0f;
				mSdkGamePayment.mItemCount = 1;
				mSdkGamePayment.mCurrentActivity = mCurrentActivity;
				mSdkGamePayment.mSerialNumber = mSerialNumber;
				mSdkGamePayment.mItemId = mItemId;
				mSdkGamePayment.mReserved = mReserved;

				mSdkGamePayment.mPlayerId = mPlayerId;
				mSdkGamePayment.mPlayerNickName = mPlayerNickName;
				mSdkGamePayment.mServerId = mServerId;
				mSdkGamePayment.mServerName = mServerName;

				mSdkGamePayment.mRate = 10f;


        // cb is never called from here. Every listed result code just breaks, and only codes
        // outside the list are logged with the full result.
        mIGPApi.buy(mSdkGamePayment,
                new IGPPayObsv() {
                    @Override
                    public void onPayFinish(GPPayResult gpPayResult) {
                        LogUtil.d("result.mErrCode==>"+gpPayResult.mErrCode);
                        switch (gpPayResult.mErrCode) {
                            case 1000:
                            case -2:
                            case -1:
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                                break;
                            default:
                                LogUtil.d("未知错误==>"+gpPayResult.toString());
                                break;
                        }
                    }
                });
    }

    @Override
    public void exit(Activity activity, final IDispatcherCb cb) {
        if(mIGPApi != null){
            // Nothing happens when mIGPApi is null, and cb is not used on any path.
            mIGPApi.exit(new IGPExitObsv(){


                @Override
                public void onExitFinish(GPExitResult gpExitResult) {
                    // Only result code 1 leads to exiting. The last role data kept by
                    // uploadUserData is sent as type 103, and System.exit waits for onUploadFinish.
                    if(gpExitResult.mResultCode == 1){
                        if(userInfoParams != null){
                            GPSDKPlayerInfo userExtraData = new GPSDKPlayerInfo();
                            userExtraData.mType = 103;
                            userExtraData.mGameLevel = userInfoParams.optString("roleLevel");
                            userExtraData.mPlayerId = userInfoParams.optString("roleID");
                            userExtraData.mPlayerNickName = userInfoParams.optString("roleName");
                            userExtraData.mServerId = String.valueOf(userInfoParams.optInt("serverID"));
                            userExtraData.mServerName = userInfoParams.optString("serverName");

                            // Balance, VIP level and party name are fixed constants here and in
                            // each uploadUserData branch.
                            userExtraData.mBalance = 0.0f;
                            userExtraData.mGameVipLevel = "0";
                            userExtraData.mPartyName = "";

                            mIGPApi.uploadPlayerInfo(userExtraData, new IGPUploadPlayerInfoObsv() {
                                @Override
                                public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {
                                    System.exit(0);
                                }
                            });
                        } else {
                            System.exit(0);
                        }
                    }

                }
            });
        }
    }

    @Override
    public void openUserCenter(Activity activity, IDispatcherCb cb) {
    }

    @Override
    public void uploadUserData(Activity activity, JSONObject jsonObject) {
        // The base class sees every report first. Only actions 1, 2 and 3 go on to the channel
        // SDK, and any other action stops here.
        super.uploadUserData(activity,jsonObject);
        int action = jsonObject.optInt("action");

        if(action == 1){
            // Action 1 is cached for exit and sent as type 100.
            userInfoParams = jsonObject;

            GPSDKPlayerInfo userExtraData = new GPSDKPlayerInfo();
            userExtraData.mType = 100;
            userExtraData.mGameLevel = jsonObject.optString("roleLevel");
            userExtraData.mPlayerId = jsonObject.optString("roleID");
            userExtraData.mPlayerNickName = jsonObject.optString("roleName");
            // Read with optInt and then turned into text, so a missing serverID becomes "0" and a
            // numeric string like "12" stays "12". Missing string fields become empty strings
            // through optString.
            userExtraData.mServerId = String.valueOf(jsonObject.optInt("serverID"));
            userExtraData.mServerName = jsonObject.optString("serverName");

            userExtraData.mBalance = 0.0f;
            userExtraData.mGameVipLevel = "0";
            userExtraData.mPartyName = "";

            // The upload result is ignored in all three branches.
            mIGPApi.uploadPlayerInfo(userExtraData, new IGPUploadPlayerInfoObsv() {
                @Override
                public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {

                }
            });
        } else if(action == 2){
            // Action 2 is sent as type 102 but does not replace the cached role data.
            GPSDKPlayerInfo userExtraData = new GPSDKPlayerInfo();
            userExtraData.mType = 102;
            userExtraData.mGameLevel = jsonObject.optString("roleLevel");
            userExtraData.mPlayerId = jsonObject.optString("roleID");
            userExtraData.mPlayerNickName = jsonObject.optString("roleName");
            userExtraData.mServerId = String.valueOf(jsonObject.optInt("serverID"));
            userExtraData.mServerName = jsonObject.optString("serverName");

            userExtraData.mBalance = 0.0f;
            userExtraData.mGameVipLevel = "0";
            userExtraData.mPartyName = "";

            mIGPApi.uploadPlayerInfo(userExtraData, new IGPUploadPlayerInfoObsv() {
                @Override
                public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {

                }
            });
        } else if(action == 3){
            // Action 3 replaces the cached role data and is sent as type 101.
            userInfoParams = jsonObject;

            GPSDKPlayerInfo userExtraData = new GPSDKPlayerInfo();
            userExtraData.mType = 101;
            userExtraData.mGameLevel = jsonObject.optString("roleLevel");
            userExtraData.mPlayerId = jsonObject.optString("roleID");
            userExtraData.mPlayerNickName = jsonObject.optString("roleName");
            userExtraData.mServerId = String.valueOf(jsonObject.optInt("serverID"));
            userExtraData.mServerName = jsonObject.optString("serverName");

            userExtraData.mBalance = 0.0f;
            userExtraData.mGameVipLevel = "0";
            userExtraData.mPartyName = "";

            mIGPApi.uploadPlayerInfo(userExtraData, new IGPUploadPlayerInfoObsv() {
                @Override
                public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {

                }
            });
        }
    }

    @Override
    public boolean onLoginRsp(String rsp) {

        // Adds nothing to the base handling of the login response.
        return super.onLoginRsp(rsp);
    }

}
