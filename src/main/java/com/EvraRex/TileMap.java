/*
 * Builds and owns a 17-column grid of Tile objects spanning the world width, records which tiles
 * hold towers, obstacles or monsters, and answers two grid queries. The constructor sizes, places,
 * links and shades the tiles. The link fields mTop, mBot, mLeft and mRight hold array indices, and
 * these are what aStarPathFind and floodFill walk. aStarPathFind fills a caller's list with the
 * tiles from start to exit, using the shared mOpen and mClosed lists and per-tile cost and parent
 * fields, so two searches must not run at once. floodFill tests whether occupying one more tile
 * still leaves every given entrance and exit reachable from the first, and changeOccupancy keeps
 * occupancy and tile colour in step.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.DrawHelper;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

import java.util.LinkedList;
import java.util.Stack;

public class TileMap 
{
	/**
	 * Sentinel index meaning "no tile" for neighbour and parent links; it can only be told apart
	 * from a real index while the grid has fewer than 1000 tiles.
	 */
	public static final int		NO_TILE	= 1000;
	
	final int					NUM_COL;
	final public float			kTileSize;
	/**
	 * NUM_ROWS comes from the screen height less 50 pixels, so the row count depends on the device
	 * while the column count is fixed.
	 */
	int							NUM_ROWS, NUM_TILES;
	/**
	 * Offset in world units between the middle row's centre and the target centre; the constructor
	 * shifts tiles by half of it or by half a tile.
	 */
	float						yCorrection;
	
	/**
	 * Row-major grid: index = row * NUM_COL + column, with row 0 placed first and each later row
	 * one tile further along Y.
	 */
	Tile						mTowerMap[];
	
	/**
	 * Tile indices waiting to be expanded in the current A* run; both lists are cleared at the
	 * start of every search.
	 */
	private LinkedList<Integer>	mOpen;
	private LinkedList<Integer>	mClosed;
	
	/**
	 * Whether the grid shading is drawn; ShowTileGrid reads it to skip redundant adds.
	 */
	boolean						mGrid;
	
	public TileMap()
	{
		NUM_COL = 17;
		kTileSize = World.WorldMax().X / NUM_COL;
		// Example: a screen 850 pixels high with tiles 100 pixels tall gives (850 - 50) / 100 = 8,
		// plus 1, so 9 rows and 153 tiles.
		NUM_ROWS = (int) (((float) (Level.mScreenHei - 50)) / DrawHelper
				.WorldToScreenHeight(kTileSize)) + 1;
		NUM_TILES = NUM_ROWS * NUM_COL;
		// get number of rows based on height of the world and current tile.
		yCorrection = 0;
		mTowerMap = new Tile[NUM_TILES];
		mOpen = new LinkedList<Integer>();
		mClosed = new LinkedList<Integer>();
		mGrid = true;
				
		float curX = World.WorldMin().X + kTileSize / 2;
		float curY = World.WorldMin().X + kTileSize / 2;
		mGrid = false;
		for (int i = 0; i < NUM_TILES; i++)
		{
			// Tiles start hidden with an invisible colour, and each gets its array index as
			// mTileID, which the search uses to map a Tile back to its index.
			if (i == 0)
			{
				mTowerMap[i] = new Tile(kTileSize);
			}
			else
			{
				mTowerMap[i] = new Tile(mTowerMap[0]);
			}
			mTowerMap[i].SetColor(ACS1Color.InvisibleWhite);
			mTowerMap[i].mTileID = i;
			mTowerMap[i].RemoveFromAutoDrawSet();
		}
		for (int i = 0; i < NUM_TILES; i++)
		{
			// At the start of every row after the first, Y moves up one tile and X restarts at
			// half a tile; for example, index 17 is column 0 of row 1.
			if (i % NUM_COL == 0 && i != 0)
			{
				curY += kTileSize;
				curX = kTileSize / 2;
			}
			mTowerMap[i].SetCenterX(curX);
			mTowerMap[i].SetCenterY(curY);
			curX += kTileSize;
		}
		// Index of the first tile in the middle row: with 9 rows this is 4 * 17 = 68.
		int num = (NUM_ROWS / 2) * NUM_COL;
		float center = mTowerMap[num].GetCenterY();
		float worldcenter = World.WorldMax().Y / 2 - DrawHelper.ScreenToWorldHeight(50);
		yCorrection = center - worldcenter;
		// If shifting by half the correction would leave the first row's centre above kTileSize,
		// or the last row's centre below the world top minus kTileSize, every tile moves down half
		// a tile instead.
		if ((mTowerMap[0].mCenter.Y - (yCorrection) / 2) > kTileSize
				|| (mTowerMap[NUM_TILES - 1].mCenter.Y - (yCorrection) / 2) < World
						.WorldMax().Y - kTileSize)
		{
			for (int j = 0; j < NUM_TILES; j++) //too big
			{
				mTowerMap[j].ChangeCenterY(-kTileSize / 2);
			}
		}
		else
		{
			for (int j = 0; j < NUM_TILES; j++) //normal
			{
				mTowerMap[j].ChangeCenterY(-yCorrection / 2);
			}
		}
		// Links are set only where a neighbour exists, and rows do not wrap: tile 16 gets no
		// mRight because 17 % 17 == 0, and tile 17 gets no mLeft.
		for (int i = 0; i < NUM_TILES; i++)
		{
			if (i + NUM_COL < NUM_TILES)
			{
				mTowerMap[i].mTop = i + NUM_COL;
			}
			if (i + 1 < NUM_TILES && (i + 1) % NUM_COL != 0)
			{
				mTowerMap[i].mRight = i + 1;
			}
			
			if (i - 1 >= 0 && i % NUM_COL != 0)
			{
				mTowerMap[i].mLeft = i - 1;
			}
			if (i - NUM_COL >= 0)
			{
				mTowerMap[i].mBot = i - NUM_COL;
			}
		}
		int tempMod = 1;
		boolean oddRow = true;
		ACS1Color c = new ACS1Color(ACS1Color.Black);
		c.A = 25;
		// Tiles with an even index get black at alpha 25 and the rest get InvisibleBlack. Because
		// 17 columns is odd, parity flips from one row to the next: index 0 is shaded, 17 (row 1,
		// column 0) is not, and 18 is, giving a checkerboard that comes from index parity alone.
		for (int i = 0; i < NUM_TILES; i++)
		{
			if (i % NUM_COL == 0)
			{
				if (oddRow)
				{
					oddRow = false;
				}
				else
				{
					oddRow = true;
				}
				if (oddRow)
				{
					tempMod = 0;
				}
				else
				{
					tempMod = 0;
				}
			}
			if (i % 2 == tempMod)
			{
				mTowerMap[i].SetColor(c);
			}
			else
			{
				mTowerMap[i].SetColor(ACS1Color.InvisibleBlack);
			}
		}
	}
	
	/**
	 * Only obstacle tiles leave the draw set; their obstacle flag, occupancy and texture stay as
	 * they are.
	 */
	public void HideObstacles()
	{
		for (int i = 0; i < NUM_TILES; i++)
		{
			if (mTowerMap[i].mObstacle)
			{
				mTowerMap[i].RemoveFromAutoDrawSet();
			}
		}
	}
	
	public void DisplayObstacles()
	{
		for (int i = 0; i < NUM_TILES; i++)
		{
			if (mTowerMap[i].mObstacle)
			{
				mTowerMap[i].AddToAutoDrawSet();
			}
		}
	}
	
	/**
	 * Marks a tile as an obstacle: occupied with no tower, so the occupancy colour shift applies
	 * once, and textured with the whole image. DisplayObstacles or ShowObstacleTiles must be
	 * called before it appears.
	 */
	public void SetObj(int tileNum, String texName)
	{
		changeOccupancy(tileNum, true, null);
		mTowerMap[tileNum].mObstacle = true;
		mTowerMap[tileNum].SetTexture(texName);
		mTowerMap[tileNum].SetSpriteSheetUsed(false);
		// do not add to draw set yet.
	}
	
	/**
	 * Sprite-sheet variant: col and row describe the sheet layout passed to SetSpriteSheetTexture,
	 * and the tile shows spriteFrame.
	 */
	public void SetObj(int tileNum, String texName, int spriteFrame, int col,
			int row)
	{
		changeOccupancy(tileNum, true, null);
		mTowerMap[tileNum].mObstacle = true;
		mTowerMap[tileNum].SetTexture(texName);
		mTowerMap[tileNum].SetSpriteSheetUsed(true);
		mTowerMap[tileNum].SetSpriteSheetTexture(col, row, 0);
		mTowerMap[tileNum].SetSpriteSheetCurrentFrame(spriteFrame);
		
		// do not add to draw set yet.
	}
	
	/**
	 * Clears monster data, then frees every occupied tile, undoing its colour shift and hiding its
	 * tower. mObstacle and textures are left alone, so obstacle tiles stay marked but are no
	 * longer occupied for the search.
	 */
	public void Reset()
	{
		ResetHasMonster();
		
		for (int i = 0; i < NUM_TILES; i++)
		{
			changeOccupancy(i, false, null);
		}
	
	}
	
	public void ResetHasMonster()
	{
		for (int i = 0; i < NUM_TILES; i++)
		{
			mTowerMap[i].mHasMonster = false;
			mTowerMap[i].mCurrMonster = null;
		}
		
	}

	
	/**
	 * Undoes SetObj for every obstacle tile: hidden, freed, untextured and unflagged.
	 */
	public void ClearObstacles()
	{
		for (int i = 0; i < NUM_TILES; i++)
		{
			if (mTowerMap[i].mObstacle)
			{
				mTowerMap[i].RemoveFromAutoDrawSet();
				changeOccupancy(i, false, null);
				mTowerMap[i].SetTexture(null);
				mTowerMap[i].mObstacle = false;
			}
		}
	}
	
	/**
	 * The hide branch also runs when tile 0 or 1 is drawn while mGrid is false, so drawn tiles are
	 * still removed. The show branch adds only non-obstacle tiles whose alpha is non-zero. Neither
	 * branch touches obstacle tiles.
	 */
	public void ShowTileGrid(boolean toShow)
	{
		if (!toShow
				&& (mGrid || mTowerMap[0].IsInAutoDrawSet() || mTowerMap[1]
						.IsInAutoDrawSet()))
		{
			for (int i = 0; i < NUM_TILES; i++)
			{
				if (!mTowerMap[i].mObstacle)
				{
					mTowerMap[i].RemoveFromAutoDrawSet();
				}
			}
			mGrid = false;
		}
		else if (toShow && !mGrid)
		{
			for (int i = 0; i < NUM_TILES; i++)
			{
				if (mTowerMap[i].GetColor().A != 0 && !mTowerMap[i].mObstacle)
				{
					mTowerMap[i].AddToAutoDrawSet();
				}
			}
			mGrid = true;
		}
	}
	
	/**
	 * Unlike DisplayObstacles, this adds obstacle tiles with the draw-set argument 1.
	 */
	public void ShowObstacleTiles(boolean toShow)
	{
		for (int i = 0; i < NUM_TILES; i++)
		{
			if (mTowerMap[i].mObstacle)
			{
				if (toShow)
				{
					mTowerMap[i].AddToAutoDrawSet(1);
				}
				else
				{
					mTowerMap[i].RemoveFromAutoDrawSet();
				}
			}
		}
	}
	
	/**
	 * Has four cases. Free to occupied stores the tower and shifts the colour. Occupied to free
	 * hides and drops the tower and reverses the shift. Occupied to occupied only replaces the
	 * tower. Free to free does nothing, which lets Reset call it on every tile.
	 */
	public void changeOccupancy(int nodeNum, boolean isOcc, Tower t)
	{
		
		boolean oldOcc = mTowerMap[nodeNum].mIsOccupied;
		mTowerMap[nodeNum].mIsOccupied = isOcc;
		if (isOcc && !oldOcc) // if tower
		{
			mTowerMap[nodeNum].mCurrTower = t;
			
			// Occupying adds 255 to red and turns alpha A into 3A + 50, so 25 becomes 125. Freeing
			// subtracts 50 and then divides by 3, so 125 becomes 75 and then 25. An alpha of 0
			// goes to 50 and back to 0, and the division is skipped.
			mTowerMap[nodeNum].GetColor().R += 255;
			mTowerMap[nodeNum].GetColor().A *= 3;
			mTowerMap[nodeNum].GetColor().A += 50;
		}
		else if (!isOcc && oldOcc)
		{
			if (mTowerMap[nodeNum].mCurrTower != null)
			{
				mTowerMap[nodeNum].mCurrTower.RemoveFromAutoDrawSet();
			}
			mTowerMap[nodeNum].mCurrTower = null;
			mTowerMap[nodeNum].GetColor().R -= 255;
			mTowerMap[nodeNum].GetColor().A -= 50;
			if (mTowerMap[nodeNum].GetColor().A != 0)
			{
				mTowerMap[nodeNum].GetColor().A /= 3;
			}
		}
		else if (isOcc && oldOcc)
		{
			mTowerMap[nodeNum].mCurrTower = t;
		}
	}
	
	/**
	 * Returns true and leaves list ordered from start to exit once exit leaves the open list.
	 * Returns false with list empty if the open list runs out. Start G is kTileSize / 2, each step
	 * adds kTileSize, and H is the Manhattan distance between tile centres.
	 */
	public boolean aStarPathFind(int start, int exit, LinkedList<Tile> list,
			boolean isAir)
	{
		ResetParents();
		boolean isRunning = true;
		int tileIndex = start;
		list.clear();
		if (!mOpen.isEmpty())
		{
			mOpen.clear();
		}
		if (!mClosed.isEmpty())
		{
			mClosed.clear();
		}
		mTowerMap[start].mGCost = kTileSize / 2;
		mTowerMap[start].mHCost = Math
				.abs(mTowerMap[tileIndex].mCenter.X
						- mTowerMap[exit].mCenter.X)
				+ Math.abs(mTowerMap[tileIndex].mCenter.Y
						- mTowerMap[exit].mCenter.Y);
		mTowerMap[start].mFCost = mTowerMap[start].mGCost
				+ mTowerMap[start].mHCost;
		mOpen.add(start);
		
		while (!mOpen.isEmpty() && isRunning)
		{
			int len = mOpen.size();
			int currSmallestPathTile = mOpen.getFirst();
			int currSmallestIndex = 0;
			for (int i = 0; i < len; i++)
			{
				tileIndex = mOpen.get(i);
				// On an F-cost tie, the tie breaker switches both tiles' H to straight-line
				// distance. If F now differs, i-- re-examines the same tile so the lower one wins.
				// The re-check cannot repeat, because the tie breaker returns true only when F
				// differs.
				if (mTowerMap[tileIndex].mFCost < mTowerMap[currSmallestPathTile].mFCost
						&& tileIndex != currSmallestPathTile)
				{
					currSmallestPathTile = tileIndex;
					currSmallestIndex = i;
				}
				else if (mTowerMap[tileIndex].mFCost == mTowerMap[currSmallestPathTile].mFCost
						&& tileIndex != currSmallestPathTile
						&& aStarTieBreaker(tileIndex, currSmallestPathTile,
								exit))
				{
					i--; // check this tile again since its costs changed.
				}
			}
			// remove(int) on a LinkedList<Integer> removes by position, so currSmallestIndex must
			// hold the chosen tile's position in mOpen, not its tile index.
			mOpen.remove(currSmallestIndex);
			mClosed.add(currSmallestPathTile);
			
			// Exit is tested when it is taken off the open list, not when it is first added, so a
			// cheaper route found in the meantime can still replace its parent.
			if (currSmallestPathTile == exit)
			{
				isRunning = false;
				break;
			}
			if (isRunning)
			{
				// create a reference
				Tile currTile = mTowerMap[currSmallestPathTile];
								
				// check each direction, and add to open list if not visited
				// already (in close list)
				if (currTile.mRight != NO_TILE)
				{
					aStarHelper(mTowerMap[currTile.mRight], isAir,
							currSmallestPathTile, exit);
				}
				if (currTile.mLeft != NO_TILE)
				{
					aStarHelper(mTowerMap[currTile.mLeft], isAir,
							currSmallestPathTile, exit);
				}
				if (currTile.mTop != NO_TILE)
				{
					aStarHelper(mTowerMap[currTile.mTop], isAir,
							currSmallestPathTile, exit);
				}
				if (currTile.mBot != NO_TILE)
				{
					aStarHelper(mTowerMap[currTile.mBot], isAir,
							currSmallestPathTile, exit);
				}
			}
		}
		if (!isRunning)
		{
			GeneratePath(mTowerMap[exit], list, start);
			return true;
		}
		
		return false;
	}
	
	/**
	 * Skips tiles that are occupied (unless isAir) or closed. A new tile gets parent G plus
	 * kTileSize and the current tile as parent. In both cases H is reset to Manhattan distance,
	 * overwriting any straight-line H from the tie breaker.
	 */
	private void aStarHelper(Tile tile, boolean isAir, int smallestPath,
			int exit)
	{
		int ID = tile.mTileID;
		if (ID != NO_TILE) // check if its valid
		{
			// tower isn't there, check if monster, if so check if
			// flying
			if (!tile.mIsOccupied || isAir)
			{
				if (!mClosed.contains(ID))
				{
					if (mOpen.contains(ID))
					{
						// check if g value is lower, h stays same
						// Already open: G drops to the cost through the current tile when that is
						// lower, and the tile's parent becomes the current tile; H and F are
						// recomputed below in both cases.
						if (tile.mGCost > mTowerMap[smallestPath].mGCost + kTileSize)
						{
							mTowerMap[ID].mGCost = mTowerMap[smallestPath].mGCost
									+ kTileSize;
							tile.mParent = smallestPath;
						}
						
					}
					else
					{
						mTowerMap[ID].mGCost = mTowerMap[smallestPath].mGCost
								+ kTileSize;
						mOpen.add(ID);
						tile.mParent = smallestPath;
					}
					
					tile.mHCost = Math.abs(tile.mCenter.X
							- mTowerMap[exit].mCenter.X)
							+ Math.abs(tile.mCenter.Y
									- mTowerMap[exit].mCenter.Y);
					tile.mFCost = tile.mGCost + tile.mHCost;
				}
			}
		}
	}
	
	/**
	 * Clearing every parent makes GeneratePath stop at the start tile and keeps links from an
	 * earlier search out of this one.
	 */
	private void ResetParents()
	{
		for (int i = 0; i < NUM_TILES; i++)
		{
			mTowerMap[i].mParent = NO_TILE;
		}
	}
	
	/**
	 * Recurses back to the start before adding, so the list runs from start to exit. For example,
	 * with exit 2, parent of 2 = 1 and parent of 1 = 0, the list is [0, 1, 2]. Recursion stops at
	 * the start, at a tile with no parent, or where two tiles name each other as parent.
	 */
	private void GeneratePath(Tile t, LinkedList<Tile> list, int start)
	{
		// if its equal to no tile, then its the first, if the parent is the
		// tile you want then dont add it, otherwise continue
		if (t.mParent != NO_TILE && t.mTileID != start)
		{
			if (mTowerMap[t.mParent].mParent != t.mTileID)
			{
				GeneratePath(mTowerMap[t.mParent], list, start);
			}
		}
		list.add(t);
	}
	
	/**
	 * Writes the straight-line H and the new F into both tiles, which stay changed for later
	 * comparisons.
	 */
	private boolean aStarTieBreaker(int tileA, int tileB, int exit)
	{
		float distA = Vector2.Distance(mTowerMap[tileA].mCenter,
				mTowerMap[exit].mCenter);
		float distB = Vector2.Distance(mTowerMap[tileB].mCenter,
				mTowerMap[exit].mCenter);
		mTowerMap[tileA].mHCost = distA;
		mTowerMap[tileA].mFCost = mTowerMap[tileA].mHCost
				+ mTowerMap[tileA].mGCost;
				
		mTowerMap[tileB].mHCost = distB;
		mTowerMap[tileB].mFCost = mTowerMap[tileB].mHCost
				+ mTowerMap[tileB].mGCost;
		
		return mTowerMap[tileA].mFCost != mTowerMap[tileB].mFCost;
	}
	
	/**
	 * Returns false if towerTile is already occupied. Otherwise it fills outward from
	 * exitEntranceTiles[0] through free tiles, treating towerTile as blocked, and returns true
	 * only if every listed tile was reached. The array needs at least one entry.
	 */
	boolean floodFill(int[] exitEntranceTiles, int towerTile)
	{

		Stack<Integer> stack = new Stack<Integer>();
		// first check if tower spot is free.
		if (mTowerMap[towerTile].mIsOccupied)
		{
			return false;
		}

		// Temporary block: it is undone before the final check, and the early return above exits
		// before it is set.
		mTowerMap[towerTile].mIsOccupied = true;

		// If the first entry is occupied, nothing is seeded or filled, so the result is false.
		if (!mTowerMap[exitEntranceTiles[0]].mIsOccupied)
		{
			stack.push(exitEntranceTiles[0]);

		}
		int i;
		// reset all tiles from previous fills
		for (i = 0; i < NUM_TILES; i++)
		{
			mTowerMap[i].mFilled = false;
		}

		Tile currTile;
		while (!stack.empty())
		{
			// mFilled is set when a tile is popped, not when it is pushed, so a tile can be pushed
			// more than once before it is filled.
			currTile = mTowerMap[stack.peek()];
			currTile.mFilled = true;
			stack.pop();

			if (currTile.mBot != NO_TILE && !mTowerMap[currTile.mBot].mFilled
					&& !mTowerMap[currTile.mBot].mIsOccupied)
			{
				stack.push(currTile.mBot);
			}
			else if (currTile.mBot != NO_TILE
					&& !mTowerMap[currTile.mBot].mFilled)
			{
				System.out.println(" Couldnt add tile " + currTile.mBot);
			}
			if (currTile.mTop != NO_TILE && !mTowerMap[currTile.mTop].mFilled
					&& !mTowerMap[currTile.mTop].mIsOccupied)
			{
				stack.push(currTile.mTop);
			}
			else if (currTile.mTop != NO_TILE
					&& !mTowerMap[currTile.mTop].mFilled)
			{
				System.out.println(" Couldnt add tile " + currTile.mTop);
			}

			if (currTile.mLeft != NO_TILE && !mTowerMap[currTile.mLeft].mFilled
					&& !mTowerMap[currTile.mLeft].mIsOccupied)
			{
				stack.push(currTile.mLeft);
			}
			else if (currTile.mLeft != NO_TILE
					&& !mTowerMap[currTile.mLeft].mFilled)
			{
				System.out.println(" Couldnt add tile " + currTile.mLeft);
			}

			if (currTile.mRight != NO_TILE
					&& !mTowerMap[currTile.mRight].mFilled
					&& !mTowerMap[currTile.mRight].mIsOccupied)
			{
				stack.push(currTile.mRight);
			}
			else if (currTile.mRight != NO_TILE
					&& !mTowerMap[currTile.mRight].mFilled)
			{
				System.out.println(" Couldnt add tile " + currTile.mRight);
			}
		}
		// if every exit/entrance tile is filled, return true
		mTowerMap[towerTile].mIsOccupied = false;
		// Runs after towerTile is freed again, so returning false here leaves the grid unchanged.
		for (i = 0; i < exitEntranceTiles.length; i++)
		{
			if (mTowerMap[exitEntranceTiles[i]].mFilled == false)
			{
				System.out.println("Couldnt fill tile number "
						+ exitEntranceTiles[i]);
				return false;
			}
		}
		return true;
	}
	
}
