/*
 * Runs Main, the Unlocker and a placed widget under Robolectric and prints what each one shows, as
 * a quick look rather than a check. It prints Main's four texts, then whether the Unlocker started
 * for widget id 1 set RESULT_OK and whether it finished, and last the drawable resource names of
 * the widget's icon and indicator.
 */
package com.alretix.data.enabler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The start, with Robolectric as the host: launches Main as the launcher does, places the widget as
 * a home screen would, and prints what each shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		for (int id : new int[] { R.id.welcome, R.id.add_on_home, R.id.how_to_add, R.id.powerful_ad })
			System.out.println("Main: " + ((TextView) main.findViewById(id)).getText());

		Unlocker unlocker = Robolectric.buildActivity(Unlocker.class,
				new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1)).setup().get();
		// RESULT_OK means the Unlocker accepted the widget; any other code is printed as refused.
		boolean accepted = shadowOf(unlocker).getResultCode() == Activity.RESULT_OK;
		System.out.println("Unlocker: widget " + (accepted ? "accepted" : "refused")
				+ (unlocker.isFinishing() ? ", finished" : ", showing the ad"));

		ShadowAppWidgetManager home = shadowOf(AppWidgetManager.getInstance(main));
		int widgetId = home.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		Resources res = main.getResources();
		for (int id : new int[] { R.id.icon1, R.id.indicator1 }) {
			ImageView view = home.getViewFor(widgetId).findViewById(id);
			// getCreatedFromResId gives the resource id the drawable was loaded from, which is
			// turned back into its entry name for printing.
			System.out.println("Widget " + res.getResourceEntryName(id) + ": "
					+ res.getResourceEntryName(shadowOf(view.getDrawable()).getCreatedFromResId()));
		}
	}
}
