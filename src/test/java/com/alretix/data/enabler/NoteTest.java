/*
 * Starts the Note activity under Robolectric in three setups: settings resolvable on a first
 * failure, resolvable on a later one, and not resolvable at all. The shared preference flag named
 * note marks that the explanation has been shown once. Each case checks whether Note opens the
 * data settings or toasts, and that it finishes.
 */
package com.alretix.data.enabler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoteTest {
	private final Application app = RuntimeEnvironment.getApplication();

	private Note start() {
		return Robolectric.buildActivity(Note.class).setup().get();
	}

	/**
	 * Registers a resolver for the settings intent so the package manager finds a handler; without
	 * it the intent resolves to nothing.
	 */
	private void registerSettings() {
		ResolveInfo settings = new ResolveInfo();
		settings.activityInfo = new ActivityInfo();
		settings.activityInfo.packageName = "com.android.settings";
		settings.activityInfo.name = "Settings";
		shadowOf(app.getPackageManager())
				.addResolveInfoForIntent(SettingsIntentHelper.getDataSettingsIntent(), settings);
	}

	@Test
	public void firstFailureExplainsThenOkOpensTheDataSettings() {
		registerSettings();
		Note note = start();
		assertTrue(PrefsHelper.getPrefs(app).getBoolean("note", false));
		note.findViewById(R.id.OK_Button).performClick();
		assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS,
				shadowOf(note).getNextStartedActivity().getAction());
		assertTrue(note.isFinishing());
	}

	@Test
	public void laterFailuresGoStraightToTheDataSettings() {
		registerSettings();
		PrefsHelper.getPrefs(app).edit().putBoolean("note", true).commit();
		Note note = start();
		// A missing OK button shows that Note skipped its explanation layout once the flag was
		// set.
		assertNull(note.findViewById(R.id.OK_Button));
		assertEquals(Settings.ACTION_DATA_ROAMING_SETTINGS,
				shadowOf(note).getNextStartedActivity().getAction());
		assertTrue(note.isFinishing());
	}

	@Test
	public void withoutDataSettingsItToastsAndFinishes() {
		// Activity checking makes starts that nothing resolves fail, which is the case where Note
		// shows the not-compatible toast.
		shadowOf(app).checkActivities(true);
		Note note = start();
		assertEquals(app.getString(R.string.toast_not_compatible), ShadowToast.getTextOfLatestToast());
		assertTrue(note.isFinishing());
		// The flag stays unset, so the explanation does not count as shown when the settings
		// cannot open.
		assertFalse(PrefsHelper.getPrefs(app).getBoolean("note", false));

		PrefsHelper.getPrefs(app).edit().putBoolean("note", true).commit();
		ShadowToast.reset();
		note = start();
		assertEquals(app.getString(R.string.toast_not_compatible), ShadowToast.getTextOfLatestToast());
		assertTrue(note.isFinishing());
	}
}
