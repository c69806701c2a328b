package com.BrisaVio;

import com.BrisaVio.Internal.TouchInput;

import java.util.concurrent.ArrayBlockingQueue;

public class LogicThread implements Runnable {
	/** Indicates whether game loop should continue. */
	private volatile boolean mRunning = true;
	private boolean mDone = true;
	private static final int INPUT_QUEUE_SIZE = 30;
	private ArrayBlockingQueue<TouchInput> inputQueue = new ArrayBlockingQueue<TouchInput>(
			INPUT_QUEUE_SIZE);
	private Object inputQueueMutex = new Object();
	private ACS1Base mBase;
	
	static int mThreadNum = 0; // number of logic threads started
	
	protected Thread mThread;

	public LogicThread(ACS1Base base) {
		mBase = base;
		mThread = new Thread(this);
	}

	public void feedInput(TouchInput n) {
		try {
			// try to add external input to the queue; a full queue is waited on outside
			// inputQueueMutex, which processInput holds while it empties the queue
			inputQueue.put(n);
		} catch (InterruptedException e) {
			// interrupted: the input is dropped
		}
	}

	protected void processInput() {
		synchronized (inputQueueMutex) {
			ArrayBlockingQueue<TouchInput> inputs = inputQueue;
			while (!inputs.isEmpty()) {
				try {
					// try to get an inputInfo
					TouchInput in = inputs.take();

					if (in.eventType == TouchInput.TOUCH) {
						ACS1Base.ProcessInput(in);
						mBase.UpdateTouch();

						if (in.action == 5) {
							// Touch release: record the time and reset the drag
							World.mLastTouchUp = System.currentTimeMillis();
							World.mTotalDragDistance = 0;
						}
					} else if (in.eventType == TouchInput.KEY) {
						ACS1Base.ProcessInput (in);
						mBase.UpdateTouch();

						if (in.action == 5) {
							// Touch release: record the time and reset the drag
							World.mLastTouchUp = System.currentTimeMillis();
							World.mTotalDragDistance = 0;
						}
					}

					// put this input back into a pool for later use
					in.returnToPool();
				} catch (InterruptedException e) {
					// interrupted: keep draining the queue
				}
			}

		}

	}

	@Override
	public void run() {
		while (mRunning) {
			// update the world before the next game tick
			synchronized (ACS1Base.mDrawHelperMutex)
			{
				mBase.updateWorld();
			}
			
			//Sleep for only avery short while
			try {
				Thread.sleep(16,0);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	public void stop() {
		mRunning = false;
	}

	public void start() {
		// A thread that stop() has asked to end is let end first, so that it can't end after this
		// start; the logic thread's own call (from UpdateWorld) doesn't wait for itself.
		if (!mRunning && mThread.isAlive() && Thread.currentThread() != mThread) {
			try {
				mThread.join();
			} catch (InterruptedException e) {
				// interrupted: a thread still alive is not started again
			}
		}
		if (!mThread.isAlive()) {
			mRunning = true;
			mThread = new Thread(this);
			mThread.start();
			mThreadNum++;
		}
	}

}
