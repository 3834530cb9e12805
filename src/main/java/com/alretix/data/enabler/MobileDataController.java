/*
 * Reads and sets the mobile data switch through ConnectivityManager methods looked up by
 * reflection, and reports a three-valued state. Both public methods first call initMethods, which
 * fetches the service and looks up both methods on the first call. A method that cannot be found
 * stays null, and callers then get STATE_UNKNOWN or false instead of an exception.
 */
package com.alretix.data.enabler;

import android.content.Context;
import android.net.ConnectivityManager;

import java.lang.reflect.Method;

public class MobileDataController {
	public static final int STATE_ENABLED = 1;
	public static final int STATE_DISABLED = 0;
	public static final int STATE_UNKNOWN = -1;

	private ConnectivityManager connectivityManager = null;
	private Method enableMethod = null;
	private Method getStateMethod = null;

	private void initMethods(Context context) {

		// The manager doubles as the done flag, so lookups run only on the first call, even when
		// they failed.
		if (connectivityManager == null) {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Used for enabling or disabling mobile data
			try {
				enableMethod = ConnectivityManager.class
						.getMethod("setMobileDataEnabled", Boolean.TYPE);
			} catch (Exception e) {
				/* continue */
			}
			try {
				getStateMethod = ConnectivityManager.class.getMethod("getMobileDataEnabled");
			} catch (Exception e) {
				/* continue */
			}
		}
	}

	public int getMobileDataState(Context context) {

		initMethods(context);

		int mobileDataState = STATE_UNKNOWN;

		if (getStateMethod != null) {
			try {
				// Any failure in the call, including a null result that throws when unboxed,
				// leaves the state as unknown.
				Boolean val = (Boolean) getStateMethod.invoke(connectivityManager);

				mobileDataState = val.booleanValue() ? STATE_ENABLED : 
					STATE_DISABLED;
			} catch (Exception e) {
			}
		}

		return mobileDataState;
	}

	public boolean enableMobileData(Context context, boolean enabled) {

		initMethods(context);

		// Ends true only when the method was found and the reflective call finished without
		// throwing.
		boolean success =  true;

		if (enableMethod != null)
			try {
				enableMethod.invoke(connectivityManager, enabled);
				
			} catch (Exception e) {
				success = false; 
			}
		else {
			success = false;
		}

		return success;
	}
}
