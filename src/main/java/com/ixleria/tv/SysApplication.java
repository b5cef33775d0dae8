package com.ixleria.tv;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the activities registered with addActivity, so that exit closes them all.
 */
public class SysApplication {

	private static SysApplication instance;
	/**
	 * Activities stay listed until exit, even after they finish on their own; nothing removes them
	 * earlier.
	 */
	private List<Activity> activityList = new LinkedList<Activity>();

	private SysApplication() {
	}

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every registered activity; the process itself is left to the system.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Cleared so that a later exit does not finish the same activities again.
		activityList.clear();
	}
}
