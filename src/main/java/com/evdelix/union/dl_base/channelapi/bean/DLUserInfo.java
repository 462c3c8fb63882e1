/*
 * Mutable holder for a channel user's uid, name and session id.
 */
package com.evdelix.union.dl_base.channelapi.bean;

public class DLUserInfo {
    public String uid;
    public String name;
    public String sessionID;
}
