/*
 * Widget configuration activity that confirms the new widget and then shows an ad before closing.
 * RESULT_OK is set for a valid widget id before the connectivity check, so the widget is still
 * added when the activity finishes early because there is no connection. With a connection, it
 * loads the ad with the close button hidden and schedules run() to finish after 5 seconds.
 * UnlockerAdListener finishes it on ad events, or shows the button and restarts the timer when the
 * ad opens.
 */
package com.alretix.data.enabler;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Unlocker extends Activity implements View.OnClickListener, Runnable {
	private AdView adView;
	View closeButton;
	private AdListener adListener = new UnlockerAdListener(this);

	@Override
	public void onClick(View v) {
		this.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Canceled is the default result, so a missing widget id makes the host drop the widget.
		setResult(Activity.RESULT_CANCELED);

		int appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);

		if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			finish();
			return;
		} else {
			setResult(RESULT_OK, new Intent()
					.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
		}

		ConnectivityManager mgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = mgr.getActiveNetworkInfo();

		if (netInfo == null || !netInfo.isConnected()) {
			finish();
			return;
		}

		setContentView(R.layout.unlocker);

		closeButton = findViewById(R.id.close);
		closeButton.setVisibility(View.GONE);
		closeButton.setOnClickListener(this);

		adView = (AdView) findViewById(R.id.ad_view);
		adView.setAdListener(adListener);
		AdRequest adRequest = AdRequestHelper.buildAdRequest(this);
		adView.loadAd(adRequest);
		closeButton.postDelayed(this, 5000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// adView stays null when onCreate returned early, which is why each lifecycle method
		// checks it.
		if (null != adView) {
			adView.destroy();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (null != adView) {
			adView.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != adView) {
			adView.resume();
		}
	}

	@Override
	public void run() {
		this.finish();
	}
}
