/*
 * Home-screen widget that shows the mobile data state and toggles it on tap. Each button press
 * sends a TOGGLE_MOBILE_DATA broadcast back to this provider. onReceive reads the current state,
 * flips it through MobileDataController, and either repaints with the new state or opens Note when
 * switching is not possible. Connectivity broadcasts and onUpdate repaint from the live state.
 * Every repaint builds fresh RemoteViews, so the click intent is attached each time.
 */
package com.alretix.data.enabler;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.RemoteViews;

public class MyWidgetProvider extends AppWidgetProvider {

	private MobileDataController dataController = new MobileDataController();

	// Refreshes the widget's UI
	private void refreshWidget(Context context) {
		RemoteViews updateViews = buildViews(context);

		updateIndicators(context, updateViews);

		// Updating by component name repaints every instance of this provider at once, unlike
		// onUpdate, which goes by id.
		ComponentName me = new ComponentName(context, getClass());
		AppWidgetManager manager = AppWidgetManager.getInstance(context);

		manager.updateAppWidget(me, updateViews);
	}

	private void applyWidgetState(Context context, int newState) {
		RemoteViews updateViews = buildViews(context);

		// Paints the given state directly, without reading it back from the controller.
		setIconResources(context, updateViews, newState);

		ComponentName me = new ComponentName(context, getClass());
		AppWidgetManager manager = AppWidgetManager.getInstance(context);

		manager.updateAppWidget(me, updateViews);
	}

	private void updateIndicators(Context context, RemoteViews updateViews) {
		int mobileDataState = dataController.getMobileDataState(context);

		if (mobileDataState == MobileDataController.STATE_UNKNOWN) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Fallback: a connected mobile network counts as enabled and any other state as
			// disabled; with no mobile network info the state stays unknown.
			NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			if (info != null) {
				mobileDataState = (info.getState() == NetworkInfo.State.CONNECTED) ? 
						MobileDataController.STATE_ENABLED : MobileDataController.STATE_DISABLED;
			}
		}

		setIconResources(context, updateViews, mobileDataState);
	}

	private void setIconResources(Context context, RemoteViews updateViews, int mobileDataState) {

		// The defaults cover STATE_UNKNOWN with the data-off icon and the middle indicator;
		// disabled swaps only the indicator, and enabled swaps both.
		int iconId = R.drawable.ic_appwidget_settings_data_off;
		int indicatorId = R.drawable.appwidget_settings_ind_mid_solo;

		switch (mobileDataState) {
		case MobileDataController.STATE_ENABLED:
			iconId = R.drawable.ic_appwidget_settings_data_on;
			indicatorId = R.drawable.appwidget_settings_ind_on_solo;
			break;
		case MobileDataController.STATE_DISABLED:
			indicatorId = R.drawable.appwidget_settings_ind_off_solo;
			break;
		}

		updateViews.setImageViewResource(R.id.icon1, iconId);
		updateViews.setImageViewResource(R.id.indicator1, indicatorId);
	}

	private static RemoteViews buildViews(Context context) {
		RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

		// Setup click listeners
		updateViews.setOnClickPendingIntent(R.id.btn1,
				PendingIntent.getBroadcast(context, 0,
						new Intent("com.alretix.data.enabler.action.TOGGLE_MOBILE_DATA"), 0));

		return updateViews;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);

		String action = intent.getAction();

		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			// Refresh widget if connectivity has changed
			refreshWidget(context);
		} else if ("com.alretix.data.enabler.action.TOGGLE_MOBILE_DATA".equals(action)) {

			int currentState = dataController.getMobileDataState(context);

			// An unknown state counts as a failure and shows the note screen
			boolean success = false;
			// An unknown state skips the toggle; otherwise disabled requests enabling and enabled
			// requests disabling.
			if (currentState != MobileDataController.STATE_UNKNOWN)
				success = dataController.enableMobileData(context,
						currentState == MobileDataController.STATE_DISABLED);

			if (!success) {

				Intent i = new Intent(context, Note.class);
				// Needed because this starts an activity from a receiver context, which has no
				// activity task.
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			} else {
				// The state is known here, so the new state is its opposite: DISABLED (0) gives
				// ENABLED (1), and ENABLED (1) gives DISABLED (0).
				int newState = (currentState != MobileDataController.STATE_ENABLED) ? 
						MobileDataController.STATE_ENABLED
						: MobileDataController.STATE_DISABLED;

				applyWidgetState(context, newState);
			}
		}
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
		final int N = appWidgetIds.length;

		// One RemoteViews is built and shared across all ids, since every instance shows the same
		// state.
		RemoteViews updateViews = buildViews(context);

		updateIndicators(context, updateViews);

		for (int i = 0; i < N; i++) {
			int widgetId = appWidgetIds[i];
			manager.updateAppWidget(widgetId, updateViews);
		}
	}
}
