/*
 * Sets up and runs the magma level. The constructor places three fire particle emitters at world
 * corners, fixes four openings at the middles of the map's edges, and fills a monster pool and a
 * fixed list of waves. It then computes ground and air paths and prepares two colour-cycling
 * arrows that mark the current entrance and exit. ChangeWaves advances the wave index cyclically,
 * raises difficulty every third wave, and on every even wave number moves the route to the next
 * pair of openings, recomputing paths before the wave restarts. Hide, Display and LoadGame keep
 * the emitters, background, zoom and arrows in step with the level's visibility and saved route.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Emitter;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.DrawHelper;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.PresetParticleEffects.FireExplosionEmitter;
import com.BrisaVio.World;

import java.util.LinkedList;

/**Represents the Magma Mountain level.*/
public class MagmaMountain extends Level
{
	/**
	 * Zero-size anchor at the world's minimum corner for the left fire emitter; the constructor
	 * shifts it by -5 along X.
	 */
	private ACS1Rectangle mEmitterHolder1 = new ACS1Rectangle(World.WorldMin(),0f,0f);
	/**
	 * Anchor at the world's maximum corner for the right emitter, later shifted by +5 along X.
	 */
	private ACS1Rectangle mEmitterHolder2 = new ACS1Rectangle(World.WorldMax(),0f,0f);
	/**
	 * Anchor at the corner with maximum X and minimum Y, built from the two world extremes and
	 * also shifted by +5 along X.
	 */
	private ACS1Rectangle mEmitterHolder3 = new ACS1Rectangle(new Vector2(World.WorldMax().X,World.WorldMin().Y),0f,0f);
	/**
	 * The three fire emitters are created in the constructor and switched on and off only by
	 * Display and Hide.
	 */
	FireExplosionEmitter leftFireEmitter;
	FireExplosionEmitter rightFireEmitter;
	FireExplosionEmitter cornerFireEmitter;
	/**Additional start and end tiles.*/
	public int mTopStart,mTopEnd,mLeftStart,mLeftEnd,mRightStart,mRightEnd,mBotStart,mBotEnd;
	/**Constructor.
	 * Initalizes fields and Image resources.
	 * @param difficulty the difficulty of the game.
	 * @param map the TileMap for the level.*/
	MagmaMountain(int difficulty,TileMap map)
	{
		super(difficulty,map);
		// The anchors must be moved before the emitters are built on them.
		mEmitterHolder1.ChangeCenterX(-5);
		mEmitterHolder2.ChangeCenterX(5);
		mEmitterHolder3.ChangeCenterX(5);
		leftFireEmitter = new FireExplosionEmitter(mEmitterHolder1,"particle");
		// Each emitter releases one particle per emit, with a total amount of 10 here, 5 for the
		// right emitter and 15 for the corner one.
		leftFireEmitter.SetParticleAmount(10);
		leftFireEmitter.SetParticlesPerEmit(1);
		
		// Every sub-emitter of the effect is reconfigured one by one, since the settings below are
		// applied per sub-emitter.
		LinkedList<ACS1Emitter> tempEmitters = leftFireEmitter.GetEmitterList();
		int tempSize = tempEmitters.size();
		for(int i = 0; i < tempSize;++i)
		{
			// The sub-emitter is removed and then re-added so that it ends up in draw set 6.
			tempEmitters.get(i).RemoveFromAutoDrawSet();
			tempEmitters.get(i).AddToAutoDrawSet(6);
			tempEmitters.get(i).SetEmittingOnFullRelease(false);
			tempEmitters.get(i).SetEmitFrequency(65);
			// Left and right particles get random velocities within ±0.7 on each axis, while the
			// corner emitter uses the narrower ±0.3.
			tempEmitters.get(i).SetRandomParticleVelocity(new Vector2(-0.7f,-0.7f), new Vector2(0.7f,0.7f));
		}
		
		rightFireEmitter = new FireExplosionEmitter(mEmitterHolder2,"particle");
		rightFireEmitter.SetParticleAmount(5);
		rightFireEmitter.SetParticlesPerEmit(1);
		
		tempEmitters = rightFireEmitter.GetEmitterList();
		tempSize = tempEmitters.size();
		for(int i = 0; i < tempSize;++i)
		{
			tempEmitters.get(i).RemoveFromAutoDrawSet();
			tempEmitters.get(i).AddToAutoDrawSet(6);
			tempEmitters.get(i).SetEmittingOnFullRelease(false);
			tempEmitters.get(i).SetEmitFrequency(65);
			tempEmitters.get(i).SetRandomParticleVelocity(new Vector2(-0.7f,-0.7f), new Vector2(0.7f,0.7f));
		}

		cornerFireEmitter = new FireExplosionEmitter(mEmitterHolder3,"particle");
		cornerFireEmitter.SetParticleAmount(15);
		cornerFireEmitter.SetParticlesPerEmit(1);
		
		tempEmitters = cornerFireEmitter.GetEmitterList();
		tempSize = tempEmitters.size();
		for(int i = 0; i < tempSize;++i)
		{
			tempEmitters.get(i).RemoveFromAutoDrawSet();
			tempEmitters.get(i).AddToAutoDrawSet(6);
			tempEmitters.get(i).SetEmittingOnFullRelease(false);
			tempEmitters.get(i).SetEmitFrequency(65);
			tempEmitters.get(i).SetRandomParticleVelocity(new Vector2(-0.3f,-0.3f), new Vector2(0.3f,0.3f));
		}
		
		mStartDirection = LEFT;
		mEndDirection = RIGHT;
		//The tile map rows are 17 tiles wide; top and bottom openings sit in the middle column.
		mTopEnd = mBotStart = mTileMap.NUM_COL / 2;
		// This is the mirror of the middle tile in the last row. With NUM_COL 17 and NUM_TILES 170
		// it gives 170 - 8 - 1 = 161, and 161 % 17 = 8, the same column.
		mBotEnd = mTopStart = mTileMap.NUM_TILES - mTileMap.NUM_COL / 2 - 1;
		
		// The left opening is the tile nearest to x = 0 at a height offset from half the world
		// height. It serves as the first start, the left start and the right route's end.
		int index = FindClosestLeftTile(new Vector2(0,World.WorldMax().Y / 2 - DrawHelper.ScreenToWorldHeight(25)));
		mStart = index;
		mLeftStart = index;
		mRightEnd = index;

		// The right opening is found at the same height on the world's right edge. It serves as
		// end, left end and right start, so the left and right routes are the same tiles reversed.
		index = mEnd = mLeftEnd = mRightStart = FindClosestRightTile(new Vector2(World.WorldMax().X,World.WorldMax().Y / 2 - DrawHelper.ScreenToWorldHeight(25)));

		// The four end tiles equal the four start tiles (top end = bottom start, and so on), so
		// this array covers every opening.
		mEntranceExitTiles = new int[4];
		mEntranceExitTiles[0] = mTopEnd;
		mEntranceExitTiles[1] = mBotEnd;
		mEntranceExitTiles[2] = mRightEnd;
		mEntranceExitTiles[3] = mLeftEnd;
		// Each pool and wave spec is a whitespace-separated list of monster name and count pairs.
		mPool = new MonsterPool("spikeywinger 10 larva 15 troll 20 pynkclopse 15 blueby 15 shade 15 chilledsweetiewinger 10 speedyfeet 15 "
			+ "tribal 15 lavarocky 13 slykitty 12 quickkitty 13 rainbowsnake 13 firewinger 3 blubblub 12",this);
		// Twenty-four waves in all; ChangeWaves returns to the first after the last.
		mMonsterWaves.add(new MonsterWave("quickkitty 8",this));
		mMonsterWaves.add(new MonsterWave("blueby 10",this));
		mMonsterWaves.add(new MonsterWave("larva 5 lavarocky 5",this));
		mMonsterWaves.add(new MonsterWave("quickkitty 7",this));
		mMonsterWaves.add(new MonsterWave("pynkclopse 3 tribal 1 pynkclopse 3 tribal 1",this));
		mMonsterWaves.add(new MonsterWave("lavarocky 6",this));
		mMonsterWaves.add(new MonsterWave("blubblub 10",this));
		mMonsterWaves.add(new MonsterWave("chilledsweetiewinger 7",this));
		mMonsterWaves.add(new MonsterWave("rainbowsnake 10",this));
		mMonsterWaves.add(new MonsterWave("quickkitty 1 blubblub 5 blueby 4",this));
		mMonsterWaves.add(new MonsterWave("troll 12",this));
		mMonsterWaves.add(new MonsterWave("blueby 4 pynkclopse 2 blueby 5",this));
		mMonsterWaves.add(new MonsterWave("troll 8 lavarocky 2",this));
		mMonsterWaves.add(new MonsterWave("speedyfeet 8 larva 6",this));
		mMonsterWaves.add(new MonsterWave("shade 3 larva 4 quickkitty 2 slykitty 1",this));
		mMonsterWaves.add(new MonsterWave("spikeywinger 4 firewinger 1 chilledsweetiewinger 4",this));
		mMonsterWaves.add(new MonsterWave("slykitty 5 quickkitty 5",this));
		mMonsterWaves.add(new MonsterWave("rainbowsnake 5 lavarocky 3",this));
		mMonsterWaves.add(new MonsterWave("speedyfeet 3 lavarocky 3 larva 2",this));
		mMonsterWaves.add(new MonsterWave("blubblub 12",this));
		mMonsterWaves.add(new MonsterWave("pynkclopse 4 lavarocky 3 pynkclopse 4 lavarocky 3",this));
		mMonsterWaves.add(new MonsterWave("shade 6 speedyfeet 6",this));
		mMonsterWaves.add(new MonsterWave("tribal 5 blueby 5 lavarocky 2",this));
		mMonsterWaves.add(new MonsterWave("spikeywinger 4 chilledsweetiewinger 4 firewinger 2",this));
		
		// Paths are computed for the initial left-to-right route, with false filling mGroundPath
		// and true filling mAirPath.
		mTileMap.aStarPathFind(mStart, mEnd, mGroundPath, false);
		mTileMap.aStarPathFind(mStart, mEnd, mAirPath, true);
		mLevelType = LAVA_LEVEL;
		int numWaves = mMonsterWaves.size();
		// Every wave is reset once before the current wave is published to towers and started.
		for(int j = 0; j < numWaves;++j)
			mMonsterWaves.get(j).Reset();
		MonstieWars.mBuyTowerUI.Display();
		Tower.smWave = mMonsterWaves.get(mCurrentWave);
		BuyTowerUI.SetLevell(this);
		mPool.HideAll();
		mMonsterWaves.get(mCurrentWave).Reset();
		mMonsterWaves.get(mCurrentWave).Start();
		UpdatePath();
		UpdateAirPath();
		InitializeTileMap();
		mIsVisible = true;
		mBackground.SetTexture("magma");
		InitalizeDifficulty();	
		// Only game modes 0 and 1 set the old-highscore label; any other mode leaves it untouched.
		switch(MonstieWars.mGameMode)
		{
		case 0:
			mOldHighscore.SetLabel(MonstieWars.ClassicMagma);
			break;
		case 1:
			mOldHighscore.SetLabel(MonstieWars.SurvivalMagma);
			break;
		}
		
		// Arrows are sized at the tile size divided by 1.2 and centred on the start and end tiles.
		mStartArrow = new ACS1Rectangle(mTileMap.mTowerMap[mStart].GetCenter(),mTileMap.kTileSize/1.2f,mTileMap.kTileSize/1.2f,"arrow");
		mStartArrow.SetTextureTintColor(ACS1Color.Red);
		mEndArrow = new ACS1Rectangle(mTileMap.mTowerMap[mEnd].GetCenter(),mTileMap.kTileSize/1.2f,mTileMap.kTileSize/1.2f,"arrow");
		mEndArrow.SetTextureTintColor(ACS1Color.Red);
		
		// Both arrows share these same two colour objects, red and yellow at alpha 110, cycling
		// every 200.
		ACS1Color red = new ACS1Color(ACS1Color.Red);
		red.A = 110;
		ACS1Color yellow = new ACS1Color(ACS1Color.Yellow);
		yellow.A = 110;
		
		mEndArrow.SetTextureColorChangeCycle(true);
		mEndArrow.AddCycleColor(red);
		mEndArrow.AddCycleColor(yellow);
		mEndArrow.SetColorCycleTime(200);
		mStartArrow.SetTextureColorChangeCycle(true);
		mStartArrow.SetColorCycleTime(200);
		mStartArrow.AddCycleColor(red);
		mStartArrow.AddCycleColor(yellow);
		Loaded();
	}

