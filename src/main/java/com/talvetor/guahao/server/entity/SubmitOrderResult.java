/*
 * Serializable result of submitting an order: order identifiers, QR code content, trade number,
 * success flag, payment URL, payment message and a time string.
 */
package com.talvetor.guahao.server.entity;

import java.io.Serializable;

public class SubmitOrderResult implements Serializable {

	/**
	 * A fixed serial id keeps serialized instances readable by builds whose fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -8981111317517909035L;

	/** 交易Id 同订单号 **/
	private String orderId;
	/**
	 * orderNo, qrCode, payUrl, payMessage and createTime have setters but no getters in this
	 * class.
	 */
	private String orderNo;

	/** 二维码中的信息 **/
	private String qrCode;
	/** 第三方交易号 **/
	private String tradeNo;
	/** 是否成功 **/
	private boolean success;
	/** 支付宝支付URL **/
	private String payUrl;
	/** 获取支付宝支付返回的消息 **/
	private String payMessage;
	// 支付时间
	private String createTime;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(final String orderId) {
		this.orderId = orderId;
	}

	public void setOrderNo(final String orderNo) {
		this.orderNo = orderNo;
	}

	public void setQrCode(final String qrCode) {
		this.qrCode = qrCode;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(final String tradeNo) {
		this.tradeNo = tradeNo;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(final boolean success) {
		this.success = success;
	}

	public void setPayMessage(final String payMessage) {
		this.payMessage = payMessage;
	}

	/**
	 * The parameter is named payTime but fills createTime.
	 */
	public void setCreateTime(final String payTime) {
		createTime = payTime;
	}

	public void setPayUrl(String payUrl) {
		this.payUrl = payUrl;
	}

}
