/*
 * Stand-in for the BesTV OTT SDK's answer to an authorisation: whether the item is ordered.
 */
package com.bestv.ott.framework.proxy.authen;

public class AuthResult {

	private final String itemCode;
	private final boolean ordered;

	public AuthResult(String itemCode, boolean ordered) {
		this.itemCode = itemCode;
		this.ordered = ordered;
	}
}
