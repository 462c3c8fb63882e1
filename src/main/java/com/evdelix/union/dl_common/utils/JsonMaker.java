/*
 * Builds the login result JSON that an adapter passes back, with the keys uid, name, sessionID,
 * channelId, guest and extra.
 */
package com.evdelix.union.dl_common.utils;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonMaker {
    private JsonMaker() {
    }

    public static JSONObject makeLoginResponse(String uid, String name, String sessionID,
            String channelId, boolean guest, String extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid).put("name", name).put("sessionID", sessionID)
                    .put("channelId", channelId).put("guest", guest).put("extra", extra);
        } catch (JSONException e) {
            // A failed put is only logged, so the caller gets a partly filled object but never
            // null.
            LogUtil.d("makeLoginResponse==>" + e);
        }
        return json;
    }
}
