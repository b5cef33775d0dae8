/*
 * Stand-in for the BesTV OTT SDK's logging helpers.
 */
package com.bestv.ott.framework.utils;

import android.util.Log;

import java.lang.reflect.Field;

public class utils {

	public static void LOGD(String msg) {
		Log.d("BesTV", msg);
	}

	/** Lists the object's fields and their values. */
	public static String objToString(Object obj) {
		StringBuilder sb = new StringBuilder(obj.getClass().getSimpleName()).append('{');
		for (Field field : obj.getClass().getDeclaredFields()) {
			field.setAccessible(true);
			try {
				sb.append(field.getName()).append('=').append(field.get(obj)).append(' ');
			} catch (IllegalAccessException e) {
				sb.append(field.getName()).append("=? ");
			}
		}
		return sb.append('}').toString();
	}
}
