/*
 * Opens the market page for the promoted app when its banner is clicked, and silently ignores a
 * missing store app.
 */
package com.alretix.data.enabler;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

class PowerfulAdClickListener implements View.OnClickListener {
	final Main activity;

	PowerfulAdClickListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent i = new Intent(Intent.ACTION_VIEW, Main.marketUri);
		try {
			activity.startActivity(i);
		} catch (ActivityNotFoundException e) {
			/* Do nothing. */
		}

	}
}
