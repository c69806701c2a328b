package com.BrisaVio.Internal;

/**
 * Defines the bounding coordinates of a texture image frame,
 * used to iterate through sprite sheet 
 */
public class SpriteFrame {
	/**
	 * Bounds of one frame's region within the sprite sheet texture.
	 */
	protected float mMinX, mMinY;
	protected float mMaxX, mMaxY;
	
	
}
