/*
 * Long-press handler that flips the stored test_flag, which AdRequestHelper reads to request test
 * ads, and toasts the new value.
 */
package com.alretix.data.enabler;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

class TestFlagToggleListener implements View.OnLongClickListener {
	final Main activity;

	TestFlagToggleListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		SharedPreferences prefs = PrefsHelper.getPrefs(activity.getApplicationContext());

		boolean test = !prefs.getBoolean("test_flag", false);

		prefs.edit().putBoolean("test_flag", test).commit();

		Toast.makeText(activity.getApplicationContext(), test ? "Test ON" : "Test OFF",
				Toast.LENGTH_LONG).show();

		// Returning true consumes the long press.
		return true;
	}
}
