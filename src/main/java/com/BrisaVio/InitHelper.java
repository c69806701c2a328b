package com.BrisaVio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Window;

/**
 *         This class helps the library get basic information from the phone. One
 *         of the biggest issues when dealing with textures, font sizes, and
 *         layouts, a library developer could need useful information when
 *         dealing with different phone resolution.
 * 
 *         Use: Simply call the CreateInitHelper at the beginning to initialize
 *         the information.
 */
public class InitHelper {

	protected static int smWidth;
	protected static int smHeight;
	protected static int smOrient;

	protected static Context smContext;
	protected static float smAspect;
	protected static Activity smActivity;
	protected static Window smWindow;
	protected static Vibrator smVibrator;

	public static void CreateInitHelper(int w, int h) {
		smWidth = w;
		smHeight = h;

		smOrient = 1;

		smAspect = (float) smHeight / (float) smWidth;
	}

	public static void CreateInitHelper(Activity activity, Window window,
			Vibrator v, int orient) {

		DisplayMetrics dm = new DisplayMetrics();
		window.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// --- Calculate the aspect (and correct if portrait) ---
		int orientation = activity.getRequestedOrientation();

		smWidth = dm.widthPixels;
		smHeight = dm.heightPixels;
		smContext = activity.getBaseContext();

		smVibrator = v;

		smActivity = activity;
		smOrient = orient;

		if ((smHeight > smWidth)
				&& ((orientation == ActivityInfo.SCREEN_ORIENTATION_USER) || (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE))) {
			// flip
			int temp = smHeight;
			smHeight = smWidth;
			smWidth = temp;
		} else if ((smWidth > smHeight)
				&& (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)) {
			// flip back
			int temp = smHeight;
			smHeight = smWidth;
			smWidth = temp;
		}

		smAspect = (float) smHeight / (float) smWidth;
	}

	public static Activity GetActivity() {
		return smActivity;
	}

	public static Vibrator GetVibrator() {
		return smVibrator;
	}

	public static Context GetContext() {
		return smContext;
	}

	public static float GetAspect() {
		return smAspect;
	}

	public static int GetWindowWidth() {
		return smWidth;
	}

	public static int GetWindowHeight() {
		return smHeight;
	}
}
