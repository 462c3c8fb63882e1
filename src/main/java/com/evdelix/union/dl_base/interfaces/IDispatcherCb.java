/*
 * One result callback for every adapter job: a status code, plus JSON that may be null.
 */
package com.evdelix.union.dl_base.interfaces;

import org.json.JSONObject;

public interface IDispatcherCb {
    void onFinished(int code, JSONObject data);
}
