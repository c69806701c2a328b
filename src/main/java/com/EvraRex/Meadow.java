/*
 * Sets up the meadow level. The constructor picks entry and exit tiles on the left and right
 * edges, fills the monster pool and 24 fixed waves from name/number strings, and computes ground
 * and air paths. It then starts the current wave, walls in the map border and builds color-cycling
 * arrows on the two end tiles. SaveScore records a per-mode high score, and Hide and Display
 * toggle the background, grid, arrows and pinch zoom.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.DrawHelper;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

public class Meadow extends Level 
{

	public Meadow(int difficulty, TileMap map) 
	{
		super(difficulty, map);
		
		//start and end positions
		mStartDirection = LEFT;
		mEndDirection = RIGHT;
		// Both ends are found from the vertical middle of the world, moved down by 25 screen
		// pixels converted to world height: the start at the left edge and the end at the right
		// edge.
		mStart = FindClosestLeftTile(new Vector2(0f, (World.WorldMax().Y / 2f) - DrawHelper.ScreenToWorldHeight(25f)));
		mEnd = FindClosestRightTile(new Vector2(World.WorldMax().X, (World.WorldMax().Y / 2f) - DrawHelper.ScreenToWorldHeight(25f)));
		
		//add them to the list
		mEntranceExitTiles = new int[2];
		mEntranceExitTiles[0] = mStart;
		mEntranceExitTiles[1] = mEnd;
		
		
		// Each string pairs a monster name with a number, and the waves below draw on the same
		// names.
		mPool = new MonsterPool("spikeywinger 10 " +
				"larva 15 troll 20 pynkclopse 15 blueby 15 shade 15 " +
				"sweetiewinger 10 speedyfeet 15 " + 
				"tribal 15 rocky 13 " +
				"slykitty 12" , this);
		
		mMonsterWaves.add(new MonsterWave("larva 8", this));//1
		mMonsterWaves.add(new MonsterWave("blueby 10", this));//2
		mMonsterWaves.add(new MonsterWave("slykitty 1 larva 3 blueby 4", this));//3
		mMonsterWaves.add(new MonsterWave("troll 16", this));//4
		mMonsterWaves.add(new MonsterWave("tribal 14", this));//5
		mMonsterWaves.add(new MonsterWave("pynkclopse 12", this));//6
		mMonsterWaves.add(new MonsterWave("blueby 4 pynkclopse 2 blueby 5", this));//7
		mMonsterWaves.add(new MonsterWave("sweetiewinger 7", this));//8
		mMonsterWaves.add(new MonsterWave("tribal 8 rocky 3", this));//9
		mMonsterWaves.add(new MonsterWave("speedyfeet 1 blueby 7 speedyfeet 1 blueby 7", this));//10
		
		mMonsterWaves.add(new MonsterWave("pynkclopse 3 tribal 1 pynkclopse 3 tribal 1", this));//11
		mMonsterWaves.add(new MonsterWave("rocky 5", this));//12
		mMonsterWaves.add(new MonsterWave("troll 14 rocky 2", this));//13
		mMonsterWaves.add(new MonsterWave("speedyfeet 3 larva 8", this));//14
		mMonsterWaves.add(new MonsterWave("shade 2 blueby 8", this));//15
		mMonsterWaves.add(new MonsterWave("spikeywinger 8", this));//16
		mMonsterWaves.add(new MonsterWave("slykitty 3 blueby 5 slykitty 3", this));//17
		mMonsterWaves.add(new MonsterWave("larva 5 rocky 3", this));//18
		mMonsterWaves.add(new MonsterWave("speedyfeet 3 rocky 3 larva 2 shade 2", this));//19
		mMonsterWaves.add(new MonsterWave("shade 1 blueby 12 shade 2", this));//20
		mMonsterWaves.add(new MonsterWave("pynkclopse 4 rocky 2 pynkclopse 4 rocky 2", this));//21
		mMonsterWaves.add(new MonsterWave("shade 3 speedyfeet 2 rocky 2 shade 1", this));//22
		mMonsterWaves.add(new MonsterWave("tribal 5 blueby 12 rocky 2", this));//23
		mMonsterWaves.add(new MonsterWave("spikeywinger 4 sweetiewinger 4", this));//24
		
		//calculate the paths
		mTileMap.aStarPathFind(mStart, mEnd, mGroundPath, false);
		mTileMap.aStarPathFind(mStart, mEnd, mAirPath, true);
		// Every wave is reset, and then the current wave is reset again and started.
		final int num = mMonsterWaves.size();
		for(int i = 0; i < num; ++i)
			mMonsterWaves.get(i).Reset();
		
		MonstieWars.mBuyTowerUI.Display();
		// Points the shared static wave reference at the wave at mCurrentWave before that wave is
		// started.
		Tower.smWave = mMonsterWaves.get(mCurrentWave);
		BuyTowerUI.SetLevell(this);
		mPool.HideAll();
		mMonsterWaves.get(mCurrentWave).Reset();
		mMonsterWaves.get(mCurrentWave).Start();
		
		UpdatePath();
		
		InitializeTileMap();
		
		mIsVisible = true;
		
		mBackground.SetTexture("meadow854");
		
		InitalizeDifficulty();
		
		// Mode 0 is classic and mode 1 is survival; any other mode leaves the old-highscore label
		// unchanged.
		switch(MonstieWars.mGameMode)
		{
			case 0:
			{
				mOldHighscore.SetLabel(MonstieWars.ClassicMeadow);
				break;
			}
			case 1:
			{
				mOldHighscore.SetLabel(MonstieWars.SurvivalMeadow);
				break;
			}
				
		}
		
		//do this after tile map so we know how big each tile is
		//so we can set the proper width and height of the arrows
		mStartArrow = new ACS1Rectangle(mTileMap.mTowerMap[mStart].GetCenter(), 
				mTileMap.kTileSize / 1.2f, mTileMap.kTileSize / 1.2f, "arrow", false);
		mStartArrow.SetTextureTintColor(ACS1Color.Red);
		mEndArrow = new ACS1Rectangle(mTileMap.mTowerMap[mEnd].GetCenter(), 
				mTileMap.kTileSize / 1.2f, mTileMap.kTileSize / 1.2f, "arrow", false);
		mEndArrow.SetTextureTintColor(ACS1Color.Red);
		
		mStartArrow.AddToAutoDrawSet(2);
		mEndArrow.AddToAutoDrawSet(2);
		
		//setup color animation
		ACS1Color c = new ACS1Color(ACS1Color.Red);
		c.A = 110;
		ACS1Color b = new ACS1Color(ACS1Color.Yellow); 
		b.A = 110;
		mEndArrow.SetTextureColorChangeCycle(true);
		mEndArrow.AddCycleColor(c);
		mEndArrow.AddCycleColor(b);
		mEndArrow.SetColorCycleTime(200);
		
		mStartArrow.SetTextureColorChangeCycle(true);
		mStartArrow.SetColorCycleTime(200);
		mStartArrow.AddCycleColor(c);
		mStartArrow.AddCycleColor(b);
		
		Loaded();
	}

	@Override
	void InitializeTileMap()
	{
		//create a border
		//occupy
		int i;
		// Occupies the last row from NUM_TILES-1 down to NUM_TILES-NUM_COL+1 and leaves that row's
		// first tile to the left-column loop. For example, with NUM_COL 10 and NUM_TILES 60 this
		// covers 59 to 51, and 50 is caught because 50 % 10 == 0.
		for(i = mTileMap.NUM_TILES - 1; i > mTileMap.NUM_TILES - mTileMap.NUM_COL; --i)
			mTileMap.changeOccupancy(i, true, null);
		for(i = 0; i < mTileMap.NUM_COL; ++i)
			mTileMap.changeOccupancy(i, true, null);
		
		//pillars
		for(i = 0; i < mTileMap.NUM_TILES; ++i)
			if(i % mTileMap.NUM_COL == 0 && i!= mStart && i != mEnd)
				mTileMap.changeOccupancy(i, true, null);
		
		// The right column is NUM_COL-1, 2*NUM_COL-1 and so on. Like the left column, it skips the
		// start and end tiles so the entrance and exit stay open.
		for(i = mTileMap.NUM_COL - 1; i < mTileMap.NUM_TILES; i += mTileMap.NUM_COL)
			if(i != mEnd && i != mStart)
				mTileMap.changeOccupancy(i, true, null);
		
		//make sure these are unoccupied!
		mTileMap.changeOccupancy(mStart, false, null);
		// Freeing both ends again undoes the first-row and last-row loops, which do not check for
		// the start or end tile.
		mTileMap.changeOccupancy(mEnd, false, null);
	}


	@Override
	public void SaveScore()
	{
		switch(MonstieWars.mGameMode)
		{
			case 0:
			{
				// Classic uses >=, so an equal score is saved again, while survival below needs a
				// strictly higher score.
				if(mScoreboard.GetScore() >= MonstieWars.ClassicMeadow)
				{

					MonstieWars.ClassicMeadow = mScoreboard.GetScore();
					MonstieWars.mGameDB.saveHighScore();
				}
				break;
			}
			case 1:
			{
				if(mScoreboard.GetScore() > MonstieWars.SurvivalMeadow)
				{
					MonstieWars.SurvivalMeadow = mScoreboard.GetScore();
					MonstieWars.mGameDB.saveHighScore();
				}
				break;
			}
				
		}
		
	}
	
	/******************************************************
	 * Hide
	 * Just overload this to deactivate some extra stuff
	 *****************************************************/
	@Override
	public void Hide()
	{
		super.Hide();
		
		mBackground.RemoveFromAutoDrawSet();
		
		mTileMap.ShowTileGrid(false);
		
		World.SetPinchZoomEnabled(false);
	}

	/******************************************************
	 * Display
	 * Just overload this to activate some extra stuff
	 *****************************************************/
	@Override
	public void Display()
	{
		super.Display();
		
		mBackground.AddToAutoDrawSet();
		// The background is placed below tile 0 of mTowerMap. It is re-added on every Display
		// because Hide removes it.
		mBackground.SetBelow(mTileMap.mTowerMap[0]);
		
		// Re-added with the same argument 2 used in the constructor.
		mStartArrow.AddToAutoDrawSet(2);
		mEndArrow.AddToAutoDrawSet(2);
		
		// Pinch zoom is on only while the level is shown, and Hide turns it off.
		World.SetPinchZoomEnabled(true);
	}
}
