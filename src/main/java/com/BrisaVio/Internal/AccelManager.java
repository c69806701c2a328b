/*
 * Reports the device accelerometer's latest x, y and z values by registering a listener with the
 * Android sensor service. StartListening registers with the first accelerometer found,
 * StopListening unregisters from it, and the getters read the listener's last stored values. The
 * sensor manager and sensor fields are static, so all instances share them.
 */
package com.BrisaVio.Internal;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.List;

public class AccelManager
{	
	/**
	 * Each AccelManager has its own listener, so stopping one unregisters that one alone.
	 */
	protected AccelerometerListener mSensorEventListener;	
	/**
	 * A null value means support has not been checked yet; after the first isSupported call the
	 * answer is cached, including false for a null context.
	 */
	private Boolean supported;
	private Context mContext;
	private static SensorManager sensorManager;
	private static Sensor sensor;
	
	public AccelManager(Context ctx)
	{
		mSensorEventListener = new AccelerometerListener();
		mContext = ctx;
	}
	
	public float GetVelocityX() 
	{
		// Returns 0 until the first sensor event arrives, because the listener's fields start at
		// the float default.
		return mSensorEventListener.mVelocityX;
	}
	
	public float GetVelocityY()
	{  
		return mSensorEventListener.mVelocityY;
	}
	
	public float GetVelocityZ()
	{
		return mSensorEventListener.mVelocityZ;
	}
	
	public boolean isSupported()
	{
		if (supported == null) 
		{
			if (mContext != null)
			{
				sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
				List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
				supported = new Boolean(sensors.size() > 0);
			}
			else
			{
				supported = false;
			}
		}
		return supported;
	}
	
	public void StartListening()
	{
		// Needs a non-null context; if no accelerometer is listed, nothing is registered and the
		// values stay unchanged.
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if(sensors.size() > 0)
		{
			sensor = sensors.get(0);
			sensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	public void StopListening() 
	{
		// Unregisters this manager's own listener.
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if(sensors.size() > 0)
		{
			sensor = sensors.get(0);
			sensorManager.unregisterListener(mSensorEventListener, sensor);
		}
	}
}
