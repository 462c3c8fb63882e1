/* Stand-in for the flamingo access channel SDK (a sign-in and billing service, not rebuilt here). */
package com.flamingo.sdk.access;

public class GPSDKGamePayment {
	public String mItemName;
	public String mPaymentDes;
	public float mItemPrice;
	public int mItemCount;
	public android.app.Activity mCurrentActivity;
	public String mSerialNumber;
	public String mItemId;
	public String mReserved;
	public String mPlayerId;
	public String mPlayerNickName;
	public String mServerId;
	public String mServerName;
	public float mRate;
}
