/*
 * Per-tile record of occupancy, distance, a path value and visited flag.
 */
package com.EvraRex;

class PathNode
{
	boolean mIsOccupied;
	int mDis;
	int mPath;
	boolean mVisited;
}
