package com.BrisaVio.Internal;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

//------------------------------------------------------------------------
// Post		: Listens to the accelerometer for changes in values.
// Notes	: Used mainly by AccelManager only for internal purposes.
//------------------------------------------------------------------------
class AccelerometerListener implements SensorEventListener
{
	protected float mVelocityX, mVelocityY, mVelocityZ;
	
	 @Override
	 public void onSensorChanged(SensorEvent event) 
	{   
	 	// The mVelocity fields receive these raw sensor values unchanged; nothing is integrated
	 	// over time.
	 	mCurrX = event.values[0];
        mCurrY = event.values[1];
        mCurrZ = event.values[2];
        
        mVelocityX = mCurrX;
	    mVelocityY = mCurrY;
	    mVelocityZ = mCurrZ;
	 }
	 
	 @Override
	 public void onAccuracyChanged(Sensor sensor, int accuracy) 
	 { 
		 // Accuracy changes are ignored.
		 return;
	 }

		protected float mCurrX, mCurrY, mCurrZ;
		
}