	/**
	 * Walls in the map's outer border and then reopens the four openings.
	 */
	@Override
	void InitializeTileMap()
	{
		//Block the border rows and columns (17 tiles per row), except the entrances and exits.
		for(int j = mTileMap.NUM_TILES - 1;j > mTileMap.NUM_TILES - mTileMap.NUM_COL;--j)
			mTileMap.changeOccupancy(j, true, null);
		for(int j = 0; j < mTileMap.NUM_COL;++j)
			mTileMap.changeOccupancy(j, true, null);

		for(int j = 0; j < mTileMap.NUM_TILES; ++j)
		{
			// Column 0 tiles are blocked unless they are the current start or end.
			if(j % mTileMap.NUM_COL == 0)
			{
				if(j != mStart &&j != mEnd)
					mTileMap.changeOccupancy(j, true, null);
			}
		}
		// Steps one row at a time through the last column, starting at NUM_COL - 1.
		for(int j = mTileMap.NUM_COL - 1;j < mTileMap.NUM_TILES; j+=mTileMap.NUM_COL)
		{
			if(j != mEnd && j != mStart)
				mTileMap.changeOccupancy(j, true, null);
		}

		// All four openings are forced open last, so they stay passable even when the loops above
		// blocked them as border tiles.
		mTileMap.changeOccupancy(mTopStart, false, null);
		mTileMap.changeOccupancy(mBotStart, false, null);
		mTileMap.changeOccupancy(mLeftStart, false, null);
		mTileMap.changeOccupancy(mRightStart, false, null);
	}

