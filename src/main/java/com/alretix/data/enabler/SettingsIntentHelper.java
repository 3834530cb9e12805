/*
 * Builds a new intent for the system's data roaming settings action, which Note starts and
 * NoteTest registers.
 */
package com.alretix.data.enabler;

import android.content.Intent;
import android.provider.Settings;

public class SettingsIntentHelper {
	/**
	 * A new intent for the system's mobile data settings screen on each call.
	 */
	public static Intent getDataSettingsIntent() {
		return new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
	}
}
