/*
 * Builds the ad request used by the main screen and the unlocker: two fixed keywords, plus a test
 * device when the stored test_flag is set.
 */
package com.alretix.data.enabler;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class AdRequestHelper {
	public static AdRequest buildAdRequest(Context ctx) {
		AdRequest.Builder builder = new AdRequest.Builder();

		builder.addKeyword("Mobile data");
		builder.addKeyword("Switch");

		boolean testMode = PrefsHelper.getPrefs(ctx).getBoolean("test_flag", false);

		if (testMode) {
			builder.addTestDevice("YOUR_TEST_DEVICE_ID");
		}

		return builder.build();
	}
}