	/**
	 * This level needs no extra work on reset.
	 */
	@Override
	public void CallReset(){/*Empty Method.*/}

	@Override
	public void SaveScore()
	{
		switch(MonstieWars.mGameMode)
		{
		case 0:
			// Classic mode saves when the score equals or beats the record, while survival mode
			// below needs a strictly higher score.
			if(mScoreboard.GetScore() >= MonstieWars.ClassicMagma)
			{
				MonstieWars.ClassicMagma = mScoreboard.GetScore();
				MonstieWars.mGameDB.saveHighScore();
			}
			break;
		case 1:
			if(mScoreboard.GetScore() > MonstieWars.SurvivalMagma)
			{
				MonstieWars.SurvivalMagma = mScoreboard.GetScore();
				MonstieWars.mGameDB.saveHighScore();
			}
			break;
		}
	}

	@Override
	public void ChangeWaves()
	{
		int length = mTowers.size();
		for(int i = 0; i < length;++i)
			mTowers.get(i).mCurrTicks = mTowers.get(i).mSpeed;
		// The check runs before mWaveNum is incremented, so difficulty rises when moving on from
		// waves 3, 6, 9 and so on.
		if(mWaveNum != 0 && mWaveNum % 3 == 0)
		{
			++mHardIncrease;
			mPool.IncreaseDifficulty();
		}
		mMoneyBoard.ChangeLabel(mDifficulty + 5);
		++mWaveNum;
		mWaveLabel.SetLabel("Wave " + mWaveNum);
		int towerSize = mTowers.size();
		
		mPool.HideAll();
		// The finished wave is ended before the index moves, and the index wraps to 0 after the
		// last wave.
		mMonsterWaves.get(mCurrentWave).End();
		++mCurrentWave;
		if(mCurrentWave >= mMonsterWaves.size())
		{
			mCurrentWave = 0;
		}
		// Towers read the current wave through this static field, so it must be updated as soon as
		// the index changes.
		Tower.smWave = mMonsterWaves.get(mCurrentWave);
		for(int j = 0; j < towerSize;++j)
		{
			Tower t  = mTowers.get(j);
			t.mCurrTicks = t.mSpeed;
		}

		// On even wave numbers the route turns: top to left, left to bottom, bottom to right, and
		// any other start to top. For example, at wave 2 from the left opening the route moves to
		// the bottom, at 4 to the right, at 6 to the top and at 8 back to the left.
		if(mWaveNum % 2 == 0)
		{
			if(mStart == mTopStart)
			{
				mStart = mLeftStart;
				mEnd = mLeftEnd;
				mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
				mStartArrow.SetRotateAngle(0);
				mStartDirection = LEFT;
				mEndDirection = RIGHT;
				mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
				// The arrow angles are 0 for left, 90 for bottom, 180 for right and 270 for top.
				mEndArrow.SetRotateAngle(0);
				
				mMonsterWaves.get(mCurrentWave).Reset();
				// Paths must be recomputed after mStart and mEnd change and before the wave
				// starts, so that monsters follow the new route.
				UpdatePath();
				UpdateAirPath();
				mMonsterWaves.get(mCurrentWave).Reset();
				mMonsterWaves.get(mCurrentWave).Start();
			}
			else if(mStart == mLeftStart)
			{
				mStart = mBotStart;
				mEnd = mBotEnd;
				mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
				mStartArrow.SetRotateAngle(90);
				mStartDirection = BELOW;
				mEndDirection  = ABOVE;
				mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
				// For the vertical routes both arrows are moved half a tile along Y, in opposite
				// directions.
				mEndArrow.ChangeCenterY(-mTileMap.kTileSize / 2.0f);
				mStartArrow.ChangeCenterY(mTileMap.kTileSize / 2.0f);
				mEndArrow.SetRotateAngle(90);
				mMonsterWaves.get(mCurrentWave).Reset();
				UpdatePath();
				UpdateAirPath();
				mMonsterWaves.get(mCurrentWave).Reset();
				mMonsterWaves.get(mCurrentWave).Start();
			}
			else if(mStart == mBotStart)
			{
				mStart = mRightStart;
				mEnd = mRightEnd;
				mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
				mStartArrow.SetRotateAngle(180);
				mStartDirection = RIGHT;
				mEndDirection = LEFT;
				mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
				mEndArrow.SetRotateAngle(180);
				mMonsterWaves.get(mCurrentWave).Reset();
				UpdatePath();
				UpdateAirPath();
				mMonsterWaves.get(mCurrentWave).Reset();
				mMonsterWaves.get(mCurrentWave).Start();
			}
			else
			{
				mStart = mTopStart;
				mEnd = mTopEnd;
				mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
				mStartArrow.SetRotateAngle(270);
				mStartDirection = ABOVE;
				mEndDirection = BELOW;
				mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
				mEndArrow.ChangeCenterY(mTileMap.kTileSize / 2.0f);
				mStartArrow.ChangeCenterY(-mTileMap.kTileSize / 2.0f);
				mEndArrow.SetRotateAngle(270);
				mMonsterWaves.get(mCurrentWave).Reset();
				UpdatePath();
				UpdateAirPath();
				mMonsterWaves.get(mCurrentWave).Reset();
				mMonsterWaves.get(mCurrentWave).Start();
			}
		}
		else
		{
			// On odd wave numbers the route is kept, but the wave is still reset, paths are
			// refreshed and the wave is restarted.
			mMonsterWaves.get(mCurrentWave).Reset();
			UpdatePath();
			UpdateAirPath();
			mMonsterWaves.get(mCurrentWave).Reset();
			mMonsterWaves.get(mCurrentWave).Start();
		}
		
	}

