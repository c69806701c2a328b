/*
 * Hosts the game as an Android activity. onCreate installs the crash handler, prepares a
 * full-screen untitled window, records screen sizes on Level, looks up the game and ad views, and
 * initialises OpenFeint. Lifecycle and key events are passed on to the game view, and a screen
 * wake lock is held from onResume to onPause. onCreateDialog supplies the licensing dialog, whose
 * buttons open the market page, retry the game's license check or exit.
 */
package com.EvraRex;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.BrisaVio.InitHelper;
import com.admob.android.ads.AdView;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintDelegate;
import com.openfeint.api.OpenFeintSettings;

/**The main activity.*/
public class Main extends Activity
{
	/**
	 * Static so that getContext can reach it; it stays null until onCreate has run setContentView
	 * and the lookup.
	 */
	private static MonstieWars game;
	private PowerManager.WakeLock wakeLock;
	/**Crash report handler, installed as the default uncaught exception handler.*/
	protected PostMortemReportExceptionHandler mDamageReport = new PostMortemReportExceptionHandler(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		//Set custom UncaughtExceptionHandler
		mDamageReport.run();
		// Installed before any other setup, so that failures later in onCreate are also reported
		// through the handler.
		Thread.setDefaultUncaughtExceptionHandler(mDamageReport);

		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Created here but held only between onResume and onPause, where it is acquired and
		// released.
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "DoNotDimScreen");
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		// requestFeature must be called before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);        
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);	
		super.onCreate(savedInstanceState);
		InitHelper.CreateInitHelper(this,this.getWindow(),v,2);
		Level.mScreenWid = InitHelper.GetWindowWidth();
		Level.mScreenHei = InitHelper.GetWindowHeight();
		DisplayMetrics metrics = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Scaled sizes are the window size times scaledDensity, rounded; for example, a width of
		// 480 at density 1.5 gives 720.
		Level.mScaledScreenWid = Math.round(InitHelper.GetWindowWidth() * metrics.scaledDensity);
		Level.mScaledScreenHei = Math.round(InitHelper.GetWindowHeight() * metrics.scaledDensity);
		setContentView(R.layout.main);   


		game = (MonstieWars)findViewById(R.id.base);
		AdView ad = (AdView)findViewById(R.id.ad);
		ad.requestFreshAd();
		ad.requestFreshAd();
		
		OpenFeintSettings settings = new OpenFeintSettings("Monstie Wars", "YOUR_PRODUCT_KEY", "YOUR_PRODUCT_SECRET", "YOUR_APP_ID");
        OpenFeint.initialize(this, settings, new OpenFeintDelegate() {});

	}
	
	void adVisibility(final int state)
	{
		// Posts a runnable to the UI thread that only logs the state.
		runOnUiThread(new Thread(){public void run(){Log.i("adVisibility:", "" + state);}});
	}

	@Override
	protected void onResume()
	{
		game.onStart();      
		super.onResume();
		// The acquire here is paired with the release in onPause, so the screen stays on only
		// while the activity is in the foreground.
		wakeLock.acquire();
	}
	@Override
	protected void onPause()
	{
		game.onStop();
		super.onPause();
		wakeLock.release();
	}
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	@Override
	protected void onStart() 
	{
		game.onStart();
		super.onStart();
	}  
	public static Context getContext()
	{
		// Throws a NullPointerException if called before onCreate has assigned the game view.
		return game.getContext();
	}

	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		// The game view gets the key first; only keys it does not handle fall through to the
		// activity's default behaviour.
		if(game.onKeyDown(keyCode,event))
			return true;
		else
			return super.onKeyDown(keyCode,event);
	}

	@Override
	protected Dialog onCreateDialog(int id)
	{
		// The same non-cancellable licensing dialog is returned whatever the id, so the user has
		// to choose one of its three buttons.
		return new AlertDialog.Builder(InitHelper.GetActivity())
		.setTitle("Application Not Licensed")
		.setCancelable(false)
		.setMessage("This application is not licensed or the Android Market is having connectivity issues. Please purchase it from Android Market," +
				" hit retry until a connection is made, or try again later.")
		.setPositiveButton("Buy App", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,int which)
			{
				// Opens the market listing for this app's own package name, then closes the
				// activity.
				final Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + InitHelper.GetActivity().getPackageName()));
				InitHelper.GetActivity().startActivity(intent);  
				InitHelper.GetActivity().finish();
			}
		}).setNeutralButton("Retry", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,int which)
			{
				// Runs the license check again before dismissing the dialog.
				game.DoLicenseCheck();
				dialog.dismiss();
			}
		}).setNegativeButton("Exit", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,int which)
			{
				InitHelper.GetActivity().finish();
			}
		}).create();
	}

}
