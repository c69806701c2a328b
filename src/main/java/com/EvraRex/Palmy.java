/*
 * Builds an island level whose monsters enter from one of two left-edge tiles and leave at a
 * right-edge tile, with a monster pool, a fixed list of waves, ground and air paths, a blocked
 * tile-map border, two color-cycling arrows and a drifting cloud emitter. The constructor computes
 * paths from the bottom entrance, resets every wave, then starts the current one. ChangeWaves
 * swaps the active entrance on even wave numbers and recomputes both paths. Display and Hide add
 * and remove the background, cloud and arrows from drawing, and Hide also destroys the towers.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Emitter;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.DrawHelper;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

public class Palmy extends Level 
{

	/**
	 * The two entrance tiles; mStart starts at mBotStart and ChangeWaves toggles it between these
	 * two.
	 */
	private int mBotStart, mTopStart;

	
	/**
	 * Static, so all Palmy instances share one emitter and holder, and each construction replaces
	 * them.
	 */
	static private ACS1Emitter cloud;
	static private ACS1Rectangle cloudHolder;
	

	Palmy(int diff, TileMap tileMap)
	{
		super(diff, tileMap);
		mBackground.SetTexture("palmy");

		mStartDirection = LEFT;
		mEndDirection = RIGHT;
		
		// Entrances are the nearest left-side tiles at 25% and 65% of world height; the lower one
		// is the first start.
		mStart = FindClosestLeftTile(new Vector2(0, World.WorldMax().Y * .25f));
		mBotStart = mStart;
		mTopStart = FindClosestLeftTile(new Vector2(0, World.WorldMax().Y * .65f));
		
		// The exit sits on the right edge, 25 screen pixels (converted to world height) below the
		// vertical middle.
		mEnd = FindClosestRightTile(new Vector2(World.WorldMax().X,
				World.WorldMax().Y / 2 - DrawHelper.ScreenToWorldHeight(25)));

		// Holds the same three tiles that InitializeTileMap reopens after blocking the border.
		mEntranceExitTiles = new int[3];
		mEntranceExitTiles[0] = mTopStart;
		mEntranceExitTiles[1] = mBotStart;
		mEntranceExitTiles[2] = mEnd;
		
		// The string alternates monster names and counts.
		mPool = new MonsterPool("spikeywinger 10 rainbowsnake 15 troll 20 pynkclopse 15 blueby 15 water 15 sweetiewinger 10 speedyfeet 15 tribal 15 rocky 14 slykitty 12 firewinger 2 blubblub 10 majesticwinger 2", this);


		mMonsterWaves.add(new MonsterWave("rainbowsnake 8", this));
		mMonsterWaves.add(new MonsterWave("blueby 10", this));
		mMonsterWaves.add(new MonsterWave("blubblub 10", this));
		mMonsterWaves.add(new MonsterWave("troll 12", this));
		mMonsterWaves.add(new MonsterWave("tribal 12", this));
		mMonsterWaves.add(new MonsterWave("pynkclopse 12", this));
		mMonsterWaves.add(new MonsterWave("blueby 4 pynkclopse 2 blueby 5", this));
		mMonsterWaves.add(new MonsterWave("sweetiewinger 7", this));
		mMonsterWaves.add(new MonsterWave("tribal 5 rocky 7", this));
		mMonsterWaves.add(new MonsterWave("speedyfeet 3 blubblub 3 speedyfeet 1 blubblub 3", this));
		mMonsterWaves.add(new MonsterWave("pynkclopse 3 tribal 1 pynkclopse 3 tribal 1", this));
		mMonsterWaves.add(new MonsterWave("rocky 14", this));
		mMonsterWaves.add(new MonsterWave("troll 8 rocky 2", this));
		mMonsterWaves.add(new MonsterWave("speedyfeet 8 rainbowsnake 6", this));
		mMonsterWaves.add(new MonsterWave("water 12", this));
		mMonsterWaves.add(new MonsterWave("firewinger 2", this));
		mMonsterWaves.add(new MonsterWave("slykitty 12", this));
		mMonsterWaves.add(new MonsterWave("rainbowsnake 5 rocky 3", this));
		mMonsterWaves.add(new MonsterWave("speedyfeet 3 rocky 3 rainbowsnake 2", this));
		mMonsterWaves.add(new MonsterWave("blueby 12", this));
		mMonsterWaves.add(new MonsterWave("pynkclopse 4 rocky 3 pynkclopse 4 rocky 3", this));
		mMonsterWaves.add(new MonsterWave("water 6 speedyfeet 6", this));
		mMonsterWaves.add(new MonsterWave("tribal 5 blueby 5 rocky 2", this));
		mMonsterWaves.add(new MonsterWave("spikeywinger 4 sweetiewinger 4 firewinger 1", this));
		
		
		// Both paths run from the bottom entrance; the final true selects the air path.
		mTileMap.aStarPathFind(mStart, mEnd, mGroundPath, false);
		mTileMap.aStarPathFind(mStart, mEnd, mAirPath, true);

		mLevelType = ISLAND_LEVEL;

		
		// Every wave is reset before the current one is started below.
		int num = mMonsterWaves.size();
		for (int i = 0; i < num; i++)
			mMonsterWaves.get(i).Reset();

		
		MonstieWars.mBuyTowerUI.Display();
		Tower.smWave = mMonsterWaves.get(mCurrentWave);
		
		BuyTowerUI.SetLevell(this);

		
		mPool.HideAll();
		mMonsterWaves.get(mCurrentWave).Reset();
		mMonsterWaves.get(mCurrentWave).Start();
		
		UpdatePath();
		InitializeTileMap();
		mIsVisible = true;


		mBackground.SetTexture("palmy");

		InitalizeDifficulty();


		// Mode 0 shows the classic island high score and mode 1 the survival one; any other mode
		// leaves the label as it was.
		switch (MonstieWars.mGameMode)
		{
		case 0:
			mOldHighscore.SetLabel(MonstieWars.ClassicIsland);
			break;
		case 1:
			mOldHighscore.SetLabel(MonstieWars.SurvivalIsland);
			break;
		}
		
		
		// Each arrow is a square of kTileSize / 1.2, so a tile size of 12 gives 10-unit arrows
		// centered on the start and end tiles.
		mStartArrow = new ACS1Rectangle(mTileMap.mTowerMap[mStart].GetCenter(), mTileMap.kTileSize / 1.2f, mTileMap.kTileSize / 1.2f, "arrow", false);
		mStartArrow.SetTextureTintColor(ACS1Color.Red);
		mEndArrow = new ACS1Rectangle(mTileMap.mTowerMap[mEnd].GetCenter(), mTileMap.kTileSize / 1.2f, mTileMap.kTileSize / 1.2f, "arrow", false);
		mEndArrow.SetTextureTintColor(ACS1Color.Red);

		mStartArrow.AddToAutoDrawSet(2);
		mEndArrow.AddToAutoDrawSet(2);

		// Copies of red and yellow with alpha 110 that both arrows cycle through every 200 units.
		ACS1Color redcolor = new ACS1Color(ACS1Color.Red);
		redcolor.A = 110;
		ACS1Color yellowcolor = new ACS1Color(ACS1Color.Yellow);
		yellowcolor.A = 110;

		mEndArrow.SetTextureColorChangeCycle(true);
		mEndArrow.AddCycleColor(redcolor);
		mEndArrow.AddCycleColor(yellowcolor);
		mEndArrow.SetColorCycleTime(200);

		mStartArrow.SetTextureColorChangeCycle(true);	
		mStartArrow.SetColorCycleTime(200);
		mStartArrow.AddCycleColor(redcolor);
		mStartArrow.AddCycleColor(yellowcolor);
		
		Loaded();
		
		
		// The holder sits 55 units left of the world's left edge at mid-height, and particles get
		// x velocities of 0.2 to 0.3, so clouds drift rightward across the level.
		cloudHolder = new ACS1Rectangle(new Vector2(World.WorldMin().X - 55, World.WorldMax().Y / 2), 2, 2);
		cloud = new ACS1Emitter(cloudHolder, 4500, 5, "cloud", ACS1Color.White, 25);		
		cloud.SetBlendingMode(ACS1Base.BlendingMode.Alpha);		
		
		cloud.SetRandomSizes(5, 15);
		cloud.SetParticleScatter(50);
		cloud.SetEmitFrequency(500);
		cloud.SetParticlesPerEmit(1);
		cloud.SetEmitting(true);
		cloud.SetEmittingOnFullRelease(false);
		cloud.SetAttachmentLocation(ACS1Emitter.AttachLocation.CenterXCenterY);	
		
		cloud.SetRandomParticleVelocity(new Vector2(.2f, 0), new Vector2(.3f, 0));
		// Moves the emitter into draw set 6, the same set Display adds it to.
		cloud.RemoveFromAutoDrawSet();
		cloud.AddToAutoDrawSet(6);
		
	}

	// The tile map is 17 tiles wide; block the border apart from entrances and exit
	void InitializeTileMap()
	{
		


		// Blocks the bottom row from its last tile down; the exclusive bound skips the row's first
		// tile, which the left-column loop covers.
		for (int i = mTileMap.NUM_TILES - 1; i > mTileMap.NUM_TILES - mTileMap.NUM_COL; i--)
		{
			mTileMap.changeOccupancy(i, true, null);
		}


		// Blocks the top row, tiles 0 to NUM_COL - 1.
		for (int i = 0; i < mTileMap.NUM_COL; i++)
		{
			mTileMap.changeOccupancy(i, true, null);			
		}


		// Blocks the left column, indexes divisible by NUM_COL, except the current start and end.
		for (int i = 0; i < mTileMap.NUM_TILES; i++)
			if (i % mTileMap.NUM_COL == 0 && i != mStart && i != mEnd)
				mTileMap.changeOccupancy(i, true, null);

		

		// Blocks the right column; with 17 columns it visits 16, 33, 50 and so on.
		for (int i = mTileMap.NUM_COL - 1; i < mTileMap.NUM_TILES; i += mTileMap.NUM_COL)
			{
			if (i != mEnd && i != mStart)
				mTileMap.changeOccupancy(i, true, null);
			}

		
		// Reopens all three gates after the loops, since the row loops ignore them and the column
		// loops skip only the current start, not the inactive entrance.
		mTileMap.changeOccupancy(mTopStart, false, null);
		mTileMap.changeOccupancy(mBotStart, false, null);
		mTileMap.changeOccupancy(mEnd, false, null);
		
	
	}
	
	
	public void SaveScore()
	{
		switch (MonstieWars.mGameMode)
		{
		case 0:
			// Classic overwrites on an equal score while survival needs a strictly higher one;
			// both persist through saveHighScore.
			if (mScoreboard.GetScore() >= MonstieWars.ClassicIsland)
			{
				MonstieWars.ClassicIsland = mScoreboard.GetScore();
				MonstieWars.mGameDB.saveHighScore();
			}
			break;
		case 1:
			if (mScoreboard.GetScore() > MonstieWars.SurvivalIsland)
			{
				MonstieWars.SurvivalIsland = mScoreboard.GetScore();
				MonstieWars.mGameDB.saveHighScore();
			}
			break;
		}
	}
	

	public void ChangeWaves()
	{
		// The base call runs first so mWaveNum and mCurrentWave refer to the new wave before the
		// entrance is switched.
		super.ChangeWaves();
		
		cloud.SetEmitting(true);
		
		// Switch paths every two waves
		if (mWaveNum % 2 == 0)
		{
			// If mStart matches neither entrance, no switch happens.
			if (mStart == mTopStart)
			{
				mStart = mBotStart;
				mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter()); //  glow arrow
			}
			else if (mStart == mBotStart)
			{
				mStart = mTopStart;
				mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter()); //  glow arrow
			}
		}

		mMonsterWaves.get(mCurrentWave).Reset();

		// Both ground and air paths are rebuilt from the possibly new start before the wave is
		// reset and started.
		UpdatePath();
		UpdateAirPath();

		mMonsterWaves.get(mCurrentWave).Reset();
		mMonsterWaves.get(mCurrentWave).Start();
		
	}
	
	@Override
	public void Hide()
	{
		
		super.Hide();
		
			
		mBackground.RemoveFromAutoDrawSet();
		mTileMap.ShowTileGrid(false);			
		World.SetPinchZoomEnabled(false);
		
		cloud.RemoveFromAutoDrawSet();		
		

		// Each tower is removed from drawing and then destroyed.
		int num = mTowers.size();

		for (int i = 0; i < num; i++)
		{
			mTowers.get(i).RemoveFromAutoDrawSet();				
			mTowers.get(i).Destroy();
		}
	}

	public void CallReset()
	{
		
		
	}

	public void Display()
	{
		super.Display();

				
		
		mBackground.AddToAutoDrawSet();
		// Keeps the background beneath tile 0 of the tower map so the tiles draw over it.
		mBackground.SetBelow(	mTileMap.mTowerMap[0]);
		
		World.SetPinchZoomEnabled(true);
		
		cloud.AddToAutoDrawSet(6);
		
		mStartArrow.AddToAutoDrawSet(2);
		mEndArrow.AddToAutoDrawSet(2);
		
	}
	
	
	
	/**
	 * After a load, the glow arrow follows the start that LoadLevel restored, as saved after
	 * ChangeWaves switched it; Level.LoadGame has already rebuilt the paths from it.
	 */
	public void LoadGame()
	{
		super.LoadGame();

		// Moves the start arrow to the restored start tile.
		mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter()); //  glow arrow
	}
	
}
