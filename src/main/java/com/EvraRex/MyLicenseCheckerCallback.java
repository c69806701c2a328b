/*
 * Reacts to the result of a license check on the activity from InitHelper: a pass is only logged,
 * a failure shows dialog 0 and changes static flags on MonstieWars, and an error code is shown as
 * a short toast.
 */
package com.EvraRex;

import android.util.Log;
import android.widget.Toast;

import com.BrisaVio.InitHelper;
import com.android.vending.licensing.LicenseCheckerCallback;

class MyLicenseCheckerCallback implements LicenseCheckerCallback {

	public void toast(String message)
	{
		Toast.makeText(InitHelper.GetActivity(),message,Toast.LENGTH_SHORT).show();
	}

	@Override
	public void allow()
	{
		// Every callback returns early while the activity is finishing, so no UI work is done
		// then.
		if (InitHelper.GetActivity().isFinishing()) 
		{
			// Don't update UI if Activity is finishing.
			return;
		}
		Log.w("LicenseChecker", "Allow");
	}

	@SuppressWarnings("deprecation")
	@Override
	public void dontAllow()
	{
		if (InitHelper.GetActivity().isFinishing()) 
		{
			// Don't update UI if Activity is finishing.
			return;
		}

		Log.w("LicenseChecker", "Don't Allow");


		InitHelper.GetActivity().showDialog(0);

		MonstieWars.lic = false;
		// nlic and nlic2 are flipped rather than set, and nlic3 copies nlic after its flip, so
		// nlic3 and nlic end equal.
		MonstieWars.nlic = !MonstieWars.nlic;
		MonstieWars.nlic2 = !MonstieWars.nlic2;
		MonstieWars.nlic3 = MonstieWars.nlic;
	}

	@Override
	public void applicationError(LicenseCheckerCallback.ApplicationErrorCode errorCode)
	{
		if (InitHelper.GetActivity().isFinishing()) 
		{
			// Don't update UI if Activity is finishing.
			return;
		}
		toast("Error: " + errorCode.name());	
	}
	
}
