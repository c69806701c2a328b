package com.BrisaVio.Internal;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * One touch or key event, handed from the UI thread to the logic thread. The objects are pooled:
 * the UI thread takes one from the pool, fills it with useEvent and feeds it to the logic thread,
 * which gives it back with returnToPool once processed.
 * action and action2 (the second pointer): 3 down, 4 move, 5 up, 1 a key press, 1000 nothing.
 */
public class TouchInput {
	/** Event from the touch screen. */
	public static final int TOUCH = 1;
	/** Event from a key. */
	public static final int KEY = 2;

	/** Whether the last touch event had more than one pointer down. */
	public static boolean multitouched;

	public int eventType;
	public int action, action2;
	public float x, y, x2, y2;
	public int keyCode;

	private final ArrayBlockingQueue<TouchInput> mPool;

	public TouchInput(ArrayBlockingQueue<TouchInput> pool) {
		mPool = pool;
	}

	public void useEvent(MotionEvent event) {
		eventType = TOUCH;
		keyCode = 0;
		x = event.getX(0);
		y = event.getY(0);
		multitouched = event.getPointerCount() > 1;
		if (multitouched) {
			x2 = event.getX(1);
			y2 = event.getY(1);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			action = 3;
			action2 = 1000;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			action = 5;
			action2 = multitouched ? 5 : 1000;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			action = 4;
			action2 = 3;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			action = 4;
			action2 = 5;
			break;
		default:
			action = 4;
			action2 = multitouched ? 4 : 1000;
		}
	}

	/** A batched move sample, the pos-th of the event's history. */
	public void useEventHistory(MotionEvent event, int pos) {
		eventType = TOUCH;
		keyCode = 0;
		x = event.getHistoricalX(0, pos);
		y = event.getHistoricalY(0, pos);
		multitouched = event.getPointerCount() > 1;
		if (multitouched) {
			x2 = event.getHistoricalX(1, pos);
			y2 = event.getHistoricalY(1, pos);
		}
		action = 4;
		action2 = multitouched ? 4 : 1000;
	}

	public void useEvent(KeyEvent event) {
		eventType = KEY;
		keyCode = event.getKeyCode();
		action = 1;
		action2 = 1000;
	}

	/** Gives this object back to the pool it was made for. */
	public void returnToPool() {
		mPool.offer(this);
	}
}
