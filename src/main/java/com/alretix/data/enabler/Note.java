/*
 * Sends the user to the system data settings when the widget cannot switch data itself. On the
 * first visit it shows an explanation screen and records the note preference; on later visits it
 * opens the settings straight away. If no activity handles the settings intent, it shows an
 * incompatibility toast and closes.
 */
package com.alretix.data.enabler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.List;

public class Note extends Activity implements View.OnClickListener {

	private Button okButton;

	@Override
	public void onClick(View v) {

		openDataSettings();
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences prefs = PrefsHelper.getPrefs(this); 
		
		if (prefs.getBoolean("note", false)) {
			openDataSettings();
			this.finish();
		} else {

			// make sure there is an Intent to fire
			if (!hasSettingsActivity()) {
				showIncompatibleToast();
				this.finish();
			} else {

				setContentView(R.layout.note);

				okButton = (Button) this.findViewById(R.id.OK_Button);

				okButton.setOnClickListener(this);
				
				// Stored when the screen is shown, not when OK is pressed, so leaving without
				// tapping OK still skips the note next time.
				prefs.edit().putBoolean("note", true).commit();
			}
		}
	}

	private void openDataSettings() {

		try {
			startActivity(SettingsIntentHelper.getDataSettingsIntent());
		} catch (ActivityNotFoundException e) {

			showIncompatibleToast();
		}
	}

	private boolean hasSettingsActivity() {
		List<ResolveInfo> apps = getPackageManager().queryIntentActivities(
				SettingsIntentHelper.getDataSettingsIntent(), PackageManager.MATCH_DEFAULT_ONLY);
		// MATCH_DEFAULT_ONLY limits the results to activities that accept the implicit intent that
		// startActivity will send.
		return (apps.size() > 0);
	}

	private void showIncompatibleToast() {
		Toast.makeText(this, R.string.toast_not_compatible, Toast.LENGTH_LONG).show();
	}
}
