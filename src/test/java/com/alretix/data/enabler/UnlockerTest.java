/*
 * Checks the Unlocker activity that runs when a widget is placed. It answers with RESULT_OK and
 * the widget id, shows a banner, and finishes on a timer, on a close click or on ad events. Tests
 * advance the main looper by fixed amounts to pin the timers, and they reach the banner's listener
 * through the AdView stub.
 */
package com.alretix.data.enabler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UnlockerTest {
	private Unlocker start(Intent intent) {
		return Robolectric.buildActivity(Unlocker.class, intent).setup().get();
	}

	private Unlocker startForWidget() {
		return start(new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7));
	}

	private AdListener adListenerOf(Unlocker unlocker) {
		return ((AdView) unlocker.findViewById(R.id.ad_view)).getAdListener();
	}

	@Test
	public void placingTheWidgetShowsTheAdAndAcceptsTheWidget() {
		Unlocker unlocker = startForWidget();
		assertEquals(Activity.RESULT_OK, shadowOf(unlocker).getResultCode());
		// The result intent must echo the id given, 7 here; 0 is only the default read when the
		// extra is missing.
		assertEquals(7, shadowOf(unlocker).getResultIntent()
				.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
		View close = unlocker.findViewById(R.id.close);
		assertEquals(View.GONE, close.getVisibility());
		AdView ad = unlocker.findViewById(R.id.ad_view);
		assertNotNull(ad.getAdRequest());

		// A click on the stub banner reports onAdOpened. After that the close button turns
		// visible, and the Unlocker finishes more than 6 and at most 10 seconds later.
		ad.performClick();
		assertEquals(View.VISIBLE, close.getVisibility());
		ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
		assertFalse(unlocker.isFinishing());
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertTrue(unlocker.isFinishing());
	}

	@Test
	public void noWidgetIdCancelsAndOfflineFinishesAtOnce() {
		Unlocker unlocker = start(new Intent());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(unlocker).getResultCode());
		assertTrue(unlocker.isFinishing());

		ConnectivityManager cm = RuntimeEnvironment.getApplication()
				.getSystemService(ConnectivityManager.class);
		// With no active network the widget is still accepted, but the Unlocker finishes at once.
		shadowOf(cm).setActiveNetworkInfo(null);
		unlocker = startForWidget();
		assertEquals(Activity.RESULT_OK, shadowOf(unlocker).getResultCode());
		assertTrue(unlocker.isFinishing());
	}

	@Test
	public void timeoutAdEventsAndCloseFinish() {
		Unlocker unlocker = startForWidget();
		// Without any ad event the Unlocker finishes after more than 4 and at most 5 seconds.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertFalse(unlocker.isFinishing());
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(unlocker.isFinishing());

		unlocker = startForWidget();
		unlocker.findViewById(R.id.close).performClick();
		assertTrue(unlocker.isFinishing());

		unlocker = startForWidget();
		adListenerOf(unlocker).onAdClosed();
		assertTrue(unlocker.isFinishing());
		unlocker = startForWidget();
		// Each of the closed, failed and left-application events ends the Unlocker; error code 3
		// is only an example argument.
		adListenerOf(unlocker).onAdFailedToLoad(3);
		assertTrue(unlocker.isFinishing());
		unlocker = startForWidget();
		adListenerOf(unlocker).onAdLeftApplication();
		assertTrue(unlocker.isFinishing());
	}
}
