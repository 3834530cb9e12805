/*
 * Single access point to the app's private preferences file, which holds the test flag and the
 * note flag.
 */
package com.alretix.data.enabler;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

	private static final String PREFS_FILE_NAME = "prefs";
	
	public static SharedPreferences getPrefs(Context ctx) {
		return ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
	}
}
