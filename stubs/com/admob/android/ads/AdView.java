/* Stand-in for the AdMob ad view (see stubs/README.md): no ad service is reached; each request
 * is logged and counted, and the view stays empty. */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private int requests;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void requestFreshAd() {
		requests++;
		Log.i("AdView", "ad requested (" + requests + ")");
	}
}