	@Override
	public void Hide()
	{
		super.Hide();
		// The particle effects run only while the level is shown; Display turns them back on.
		leftFireEmitter.SetEmitting(false);
		rightFireEmitter.SetEmitting(false);
		cornerFireEmitter.SetEmitting(false);
		mBackground.RemoveFromAutoDrawSet();
		mTileMap.ShowTileGrid(false);
		World.SetPinchZoomEnabled(false);

	}
	
	@Override
	public void Display()
	{
		super.Display();
	
		mBackground.AddToAutoDrawSet();
		// The background is put back below the first map tile so that it draws beneath the map.
		mBackground.SetBelow(mTileMap.mTowerMap[0]);
		World.SetPinchZoomEnabled(true);
		leftFireEmitter.SetEmitting(true);
		rightFireEmitter.SetEmitting(true);
		cornerFireEmitter.SetEmitting(true);
	}
	
	@Override
	public void LoadGame()
	{
		// After the base load, the arrows and spawn directions are rebuilt from whichever opening
		// mStart matches. If mStart matches none of them, nothing here runs and the wave is not
		// started.
		super.LoadGame();
		if(mStart == mBotStart)
		{
			mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
			mStartArrow.SetRotateAngle(90);
			mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
			mEndArrow.SetRotateAngle(90);
			mStartDirection = BELOW;
			mEndDirection = ABOVE;
			mMonsterWaves.get(mCurrentWave).Start();
		}
		else if(mStart == mTopStart)
		{
			mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
			mStartArrow.SetRotateAngle(270);
			mStartDirection = ABOVE;
			mEndDirection = BELOW;
			mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
			mEndArrow.SetRotateAngle(270);
			mMonsterWaves.get(mCurrentWave).Start();
		}
		else if(mStart == mRightStart)
		{
			mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
			mStartArrow.SetRotateAngle(180);
			mStartDirection = RIGHT;
			mEndDirection = LEFT;
			mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
			mEndArrow.SetRotateAngle(180);
			mMonsterWaves.get(mCurrentWave).Start();
		}
		else if(mStart == mLeftStart)
		{
			mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
			mStartArrow.SetRotateAngle(0);
			mStartDirection = LEFT;
			mEndDirection = RIGHT;
			mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
			mEndArrow.SetRotateAngle(0);
			mMonsterWaves.get(mCurrentWave).Start();
		}

	}
}
