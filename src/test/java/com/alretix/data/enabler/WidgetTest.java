/*
 * Places MyWidgetProvider's widget on a Robolectric home screen and checks which icon and
 * indicator drawables it shows when mobile data is on, off or unknown. It also checks that a
 * connectivity broadcast redraws the widget and that a tap starts Note in a new task. The data
 * state comes from the telephony shadow or, when that is left unset, from the mobile NetworkInfo
 * on the connectivity shadow. The HomeScreen shadow passes updates sent by component name on to
 * every placed widget.
 */
package com.alretix.data.enabler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.RemoteViews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HomeScreen.class)
public class WidgetTest {
	/** Hands the views given for the provider's component to its placed widgets, as a home screen does. */
	@Implements(AppWidgetManager.class)
	public static class HomeScreen extends ShadowAppWidgetManager {
		/**
		 * Looks up every widget id placed for the provider and applies the views to each one, so
		 * getViewFor sees updates sent by component name.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
	private final TelephonyManager telephony = app.getSystemService(TelephonyManager.class);

	/**
	 * Registers this manager for the default data subscription, so that a lookup for that
	 * subscription returns it, then sets its data switch.
	 */
	private void setDataEnabled(boolean enabled) {
		shadowOf(telephony).setTelephonyManagerForSubscriptionId(
				SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
		shadowOf(telephony).setDataEnabled(enabled);
	}

	private void assertShows(int widgetId, int icon, int indicator) {
		for (int[] view : new int[][] { { R.id.icon1, icon }, { R.id.indicator1, indicator } }) {
			ImageView image = widgets.getViewFor(widgetId).findViewById(view[0]);
			// Compares the resource id each ImageView's drawable was created from with the
			// expected one.
			assertEquals(view[1], shadowOf(image.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void placedWidgetShowsTheMobileDataState() {
		setDataEnabled(true);
		int on = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		assertShows(on, R.drawable.ic_appwidget_settings_data_on,
				R.drawable.appwidget_settings_ind_on_solo);

		setDataEnabled(false);
		int off = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		assertShows(off, R.drawable.ic_appwidget_settings_data_off,
				R.drawable.appwidget_settings_ind_off_solo);
	}

	@Test
	public void connectivityChangeRedrawsTheWidget() {
		setDataEnabled(false);
		int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		setDataEnabled(true);
		// The broadcast is delivered on the main looper, so idling the looper runs the provider
		// before the views are checked.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		ShadowLooper.idleMainLooper();
		assertShows(id, R.drawable.ic_appwidget_settings_data_on,
				R.drawable.appwidget_settings_ind_on_solo);
	}

	private void assertTapStartsTheNote(int widgetId) {
		widgets.getViewFor(widgetId).findViewById(R.id.btn1).performClick();
		ShadowLooper.idleMainLooper();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(Note.class.getName(), started.getComponent().getClassName());
		// Note must be started with the new-task flag set.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void toggleThatCannotSwitchStartsTheNote() {
		// The tap opens Note both when the data state is unset and when it is on.
		int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		assertTapStartsTheNote(id);
		setDataEnabled(true);
		assertTapStartsTheNote(id);
	}

	private int placeWithMobileNetwork(NetworkInfo.State state) {
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		// A null state removes the mobile entry; otherwise an available mobile network in the
		// given state is set.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, state == null ? null
				: ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, state));
		return widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
	}

	@Test
	public void unknownStateFallsBackToTheMobileNetwork() {
		assertShows(placeWithMobileNetwork(NetworkInfo.State.CONNECTED),
				R.drawable.ic_appwidget_settings_data_on, R.drawable.appwidget_settings_ind_on_solo);
		assertShows(placeWithMobileNetwork(NetworkInfo.State.DISCONNECTED),
				R.drawable.ic_appwidget_settings_data_off, R.drawable.appwidget_settings_ind_off_solo);
		// With no mobile network info at all, the widget shows data off with the middle indicator,
		// not the off one.
		assertShows(placeWithMobileNetwork(null),
				R.drawable.ic_appwidget_settings_data_off, R.drawable.appwidget_settings_ind_mid_solo);
	}
}
