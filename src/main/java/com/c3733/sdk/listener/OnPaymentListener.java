/*
 * Receives a payment's result: the order number on success, a message otherwise.
 */
package com.c3733.sdk.listener;

public interface OnPaymentListener {
	void paySuccess(String outTradeNo);
	void payError(String msg);
}
