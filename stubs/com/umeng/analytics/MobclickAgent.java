package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics service, which can't be had here: it takes the calls the app
 * makes and sends nothing anywhere.
 */
public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
