/*
 * Defines a level whose tile map has two entrance and exit pairs, a top route and a bottom route,
 * kept apart by hay obstacle rows and a hay column. The constructor lays out the tiles, fills the
 * monster pool and the wave list, and computes ground and air paths for the top route. It also
 * places blinking red and yellow arrows on that route's ends. ChangeWaves advances the wave,
 * raises difficulty every third wave, and swaps mStart, mEnd, the directions and the arrows
 * between the routes on even wave numbers. LoadGame re-applies whichever route a restored mStart
 * matches, and FloodFillCall requires both routes to pass its check.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.World;

public class Hayfield extends Level
{

	/**
	 * Tile indices of the two route ends: the top pair runs from NUM_TILES - NUM_COL * 3 to
	 * NUM_COL - 1, and the bottom pair from inside the first NUM_COL indices to NUM_COL * 2.
	 */
	int mTopStart;
	int mBotEnd;
	int mTopEnd;
	int mBotStart;
	/**
	 * Index pairs {start, end} handed to floodFill, one pair per route.
	 */
	int[] mEntranceExitTiles1;
	int[] mEntranceExitTiles2;

	@Override
	public boolean FloodFillCall(int tileChecking)
	{
		// Both checks always run, so the printout shows each result, and the method returns true
		// only when both pairs pass.
		boolean filled1 = MonstieWars.mTileMap.floodFill(mEntranceExitTiles1,
				tileChecking);
		boolean filled2 = MonstieWars.mTileMap.floodFill(mEntranceExitTiles2,
				tileChecking);
		System.out.println("Did the tiles fill ? "+filled1+" "+filled2);
		if(filled1&& filled2)
			return true;
		return false;
	}

	@Override
	void InitializeTileMap()
	{
		// Marks indices NUM_TILES - 1 down to NUM_TILES - NUM_COL + 1 occupied, which is NUM_COL -
		// 1 tiles; index NUM_TILES - NUM_COL is left as it was.
		for (int i = mTileMap.NUM_TILES - 1; i > mTileMap.NUM_TILES - mTileMap.NUM_COL; --i)
		{
			mTileMap.changeOccupancy(i, true,null);
		}
		// hayRowStart = NUM_TILES - 68 and hayRowEnd = hayRowStart + 14. This places a run of 14 hay
		// tiles, then a column stepping down by 17 from hayRowStart - 3 while the index stays above 0.
		int hayRowStart = mTileMap.NUM_TILES - mTileMap.NUM_COL * 4;
		int hayRowEnd = hayRowStart + mTileMap.NUM_COL - 3;
		for (int i = hayRowStart; i < hayRowEnd; ++i)
			mTileMap.SetObj(i, "hay");
		for (int i = hayRowEnd - mTileMap.NUM_COL; i > 0; i -= mTileMap.NUM_COL)
			mTileMap.SetObj(i, "hay");
		// Marks indices 0 to NUM_COL - 1 occupied. mTopEnd (NUM_COL - 1) and mBotStart fall in
		// this range, so the four route ends must be reopened afterwards or two of them would stay
		// blocked.
		for (int i = 0; i < mTileMap.NUM_COL; ++i)
		{
			mTileMap.changeOccupancy(i, true,null);
		}
		mTileMap.changeOccupancy(this.mTopStart, false,null);
		mTileMap.changeOccupancy(this.mBotStart, false,null);
		mTileMap.changeOccupancy(this.mTopEnd, false,null);
		mTileMap.changeOccupancy(this.mBotEnd, false,null);
	}

	Hayfield(int difficulty, TileMap tileMap)
	{
		super(difficulty, tileMap);
		this.mStartDirection = LEFT;
		this.mEndDirection = BELOW;
		int hayRowStart = mTileMap.NUM_TILES - mTileMap.NUM_COL * 4;
		// The chained assignment also sets mStart, so the level begins on the top route; the later
		// assignments set mStart and mEnd to the same values again.
		mTopStart = mStart = mTileMap.NUM_TILES - mTileMap.NUM_COL * 3;

		mBotEnd = mTileMap.NUM_COL * 2;
		mTopEnd = mEnd = mTileMap.NUM_COL - 1;
		// Example: NUM_COL = 10 gives (int) 6.5 = 6, so mBotStart = 4.
		mBotStart = mTileMap.NUM_COL - (int) (mTileMap.NUM_COL * 0.65);
		mStart = mTopStart;
		mEnd = mTopEnd;
		mEntranceExitTiles1 = new int[2];
		this.mEntranceExitTiles1[0] = this.mTopStart;
		this.mEntranceExitTiles1[1] = this.mTopEnd;

		mEntranceExitTiles2 = new int[2];
		this.mEntranceExitTiles2[0] = this.mBotStart;
		this.mEntranceExitTiles2[1] = this.mBotEnd;
		System.out.println("Top start " + mTopStart + " Top End " + mTopEnd
				+ " Bot Start " + mBotStart + " Bot End " + mBotEnd);
		// The pool string lists monster names, each followed by a number; each wave string below
		// uses the same form.
		mPool = new MonsterPool(
				"spikeywinger 10 larva 15 troll 10 pynkclopse 15 blueby 15 shade 15 sweetiewinger 10 speedyfeet 15 tribal 15 rocky 13 slykitty 12 quickkitty 4",
				this);
		// Waves run in the order they are added, and ChangeWaves wraps back to the first one after
		// the last.
		mMonsterWaves.add(new MonsterWave("larva 8", this));
		mMonsterWaves.add(new MonsterWave("quickkitty 4", this));
		mMonsterWaves.add(new MonsterWave("troll 5", this));
		mMonsterWaves.add(new MonsterWave("blueby 1 troll 1 blueby 1 troll 1 blueby 1", this));
		mMonsterWaves.add(new MonsterWave("tribal 6", this));
		mMonsterWaves.add(new MonsterWave("pynkclopse 7", this));
		mMonsterWaves.add(new MonsterWave("blueby 4 pynkclopse 2 blueby 5", this));
		mMonsterWaves.add(new MonsterWave("sweetiewinger 4", this));
		mMonsterWaves.add(new MonsterWave("rocky 5", this));
		mMonsterWaves.add(new MonsterWave("speedyfeet 1 blueby 7 speedyfeet 1 blueby 7", this));
		mMonsterWaves.add(new MonsterWave("pynkclopse 3 tribal 1 pynkclopse 3 tribal 1", this));
		mMonsterWaves.add(new MonsterWave("rocky 3 troll 2", this));
		mMonsterWaves.add(new MonsterWave("troll 10 quickkitty 2", this));
		mMonsterWaves.add(new MonsterWave("speedyfeet 3 larva 8", this));
		mMonsterWaves.add(new MonsterWave("shade 2 blueby 8", this));
		mMonsterWaves.add(new MonsterWave("spikeywinger 5", this));
		mMonsterWaves.add(new MonsterWave("quickkitty 3 blueby 5 slykitty 3", this));
		mMonsterWaves.add(new MonsterWave("larva 5 rocky 3", this));
		mMonsterWaves.add(new MonsterWave("speedyfeet 3 rocky 3 larva 2 shade 2",
				this));
		mMonsterWaves.add(new MonsterWave("shade 1 blueby 12 shade 2", this));
		mMonsterWaves.add(new MonsterWave("pynkclopse 4 rocky 2 pynkclopse 4 rocky 2", this));
		mMonsterWaves.add(new MonsterWave("shade 3 speedyfeet 2 rocky 2 shade 1", this));
		mMonsterWaves.add(new MonsterWave("tribal 5 blueby 12 rocky 2", this));
		mMonsterWaves.add(new MonsterWave("spikeywinger 4 sweetiewinger 4", this));
		// determine path
		mTileMap.aStarPathFind(mStart, mEnd, mGroundPath, false);
		mTileMap.aStarPathFind(mStart, mEnd, mAirPath, true);

		// Every wave is reset before the current one is published to Tower.smWave and started.
		int numWaves = mMonsterWaves.size();
		for (int i = 0; i < numWaves; ++i)
			mMonsterWaves.get(i).Reset();
		MonstieWars.mBuyTowerUI.Display();
		// Tower.smWave is a static reference to the running wave; ChangeWaves sets it again
		// whenever mCurrentWave moves.
		Tower.smWave = this.mMonsterWaves.get(mCurrentWave);
		BuyTowerUI.SetLevell(this);
		this.mPool.HideAll();
		mMonsterWaves.get(mCurrentWave).Reset();
		mMonsterWaves.get(mCurrentWave).Start();
		this.UpdatePath();
		// Repeats the obstacle layout of InitializeTileMap: the last row minus its first index,
		// the hay row and hay column, then the whole first row.
		for (int i = mTileMap.NUM_TILES - 1; i > mTileMap.NUM_TILES
				- mTileMap.NUM_COL; --i)
		{
			mTileMap.changeOccupancy(i, true,null);
		}

		int hayRowEnd = hayRowStart + mTileMap.NUM_COL - 3;
		for (int i = hayRowStart; i < hayRowEnd; ++i)
			mTileMap.SetObj(i, "hay");
		for (int i = hayRowEnd - mTileMap.NUM_COL; i > 0; i -= mTileMap.NUM_COL)
			mTileMap.SetObj(i, "hay");
		for (int i = 0; i < mTileMap.NUM_COL; ++i)
		{
			mTileMap.changeOccupancy(i, true,null);
		}
		mIsVisible = true;
		this.mBackground.SetTexture("hayfields");
		InitalizeDifficulty();

		// Shows the stored best score for the current mode; any mode other than 0 or 1 leaves the
		// label untouched.
		switch (MonstieWars.mGameMode)
		{
		case 0:
		{

			mOldHighscore.SetLabel(MonstieWars.ClassicHayfield);
			break;
		}
		case 1:
		{

			mOldHighscore.SetLabel(MonstieWars.SurvivalHayfield);
			break;
		}
		}
		// Both arrows are kTileSize / 1.2 on each side and centred on the start and end tiles of
		// the top route.
		mStartArrow = new ACS1Rectangle(
				this.mTileMap.mTowerMap[this.mStart].GetCenter(), mTileMap.kTileSize / 1.2f,
				mTileMap.kTileSize / 1.2f, "arrow", false);
		mStartArrow.SetTextureTintColor(ACS1Color.Red);
		mEndArrow = new ACS1Rectangle(
				this.mTileMap.mTowerMap[this.mEnd].GetCenter(), mTileMap.kTileSize / 1.2f,
				mTileMap.kTileSize / 1.2f, "arrow", false);
		mEndArrow.SetTextureTintColor(ACS1Color.Red);
		mStartArrow.AddToAutoDrawSet(2);
		mEndArrow.AddToAutoDrawSet(2);
		// Copies of red and yellow at alpha 110, shared by both arrows' colour cycles, which use a
		// cycle time of 200.
		ACS1Color l_BaseColor = new ACS1Color(ACS1Color.Red);
		l_BaseColor.A = 110;
		ACS1Color l_CloseColor = new ACS1Color(ACS1Color.Yellow);
		l_CloseColor.A = 110;
		mEndArrow.SetTextureColorChangeCycle(true);
		mEndArrow.AddCycleColor(l_BaseColor);
		mEndArrow.AddCycleColor(l_CloseColor);
		mEndArrow.SetColorCycleTime(200);
		// 270 degrees marks the top route's end; the bottom route's end arrow uses 180.
		mEndArrow.SetRotateAngle(180 + 90);
		mStartArrow.SetTextureColorChangeCycle(true);
		mStartArrow.SetColorCycleTime(200);
		// Add colors
		mStartArrow.AddCycleColor(l_BaseColor);
		mStartArrow.AddCycleColor(l_CloseColor);
		mLevelType = HAYFIELD_LEVEL;
		Loaded();
		this.mTileMap.ShowObstacleTiles(true);
		// The first-row loop above marks mTopEnd and mBotStart occupied, so all four route ends
		// are reopened here before the paths are searched again.
		mTileMap.changeOccupancy(this.mBotStart, false,null);
		mTileMap.changeOccupancy(this.mBotEnd, false,null);
		mTileMap.changeOccupancy(this.mTopStart, false,null);
		mTileMap.changeOccupancy(this.mTopEnd, false,null);
		mTileMap.aStarPathFind(mStart, mEnd, mGroundPath, false);
		mTileMap.aStarPathFind(mStart, mEnd, mAirPath, true);
		this.UpdatePath();
		this.UpdateAirPath();

	}

	@Override
	public void Hide()
	{
		super.Hide();
		// Reverses Display by switching off the background, pinch zoom and obstacle tiles; it also
		// hides the tile grid.
		mBackground.RemoveFromAutoDrawSet();
		this.mTileMap.ShowTileGrid(false);
		World.SetPinchZoomEnabled(false);
		this.mTileMap.ShowObstacleTiles(false);
	}

	@Override
	public void Display()
	{
		super.Display();
		mBackground.AddToAutoDrawSet();
		// Keeps the background drawn beneath the tile at index 0.
		mBackground.SetBelow(this.mTileMap.mTowerMap[0]);
		mStartArrow.AddToAutoDrawSet(2);
		mEndArrow.AddToAutoDrawSet(2);

		// enable pinch zoom for camera
		World.SetPinchZoomEnabled(true);
		this.mTileMap.ShowObstacleTiles(true);
	}

	@Override
	public void CallReset()
	{
	}

	@Override
	public void SaveScore()
	{

		switch (MonstieWars.mGameMode)
		{
		case 0:
		{
			// Classic mode records a new best on a tie (>=), while survival mode needs a strictly
			// higher score; each new record is written through saveHighScore.
			if (this.mScoreboard.GetScore() >= MonstieWars.ClassicHayfield)
			{
				MonstieWars.ClassicHayfield = this.mScoreboard.GetScore();
				MonstieWars.mGameDB.saveHighScore();
			}
			break;
		}
		case 1:
		{
			if (this.mScoreboard.GetScore() > MonstieWars.SurvivalHayfield)
			{
				MonstieWars.SurvivalHayfield = this.mScoreboard.GetScore();
				MonstieWars.mGameDB.saveHighScore();
			}
			break;
		}
		}

	}

	@Override
	public void ChangeWaves()
	{
		int totalNumTowers = mTowers.size();
		// Sets every tower's tick counter to its speed; the same is done again after the wave
		// index moves.
		for (int i = 0; i < totalNumTowers; ++i)
		{
			mTowers.get(i).mCurrTicks = mTowers.get(i).mSpeed;
		}
		// mWaveNum is tested before it is incremented, so difficulty rises on the calls made at
		// wave numbers 3, 6, 9 and so on.
		if (mWaveNum != 0)
		{
			if ((mWaveNum % 3) == 0)
			{

				mHardIncrease++;
				mPool.IncreaseDifficulty();
			}

		}
		// The money label gets mDifficulty + 10 on every wave change.
		mMoneyBoard.ChangeLabel(mDifficulty + 10);
		mWaveNum++;
		mWaveLabel.SetLabel("Wave " + mWaveNum);
		int maxTowers = mTowers.size();
		mPool.HideAll();
		mMonsterWaves.get(mCurrentWave).End();
		mCurrentWave++;
		// After the last wave the index wraps to 0, so the list repeats.
		if (mCurrentWave >= mMonsterWaves.size())
		{
			mCurrentWave = 0;
		}
		Tower.smWave = this.mMonsterWaves.get(mCurrentWave);
		for (int i = 0; i < maxTowers; ++i)
		{
			Tower tempTower = mTowers.get(i);

			tempTower.mCurrTicks = tempTower.mSpeed;
		}
		// The route flips only when the incremented wave number is even. Starting from mWaveNum 0,
		// call 1 gives 1 and keeps the top route, call 2 gives 2 and moves to the bottom route,
		// and call 4 returns to the top, so each route lasts two waves.
		if ((mWaveNum % 2) == 0)
		{
			if (mStart == mTopStart)
			{
				mStart = mBotStart;
				mEnd = mBotEnd;

				// Bottom route: the start arrow points at 90 degrees and the end arrow at 180, and
				// the directions are BELOW and LEFT, the reverse of the top route.
				mStartArrow.SetCenter(this.mTileMap.mTowerMap[mStart].GetCenter());
				mStartArrow.SetRotateAngle(180 - 90);
				this.mStartDirection = BELOW;
				this.mEndDirection = LEFT;
				mEndArrow.SetCenter(this.mTileMap.mTowerMap[mEnd].GetCenter());
				mStartArrow.ChangeCenterY(mTileMap.kTileSize / 2.0f);
				mEndArrow.SetRotateAngle(180);
				// The wave is reset before the paths are rebuilt for the new mStart and mEnd, then
				// reset again and started on them.
				this.mMonsterWaves.get(mCurrentWave).Reset();
				this.UpdatePath();
				this.UpdateAirPath();

				mMonsterWaves.get(mCurrentWave).Reset();
				mMonsterWaves.get(mCurrentWave).Start();
			}
			else
			{
				// If mStart matches neither route start, nothing changes and the wave is not
				// started in this branch.
				if (mStart == mBotStart)
				{
					mStart = mTopStart;
					mEnd = mTopEnd;

					mStartArrow.SetCenter(this.mTileMap.mTowerMap[mStart].GetCenter());
					mStartArrow.SetRotateAngle(0);
					this.mStartDirection = LEFT;
					this.mEndDirection = BELOW;
					mEndArrow.SetCenter(this.mTileMap.mTowerMap[mEnd].GetCenter());
					mEndArrow.ChangeCenterY(mTileMap.kTileSize / 2.0f);
					mEndArrow.SetRotateAngle(180 + 90);
					this.mMonsterWaves.get(mCurrentWave).Reset();
					this.UpdatePath();
					this.UpdateAirPath();
					mMonsterWaves.get(mCurrentWave).Reset();
					mMonsterWaves.get(mCurrentWave).Start();
				}
			}
		}
		else
		{

			// Odd wave numbers keep the current route but still rebuild both paths before the next
			// wave starts.
			this.mMonsterWaves.get(mCurrentWave).Reset();

			UpdatePath();
			this.UpdateAirPath();
			this.mMonsterWaves.get(mCurrentWave).Reset();
			this.mMonsterWaves.get(mCurrentWave).Start();

		}
	}

	@Override
	public void LoadGame()
	{
		super.LoadGame();
		// Everything below reads mStart, mEnd and mCurrentWave as they stand after super.LoadGame.
		this.mMonsterWaves.get(mCurrentWave).Reset();

		this.UpdatePath();
		this.UpdateAirPath();

		// Reopens only the active route's ends; the other route's tiles are not touched here.
		mTileMap.changeOccupancy(mStart, false,null);
		mTileMap.changeOccupancy(mEnd, false,null);
		// Re-applies arrow positions and directions for the restored route; an mStart matching
		// neither route starts no wave.
		if (mStart == mTopStart)
		{
			// top start and end
			mStartArrow.SetCenter(this.mTileMap.mTowerMap[mStart].GetCenter());
			mStartArrow.SetRotateAngle(0);
			this.mStartDirection = LEFT;
			this.mEndDirection = BELOW;
			mEndArrow.SetCenter(this.mTileMap.mTowerMap[mEnd].GetCenter());
			mEndArrow.ChangeCenterY(-mTileMap.kTileSize / 2.0f);
			mStartArrow.ChangeCenterY(mTileMap.kTileSize / 2.0f);
			mEndArrow.SetRotateAngle(180 + 90);
			this.mMonsterWaves.get(mCurrentWave).Start();
		}
		else if (mStart == mBotStart)
		{
			mStartArrow.SetCenter(this.mTileMap.mTowerMap[mStart].GetCenter());
			mStartArrow.SetRotateAngle(180 - 90);
			this.mStartDirection = BELOW;
			this.mEndDirection = LEFT;
			mEndArrow.SetCenter(this.mTileMap.mTowerMap[mEnd].GetCenter());
			mEndArrow.SetRotateAngle(180);
			this.mMonsterWaves.get(mCurrentWave).Start();
		}
	}

}
