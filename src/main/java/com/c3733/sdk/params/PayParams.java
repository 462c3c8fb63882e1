/*
 * Immutable order data that GameSDK hands to the core's pay. MainActivity passes money in yuan as
 * a double, so 6 means six yuan, while its channel call gets fen.
 */
package com.c3733.sdk.params;

/**
 * 支付参数实体
 */
public class PayParams {
	public final String outTradeNo;
	public final double money;
	public final String productId;
	public final String productName;
	public final String productDesc;
	public final String orderExtHint;

	public PayParams(String outTradeNo, double money, String productId,
			String productName, String productDesc, String orderExtHint) {
		this.outTradeNo = outTradeNo;
		this.money = money;
		this.productId = productId;
		this.productName = productName;
		this.productDesc = productDesc;
		this.orderExtHint = orderExtHint;
	}
}
