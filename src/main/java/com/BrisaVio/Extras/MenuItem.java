package com.BrisaVio.Extras;

import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;

/**
 * A rectangle that carries the per-item pan state Menu drives.
 */
public class MenuItem extends ACS1Rectangle {

	/**
	 * True if the menu item is panned fully onto the screen
	 */
	public boolean mPanned = false;
	
	/**
	 * True if the menu item has begun to pan onto the screen
	 */
	public boolean mBeginForwardPan = false;
	
	/**
	 * The location on the screen the menu item should be panned to
	 */
	public float mStartX;
	
	public MenuItem(Vector2 worldMin, float width, float height) {
		super(worldMin, width, height);
		// The X given at construction is the resting X that Menu pans back to.
		mStartX = worldMin.X;
	}
	
	public MenuItem(Vector2 buttonStart, float buttonWid, float buttonHei,
			String buttonTexture) {
		super(buttonStart, buttonWid, buttonHei, buttonTexture);
		// Same as above: the constructor X is the pan target.
		mStartX = buttonStart.X;
	}

}
