/*
 * Click handler that starts a web search asking how to add widgets, with the device model and OS
 * release filled into the query string resource.
 */
package com.alretix.data.enabler;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

class HowToAddClickListener implements View.OnClickListener {
	final Main activity;

	HowToAddClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String query = activity.getString(R.string.how_to_add_widgets_search_q, Build.MODEL,
				Build.VERSION.RELEASE);
		Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
		intent.putExtra("query", query);

		// Devices with no web-search handler throw here; the error is only logged, so the click
		// then does nothing.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.e("Search", e.toString());
		}
	}
}
