/* Stand-in for the flamingo access channel SDK (a sign-in and billing service, not rebuilt here). */
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {
	public int mType;
	public String mGameLevel;
	public String mPlayerId;
	public String mPlayerNickName;
	public String mServerId;
	public String mServerName;
	public float mBalance;
	public String mGameVipLevel;
	public String mPartyName;
}
