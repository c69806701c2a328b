/* Stand-in for OpenFeint's dashboard screen (see stubs/README.md): opening it is logged. */
package com.openfeint.api.ui;

import android.util.Log;

public class Dashboard {
	public static void open() {
		Log.i("OpenFeint", "dashboard opened");
	}
}
