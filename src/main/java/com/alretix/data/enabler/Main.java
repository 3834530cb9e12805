/*
 * Home screen activity that loads a banner ad, shows the add-to-home-screen hint with the app name
 * filled in, and wires three listeners from this package to its views. It also builds dialog 1, a
 * store chooser whose picked index MarketChoiceListener maps to one of the two store links kept
 * here. Pause, resume and destroy are forwarded to the banner so it follows the activity
 * lifecycle.
 */
package com.alretix.data.enabler;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public class Main extends Activity {

	static final Uri marketUri = Uri.parse("market://details?id=com.alretix.powerfulcontrol.free");
	static final Uri amazonUri = Uri
			.parse("http://www.amazon.com/gp/mas/dl/android?p=com.alretix.powerfulcontrol");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		((AdView) findViewById(R.id.adView)).loadAd(AdRequestHelper.buildAdRequest(this));

		// The string resource holds a format specifier that receives the app name, and the result
		// is parsed as HTML so any markup in it renders.
		String str = String.format(getString(R.string.add_on_home_screen),
				getString(R.string.app_name));
		((TextView) findViewById(R.id.add_on_home)).setText(Html.fromHtml(str));

		findViewById(R.id.how_to_add).setOnClickListener(new HowToAddClickListener(this));
		findViewById(R.id.powerful_ad).setOnClickListener(new PowerfulAdClickListener(this));
		// A long press on the welcome view flips the ad test flag.
		findViewById(R.id.welcome).setOnLongClickListener(new TestFlagToggleListener(this));
	}

	@Override
	public Dialog onCreateDialog(int dialogId) {
		AlertDialog dialog = null;
		switch (dialogId) {
		case 1:
			dialog = new AlertDialog.Builder(this)
					.setTitle(R.string.get_powerful_control_title)
					.setItems(R.array.market_names, new MarketChoiceListener(this)).create();
			break;
		}
		// Any dialog id other than 1 returns null.
		return dialog;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((AdView) findViewById(R.id.adView)).destroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		((AdView) findViewById(R.id.adView)).pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		((AdView) findViewById(R.id.adView)).resume();
	}

}
