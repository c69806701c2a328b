/*
 * Sets up and runs a tower-defence level whose monsters cross the tile map on one of three
 * horizontal routes, top, middle or bottom, each joining a tile on the right edge to the first
 * tile of its row. The constructor finds the six entrance tiles, places rail sprites and arrows on
 * them, fills a monster pool and a fixed list of 24 waves, builds the ground and air paths and
 * starts the first wave on the top route. ChangeWaves advances the wave counter and, depending on
 * its value, moves the start and end tiles to another route before rebuilding the paths. LoadGame
 * reapplies the arrows, directions and paths for whichever route the loaded game is on, and
 * Display and Hide add and remove this level's own drawables around the base class's.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.DrawHelper;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

public class Crystal extends Level
{
	/**
	 * Tile indices of the six entrances: the right and left ends of the middle, bottom and top
	 * rows. They are set once in the constructor, and LoadGame compares mStart against them.
	 */
	int mRMidEnt;
	int mLMidEnt;
	int mRBotEnt;
	int mLBotEnt;
	int mRTopEnt;
	int mLTopEnt;
	
	/**
	 * Rail sprites, one per entrance tile. RR1 to RR3 sit on the left top, middle and bottom
	 * entrances, and RR4 to RR6 on the right bottom, middle and top ones.
	 */
	ACS1Rectangle RR1;
	ACS1Rectangle RR2;
	ACS1Rectangle RR3;
	ACS1Rectangle RR4;
	ACS1Rectangle RR5;
	ACS1Rectangle RR6;
	
	Crystal(int difficulty, TileMap map)
	{
		super(difficulty, map);
		
		mStartDirection = LEFT;
		mEndDirection = RIGHT;
		
		// Each left entrance is the first tile of the row whose last tile is the right entrance (rows are 17 tiles wide).
		mRMidEnt = FindClosestRightTile(new Vector2(World.WorldMax().X, World.WorldMax().Y / 2 - DrawHelper.ScreenToWorldHeight(50)));
		// Subtracting NUM_COL - 1 steps from a row's last tile to its first. With 10 columns,
		// right tile 29 gives left tile 20.
		mLMidEnt = mRMidEnt - (mTileMap.NUM_COL - 1);
		
		mRBotEnt = FindClosestRightTile(new Vector2(World.WorldMax().X, World.WorldMax().Y / 4 - DrawHelper.ScreenToWorldHeight(50)));
		mLBotEnt = mRBotEnt - (mTileMap.NUM_COL - 1);
		
		mRTopEnt = FindClosestRightTile(new Vector2(World.WorldMax().X, World.WorldMax().Y * 0.65f - DrawHelper.ScreenToWorldHeight(50)));
		mLTopEnt = mRTopEnt - (mTileMap.NUM_COL - 1);
		
		// The level opens on the top route, running left to right to match the LEFT and RIGHT
		// directions set above.
		mEnd = mRTopEnt;
		mStart = mLTopEnt;
		
		// All six entrances are listed in right/left pairs: middle first, then top, then bottom.
		mEntranceExitTiles = new int[6];
		mEntranceExitTiles[0] = mRMidEnt;
		mEntranceExitTiles[1] = mLMidEnt;
		
		mEntranceExitTiles[2] = mRTopEnt;
		mEntranceExitTiles[3] = mLTopEnt;
		
		mEntranceExitTiles[4] = mRBotEnt;
		mEntranceExitTiles[5] = mLBotEnt;
		
		//Create and place rail road tiles.
		RR1 = new ACS1Rectangle(mTileMap.mTowerMap[mLTopEnt].mCenter, 40.0f, 10.0f, "railroad", false);
		// Each rail is a 40 by 10 rectangle on an entrance tile's centre, showing one frame of the
		// railroad sprite sheet. Left rails use frames 0, 1 and 2 from top to bottom and are moved
		// by +10 in X. Right rails use frames 2, 0 and 1 from top to bottom, are moved by -10 and
		// are turned 180 degrees to mirror them.
		RR1.SetSpriteSheetTexture(1, 3, 0);
		RR1.SetSpriteSheetUsed(true);
		RR1.SetSpriteSheetCurrentFrame(0);
		RR1.ChangeCenterX(10.0f);
		
		RR2 = new ACS1Rectangle(mTileMap.mTowerMap[mLMidEnt].mCenter, 40.0f, 10.0f, "railroad", false);
		RR2.SetSpriteSheetTexture(1, 3, 0);
		RR2.SetSpriteSheetUsed(true);
		RR2.SetSpriteSheetCurrentFrame(1);
		RR2.ChangeCenterX(10.0f);
		
		RR3 = new ACS1Rectangle(mTileMap.mTowerMap[mLBotEnt].mCenter, 40.0f, 10.0f, "railroad", false);
		RR3.SetSpriteSheetTexture(1, 3, 0);
		RR3.SetSpriteSheetUsed(true);
		RR3.SetSpriteSheetCurrentFrame(2);
		RR3.ChangeCenterX(10.0f);
		
		RR4 = new ACS1Rectangle(mTileMap.mTowerMap[mRBotEnt].mCenter, 40.0f, 10.0f, "railroad", false);
		RR4.SetSpriteSheetTexture(1, 3, 0);
		RR4.SetSpriteSheetUsed(true);
		RR4.SetSpriteSheetCurrentFrame(1);
		RR4.ChangeCenterX(-10.0f);
		RR4.ChangeRotateAngle(180.0f);
		
		RR5 = new ACS1Rectangle(mTileMap.mTowerMap[mRMidEnt].mCenter, 40.0f, 10.0f, "railroad", false);
		RR5.SetSpriteSheetTexture(1, 3, 0);
		RR5.SetSpriteSheetUsed(true);
		RR5.SetSpriteSheetCurrentFrame(0);
		RR5.ChangeCenterX(-10.0f);
		RR5.ChangeRotateAngle(180.0f);
		
		RR6 = new ACS1Rectangle(mTileMap.mTowerMap[mRTopEnt].mCenter, 40.0f, 10.0f, "railroad", false);
		RR6.SetSpriteSheetTexture(1, 3, 0);
		RR6.SetSpriteSheetUsed(true);
		RR6.SetSpriteSheetCurrentFrame(2);
		RR6.ChangeCenterX(-10.0f);
		RR6.ChangeRotateAngle(180.0f);
		
		// Rails go in draw set 1 and the arrows later in set 2. Display adds both again to the
		// same sets when the level is shown.
		RR1.AddToAutoDrawSet(1);
		RR2.AddToAutoDrawSet(1);
		RR3.AddToAutoDrawSet(1);
		RR4.AddToAutoDrawSet(1);
		RR5.AddToAutoDrawSet(1);
		RR6.AddToAutoDrawSet(1);
		
		// The pool string pairs each monster name with a number. Each wave string lists name and
		// number pairs in order, so a name may repeat within a wave, as in the alternating
		// speedyfeet and blueby wave.
		mPool = new MonsterPool("spikeywinger 10 larva 15 troll 20 pynkclopse 15 blueby 15 shade 15 sweetiewinger 10 speedyfeet 15 tribal 15 rocky 13 slykitty 12", this);
		
		// There are 24 waves in all; ChangeWaves steps through them and wraps back to the first
		// after the last.
		mMonsterWaves.add(new MonsterWave("larva 8",this));
		mMonsterWaves.add(new MonsterWave("blueby 10",this));
		mMonsterWaves.add(new MonsterWave("slykitty 1 larva 3 blueby 4",this));
		mMonsterWaves.add(new MonsterWave("troll 16",this));
		mMonsterWaves.add(new MonsterWave("tribal 14",this));
		mMonsterWaves.add(new MonsterWave("pynkclopse 12",this));
		mMonsterWaves.add(new MonsterWave("blueby 4 pynkclopse 2 blueby 5",this));
		mMonsterWaves.add(new MonsterWave("sweetiewinger 7",this));
		mMonsterWaves.add(new MonsterWave("tribal 8 rocky 3",this));
		mMonsterWaves.add(new MonsterWave("speedyfeet 1 blueby 7 speedyfeet 1 blueby 7",this));
		mMonsterWaves.add(new MonsterWave("pynkclopse 3 tribal 1 pynkclopse 3 tribal 1",this));
		mMonsterWaves.add(new MonsterWave("rocky 5",this));
		mMonsterWaves.add(new MonsterWave("troll 14 rocky 2",this));
		mMonsterWaves.add(new MonsterWave("speedyfeet 3 larva 8",this));
		mMonsterWaves.add(new MonsterWave("shade 2 blueby 8",this));
		mMonsterWaves.add(new MonsterWave("spikeywinger 8",this));
		mMonsterWaves.add(new MonsterWave("slykitty 3 blueby 5 slykitty 3",this));
		mMonsterWaves.add(new MonsterWave("larva 5 rocky 3",this));
		mMonsterWaves.add(new MonsterWave("speedyfeet 3 rocky 3 larva 2 shade 2",this));
		mMonsterWaves.add(new MonsterWave("shade 1 blueby 12 shade 2",this));
		mMonsterWaves.add(new MonsterWave("pynkclopse 4 rocky 2 pynkclopse 4 rocky 2",this));
		mMonsterWaves.add(new MonsterWave("shade 3 speedyfeet 2 rocky 2 shade 1",this));
		mMonsterWaves.add(new MonsterWave("tribal 5 blueby 12 rocky 2",this));
		mMonsterWaves.add(new MonsterWave("spikeywinger 4 sweetiewinger 4",this));
		
		// Both paths run from mStart to mEnd on the top route. The last argument is false for the
		// ground path and true for the air path.
		mTileMap.aStarPathFind(mStart, mEnd, mGroundPath, false);
		mTileMap.aStarPathFind(mStart, mEnd, mAirPath, true);
		// Every wave is reset before the first one is started below.
		int num = mMonsterWaves.size();
		for(int i = 0; i < num; i++)
			mMonsterWaves.get(i).Reset();
		
		MonstieWars.mBuyTowerUI.Display();
		
		// Tower.smWave is a static field shared by all towers, and ChangeWaves sets it again each
		// time mCurrentWave changes.
		Tower.smWave = mMonsterWaves.get(mCurrentWave);
		BuyTowerUI.SetLevell(this);
		
		mPool.HideAll();
		mMonsterWaves.get(mCurrentWave).Reset();
		
		mMonsterWaves.get(mCurrentWave).Start();
		
		// UpdatePath runs before InitializeTileMap, so the first and last rows are blocked only
		// after this first path refresh.
		UpdatePath();
		InitializeTileMap();
		
		mIsVisible = true;
		
		mBackground.SetTexture("crystal");
		
		InitalizeDifficulty();
		
		// Only game modes 0 and 1 fill the old high-score label, from the classic and survival
		// records for this level; any other mode leaves it untouched here.
		switch(MonstieWars.mGameMode)
		{
			case 0:
				mOldHighscore.SetLabel((MonstieWars.ClassicCrystal));
				break;
			case 1:
				mOldHighscore.SetLabel((MonstieWars.SurvivalCrystal));
				break;
		}
		
		// Arrows are 1/1.2 of a tile wide and high, about 83 percent, and mark the current start
		// and end tiles. ChangeWaves and LoadGame move and turn them whenever the route changes.
		mStartArrow = new ACS1Rectangle(mTileMap.mTowerMap[mStart].GetCenter(), mTileMap.kTileSize / 1.2f, mTileMap.kTileSize / 1.2f, "arrow", false);
		mStartArrow.SetTextureTintColor(ACS1Color.Red);
		mEndArrow = new ACS1Rectangle(mTileMap.mTowerMap[mEnd].GetCenter(), mTileMap.kTileSize / 1.2f, mTileMap.kTileSize / 1.2f, "arrow", false);
		mEndArrow.SetTextureTintColor(ACS1Color.Red);
		
		mStartArrow.AddToAutoDrawSet(2);
		mEndArrow.AddToAutoDrawSet(2);
		
		// Both arrows cycle between red and yellow, each with alpha set to 200, using a cycle time
		// of 200.
		ACS1Color red = new ACS1Color(ACS1Color.Red);
		red.A = 200;
		
		ACS1Color yellow = new ACS1Color(ACS1Color.Yellow);
		yellow.A = 200;
		
		mEndArrow.SetTextureColorChangeCycle(true);
		mEndArrow.AddCycleColor(red);
		mEndArrow.AddCycleColor(yellow);
		mEndArrow.SetColorCycleTime(200);
		
		mStartArrow.SetTextureColorChangeCycle(true);
		mStartArrow.SetColorCycleTime(200);
		mStartArrow.AddCycleColor(red);
		mStartArrow.AddCycleColor(yellow);
		
		mLevelType = CRYSTAL_LEVEL;
		
		Loaded();
	}

	@Override
	void InitializeTileMap()
	{
		// Block the last and the first row of tiles.
		for(int i = mTileMap.NUM_TILES - 1; i >= mTileMap.NUM_TILES - mTileMap.NUM_COL; i--)
		{
			// The loop walks down from the last tile index to NUM_TILES - NUM_COL, which covers
			// NUM_COL tiles. With 100 tiles and 10 columns it blocks tiles 99 down to 90.
			mTileMap.changeOccupancy(i, true, null);
		}
		
		for(int i = 0; i < mTileMap.NUM_COL; i++)
		{
			mTileMap.changeOccupancy(i, true, null);
		}
		
		// The start and end tiles are reopened after both rows are blocked, so they stay open even
		// if one lies in a blocked row. Only the current route's two tiles are reopened.
		mTileMap.changeOccupancy(mStart, false, null);
		mTileMap.changeOccupancy(mEnd, false, null);
	}

	/**
	 * Empty override: a reset call does nothing on this level.
	 */
	@Override
	public void CallReset()
	{ }

	@Override
	public void Display()
	{
		// After the base display, the background is placed below tile 0 of the tower map, pinch
		// zoom is turned on, and the rails and arrows rejoin draw sets 1 and 2.
		super.Display();
		
		mBackground.AddToAutoDrawSet();
		mBackground.SetBelow(mTileMap.mTowerMap[0]);
		
		World.SetPinchZoomEnabled(true);
		
		RR1.AddToAutoDrawSet(1);
		RR2.AddToAutoDrawSet(1);
		RR3.AddToAutoDrawSet(1);
		RR4.AddToAutoDrawSet(1);
		RR5.AddToAutoDrawSet(1);
		RR6.AddToAutoDrawSet(1);
		
		mStartArrow.AddToAutoDrawSet(2);
		mEndArrow.AddToAutoDrawSet(2);
	}

	@Override
	public void Hide()
	{
		// Undoes Display: the arrows, background and rails leave the draw set, the tile grid is
		// hidden and pinch zoom is turned off.
		super.Hide();
		
		mStartArrow.RemoveFromAutoDrawSet();
		mEndArrow.RemoveFromAutoDrawSet();
		mBackground.RemoveFromAutoDrawSet();
		
		mTileMap.ShowTileGrid(false);
		
		World.SetPinchZoomEnabled(false);
		
		RR1.RemoveFromAutoDrawSet();
		RR2.RemoveFromAutoDrawSet();
		RR3.RemoveFromAutoDrawSet();
		RR4.RemoveFromAutoDrawSet();
		RR5.RemoveFromAutoDrawSet();
		RR6.RemoveFromAutoDrawSet();
		
		mBackground.RemoveFromAutoDrawSet();
	}

	@Override
	public void SaveScore()
	{
		// Only modes 0 and 1 save a score. Classic replaces its record when the score is equal or
		// higher, so a tie still rewrites and saves it; survival needs a strictly higher score.
		switch(MonstieWars.mGameMode)
		{
			case 0:
				
				if(mScoreboard.GetScore() >= MonstieWars.ClassicCrystal)
				{
					MonstieWars.ClassicCrystal = mScoreboard.GetScore();
					MonstieWars.mGameDB.saveHighScore();
				}
				
				break;
				
			case 1:
				
				if(mScoreboard.GetScore() > MonstieWars.SurvivalCrystal)
				{
					MonstieWars.SurvivalCrystal = mScoreboard.GetScore();
					MonstieWars.mGameDB.saveHighScore();
				}
				
				break;
		}
	}

	@Override
	public void ChangeWaves()
	{
		// Every tower's tick counter is set to its speed value, once here and once more after the
		// wave index moves on.
		int len = mTowers.size();
		
		for(int i = 0; i < len; i++)
		{
			mTowers.get(i).mCurrTicks = mTowers.get(i).mSpeed;
		}
		
		// mWaveNum is tested before it is incremented. Difficulty therefore rises on calls where
		// the old count is 2, 4, 6 and so on, never when it is 0 or odd.
		if((mWaveNum != 0) && ((mWaveNum % 2) == 0))
		{
			mHardIncrease++;
			mPool.IncreaseDifficulty();
		}
		
		// The money board is given mDifficulty + 6 on every wave change.
		mMoneyBoard.ChangeLabel(mDifficulty + 6);
		
		mWaveNum++;
		mWaveLabel.SetLabel("Wave " + mWaveNum);
		
		len = mTowers.size();
		
			mPool.HideAll();
			
			mMonsterWaves.get(mCurrentWave).End();
			
			// The index wraps to 0 past the last wave, so the 24 waves repeat while mWaveNum keeps
			// growing.
			mCurrentWave++;
			if(mCurrentWave >= mMonsterWaves.size())
			{
				mCurrentWave = 0;
			}
	
			Tower.smWave = mMonsterWaves.get(mCurrentWave);
			
			for(int i = 0; i < len; i++)
			{
				Tower t = mTowers.get(i);
				t.mCurrTicks = t.mSpeed;
			}
			
			// The route is chosen from the new mWaveNum, checked in this order. A multiple of 6
			// picks the top route, otherwise a multiple of 4 picks the bottom, otherwise any even
			// number picks the right-to-left middle route, and odd numbers keep the current route.
			// So 2 gives middle, 4 bottom, 6 top, 8 bottom, 10 middle and 12 top, because 6 is
			// tested before 4.
			if(mWaveNum % 6 == 0)
			{
				mStart = mLTopEnt;
				mEnd = mRTopEnt;
				
				mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
				mStartArrow.SetRotateAngle(0.0f);
				mStartDirection = LEFT;
				mEndDirection = RIGHT;
				
				mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
				mEndArrow.SetRotateAngle(0.0f);
				
				// The wave is reset both before and after the ground and air paths are rebuilt for
				// the new start and end, and only then started.
				mMonsterWaves.get(mCurrentWave).Reset();
				UpdatePath();
				UpdateAirPath();
				mMonsterWaves.get(mCurrentWave).Reset();
				
				mMonsterWaves.get(mCurrentWave).Start();
			}
			else if(mWaveNum % 4 == 0)
			{
				mStart = mLBotEnt;
				mEnd = mRBotEnt;
				
				mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
				mStartArrow.SetRotateAngle(0.0f);
				mStartDirection = LEFT;
				mEndDirection = RIGHT;
				
				mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
				mEndArrow.SetRotateAngle(0.0f);
				
				mMonsterWaves.get(mCurrentWave).Reset();
				UpdatePath();
				UpdateAirPath();
				mMonsterWaves.get(mCurrentWave).Reset();
				
				mMonsterWaves.get(mCurrentWave).Start();
			}
			else if(mWaveNum % 2 == 0)
			{
				mStart = mRMidEnt;
				mEnd = mLMidEnt;
				
				mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
				// On the right-to-left middle route both arrows are turned 180 degrees and the
				// start and end directions swap from LEFT and RIGHT to RIGHT and LEFT.
				mStartArrow.SetRotateAngle(180.0f);
				mStartDirection = RIGHT;
				mEndDirection = LEFT;
				
				mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
				mEndArrow.SetRotateAngle(180.0f);
				
				mMonsterWaves.get(mCurrentWave).Reset();
				UpdatePath();
				UpdateAirPath();
				mMonsterWaves.get(mCurrentWave).Reset();
				
				mMonsterWaves.get(mCurrentWave).Start();
			}
			else
			{
				// Odd wave numbers keep the current start and end but still rebuild both paths
				// before the wave starts.
				mMonsterWaves.get(mCurrentWave).Reset();
				UpdatePath();
				UpdateAirPath();
				mMonsterWaves.get(mCurrentWave).Reset();
				
				mMonsterWaves.get(mCurrentWave).Start();
			}
	}
	
	@Override
	public void UpdateGame()
	{
		// Adds nothing to the base update.
		super.UpdateGame();
	}
	
	@Override
	public void LoadGame()
	{
		super.LoadGame();
		
		// mStart, as it stands after the base load, is compared with the three start tiles to
		// restore the matching route's arrows, directions and paths. Reassigning mStart and mEnd
		// repeats that route's pairing. If mStart matches none of them, nothing here runs and the
		// wave is not started.
		if(mStart == mRMidEnt)
		{
			mStart = mRMidEnt;
			mEnd = mLMidEnt;
			
			mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
			mStartArrow.SetRotateAngle(180.0f);
			mStartDirection = RIGHT;
			mEndDirection = LEFT;
			
			mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
			mEndArrow.SetRotateAngle(180.0f);
			
			UpdatePath();
			UpdateAirPath();
			mMonsterWaves.get(mCurrentWave).Start();
		}
		else if(mStart == mLTopEnt)
		{
			mStart = mLTopEnt;
			mEnd = mRTopEnt;
			
			mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
			mStartArrow.SetRotateAngle(0.0f);
			mStartDirection = LEFT;
			mEndDirection = RIGHT;
			
			mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
			mEndArrow.SetRotateAngle(0.0f);
			
			UpdatePath();
			UpdateAirPath();
			mMonsterWaves.get(mCurrentWave).Start();
		}
		else if(mStart == mLBotEnt)
		{
			mStart = mLBotEnt;
			mEnd = mRBotEnt;
			
			mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
			mStartArrow.SetRotateAngle(0.0f);
			mStartDirection = LEFT;
			mEndDirection = RIGHT;
			
			mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
			mEndArrow.SetRotateAngle(0.0f);
			
			UpdatePath();
			UpdateAirPath();
			mMonsterWaves.get(mCurrentWave).Start();
		}
	}
}
