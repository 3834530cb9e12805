/*
 * Handles a pick in the store chooser dialog by opening the chosen store link, showing a toast
 * when no app can open it.
 */
package com.alretix.data.enabler;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

class MarketChoiceListener implements DialogInterface.OnClickListener {
	final Main activity;

	MarketChoiceListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Item 0 maps to the market link and every other index to the second link, so the order of
		// R.array.market_names has to match.
		Uri uri = (which == 0) ? Main.marketUri : Main.amazonUri;
		Intent i = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activity.startActivity(i);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(activity.getApplicationContext(), R.string.no_activity, Toast.LENGTH_LONG)
					.show();
		}

	}
}
