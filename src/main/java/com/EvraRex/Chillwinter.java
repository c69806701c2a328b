/*
 * A snow level whose monsters travel between the middle tile of the first row and the middle tile
 * of the last row, swapping the entry end every few waves. The constructor builds the monster pool
 * and 24 fixed waves, finds ground and air paths, blocks the map border, and places two
 * colour-cycling arrows. It also starts a falling-snow emitter kept in a static field. ChangeWaves
 * flips the route and the arrows, then recomputes the paths so monsters already on screen follow
 * the new way. LoadGame restores the arrows for the saved route, and Display and Hide switch the
 * background, snow and pinch zoom together.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Emitter;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

public class Chillwinter extends Level
{
	private static ACS1Emitter snow;
	private static ACS1Rectangle snowHolder;
	
	/**
	 * Two route ends. mBotStart and mTopEnd share the first-row middle tile, mTopStart and mBotEnd
	 * share the last-row middle tile, and mStart and mEnd always hold one of these pairs.
	 */
	public int mBotStart,mTopEnd,mTopStart,mBotEnd;
	
	Chillwinter(int difficulty,TileMap map)
	{
		super(difficulty,map);
		mBackground.SetTexture("palmy");
		
		mStartDirection = BELOW;
		mEndDirection = ABOVE;

		// the tile map is 17 tiles wide
		mStart = mTileMap.NUM_COL/2;
		mBotStart = mStart;
		mTopEnd = mStart;

		// This is the middle tile of the last row. With 17 columns and, say, 10 rows there are 170
		// tiles, and 170 - 8 - 1 = 161, which is column 8 of row 9.
		mEnd = mTileMap.NUM_TILES-(mTileMap.NUM_COL/2)-1;
		mTopStart = mEnd;
		mBotEnd = mEnd;

		mEntranceExitTiles = new int[2];
		mEntranceExitTiles[0] = mStart;
		mEntranceExitTiles[1] = mEnd;
        // Each string alternates monster names and numbers.
        mPool = new MonsterPool("blubblub 10 spikeywinger 10 larva 15 troll 20 pynkclopse 15 blueby 15 shade 15 "
                + "chilledsweetiewinger 10 speedyfeet 15 tribal 15 snowrocky 18 slykitty 12 quickkitty 13 rainbowsnake 13 majesticwinger 3", this);

		mMonsterWaves.add(new MonsterWave("blubblub 8",this));	
		mMonsterWaves.add(new MonsterWave("blueby 10",this));
		mMonsterWaves.add(new MonsterWave("tribal 5 snowrocky 7",this));	
		mMonsterWaves.add(new MonsterWave("speedyfeet 3 blueby 3 speedyfeet 1 blueby 3",this));
		mMonsterWaves.add(new MonsterWave("pynkclopse 3 tribal 1 pynkclopse 3 tribal 1",this));
		mMonsterWaves.add(new MonsterWave("snowrocky 16",this));
		mMonsterWaves.add(new MonsterWave("pynkclopse 12",this));
		mMonsterWaves.add(new MonsterWave("chilledsweetiewinger 6",this));
		mMonsterWaves.add(new MonsterWave("rainbowsnake 13",this));
		mMonsterWaves.add(new MonsterWave("quickkitty 1 larva 3 blueby 4",this));
		mMonsterWaves.add(new MonsterWave("troll 16",this));
		mMonsterWaves.add(new MonsterWave("blubblub 4 pynkclopse 2 blubblub 5",this));
		mMonsterWaves.add(new MonsterWave("troll 8 snowrocky 5 troll 8",this));
		mMonsterWaves.add(new MonsterWave("speedyfeet 8 larva 6",this));
		mMonsterWaves.add(new MonsterWave("shade 12",this));
		mMonsterWaves.add(new MonsterWave("majesticwinger 3",this));
		mMonsterWaves.add(new MonsterWave("slykitty 12",this));
		mMonsterWaves.add(new MonsterWave("rainbowsnake 5 snowrocky 3",this));
		mMonsterWaves.add(new MonsterWave("speedyfeet 3 snowrocky 3 larva 2",this));
		mMonsterWaves.add(new MonsterWave("blueby 12",this));
		mMonsterWaves.add(new MonsterWave("pynkclopse 4 snowrocky 3 pynkclopse 4 snowrocky 3",this));
		mMonsterWaves.add(new MonsterWave("shade 6 speedyfeet 6",this));
		mMonsterWaves.add(new MonsterWave("tribal 5 blueby 5 snowrocky 2",this));
		mMonsterWaves.add(new MonsterWave("spikeywinger 2 chilledsweetiewinger 3 majesticwinger 1",this));


		// Paths are found from the first route before any wave starts: once for ground and once,
		// with the flag set, into mAirPath.
		mTileMap.aStarPathFind(mStart,mEnd,mGroundPath,false);
		mTileMap.aStarPathFind(mStart,mEnd,mAirPath,true);

		mLevelType = SNOW_LEVEL;
		
		// Every wave is reset once. The current wave is then reset again and started after the
		// pool is hidden.
		int num = mMonsterWaves.size();
		for(int waveIndex = 0; waveIndex < num; ++waveIndex)
		{
			mMonsterWaves.get(waveIndex).Reset();
		}
		
		MonstieWars.mBuyTowerUI.Display();
		Tower.smWave = mMonsterWaves.get(mCurrentWave);
		BuyTowerUI.SetLevell(this);
		
		mPool.HideAll();
		mMonsterWaves.get(mCurrentWave).Reset();
		mMonsterWaves.get(mCurrentWave).Start();
		
		//update paths so monsters know where to go
		UpdatePath();
		UpdateAirPath();
		InitializeTileMap();
		mIsVisible = true;
		mBackground.SetTexture("chillwinter");

		InitalizeDifficulty();
		// Game mode 0 shows the stored classic winter score and mode 1 the survival one; any other
		// mode leaves the label as it was.
		switch(MonstieWars.mGameMode)
		{
		case 0:
			mOldHighscore.SetLabel(MonstieWars.ClassicWinter);
			break;
		case 1:
			mOldHighscore.SetLabel(MonstieWars.SurvivalWinter);
			break;
		}
		
		// Both arrows sit on tile centers at 1/1.2 of a tile and are turned to 90 degrees.
		// ChangeWaves and LoadGame use the same angle whenever mStart is mBotStart.
		mStartArrow = new ACS1Rectangle(mTileMap.mTowerMap[mStart].GetCenter(),mTileMap.kTileSize/1.2f,mTileMap.kTileSize/1.2f,"arrow",false);
		mStartArrow.SetTextureTintColor(ACS1Color.Red);
		mEndArrow = new ACS1Rectangle(mTileMap.mTowerMap[mEnd].GetCenter(),mTileMap.kTileSize/1.2f,mTileMap.kTileSize/1.2f,"arrow",false);
		mEndArrow.SetTextureTintColor(ACS1Color.Red);

		mStartArrow.SetRotateAngle(90);
		mEndArrow.SetRotateAngle(90);

		mStartArrow.AddToAutoDrawSet(2);
		mEndArrow.AddToAutoDrawSet(2);
		
		// Copies of red and yellow with alpha set to 110 make the cycling arrows partly
		// see-through; both arrows cycle through the same two colours with a cycle time of 200.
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

		// The holder sits centred horizontally, 30 units above the top of the world. Velocities
		// with Y from -0.8 to -0.1 make the flakes fall. The emitter is static, so each new level
		// replaces it, and the one before is taken out of the draw set.
		if(snow != null)
		{
			snow.RemoveFromAutoDrawSet();
			snowHolder.RemoveFromAutoDrawSet();
		}
		snowHolder = new ACS1Rectangle(new Vector2(World.WorldMax().X /2 ,World.WorldMax().Y + 30),2,2);
		snow = new ACS1Emitter(snowHolder, 100, 5.0f,"particle",ACS1Color.BabyBlue, 100);
		snow.SetBlendingMode(ACS1Base.BlendingMode.Additive);
		snow.SetRandomSizes(0, 3);
		
		snow.SetParticleScatter(50);
		snow.SetEmitFrequency(2);
		snow.SetParticlesPerEmit(1);
		snow.SetEmitting(true);
		snow.SetEmittingOnFullRelease(true);
		snow.SetAttachmentLocation(ACS1Emitter.AttachLocation.CenterXCenterY);
		snow.SetRandomParticleVelocity(new Vector2(-.2f,-.8f),new Vector2(.2f,-.1f));
		snow.SetParticleVelocityChangeOverTime(true);
		// The emitter is taken out of whatever draw set it joined on creation and placed in set 6.
		snow.RemoveFromAutoDrawSet();
		snow.AddToAutoDrawSet(6);
	}
	  /*****************************************************************************************************
	   * Purpose:sets the tile map indexes that can't be used based on winter level specifications
	   * Parameters: void
	   * Returns: void
	   ******************************************************************************************************/
	   @Override
	   void InitializeTileMap()
	   {
	      // Blocks the last row from its final tile down to its second tile. The row's first tile
	      // is a multiple of NUM_COL, so the left-edge loop below handles it.
	      for(int i = mTileMap.NUM_TILES-1; i > mTileMap.NUM_TILES - mTileMap.NUM_COL; --i)
	      {
	         mTileMap.changeOccupancy(i, true, null);
	      }
	      
	      // Blocks the whole first row, including a route-end middle tile that is reopened at the
	      // end.
	      for(int i = 0; i < mTileMap.NUM_COL; ++i)
	      {
	         mTileMap.changeOccupancy(i, true, null);
	      }
	      
	      for(int i = 0; i < mTileMap.NUM_TILES; ++i)
	      {
	         // Left edge: every index divisible by NUM_COL, except the current start and end.
	         if(i % mTileMap.NUM_COL == 0 && i != mStart && i != mEnd)
	         {
	            mTileMap.changeOccupancy(i, true, null);
	         }
	      }
	      
	      // Right edge: starts at NUM_COL - 1 and steps one row at a time, for example 16, 33, 50
	      // with 17 columns.
	      for(int i = mTileMap.NUM_COL - 1; i < mTileMap.NUM_TILES; i+= mTileMap.NUM_COL)
	      {
	         if(i != mEnd && i != mStart)
	         {
	            mTileMap.changeOccupancy(i, true, null);
	         }
	      }
	      
	      //and now punch some holes
	      mTileMap.changeOccupancy(mTopStart, false, null);
	      // All four route fields are reopened, not just mStart and mEnd, so both entrance tiles
	      // stay free whichever route is active.
	      mTileMap.changeOccupancy(mBotStart, false, null);
	      mTileMap.changeOccupancy(mTopEnd, false, null);
	      mTileMap.changeOccupancy(mBotEnd, false, null);
	   }
	/*****************************************************************************************************
	* Purpose: To save the current scoring of the user
	* Parameters: void
	* Returns: void
	******************************************************************************************************/
	@Override
	public void SaveScore()
	{
		switch(MonstieWars.mGameMode)
		{
		case 0:
			// Classic mode saves when the score equals the stored best, while survival below needs
			// a strictly higher score.
			if(mScoreboard.GetScore() >= MonstieWars.ClassicWinter)
			{
				MonstieWars.ClassicWinter = mScoreboard.GetScore();
				MonstieWars.mGameDB.saveHighScore();
			}
			
			break;
		case 1:
			if(mScoreboard.GetScore() > MonstieWars.SurvivalWinter)
			{
				MonstieWars.SurvivalWinter = mScoreboard.GetScore();
				MonstieWars.mGameDB.saveHighScore();
			}
			break;
		}
	}
	/*****************************************************************************************************
	* Purpose: Does nothing for this level
	* Parameters: void
	* Returns: void
	******************************************************************************************************/
	@Override
	public void CallReset(){} 
	/*****************************************************************************************************
	* Purpose: To change to the next wave of monsters
	* Parameters: void
	* Returns: void
	******************************************************************************************************/
	@Override
	public void ChangeWaves()
	{
		super.ChangeWaves();
		
		// The route flips when mWaveNum is even but not a multiple of 8. For example, waves 2, 4
		// and 6 flip, 8 does not, and then 10, 12 and 14 flip again.
		if(mWaveNum%2 == 0 && mWaveNum % 8 != 0)
		{
			// Switching to the first-row route: both arrows go back to 90 degrees and are nudged
			// half a tile in opposite directions along Y.
			if(mStart == mTopStart)
			{
				mStart = mBotStart;
				mEnd = mBotEnd;

				//Set the image to its rotation because by
				//default, the arrow images are pointing upwards. Once it is
				//rotated, move the arrow to the other side to indicate change
				mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
            	mStartArrow.SetRotateAngle(90);
				
				mStartDirection = BELOW;
				mEndDirection = ABOVE;

            	
				mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
            	mEndArrow.SetRotateAngle(90);

				//the gui element is rotated so patck down
				mStartArrow.ChangeCenterY(mTileMap.kTileSize/2);
				mEndArrow.ChangeCenterY(-mTileMap.kTileSize/2);

				mMonsterWaves.get(mCurrentWave).Reset();
		   		mMonsterWaves.get(mCurrentWave).Start();
			}
			else if(mStart == mBotStart)
			{
				// Switching to the last-row route: both arrows turn to 270 degrees and the
				// half-tile nudges are mirrored.
				mStart = mTopStart;
				mEnd = mTopEnd;
				
				mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
            	mStartArrow.SetRotateAngle(270);

				mStartDirection = ABOVE;
				mEndDirection = BELOW;
				
				mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
				mEndArrow.ChangeCenterY(mTileMap.kTileSize/2);
				
				mStartArrow.ChangeCenterY(-mTileMap.kTileSize/2);
            	mEndArrow.SetRotateAngle(270);

            	mMonsterWaves.get(mCurrentWave).Reset();
				mMonsterWaves.get(mCurrentWave).Start();
			}
		}
		else
		{
			mMonsterWaves.get(mCurrentWave).Reset();
		   	mMonsterWaves.get(mCurrentWave).Start();
		}
		
		// Paths are recomputed only after mStart and mEnd are final, so monsters on screen follow
		// the new route; the current wave is then reset and started again.
		mMonsterWaves.get(mCurrentWave).Reset();


		//update so existing monsters on screen know where to go
		UpdatePath();
		UpdateAirPath();
		
		mMonsterWaves.get(mCurrentWave).Reset();
		mMonsterWaves.get(mCurrentWave).Start();
	}
	/*****************************************************************************************************
	 * Purpose: To hide the level and its snow
	 * Parameters: void
	 * Returns: void
	 ******************************************************************************************************/
	@Override
	public void Hide()
	{
		super.Hide();
		// snow is set only in the constructor, so Hide and Display expect a Chillwinter to have
		// been built first.
		snow.SetEmitting(false);
		
		mBackground.RemoveFromAutoDrawSet();
		mTileMap.ShowTileGrid(false);
		World.SetPinchZoomEnabled(false);
	}
	/*****************************************************************************************************
	 * Purpose: to show the level and its background
	 * Parameters: void
	 * Returns: void
	 ******************************************************************************************************/
	@Override
	public void Display()
	{
		super.Display();
		
		mBackground.AddToAutoDrawSet();
		// Placing the background below tile 0 of the tower map keeps the tile map drawn over it.
		mBackground.SetBelow(mTileMap.mTowerMap[0]);
		snow.SetEmitting(true);
		
		World.SetPinchZoomEnabled(true);
	}
	/*****************************************************************************************************
	* Purpose: To restore the arrows and directions of the current start after loading a game
	* Parameters: void
	* Returns: void
	******************************************************************************************************/
	@Override
	public void LoadGame()
	{
		super.LoadGame();

		// Unlike ChangeWaves, the arrows are put exactly on the tile centers with no half-tile
		// nudge. If mStart matches neither route, nothing changes.
		if(mStart == mBotStart)
		{
			mStartArrow.SetCenter(mTileMap.mTowerMap[mStart].GetCenter());
        	mStartArrow.SetRotateAngle(90);

			mEndArrow.SetCenter(mTileMap.mTowerMap[mEnd].GetCenter());
        	mEndArrow.SetRotateAngle(90);
        	
    		mStartDirection = BELOW;
			mEndDirection = ABOVE;
			
			mMonsterWaves.get(mCurrentWave).Reset();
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
			mMonsterWaves.get(mCurrentWave).Reset();
	   		mMonsterWaves.get(mCurrentWave).Start();
		}
	}
	/*****************************************************************************************************
	 * Purpose: To zoom the camera in on the level until the zoom amount is reached
	 * Parameters: void
	 * Returns: void
	 ******************************************************************************************************/
	@Override
	public void ZoomToStart()
	{
		World.SetZoomSpeed(0.02f);
		// Each call zooms by a step of 0.02 toward x at half the world width and y at 0. Once the
		// zoom reaches 1.5, it clears mZoomingIn instead.
		if(World.GetZoomAmount() < 1.5f)
		{
			World.ZoomIn(World.WorldMax().X/2,0,0.02f);
		}
		else
			mZoomingIn = false;
	}
}
