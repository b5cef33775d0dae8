/*
 * Wraps Umeng event tracking in a lazily created singleton that holds one Activity. Native or game
 * code calls sendAnalyticsMeg, which packs the event into a bundle and posts UMENG_ANALYTICS to
 * OrientationPerceive's handler. The handler then fetches the singleton and calls handerEvent,
 * which maps the type to a plain, begin or end event.
 */
package com.ixleria.tv;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class UmengAnalytics {
	
	public static final int EventType_EVENT = 0;
	public static final int EventType_EVENT_BEGIN = 1;
	public static final int EventType_EVENT_END = 2;
	
	
	private static UmengAnalytics _instance;
	public Activity context;

	private UmengAnalytics(Activity con) {
		this.context = con;
	}

	/**
	 * Only the first caller's Activity is kept; later arguments are ignored until relaseShare
	 * clears the instance.
	 */
	public static UmengAnalytics shareUmengAnalytics(Activity context) {
		if (_instance == null) {
			_instance = new UmengAnalytics(context);
		}
		return _instance;
	}

	public static void relaseShare() {
		if (_instance != null) {
			_instance = null;
		}

	}

	/**
	 * Runs on the caller's thread; the MobclickAgent call itself happens later in the handler's
	 * thread. Requires myhandler to exist.
	 */
	public static void sendAnalyticsMeg(String event_id, int type) {
		Log.d(UmengAnalytics.class.getName(), "event_id:" + event_id
				+ "\t type:" + type);
		Message msg = Message.obtain();
		msg.what = OrientationPerceive.MYhander.UMENG_ANALYTICS;
		Bundle bundle = new Bundle();
		bundle.putString("event_id", event_id);
		bundle.putInt("event_type", type);
		msg.setData(bundle);
		OrientationPerceive.myhandler.sendMessage(msg);
	}

	public void event(String event_id) {
		MobclickAgent.onEvent(context, event_id);
	}

	public void beginEvent(String event_id) {
		MobclickAgent.onEventBegin(context, event_id);
	}

	public void endEvent(String event_id) {
		MobclickAgent.onEventEnd(context, event_id);
	}

	/**
	 * Types other than 0, 1 and 2 are silently ignored.
	 */
	public void handerEvent(String event_id, int event_type) {
		switch (event_type) {
		case EventType_EVENT:
			Log.e("umeng", "EventType_EVENT");
			this.event(event_id);
			break;
		case EventType_EVENT_BEGIN:
			this.beginEvent(event_id);
			Log.e("umeng", "EventType_EVENT_BEGIN");
			break;
		case EventType_EVENT_END:
			this.endEvent(event_id);
			Log.e("umeng", "EventType_EVENT_END");
			break;
		default:
			break;
		}
	}
}
