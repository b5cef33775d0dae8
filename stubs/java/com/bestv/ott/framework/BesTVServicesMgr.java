/*
 * Stand-in for the BesTV OTT SDK (sign-in and billing services of the set-top box). Nobody is
 * signed in, no item is ordered and no module has an address; only a test's own call to
 * UserService.setUserID signs a user in.
 */
package com.bestv.ott.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bestv.ott.framework.beans.BesTVResult;
import com.bestv.ott.framework.proxy.authen.AuthParam;
import com.bestv.ott.framework.proxy.authen.AuthResult;

public class BesTVServicesMgr {

	private static BesTVServicesMgr instance;
	private final UserService userService = new UserService();
	private final ModuleService moduleService = new ModuleService();
	private final OrderService orderService = new OrderService();

	public static synchronized BesTVServicesMgr getInstance(Context context) {
		if (instance == null) {
			instance = new BesTVServicesMgr();
		}
		return instance;
	}

	/** Connects asynchronously: the listener is called later, on the main thread. */
	public void connect(final IBesTVServicesConnListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onBesTVServicesConnected(BesTVServicesMgr.this);
			}
		});
	}

	public UserService getUserService() {
		return userService;
	}

	public ModuleService getModuleService() {
		return moduleService;
	}

	public OrderService getOrderService() {
		return orderService;
	}

	public static class UserService {
		private String userID;

		/** Signs a user in, or out with null; only tests call it. */
		public void setUserID(String userID) {
			this.userID = userID;
		}

		public String getUserID() {
			return userID;
		}

		public boolean isLogined() {
			return userID != null;
		}

		public boolean isOpened() {
			return userID != null;
		}

		public String getUserToken() {
			return null;
		}

		public String getUserGroup() {
			return null;
		}

		public String getUserGroup2() {
			return null;
		}

		public String getModuleAddress() {
			return null;
		}
	}

	public static class ModuleService {
		public Module getModuleService(String name) {
			return new Module();
		}
	}

	public static class Module {
		public String getServiceAddress() {
			return null;
		}
	}

	/** Billing: every item asked for is answered as not ordered. */
	public static class OrderService {
		public static final int RET_NOT_ORDERED = -1;

		public BesTVResult localAuth(AuthParam param, int timeout) {
			return notOrdered(param);
		}

		public BesTVResult auth(AuthParam param, int timeout) {
			return notOrdered(param);
		}

		private BesTVResult notOrdered(AuthParam param) {
			return new BesTVResult(RET_NOT_ORDERED, RET_NOT_ORDERED,
					new AuthResult(param.getItemCode(), false));
		}
	}
}
