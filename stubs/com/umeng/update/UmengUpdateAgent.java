package com.umeng.update;

import android.content.Context;

/**
 * Stand-in for the Umeng update service, which can't be had here: it checks for no update.
 */
public class UmengUpdateAgent {

	public static void update(Context context) {
	}

	/**
	 * The flag is ignored in this stub, while the real agent uses it to limit update checks to
	 * Wi-Fi.
	 */
	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}
}
