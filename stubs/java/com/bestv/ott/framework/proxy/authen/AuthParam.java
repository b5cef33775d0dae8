/*
 * Stand-in for the BesTV OTT SDK's authorisation query: the item and how to look it up.
 */
package com.bestv.ott.framework.proxy.authen;

public class AuthParam {

	private int supportHLS;
	private String categoryCode;
	private String itemCode;
	private String clipCode;
	private int itemType;
	private int includeExpireOrder;
	private int bizType;
	private int serviceType;
	private int authType;

	public void setSupportHLS(int supportHLS) {
		this.supportHLS = supportHLS;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getItemCode() {
		return itemCode;
	}

	public void setItemCode(String itemCode) {
		this.itemCode = itemCode;
	}

	public void setClipCode(String clipCode) {
		this.clipCode = clipCode;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setIncludeExpireOrder(int includeExpireOrder) {
		this.includeExpireOrder = includeExpireOrder;
	}

	public void setBizType(int bizType) {
		this.bizType = bizType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setAuthType(int authType) {
		this.authType = authType;
	}
}
