/*
 * Receives a login's result: uid and token on success, a message otherwise.
 */
package com.c3733.sdk.listener;

public interface OnLoginListener {
	void loginSuccess(String uid, String token);
	void loginError(String msg);
}
