/* Stand-in for the OpenFeint sign-in, achievement and leaderboard service (see stubs/README.md):
 * nothing is signed in or sent anywhere; the service's state is kept in memory. */
package com.openfeint.api;

import android.content.Context;
import android.util.Log;

public class OpenFeint {
	public static void initialize(Context context, OpenFeintSettings settings, OpenFeintDelegate delegate) {
		Log.i("OpenFeint", "initialized for " + settings.name);
	}
}
