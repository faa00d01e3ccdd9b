/*
 * Stand-in for the analytics and online-config client of the analytics service, whose servers
 * can't be had here. It counts nothing; the online config is what is kept on the device.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	/** The SharedPreferences that keep the online-config values on the device. */
	public static final String ONLINE_CONFIG = "umeng_online_config";

	public static void setDebugMode(boolean debug) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onEventBegin(Context context, String event) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}

	/** The online-config value kept for key, or "" where none is kept. */
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(ONLINE_CONFIG, Context.MODE_PRIVATE).getString(key, "");
	}
}
