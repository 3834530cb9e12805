/*
 * Drives the Main activity under Robolectric and checks its text, its banner's keywords and
 * lifecycle, the links its buttons start, the long-press test mode toggle and the store dialog.
 * Each test reads what Main started from the shadow's queue of started activities. The last test
 * turns on activity checking, so an intent with no handler fails, and checks which paths absorb
 * that quietly and which show a toast.
 */
package com.alretix.data.enabler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest {
	/**
	 * setup runs create, start, post-create, resume and visible, so the banner is already resumed
	 * when a test begins.
	 */
	private final ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
	private final Main main = controller.get();

	/**
	 * Returns null when the click started nothing; the no-handler test relies on this.
	 */
	private Intent click(int id) {
		main.findViewById(id).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void mainShowsHowToAddAndRunsTheBanner() {
		String text = ((TextView) main.findViewById(R.id.add_on_home)).getText().toString();
		// The text must show no literal bold tag, so any markup in the string has been rendered
		// rather than printed.
		assertTrue(text, text.contains("Data Enabler") && !text.contains("<b>"));
		AdView ad = main.findViewById(R.id.adView);
		assertEquals(Arrays.asList("Mobile data", "Switch"), ad.getAdRequest().getKeywords());
		assertEquals("resumed", ad.getState());
		controller.pause();
		assertEquals("paused", ad.getState());
		controller.stop().destroy();
		assertEquals("destroyed", ad.getState());
	}

	@Test
	public void howToAddSearchesForTheDevice() {
		Intent intent = click(R.id.how_to_add);
		assertEquals(Intent.ACTION_WEB_SEARCH, intent.getAction());
		assertEquals("how to add widgets on " + Build.MODEL + " Android " + Build.VERSION.RELEASE,
				intent.getStringExtra("query"));
	}

	@Test
	public void powerfulAdOpensTheMarket() {
		Intent intent = click(R.id.powerful_ad);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Main.marketUri, intent.getData());
	}

	@Test
	public void longPressOnWelcomeTogglesTestMode() {
		assertTrue(main.findViewById(R.id.welcome).performLongClick());
		assertEquals("Test ON", ShadowToast.getTextOfLatestToast());
		assertTrue(PrefsHelper.getPrefs(main).getBoolean("test_flag", false));
		// With test mode on, later ad requests carry the placeholder test device id; switching it
		// off leaves that list empty.
		assertEquals(Arrays.asList("YOUR_TEST_DEVICE_ID"),
				AdRequestHelper.buildAdRequest(main).getTestDevices());

		main.findViewById(R.id.welcome).performLongClick();
		assertEquals("Test OFF", ShadowToast.getTextOfLatestToast());
		assertFalse(PrefsHelper.getPrefs(main).getBoolean("test_flag", true));
		assertEquals(Collections.emptyList(), AdRequestHelper.buildAdRequest(main).getTestDevices());
	}

	@Test
	public void storeDialogOpensTheChosenStore() {
		main.showDialog(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Choose a store", shadowOf(dialog).getTitle());
		assertEquals(2, shadowOf(dialog).getItems().length);
		shadowOf(dialog).clickOnItem(0);
		assertEquals(Main.marketUri, shadowOf(main).getNextStartedActivity().getData());
		// showDialog reuses the dialog cached for id 1, so clicking the earlier dialog reference
		// still reaches the dialog that is showing.
		main.showDialog(1);
		shadowOf(dialog).clickOnItem(1);
		assertEquals(Main.amazonUri, shadowOf(main).getNextStartedActivity().getData());

		assertNull(main.onCreateDialog(2));
	}

	@Test
	public void withNoAppForAnIntentClicksOnlyLogIgnoreOrToast() {
		// With activity checking on, starting an intent that nothing resolves throws. The two
		// buttons must absorb that without a toast, while the second store choice toasts
		// no_activity.
		shadowOf(main.getApplication()).checkActivities(true);
		assertNull(click(R.id.how_to_add));
		assertNull(click(R.id.powerful_ad));
		assertEquals(0, ShadowToast.shownToastCount());

		main.showDialog(1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(main.getString(R.string.no_activity), ShadowToast.getTextOfLatestToast());
	}
}
