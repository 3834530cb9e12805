/*
 * Ad callbacks for Unlocker. Closing, failing or leaving the app finishes it, guarded so finish
 * runs once. Opening the ad shows the close button and restarts the auto-finish timer at 10
 * seconds.
 */
package com.alretix.data.enabler;

import android.view.View;

import com.google.android.gms.ads.AdListener;

class UnlockerAdListener extends AdListener {
	final Unlocker unlocker;

	UnlockerAdListener(Unlocker unlocker) {
		this.unlocker = unlocker;
	}

	private boolean closed = false;

	private void finishOnce() {
		if (!closed) {
			closed = true;
			unlocker.finish();
		}
	}

	@Override
	public void onAdClosed() {
		finishOnce();
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		finishOnce();
	}

	@Override
	public void onAdLeftApplication() {
		finishOnce();
	}

	@Override
	public void onAdLoaded() {
	}

	@Override
	public void onAdOpened() {
		unlocker.closeButton.setVisibility(View.VISIBLE);
		// Removing the pending 5-second runnable first keeps it from closing the activity while
		// the ad is open.
		unlocker.closeButton.removeCallbacks(unlocker);
		unlocker.closeButton.postDelayed(unlocker, 10000);
	}

}
