package com.EvraRex.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Primitive;
import com.BrisaVio.Internal.DrawHelper;
import com.BrisaVio.Internal.DrawLayer;
import com.BrisaVio.Internal.DynamicScoreBoard;
import com.BrisaVio.Internal.TextLabel;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;
import com.EvraRex.Main;
import com.EvraRex.MonstieWars;
import com.EvraRex.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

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
	/** Frames the GL thread has finished (it alone counts them). */
	private volatile int frames;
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
			frames++;
			// A frame takes 16 ms of Robolectric's clock (media positions follow it) and of real time.
			SystemClock.sleep(16);
			waitMillis(16);
		}
	}

	/** Stops drawing, then pauses, stops and destroys the activity as leaving the app does. */
	public void stop() throws InterruptedException {
		drawing = false;
		glThread.join();
		if (!activity.isDestroyed())
			controller.pause().stop().destroy();
	}

	/**
	 * A touch event at screen pixels (x, y), y from the top. A finger comes down on what the screen
	 * shows: a change of screen or zoom moves the map's drag offset only in the next drawn frame, so
	 * the touch waits for two more frames.
	 */
	public void touch(int action, float x, float y) {
		if (action == MotionEvent.ACTION_DOWN)
			nextFrames();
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

	/** Two fingers at (x - d/2, y) and (x + d/2, y), d going from d1 to d2 in steps: a pinch. */
	public void pinch(float x, float y, float d1, float d2) {
		nextFrames();
		long down = SystemClock.uptimeMillis();
		fingers(down, MotionEvent.ACTION_DOWN, 1, x, y, d1);
		fingers(down, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, x, y, d1);
		for (int i = 1; i <= 10; i++) {
			fingers(down, MotionEvent.ACTION_MOVE, 2, x, y, d1 + (d2 - d1) * i / 10);
			waitMillis(40);
		}
		fingers(down, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, x, y, d2);
		fingers(down, MotionEvent.ACTION_UP, 1, x, y, d2);
	}

	/** Waits for two more frames, unless the caller holds the draw lock (no frame can come then). */
	private void nextFrames() {
		try {
			if (Thread.holdsLock(field(ACS1Base.class, null, "mDrawHelperMutex")))
				return;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		for (int end = frames + 2; glThread.isAlive() && frames < end;)
			waitMillis(2);
	}

	private void fingers(long down, int action, int count, float x, float y, float d) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = x + (i == 0 ? -d : d) / 2;
			coords[i].y = y;
		}
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, count, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		game.onTouchEvent(event);
		event.recycle();
	}

	public void key(int keyCode) {
		activity.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	/** The accelerometer reads (x, y, z). */
	public void tilt(float x, float y, float z) {
		shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(accelerometer).setValues(new float[] { x, y, z }).setTimestamp(System.nanoTime()).build());
	}

	/**
	 * What the screen shows, one line a drawn primitive or score board: its texture and sprite frame
	 * (a board's value), and the centre and size where it shows, in the screen pixels that tap and
	 * drag take, and its label. There is no picture, since the GL stand-in draws nothing, so this is
	 * read from the engine's draw layers and placed as ACS1Base and DrawHelper place them: UI
	 * primitives and boards as they are, map things at the present zoom, camera and drag.
	 */
	@SuppressWarnings("unchecked")
	public String look() throws ReflectiveOperationException {
		StringBuilder text = new StringBuilder();
		Set<DynamicScoreBoard> boards = new LinkedHashSet<>();
		Object drawHelper = field(World.class, null, "smDrawHelper");
		synchronized (field(ACS1Base.class, null, "mDrawHelperMutex")) {
			float zoom = World.GetZoomAmount();
			Vector2 drag = (Vector2) field(ACS1Base.class, null, "mDragScreen");
			Vector2 shift = new Vector2((Float) field(World.class, null, "mZoomXCorrection") + drag.X,
					(Float) field(World.class, null, "mZoomYCorrection") + drag.Y);
			Vector2 mapShift = Vector2.add(shift, Vector2.multiply((Vector2) field(World.class, null, "mCameraPosition"), zoom));
			ACS1Primitive background = (ACS1Primitive) field(World.class, null, "mBackgroundTexture");
			if ((Boolean) field(World.class, null, "mBGShowing"))
				text.append(place("background " + background.GetTexture(), background.GetCenter(),
						background.GetWidth(), background.GetHeight(), zoom, shift, ""));
			for (Object layer : (List<?>) field(DrawHelper.class, drawHelper, "mDrawLayers")) {
				for (Object o : (List<?>) field(DrawLayer.class, layer, "mDrawSet")) {
					ACS1Primitive p = (ACS1Primitive) o;
					boolean unlabelled = p.GetLabel() == null || p.GetLabel().isEmpty(), ui = p.IsUIPrimitive();
					if (!p.IsInAutoDrawSet() || !p.IsVisible() || p.GetTexture() == null && unlabelled)
						continue;
					text.append(place(p.GetTexture() + (p.GetSpriteSheetUsed() ? " frame " + p.GetSpriteSheetCurrentFrame() : ""),
							p.GetCenter(), p.GetWidth(), p.GetHeight(), ui ? 1 : zoom, ui ? new Vector2() : mapShift,
							unlabelled ? "" : " \"" + p.GetLabel().replace('\n', '|') + "\""));
				}
				boards.addAll((List<DynamicScoreBoard>) field(DrawLayer.class, layer, "mScoreboards"));
			}
			// A board can be in two layers' lists, drawn twice at one place: it is listed once.
			for (DynamicScoreBoard board : boards) {
				if (!board.IsVisible())
					continue;
				// As DrawHelper.DrawTextLabelScore lays it out: the first digit is a font size
				// wide, each further one adds two thirds of it, aligned at the board's centre.
				String value = Integer.toString(board.GetScore());
				float size = board.GetSize(), length = size + (value.length() - 1) * size / 1.5f;
				Object align = field(TextLabel.class, board, "mAlignment");
				float middle = board.GetCenterX() + (align == ACS1Base.TextAlignment.Left ? length / 2
						: align == ACS1Base.TextAlignment.Right ? -length / 2 : 0);
				text.append(place("board " + value, new Vector2(middle, board.GetCenterY()),
						length, size, 1, new Vector2(), ""));
			}
		}
		return text.toString();
	}

	/** A look line: what, the centre and size in screen pixels of world * zoom + shift, and a label. */
	private static String place(String what, Vector2 center, float width, float height, float zoom, Vector2 shift, String label) {
		return String.format("%s at (%.0f, %.0f) size %.0f x %.0f%s%n", what,
				DrawHelper.WorldToScreenX(center.X * zoom + shift.X), HEIGHT - DrawHelper.WorldToScreenY(center.Y * zoom + shift.Y),
				DrawHelper.WorldToScreenWidth(width * zoom), DrawHelper.WorldToScreenHeight(height * zoom), label);
	}

	private static Object field(Class<?> owner, Object o, String name) throws ReflectiveOperationException {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(o);
	}

	/** Waits in real time: under Robolectric SystemClock.sleep only moves its clock on, at once. */
	public void waitMillis(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}
}
