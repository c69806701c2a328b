package com.EvraRex.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.EvraRex.Main;
import com.EvraRex.MonstieWars;
import com.EvraRex.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import javax.microedition.khronos.opengles.GL10;

/**
 * The host's part of running Main under Robolectric: an 800x480 landscape screen, media that can
 * play, an accelerometer, the GL thread (onSurfaceCreated, onSurfaceChanged, then onDrawFrame each
 * frame against a GL10 stand-in), and a user's touches and keys passed to the activity.
 */
public class Host {
	/** Robolectric qualifiers for the screen the game is laid out for. */
	public static final String SCREEN = "w800dp-h480dp-land-mdpi";
	public static final int WIDTH = 800, HEIGHT = 480;

	public final ActivityController<Main> controller;
	public final Main activity;
	public final MonstieWars game;
	private final GL10 gl = GL10StandIn.create();
	private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private volatile boolean drawing = true;
	private final Thread glThread;

	public Host() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		shadowOf(sensorManager()).addSensor(accelerometer);
		controller = Robolectric.buildActivity(Main.class).setup();
		activity = controller.get();
		game = activity.findViewById(R.id.base);
		glThread = new Thread(this::drawFrames, "GLThread");
		glThread.start();
	}

	private SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	private void drawFrames() {
		game.onSurfaceCreated(gl, null);
		game.onSurfaceChanged(gl, WIDTH, HEIGHT);
		while (drawing) {
			game.onDrawFrame(gl);
			sleep(16);
		}
	}

	/** Stops drawing, then pauses, stops and destroys the activity as leaving the app does. */
	public void stop() throws InterruptedException {
		drawing = false;
		glThread.join();
		if (!activity.isDestroyed())
			controller.pause().stop().destroy();
	}

	/** A touch event at screen pixels (x, y), y from the top. */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		game.onTouchEvent(event);
		event.recycle();
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Touch down at (x1, y1), move to (x2, y2) in steps, and lift. */
	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 10; i++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void key(int keyCode) {
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** The accelerometer reads (x, y, z). */
	public void tilt(float x, float y, float z) {
		shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, y, z }).setTimestamp(System.nanoTime()).build());
	}

	/** Waits in real time, as the logic thread runs: Robolectric's SystemClock.sleep only moves its clock. */
	public void waitMillis(long ms) {
		sleep(ms);
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
