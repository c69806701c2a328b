/*
 * Runs a game view that is both the Android surface and its own OpenGL renderer, and it shares
 * static state with the World class. The constructor builds the world, sound, drawing, database
 * and touch-pool objects, calls the subclass's InitializeWorld and then starts a LogicThread. UI
 * callbacks convert key and touch events into pooled TouchInput objects and feed them to that
 * thread. The thread's updateWorld steps physics, runs the subclass's UpdateWorld and drains
 * input. The GL thread's onDrawFrame sets up the projection, clamps drag and zoom and draws
 * everything. Setup and drawing lock the same mutex, so a frame never sees a half-built world.
 */
package com.BrisaVio;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Primitive;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.AccelManager;
import com.BrisaVio.Internal.DBHelper;
import com.BrisaVio.Internal.DrawHelper;
import com.BrisaVio.Internal.DrawLayer;
import com.BrisaVio.Internal.SoundManager;
import com.BrisaVio.Internal.SpriteSheetManager;
import com.BrisaVio.Internal.TouchInput;
import com.BrisaVio.Internal.Vector2;

import java.util.Random;
import java.util.concurrent.ArrayBlockingQueue;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class ACS1Base extends GLSurfaceView implements GLSurfaceView.Renderer {

	public enum BoundCollideStatus {
		CollideLeft, CollideRight, CollideBottom, CollideTop, InsideBound
	}

	public enum ScreenOrientation {
		Horizontal, Vertical
	}


	public enum PrimitiveType {
		Circle, Rectangle, Emitter
	}

	public enum TextAlignment {
		Left, Center, Right
	}

	public enum BlendingMode {
		Alpha, Additive
	}

	public enum SpriteAnimateMode {
		AnimateForward, AnimateBackward, AnimateSwing
	}
	
	public enum ParticleTravelMode {
		Linear, TransverseSine, CompressionSine, VerticalSine, HorizontalSine, RandomDisplace
	}

	/**
	 * The sensor wrapper is created in the constructor, started and stopped by the lifecycle
	 * methods, and read by the accelerometer getters.
	 */
	private static AccelManager mAccelManager;

	private static boolean created = false;
	private static Activity mActivity;
	private static SpriteSheetManager mSpriteManager;
	private static Vibrator mVibrator;
	private static Random m_Ran = new Random();
	static Context mContext;
	static SoundManager mSoundManager;
	private static DBHelper mDBHelper;
	/**
	 * Set by ClearSave when no database helper exists yet; the constructor checks it once the
	 * helper is open.
	 */
	private static boolean mClearDBOnInit;

	// Long press max ticks.
	private static final int mLongPressTriggerTime = 15;

	// Current time;
	static long mCurrentTime;
	static long mNewTime;

	// Dragging variables.
	static Vector2 mDragScreen;

	// OpenGL ES reference.
	static GL10 mGL;

	/**
	 * Shared by the logic thread and the GL thread; drawing and setup touch it only while holding
	 * mDrawHelperMutex.
	 */
	static DrawHelper mDrawHelper = null;

	static LogicThread mLogicThread;

	/**
	 * Raised by onSurfaceChanged and cleared by onDrawFrame once the projection has been rebuilt
	 * for the new surface.
	 */
	static boolean mWorldNeedsScale = false;

	public static boolean mPhysicsEmulatorDebug = false;

	static Object mDrawHelperMutex = new Object();

	static private TouchInput mTouchInput;

	private static final int INPUT_QUEUE_SIZE = 28;

	/**
	 * A fixed pool of reusable input objects; take() blocks the UI thread when all 28 are in use,
	 * which limits how far input can run ahead of the logic thread.
	 */
	private ArrayBlockingQueue<TouchInput> mTouchPool;

	private static boolean mBackHit = false;
	private boolean mBackHitInit = false;
	private static boolean mMenuHit = false;
	private boolean mMenuHitInit = false;

	public ACS1Base(Context context, AttributeSet attr) {
		super(context, attr);
		// Holding the draw mutex for the whole setup keeps onDrawFrame, which takes the same lock,
		// from drawing a partly built world.
		synchronized (mDrawHelperMutex) {
			this.setRenderer(this);
			this.requestFocus();
			mActivity = InitHelper.smActivity;
			mSpriteManager = new SpriteSheetManager();
			World.mZoomPoint = new Vector2();
			mDragScreen = new Vector2();
			World.mActivityOrientation = InitHelper.smOrient;
			// An orientation value of 2 is folded into 0, so later comparisons only have to deal
			// with the remaining values.
			if (World.mActivityOrientation == 2) {
				World.mActivityOrientation = 0;
			}
			mContext = this.getContext();
			World.mWorldMax = new Vector2();
			World.mWorldMin = new Vector2();
			World.mAspect = InitHelper.smAspect;

			World.mMaxBoundPinch = new Vector2(World.mWorldMax);
			World.mMinBoundPinch = new Vector2(World.mWorldMin);
			// The world bounds are created as zero vectors and then sized from the screen width;
			// the pinch bounds above are copies taken before that call.
			World.SetWorldCoordinates(World.mWorldMin, InitHelper.smWidth);

			World.mCameraPosition = new Vector2();
			mSoundManager = new SoundManager();
			mSoundManager.SetupContext(mContext);
			mDrawHelper = new DrawHelper((int) World.mWorldMax.X,
					(int) World.mWorldMax.Y);
			DrawLayer.SetDrawHelper(mDrawHelper);

			World.mCameraVelocity = new Vector2();
			mVibrator = InitHelper.smVibrator;
			mAccelManager = new AccelManager(mContext);

			// The status labels are inset by one twentieth of the world size from the left edge,
			// one near the top and one near the bottom. For an 800 by 480 world starting at 0 they
			// sit at (40, 456) and (40, 24).
			World.mTopEcho = new ACS1Rectangle(new Vector2(World.mWorldMin.X
					+ GetWidth() / 20.0f, World.mWorldMax.Y - GetHeight()
					/ 20.0f), 0, 0);
			World.mBottomEcho = new ACS1Rectangle(new Vector2(World.mWorldMin.X
					+ GetWidth() / 20.0f, World.mWorldMin.Y + GetHeight()
					/ 20.0f), 0, 0);

			World.mTopEcho.SetLabelAlignment(TextAlignment.Left);
			World.mBottomEcho.SetLabelAlignment(TextAlignment.Left);
			World.mTopEcho.SetAsUIPrimitive(true);
			World.mBottomEcho.SetAsUIPrimitive(true);
			World.mTopEcho.SetLabelSize(World.mWorldMaxX / 40.0f);
			World.mBottomEcho.SetLabelSize(World.mWorldMaxX / 40.0f);

			World.mBackgroundTexture = new ACS1Rectangle(new Vector2(), 0, 0);
			World.mBackgroundTexture.SetColor(ACS1Color.Black);
			// The background is drawn only by onDrawFrame under its own transform, so it is taken
			// out of the automatic draw set.
			World.mBackgroundTexture.RemoveFromAutoDrawSet();

			World.mCurrOrientation = World.mActivityOrientation;
			World.mScreenOriChanged = false;
			World.smDrawHelper = mDrawHelper;
			World.smSoundManager = mSoundManager;

			mCurrentTime = 0;

			FontTexSizes.CreateFonts();

			// The subclass builds its content here, after fonts and drawing exist but before the
			// database helper is created. If it calls SetGameDatabase, the default helper below is
			// not created.
			InitializeWorld();

			if (mDBHelper == null) {
				mDBHelper = new DBHelper(mContext);
				mDBHelper.OpenDB();
			}

			// This wipe was asked for by ClearSave before any database existed; it is done once.
			if (mClearDBOnInit) {
				mDBHelper.deleteAll();
				mClearDBOnInit = false;
			}

			// The zoom bookkeeping starts out at the full screen size in pixels.
			World.mLastScaleDimensions = new Vector2(DrawHelper.mScreenW,
					DrawHelper.mScreenH);
			World.mWorldZoomedDimensions = new Vector2(
					World.mLastScaleDimensions);

			World.mTouchCoordinates = new Vector2();
			World.mLastTouchCoordinates = new Vector2();

			World.mTouchCoordinates2 = new Vector2();
			World.mLastTouchCoordinates2 = new Vector2();

			// Set the activity and game's orientation.
			mDrawHelper.SetActivityOrientation(World.mActivityOrientation);
			ACS1Primitive.SetActivityOrient(World.mActivityOrientation);
			ACS1Primitive.SetGameOrient(World.mCurrOrientation);

			createTouchInputPool();

			this.created = true;
			// The logic thread is created and started last, so every static it reads has already
			// been set.
			mLogicThread = new LogicThread(this);

			// start processing
			mLogicThread.mThread.start();

		}
	}

	protected static Activity GetActivity() {
		return mActivity;
	}

	public static void DeleteTexture(String path) {
		mDrawHelper.DeleteTexture(path);
	}

	public static void StartAccelerometer() {
		mAccelManager.StartListening();
	}

	public static void StopAccelerometer() {
		mAccelManager.StopListening();
	}

	/**
	 * Copies one queued input event into the World touch state. It runs once for each event that
	 * the logic thread drains.
	 */
	protected static void ProcessInput(TouchInput event) {
		boolean lastTouch1Up = false;
		boolean lastTouch2Up = false;

		// An index of 5 is remembered for each finger before it is overwritten, so a second 5 in a
		// row becomes 10000 and can be told apart from a new 5.
		if (World.mTouchIndex == 5) {
			lastTouch1Up = true;
		}

		if (World.mTouchIndex2 == 5) {
			lastTouch2Up = true;
		}

		// Update touch status variables.
		World.mTouchIndex = event.action;
		World.mTouchIndex2 = event.action2;

		if (lastTouch1Up && World.mTouchIndex == 5)
			World.mTouchIndex = 10000;
		if (lastTouch2Up && World.mTouchIndex2 == 5)
			World.mTouchIndex2 = 10000;

		// Get the current key code.
		World.mKeyCode = event.keyCode;

		if (event.action == 3) {
			World.mPressedDown = true;
		} else if (event.action == 5) {
			World.mPressedDown = false;
		}

		// SECOND TOUCH
		if (event.action2 == 3) {
			World.mPressedDown2 = true;
		} else if (event.action2 == 5) {
			World.mPressedDown2 = false;
		}

		// Touch coordinates and drag totals are left unchanged while the back or menu key is being
		// reported.
		if (!World.BackButtonTapped() && !World.MenuButtonTapped()) {
			if (World.mPressedDown) {
				// Drag is measured only when an earlier position exists; a stored X or Y of
				// exactly 0 counts as no position.
				if (World.mTouchCoordinates.X != 0
						&& World.mTouchCoordinates.Y != 0) {
					int dragX = (int) Math.abs((DrawHelper
							.ScreenToWorldX(World.mTouchCoordinates.X) - DrawHelper
							.ScreenToWorldX(event.x)));
					int dragY = (int) Math
							.abs((DrawHelper
									.ScreenToWorldY(World.mTouchCoordinates.Y)
									- (DrawHelper
											.ScreenToWorldHeight(DrawHelper.mScreenH) - DrawHelper
											.ScreenToWorldY(event.y))));

					// Only small steps add to the net drag: under one fifteenth of the world width
					// in X and one tenth of the height in Y. A larger jump between two samples is
					// dropped.
					if (dragX < (World.WorldMax().X / 15.0f)) {
						World.mNetDragX += (int) Math
								.abs((DrawHelper
										.ScreenToWorldX(World.mTouchCoordinates.X) - DrawHelper
										.ScreenToWorldX(event.x)));
					}

					if (dragY < (World.WorldMax().Y / 10.0f)) {
						World.mNetDragY += (int) Math
								.abs((DrawHelper
										.ScreenToWorldY(World.mTouchCoordinates.Y)
										- (DrawHelper
												.ScreenToWorldHeight(DrawHelper.mScreenH) - DrawHelper
												.ScreenToWorldY(event.y))));
					}

				}
			}
			// Screen Y grows downward, so it is flipped against the screen height. When the game
			// orientation differs from the activity orientation, both axes are mirrored using the
			// swapped screen size.
			if (World.GetActivityOrientationInt() == World
					.GetScreenOrientationInt()) {
				World.mTouchCoordinates.Y = DrawHelper.mScreenH - event.y;
				World.mTouchCoordinates.X = event.x;

				// set the second touch's coordinates
				World.mTouchCoordinates2.Y = DrawHelper.mScreenH - event.y2;
				World.mTouchCoordinates2.X = event.x2;

			} else {
				World.mTouchCoordinates.Y = DrawHelper.mScreenW - event.y;
				World.mTouchCoordinates.X = DrawHelper.mScreenH - event.x;

				World.mTouchCoordinates2.Y = DrawHelper.mScreenW - event.y2;
				World.mTouchCoordinates2.X = DrawHelper.mScreenH - event.x2;
			}
			if (TouchInput.multitouched) {
				World.mMultiTouching = true;
			} else {
				World.mMultiTouching = false;
			}
		}
	}

	/**
	 * Each pooled TouchInput receives the queue it belongs to.
	 */
	private void createTouchInputPool() {
		mTouchPool = new ArrayBlockingQueue<TouchInput>(INPUT_QUEUE_SIZE);
		for (int i = 0; i < INPUT_QUEUE_SIZE; i++) {
			mTouchPool.add(new TouchInput(mTouchPool));
		}
	}

	/**
	 * The logic thread is stopped first, so it is no longer running an update when the database
	 * and audio are closed.
	 */
	public void onPause() {
		mLogicThread.stop();
		PauseBackgroundAudio();
		mAccelManager.StopListening();
		mDBHelper.CloseDB();
		mSoundManager.CloseAllAudio();
	}

	/**
	 * The database and sensor are back before the logic thread restarts, which is the reverse of
	 * onPause.
	 */
	public void onResume() {
		mDBHelper.OpenDB();
		mAccelManager.StartListening();
		mLogicThread.start();
		ResumeBackgroundAudio();

	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		try {
			// take() waits while the pool is empty, so a burst of keys can stall the UI thread
			// until the logic thread frees inputs.
			TouchInput input = mTouchPool.take();
			input.useEvent(event);
			mLogicThread.feedInput(input);
		} catch (InterruptedException e) {
			// ignore
		}

		try {
			// Sleeping about one frame slows the UI thread so it does not flood the logic thread
			// with events.
			Thread.sleep(16);
		} catch (InterruptedException e) {
			// ignore
		}

		// Returning true for menu and back tells Android the key was handled, so its default
		// action, such as finishing the activity, does not run.
		if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Wipes saved data now if the helper exists; otherwise the wipe is deferred until the
	 * constructor opens the database.
	 */
	public static void ClearSave() {
		if (mDBHelper != null) {
			mDBHelper.deleteAll();
		} else {
			mClearDBOnInit = true;
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		boolean finished = false;
		// A gesture that the pinch handler reports as handled skips the normal touch path and goes
		// to the reset at the end.
		if (World.mPinchZoomEnabled) {
			finished = World.PinchZoom(event);
		}

		if (!finished) {
			// for touches that were not pinches.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				World.mTouchMove = false;
				World.mLongPressTime = 0;
			} else {
				World.mTouchMove = true;
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				World.mLongTouchStart = System.currentTimeMillis();
			}

			// Keep last coordinates.
			World.mLastTouchCoordinates.Clone(World.mTouchCoordinates);

			try {
				// Android batches intermediate move samples into one event; each historical sample
				// is queued in order ahead of the current one, so no part of the path is lost.
				int NUM_BATCHED = event.getHistorySize();
				if (NUM_BATCHED > 0) {
					for (int i = 0; i < NUM_BATCHED; i++) {
						TouchInput input = mTouchPool.take();
						input.useEventHistory(event, i);
						mLogicThread.feedInput(input);
					}

				}
				TouchInput input = mTouchPool.take();
				input.useEvent(event);
				mLogicThread.feedInput(input);
			} catch (InterruptedException e) {
				// ignore
			}

			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// ignore
			}
			return true;
		}
		// The pinch zoom consumed the event, so reset the touch state.
		World.mTouchMove = false;
		World.mDownTouch = false;
		World.mLongPressTime = 0;
		World.mTouchIndex = -1;
		return true;
	}

	/**
	 * @return get world height
	 */
	private static float GetHeight() {
		return World.mWorldMax.Y - World.mWorldMin.Y;
	}

	/**
	 * @return get world width
	 */
	private static float GetWidth() {
		return World.mWorldMax.X - World.mWorldMin.X;
	}

	/**
	 * Clamps drags and zooms.
	 */
	static void ClampDragZoom() {
		if (!World.mScreenOriChanged) { // X is regular, Y is regular

			// Left bound.
			if (World.mMaxBoundPinch.X * World.mTotalZoom
					+ World.mZoomXCorrection + mDragScreen.X < World.mWorldMaxX) {
				mDragScreen.X += (World.mWorldMaxX - (World.mMaxBoundPinch.X
						* World.mTotalZoom + World.mZoomXCorrection + mDragScreen.X));
			}
			// Right bound.
			else {

				if (((mDragScreen.X + World.mCameraPosition.X) > Math.abs(World.mZoomXCorrection))) {
					mDragScreen.X -= ((mDragScreen.X + World.mCameraPosition.X) - Math
							.abs(World.mZoomXCorrection));
				}
			}

			// top bound.
			float topClamper = World.mWorldMaxY;
			// With a static top drag, the upper limit rises above the world top by 1.3 times the
			// extra pinch height, scaled by the zoom.
			if (World.mStaticTopDrag) {
				topClamper = World.mWorldMaxY
						+ (World.mMaxBoundPinch.Y - World.mWorldMaxY) * 1.3f
						* World.mTotalZoom;
			}
			if (World.mMaxBoundPinch.Y * World.mTotalZoom + World.mZoomYCorrection
					+ mDragScreen.Y < topClamper) {
				mDragScreen.Y += (topClamper - (World.mMaxBoundPinch.Y
						* World.mTotalZoom + World.mZoomYCorrection + mDragScreen.Y));
			}
			// Bottom bound.
			else {
				if (((mDragScreen.Y + World.mCameraPosition.Y) > Math.abs(World.mZoomYCorrection))) {
					mDragScreen.Y -= ((mDragScreen.Y + World.mCameraPosition.Y) - Math
							.abs(World.mZoomYCorrection));
				}
			}
		} else {
			// X is portrait, y is landscape
			// top bound.
			if (((World.WorldMax().Y) * World.mTotalZoom
					+ World.mZoomYCorrection + mDragScreen.X) < (World.mMaxBoundPinch.X - World.mWorldMinX)
					&& (World.mMaxBoundPinch.X
					- World.mCameraPosition.X <= World.mWorldMaxX)) {
				mDragScreen.X += (World.mMaxBoundPinch.X - ((DrawHelper.mScreenH
						* World.mTotalZoom + World.mZoomYCorrection + mDragScreen.X)));
			}

			// Right bound.
			if (-(mDragScreen.X + World.mCameraPosition.X) > Math
					.abs(World.mZoomYCorrection)) {
				mDragScreen.X += -(mDragScreen.X + World.mCameraPosition.X)
						- Math.abs(World.mZoomYCorrection);
			}

			// Left bound.
			if (((World.WorldMax().X) * World.mTotalZoom
					+ World.mZoomXCorrection + mDragScreen.Y) < (World.mMaxBoundPinch.Y - World.mWorldMinY)
					&& (World.mMaxBoundPinch.Y
					- World.mCameraPosition.Y <= World.mWorldMaxY)) {
				mDragScreen.Y += (World.mMaxBoundPinch.Y - ((DrawHelper.mScreenW
						* World.mTotalZoom + World.mZoomXCorrection + mDragScreen.Y)));
			}
			// Bottom bound.
			else {
				if (((mDragScreen.Y + World.mCameraPosition.Y) > Math
						.abs(World.mZoomXCorrection))) {
					mDragScreen.Y -= ((mDragScreen.Y + World.mCameraPosition.Y) - Math
							.abs(World.mZoomXCorrection));
				}
			}
		}
	}

	public static void SetTopEchoVisible(boolean yes) {
		World.mTopEcho.SetVisible(yes);
		// The label is always switched to showing, even when the rectangle is being hidden.
		World.mTopEcho.SetLabelShowing(true);
	}

	public static void SetTopEchoColor(ACS1Color color) {
		World.mTopEcho.SetLabelColor(color);
	}

	public static void EchoToTopStatus(String content) {
		World.mTopEcho.SetLabel(content);
	}

	public static void SetBottomEchoVisible(boolean yes) {
		World.mBottomEcho.SetVisible(yes);
		// As with the top label, showing is forced on whatever the visibility argument is.
		World.mBottomEcho.SetLabelShowing(true);
	}

	public static void SetBottomEchoColor(ACS1Color color) {
		World.mBottomEcho.SetLabelColor(color);
	}

	public static void EchoToBottomStatus(String content) {
		World.mBottomEcho.SetLabel(content);
	}
	
	public static int BooleanToInteger(boolean value) {
		// Uses the inverted mapping noted inline: true becomes 0 and false becomes 1.
		// IntegerToBoolean undoes it, so a round trip keeps the value, but any integer other than
		// 0 reads back as false.
		return value ? 0 : 1; //0 is true
	}
	
	public static boolean IntegerToBoolean(int value) {
		return value == 0;
	}

	protected abstract void InitializeWorld();

	/**
	 * One logic tick, called by the LogicThread. It steps physics, runs the subclass's update,
	 * drains queued input, applies drag and then clears the one-tick flags.
	 */
	protected void updateWorld() {
		if (!World.mPaused)
			mDrawHelper.TravelAll();

		mSoundManager.FroyoPatch();

		// Key flags raised since the last tick become visible for exactly this tick; they are
		// cleared again at the end of this method.
		if (mMenuHitInit) {
			mMenuHit = true;
			mMenuHitInit = false;
		}
		if (mBackHitInit) {
			mBackHit = true;
			mBackHitInit = false;
		}
		
		


		if (World.GetPhysicsWorld() != null) {

			// The first step uses the configured fixed rate and records the time. After that the
			// step follows the elapsed wall time: 33 ms gives a step of 0.033 s followed by one of
			// 0.0264 s.
			if (mCurrentTime == 0) {
				World.GetPhysicsWorld().step(World.mBox2dStepRate, 10, 10);
				mCurrentTime = System.currentTimeMillis();
			} else {
				// DO FRAME RATE RATIOING
				mNewTime = System.currentTimeMillis();

				float seconds = (mNewTime - mCurrentTime) / 1000f;

				mCurrentTime = mNewTime;

				// The debug flag swaps the elapsed time for a fixed 1/30 s step.
				if (mPhysicsEmulatorDebug) {
					World.GetPhysicsWorld().step((1.0f / 30.0f), 10, 10);
				} else {
					// DO FRAME RATE RATIO
					World.GetPhysicsWorld().step(seconds, 10, 10);
					World.GetPhysicsWorld().step(seconds / 1.25f, 10,
							10);
				}
			}
		}
		
		UpdateWorld();
		// The index is reset before the queued input is drained, so it only differs from 1000 if
		// this tick receives input.
		World.mTouchIndex = 1000; // resets touch index
		mLogicThread.processInput();
		if (World.ToDrag()) {
			World.DoScreenDrag();
		}
		// Net drag counts only the movement gathered during this tick.
		World.mNetDragX = 0;
		World.mNetDragY = 0;

		if (World.mTouchMove) {
			if ((World.mLastTouchCoordinates.X < World.mTouchCoordinates.X
					+ (8.0f / World.mTotalZoom)
					&& World.mLastTouchCoordinates.X > World.mTouchCoordinates.X
							- (8.0f / World.mTotalZoom)
					&& World.mLastTouchCoordinates.Y < World.mTouchCoordinates.Y
							+ (8.0f / World.mTotalZoom) && World.mLastTouchCoordinates.Y > World.mTouchCoordinates.Y
					- (8.0f / World.mTotalZoom))) {

			}
		}

		// The long-press counter goes back to zero once it passes the 15-tick limit.
		if (World.mLongPressTime > mLongPressTriggerTime) {
			World.mLongPressTime = 0;
		}
		mBackHit = false;
		mMenuHit = false;
	}

	public static void Vibrate(int timeInMill) {
		mVibrator.vibrate(timeInMill);
	}

	public static void Vibrate(long[] pattern) {
		// A repeat index of -1 plays the pattern once.
		mVibrator.vibrate(pattern, -1);
	}

	/**
	 * The sensor axes are remapped for the screen shape: in landscape (width greater than height),
	 * X reads the sensor's Y, and Y reads the negated sensor X.
	 */
	public static float GetAccelerometerVelocityX() {
		if (DrawHelper.mScreenW > DrawHelper.mScreenH) {
			return mAccelManager.GetVelocityY();
		} else {
			return -mAccelManager.GetVelocityX();
		}
	}

	public static float GetAccelerometerVelocityY() {
		if (DrawHelper.mScreenW > DrawHelper.mScreenH) {
			return -mAccelManager.GetVelocityX();
		} else {
			return -mAccelManager.GetVelocityY();
		}
	}

	public static float GetAccelerometerVelocityZ() {
		return mAccelManager.GetVelocityZ();
	}

	public static boolean IsAccelerometerSupported() {
		return mAccelManager.isSupported();
	}

	public static void PlayACue(String audioClipPath) {
		mSoundManager.PlayACue(audioClipPath);
	}

	public static void StopACue(String audioClipPath) {
		mSoundManager.StopACue(audioClipPath);
	}
	
	

	public static void PlayACue(String clipPath, float vol) {
		mSoundManager.PlayACue(clipPath, vol);
	}

	public static void PlayBackgroundAudio(String path, float loudness) {
		mSoundManager.PlayBackgroundAudio(path, loudness);
	}

	public static String GetBackgroundAudio() {
		return mSoundManager.GetBackgroundAudio();
	}

	public static void PauseBackgroundAudio() {
		mSoundManager.PauseBackgroundAudio();
	}

	public static void ResumeBackgroundAudio() {
		mSoundManager.ResumeBackgroundAudio();
	}

	public static boolean BackgroundAudioPlaying() {
		return mSoundManager.BackgroundIsPlaying();
	}

	public static void ChangeVolumeBackgroundAudio(float audio) {
		mSoundManager.ChangeVolumeBackgroundAudio(audio);
	}

	public static void RemoveAllFromDrawSet() {
		mDrawHelper.RemoveAllFromSet();
	}

	/**
	 * 
	 * @return</br> A random float from 0 (inclusive) to 1 (exclusive).
	 */
	public static float RandomFloat() {
		// Shares one Random instance, so every RandomFloat and RandomInt(int) call draws from the
		// same sequence.
		return (float) m_Ran.nextDouble();
	}

	/**
	 * 
	 * @param max
	 *            the max range excluding 0
	 * @return</br> A random float from 0 to(i.e: non-inclusive) max range.
	 */
	public static float RandomFloat(float max) {
		// A negative max gives values in the range (max, 0].
		return RandomFloat() * max;
	}

	/**
	 * 
	 * @param min
	 *            , the min range (inclusive)
	 * @param max
	 *            , the max range (exclusive)
	 * @return</br> a random float that is between min and max
	 */
	public static float RandomFloat(float min, float max) {
		// For min 2, max 5 and a draw of 0.5, the result is 0.5 * 3 + 2 = 3.5.
		float range = max - min;
		return (RandomFloat() * range) + min;
	}

	/**
	 * 
	 * @return</br> a random integer from -2^31 to 2^31 - 1 inclusive.
	 */
	public static int RandomInt() {
		return m_Ran.nextInt();
	}

	/**
	 * 
	 * @param max
	 *            , max range besides 0.
	 * @return</br> A random integer that is between 0 and the max specified,
	 *         non-inclusive
	 */
	public static int RandomInt(int max) {
		// Random.nextInt throws IllegalArgumentException when max is zero or negative.
		return m_Ran.nextInt(max);
	}

	public static int RandomInt(int min, int max) {
		// Draws from Math.random rather than the shared Random, so the result does not come from
		// the RandomInt(int) sequence. The cast truncates: min 3 and max 7 give 3 to 6.
		return (int) (Math.random() * (max - min)) + min;
	}

	public void SetGameDatabase(DBHelper db) {
		// Replaces the helper used by lifecycle, save and clear calls. Set before the
		// constructor's check, it stops the default helper from being created and opened.
		mDBHelper = db;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		mDrawHelper.setupGL(gl, mContext);
		// Runs on the GL thread each time a GL context is created, including after the context is
		// lost, so GL state and the mDrawHelper texture table are rebuilt here.
		gl.glEnable(GL10.GL_TEXTURE_2D);
		// Screen clear color.
		gl.glClearColor(0.0f, 0.0f, 0.0f, 0.5f);
		// Clear depth.
		gl.glClearDepthf(1.0f);
		// Perspective correction hint.
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
		// Blending.
		gl.glEnable(GL10.GL_BLEND);
		// No depth test.
		gl.glDisable(GL10.GL_DEPTH_TEST);
		// No lighting.
		gl.glDisable(GL10.GL_LIGHTING);
		// Blending function.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);

		mGL = gl;
		DrawLayer.mGL = mGL;
		// A zero Z scale flattens all drawing onto one plane.
		mGL.glScalef(1, 1, 0);
		synchronized (mDrawHelperMutex) {
			// Clearing under the mutex keeps a frame from drawing from the table while it is being
			// reset.
			mDrawHelper.ClearTable();
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Viewport dimensions.
		gl.glViewport(0, 0, width, height);
		// Matrix initialization.
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		mGL.glScalef(1, 1, 0);

		// The projection depends on the world bounds, so it is rebuilt lazily on the next frame
		// instead of here.
		mWorldNeedsScale = true;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized (mDrawHelperMutex) {

			if (World.mOutputFPS) {
				World.outputFPS();

			}

			if (World.mScreenShotNeeded) {
				World.SavePNG();
				World.mScreenShotNeeded = false;
			}

			// Builds a projection that maps the world box onto clip space from -1 to 1. For a
			// world from 0 to 800, a point at 0 maps to -1 and a point at 800 to about 1. The
			// inner translate is -1 divided by the world centre, here -1/400. The width and height
			// swap when the game orientation differs from the activity orientation.
			if (mWorldNeedsScale) {
				// Scale the world.
				mGL.glMatrixMode(GL10.GL_PROJECTION);
				mGL.glLoadIdentity();

				float transXMin = -1 / (World.WorldMin().X + (World
						.WorldMax().X - World.WorldMin().X) / 2);
				float transYMin = -1 / (World.WorldMin().Y + (World
						.WorldMax().Y - World.WorldMin().Y) / 2);

				mGL.glTranslatef(-1, -1, 0);

				if (World.mActivityOrientation == World.mCurrOrientation) {
					mGL.glScalef(2 / (World.WorldMax().X - World.WorldMin().X), 2
							/ (World.WorldMax().Y - World.WorldMin().Y), 0);
					mGL.glTranslatef(transXMin, transYMin, 0);
				} else {
					mGL.glScalef(2 / (World.WorldMax().Y - World.WorldMin().Y), 2
							/ (World.WorldMax().X - World.WorldMin().X), 0);
					mGL.glTranslatef(transYMin, transXMin, 0);
				}
				mGL.glMatrixMode(GL10.GL_MODELVIEW);

				mWorldNeedsScale = false;
			}

			mGL.glLoadIdentity();

			if (World.mChangeWorldSize) {
				GLU.gluOrtho2D(mGL, World.mWorldMinX,
						World.mWorldMaxX, -World.mWorldMinY,
						-World.mWorldMaxY);

				mGL.glViewport(World.mWorldMinX, World.mWorldMaxX,
						-World.mWorldMinY, -World.mWorldMaxY);

				World.mChangeWorldSize = false;
			}

			if (World.mBgColorChanged) {
				mGL.glClearColor(World.mBgColor.R / 255f, World.mBgColor.G
						/ 255f, World.mBgColor.B / 255f, 0.0f);
				World.mBgColorChanged = false;
			}

			// Clear the color buffer.
			mGL.glClear(GL10.GL_COLOR_BUFFER_BIT);

			// Scale up.
			if (World.mScaleUp) {
				World.ZoomIn(World.mZoomPoint.X, World.mZoomPoint.Y);
			}
			// Scale down.
			else if (World.mScaleDown) {
				World.ZoomOut(World.mZoomPoint.X, World.mZoomPoint.Y);
			}

			// Clamping runs twice in a row; the second pass works on the drag that the first pass
			// adjusted.
			ClampDragZoom();
			ClampDragZoom();

			World.PinchZoomWorldClamp();

			if (World.mBGShowing) {
				// The background gets its own pushed matrix with the same correction, drag and
				// zoom as the primitives, so it moves with them without changing the shared
				// matrix.
				mGL.glPushMatrix();
				mGL.glLoadIdentity();
				if (World.mBackgroundTexture != null) {
					// Apply the zoom correction, the drag offset and the zoom.

					if (!World.mScreenOriChanged) {
						mGL.glTranslatef(World.mZoomXCorrection,
								World.mZoomYCorrection, 0);
					} else {
						mGL.glTranslatef(World.mZoomYCorrection,
								World.mZoomXCorrection, 0);
					}

					mGL.glTranslatef(mDragScreen.X, mDragScreen.Y, 0);

					mGL.glScalef(World.mTotalZoom, World.mTotalZoom, 0);
					try {
						World.mBackgroundTexture.draw();
					} catch (Exception e) {
						// ignore
					}
				}
				mGL.glPopMatrix();
			}

			// Update camera position.
			World.mCameraPosition.plusGets(World.mCameraVelocity);

			// Reset the draw color.
			mGL.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

			// Draw the primitives.
			try {
				// In the changed orientation the X and Y zoom corrections are passed in swapped
				// order, matching the axis swap in ClampDragZoom.
				if (!World.mScreenOriChanged) {
					mDrawHelper
					.DrawAll(World.mTotalZoom, World.mCameraPosition,
							mDragScreen, World.mZoomXCorrection,
							World.mZoomYCorrection);
				} else {
					mDrawHelper.DrawAll(World.mTotalZoom,
							World.mCameraPosition, mDragScreen,
							World.mZoomYCorrection, World.mZoomXCorrection);
				}
			} catch (Exception e) {

			}

		}
	}

	public static LogicThread GetLogicThread() {
		return mLogicThread;
	}

	protected abstract void UpdateTouch();

	protected abstract void UpdateWorld();

}
