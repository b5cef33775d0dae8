/*
 * Stand-in for the BesTV OTT SDK (sign-in and billing services of the set-top box): the callback
 * that BesTVServicesMgr.connect calls once the services are connected.
 */
package com.bestv.ott.framework;

public interface IBesTVServicesConnListener {

	void onBesTVServicesConnected(BesTVServicesMgr mgr);
}
