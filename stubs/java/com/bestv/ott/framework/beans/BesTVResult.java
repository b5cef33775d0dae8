/*
 * Stand-in for the BesTV OTT SDK's result of a service call: return code, result code and the
 * result object.
 */
package com.bestv.ott.framework.beans;

public class BesTVResult {

	private final int retCode;
	private final int resultCode;
	private final Object resultObj;

	public BesTVResult(int retCode, int resultCode, Object resultObj) {
		this.retCode = retCode;
		this.resultCode = resultCode;
		this.resultObj = resultObj;
	}

	public int getRetCode() {
		return retCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Object getResultObj() {
		return resultObj;
	}
}
