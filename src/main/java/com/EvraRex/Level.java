/*
 * Runs one tower-defence level: the constructor builds the heads-up display, buttons and popups,
 * and the per-frame pair UpdateScreen and UpdateTouch drives play, pausing, zooming and tower
 * selection. The current wave is the entry at mCurrentWave in mMonsterWaves; ground and air routes
 * are found by A* on mTileMap into mGroundPath and mAirPath and handed to that wave. Display and
 * Hide add and remove every visual from the auto-draw set, and Hide also destroys the towers'
 * drawn state. SaveLevel stores the level row, the towers and the monsters through
 * MonstieWars.mGameDB, and LoadGame reads them back in the order level, towers, monsters, then
 * paths.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Circle;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.DrawHelper;
import com.BrisaVio.Internal.DynamicScoreBoard;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;
import com.openfeint.api.ui.Dashboard;

import java.util.LinkedList;

/**
 * Subclasses supply the tile map setup, score saving, the arrows, the monster pool and the waves;
 * Display, Hide and ChangeWaves dereference mStartArrow, mEndArrow, mPool and the current wave
 * without null checks, so these must be set first.
 */
public abstract class Level extends Screen
{
	/**
	 * Translucent circle showing a tapped tower's reach. It is built at (-100,-100) with radius 0
	 * and kept out of the draw set until SetHighlightVisible moves it onto a tower.
	 */
	ACS1Circle		 					mTowerRange;
	/**
	 * Square one tile wide that marks the tapped tower's tile. Like mTowerRange, it is only drawn
	 * while a tower is highlighted.
	 */
	ACS1Rectangle	  					mTowerPlacer;
	/**
	 * Touch position from the end of the previous UpdateTouch. A press counts as a drag once the
	 * touch moves more than 1 unit from it on either axis.
	 */
	private Vector2						mLastTouchLoc;
	// This specifies where the start and end paths are
	protected int[] mEntranceExitTiles;
	// This list is a list of the current towers on the level
	LinkedList<Tower>   	mTowers;
	/**
	 * Ground route from mStart to mEnd, filled in place by aStarPathFind with the air flag false
	 * and connected to the current wave.
	 */
	LinkedList<Tile>	mGroundPath;
	/**
	 * Air route, filled the same way with the air flag true.
	 */
	LinkedList<Tile>	mAirPath;
	// This is the starting and ending positions of the monsters.
	public int  				mStart;
	public int 					mEnd;
	/**
	 * Entry and exit markers. Display adds them at draw layer 2, below the layer-7 interface
	 * items.
	 */
	ACS1Rectangle 	  					mStartArrow;
	ACS1Rectangle 	  					mEndArrow;
	int			mStartDirection;
	int 		mEndDirection;
	
	/**
	 * These values, together with BELOW (1) and ABOVE (2), give four distinct direction codes.
	 */
	static final int LEFT = 3;
	static final int RIGHT = 4;
	
	/**
	 * Index into mMonsterWaves. ChangeWaves wraps it back to 0 after the last wave, and SaveLevel
	 * and LoadLevel persist it.
	 */
	int mCurrentWave;
		
	/**
	 * Shared screen sizes. mScaledScreenWid chooses the button size in the constructor, and
	 * FONT_SIZE sizes every score board, so these statics need values before any level is
	 * constructed.
	 */
	static int mScaledScreenWid;
	static int mScaledScreenHei;
	static int mScreenWid;
	static int mScreenHei;
	static float FONT_SIZE;
	
	/**
	 * Monster pool whose IncreaseDifficulty is called once per wave change and several times on
	 * setup or load; HideAll clears its monsters from view.
	 */
	MonsterPool mPool;
	
	LinkedList<MonsterWave> mMonsterWaves;
	
	
	/*
	 * Here is the world objects
	 */
	ACS1Rectangle mBackground;
	
	/*
	 * These are the "paused game" objects
	 */
	ACS1Rectangle mPausedGame;
	private ACS1Rectangle mStar;
	/**
	 * Best score so far. UpdateScreen raises it to the current score whenever the current score
	 * passes it, so it never shows less than the live score.
	 */
	DynamicScoreBoard mOldHighscore;
	
	/*
	 * these are the dynamic scoreboard objects
	 */
	DynamicScoreBoard mScoreboard;
	DynamicScoreBoard mMoneyBoard;
	ACS1Rectangle mCoinIcon;
	private ACS1Rectangle mLivesIcon;
	/**
	 * Remaining lives. A value below zero means the level is lost, which triggers the game-over
	 * popup in Display, UpdateGame and LoadGame.
	 */
	DynamicScoreBoard mLives;
	protected ACS1Rectangle mWaveLabel;
	/**
	 * OpenFeint button. It is drawn only while the game is paused, and tapping it then opens the
	 * OpenFeint dashboard.
	 */
	ACS1Rectangle mOpenFeintIcon;
	
	protected boolean mDebug;
	
	/*
	 * these are the GUI buttons and objects
	 */
	private ACS1Rectangle mFWDButton;
	private ACS1Rectangle mPauseButton;
	
	/**
	 * Counts the frames in which the upgrade popup was not showing.
	 */
	private long mTapTimer;
	/**
	 * Last identifier handed out. It starts at -1 so the first monster gets 0.
	 */
	private int mMonsterID = -1;
	
	/**
	 * Play statistics written by SaveLevel and restored by LoadLevel.
	 */
	int mStatMonstiesKilled= 0;
	int mStatShotsFired=0;
	int mStatTowersBuilt=0;
	int mStatMoneySpent=0;
	int mStatDmgDone=0;
	
	private long mStatStartTime=0;
	protected long mStatEndTime=0;
	long mStatTotalTime=0;
	/**
	 * Tower whose highlight is showing, or null. A tap on this same tower does not reopen the
	 * upgrade popup.
	 */
	private Tower mCurrTappedTower = null;
	protected long mLastTap = -1;
	/**
	 * Cleared on every tap. While it is true, taps on towers and on the pause, fast-forward and
	 * OpenFeint buttons are ignored.
	 */
	private boolean mZooming=false;
	/**
	 * Wave counter shown to the player, starting at 1. Reaching 101 ends the game unless the game
	 * mode allows more.
	 */
	int mWaveNum = 1;
	private boolean mDragging = false;
	Tower mCurrTouchedTower = null;
	/**
	 * True while the game is halted. Display sets it, and UpdateGame then calls
	 * PauseTravelling(true) each frame while the upgrade popup is hidden.
	 */
	boolean mPaused = false;
	/**
	 * Fast-forward flag. While it is on, the world runs 3 updates per frame instead of 1.
	 */
	private boolean mFwd = false;
	/**
	 * Difficulty 1 to 6 picks the wave-label colour and is the gold added per wave. The value -99
	 * suppresses the intro and the starting gold bonus.
	 */
	int mDifficulty = 0;
	/**
	 * Number of times mPool.IncreaseDifficulty has been called through this level. It is saved so
	 * a reload can restore it.
	 */
	int mHardIncrease = 0;
	boolean mFirstTowerBuilt = false;
	/**
	 * While true, UpdateGame calls ZoomToStart each frame instead of running the game. It is set
	 * when the intro is dismissed.
	 */
	protected boolean mZoomingIn = false;
	UpgradeTowerPopup mUpgradePopup;
	
	// long zoom booleans
	private boolean mLongZooming = false;
	/**
	 * Direction of the double-tap zoom. It flips each time a zoom run ends, so successive double
	 * taps alternate between zooming in and zooming out.
	 */
	private boolean mLongZoomUp = false;
	
	// These constants represent the direction that the starts and ends are at
	protected static final int BELOW = 1;
	protected static final int ABOVE = 2;
	
	private PopUp mGameOver;
	private ACS1Rectangle mIntro;
	protected TileMap mTileMap;
	
	// This constant represents the type of level.
	static final int MEADOW_LEVEL = 0;
	protected static final int ISLAND_LEVEL = 1;
	protected static final int SNOW_LEVEL = 2;
	protected static final int LAVA_LEVEL = 3;
	protected static final int CRYSTAL_LEVEL = 4;
	protected static final int HAYFIELD_LEVEL = 5;
	
	protected float zoomX;
	protected float zoomY;
	
	/**
	 * Called once for every saved tower row that LoadTowers rebuilds.
	 */
	abstract void InitializeTileMap();
	
	// To save the score
	public abstract void SaveScore();
	
	/**
	 * This will get the level's tile map
	 * @return the level's tile map
	 */
	public TileMap GetTileMap()
	{
		return mTileMap;
	}
	
	/**
	 * This will set the new tile map for this level
	 * @param map the new map for the level
	 */
	public void SetTileMap(TileMap map)
	{
		mTileMap = map;
	}
	
	/**
	 * Builds every display object off the draw set, so nothing appears until Loaded or Display
	 * adds it. mTileMap must already hold its tiles, because the background is layered against
	 * mTowerMap[0].
	 */
	Level(int difficulty, TileMap map)
	{
		World.SetZoomAmount(1.6f);
		mTileMap = map;
		mStatTotalTime = 0;
		mTowerRange = new ACS1Circle(new Vector2(-100,-100), 0);
		mTowerRange.SetColor(ACS1Color.InvisibleWhite);
		mTowerRange.RemoveFromAutoDrawSet();
		// The placer is one tile wide so it covers exactly the tapped tower's tile.
		mTowerPlacer = new ACS1Rectangle(new Vector2(-100,-100),mTileMap.kTileSize,mTileMap.kTileSize);
		mTowerPlacer.SetColor(ACS1Color.InvisibleWhite);
		mTowerPlacer.RemoveFromAutoDrawSet();
		mLastTouchLoc = new Vector2();
		
		mTowers = new LinkedList<Tower>();
		mGroundPath = new LinkedList<Tile>();
		mAirPath = new LinkedList<Tile>();
		World.SetPinchZoomEnabled(true);
		mMonsterWaves = new LinkedList<MonsterWave>();
		
		// The background is centred at half the world height minus 25 screen pixels and is 50
		// screen pixels shorter than the world. Its bottom edge is therefore at Y/2 - 25 - (Y -
		// 50)/2 = 0, and its top is 50 screen pixels short of the world's top.
		Vector2 bgTex = Vector2.divide(World.WorldMax(), 2);
		bgTex.Y -= DrawHelper.ScreenToWorldHeight(25);
		mBackground = new ACS1Rectangle(bgTex, World.WorldMax().X, 
				World.WorldMax().Y - DrawHelper.ScreenToWorldHeight(50), "loading");
		// Placing the background below the first tile keeps the tile grid and towers drawn over
		// it.
		mBackground.SetBelow(mTileMap.mTowerMap[0]);
		mBackground.SetColor(ACS1Color.Black);
		mIsVisible = true;
		
		mPausedGame = new ACS1Rectangle(new Vector2(World.WorldMax().X/2,
				World.WorldMax().Y/2 - DrawHelper.ScreenToWorldHeight(50)), 
				World.WorldMax().Y/2, World.WorldMax().Y/4.9f,"paused",false);
		mPausedGame.SetAsUIPrimitive(true);
		
		// Gold star beside the old high score. It cycles its tint every 2000 ms through yellow,
		// aqua, six random colours and green.
		mStar = new ACS1Rectangle(new Vector2(98, 
				World.WorldMax().Y- World.WorldMax().Y/9 
				- DrawHelper.ScreenToWorldHeight(50)),
				World.WorldMax().Y/13, World.WorldMax().Y/13,"beststart",false);
		mStar.AddToAutoDrawSet(7);
		mStar.SetTextureColorChangeCycle(true);
		mStar.SetColorCycleTime(2000);
		mStar.SetTextureTintColor(ACS1Color.Yellow);
		mStar.AddCycleColor(ACS1Color.Yellow);
		mStar.AddCycleColor(ACS1Color.Aqua);
		mStar.AddCycleColor(ACS1Color.RandomColor());
		mStar.AddCycleColor(ACS1Color.RandomColor());
		mStar.AddCycleColor(ACS1Color.RandomColor());
		mStar.AddCycleColor(ACS1Color.RandomColor());
		mStar.AddCycleColor(ACS1Color.RandomColor());
		mStar.AddCycleColor(ACS1Color.RandomColor());
		mStar.AddCycleColor(ACS1Color.Green);
		mStar.SetAsUIPrimitive(true);
		
		// The old-high-score board sits one row above the live scores, at WorldMax.Y/9 instead of
		// WorldMax.Y/17 from the top, less the same 50-pixel offset.
		mOldHighscore = new DynamicScoreBoard(new Vector2(96, 
				World.WorldMax().Y - World.WorldMax().Y/9
				- DrawHelper.ScreenToWorldHeight(50)), 0, FONT_SIZE, FONT_SIZE,1);
		mOldHighscore.SetPopOnScoreChange(false);
		mOldHighscore.SetAlignment(ACS1Base.TextAlignment.Right);
		mOldHighscore.SetColor(new ACS1Color(255,255,255,190));
		mOldHighscore.RemoveFromAutoDrawSet();
		
		// The score, gold, coin and lives items share one row, WorldMax.Y - WorldMax.Y/17 minus 50
		// screen pixels, and differ only in x (3, 5, 60 and 96). The score is right-aligned at 96
		// and the gold is left-aligned at 5.
		mScoreboard = new DynamicScoreBoard(new Vector2(96, 
				World.WorldMax().Y - World.WorldMax().Y/17
				- DrawHelper.ScreenToWorldHeight(50)), 0, FONT_SIZE, FONT_SIZE,1, false);
		mScoreboard.RemoveFromAutoDrawSet();
		mScoreboard.SetPopOnScoreChange(false);
		mScoreboard.SetAlignment(ACS1Base.TextAlignment.Right);
		
		mMoneyBoard = new DynamicScoreBoard(new Vector2(5, 
				World.WorldMax().Y - World.WorldMax().Y/17
				- DrawHelper.ScreenToWorldHeight(50)), 0, FONT_SIZE, FONT_SIZE,2, false);
		mMoneyBoard.RemoveFromAutoDrawSet();
		mMoneyBoard.SetPopOnScoreChange(false);
		mMoneyBoard.SetAlignment(ACS1Base.TextAlignment.Left);
		mMoneyBoard.SetColor(ACS1Color.Yellow);
		// Starting gold. For any difficulty other than -99, the later ChangeLabel(68) is also
		// applied before the "You have ... gold" prompt reads the score.
		mMoneyBoard.SetLabel(32);
		
		/*****************************************
		 * Here is the code for the Coin icon
		 ****************************************/
		mCoinIcon = new ACS1Rectangle(new Vector2(3, 
				World.WorldMax().Y - World.WorldMax().Y/17
				- DrawHelper.ScreenToWorldHeight(50)), 4, 4,"coinsmall",false);
		mCoinIcon.RemoveFromAutoDrawSet();
		mCoinIcon.SetAsUIPrimitive(true);
		
		/*****************************************
		 * Here is the code for the lives item
		 ****************************************/
		mLivesIcon = new ACS1Rectangle(new Vector2(60, 
				World.WorldMax().Y - World.WorldMax().Y/17
				- DrawHelper.ScreenToWorldHeight(50)), 8, 8,"heart",false);
		mLivesIcon.RemoveFromAutoDrawSet();
		mLivesIcon.SetAsUIPrimitive(true);
		mLivesIcon.SetLabelShowing(true);
		
		mLives = new DynamicScoreBoard(new Vector2(60, 
				World.WorldMax().Y - World.WorldMax().Y/17
				- DrawHelper.ScreenToWorldHeight(50)), 20, FONT_SIZE, FONT_SIZE,2, false);
		mLives.SetPopOnScoreChange(true);
		mLives.RemoveFromAutoDrawSet();
		
		// Clears the map before play so no tile is left marked from an earlier game.
		mTileMap.Reset();
		
		// Display the wave number on the bar at the bottom of the screen
		mWaveLabel = new ACS1Rectangle(new Vector2(40, 
				World.WorldMax().Y - World.WorldMax().Y/19
				- DrawHelper.ScreenToWorldHeight(50)),0,0,"",false);
		// The wave label keeps white for difficulties outside 1 to 6. LoadLevel repeats the same
		// colour mapping after a reload.
		mWaveLabel.RemoveFromAutoDrawSet();
		mWaveLabel.SetLabel("Wave " + mWaveNum);
		mWaveLabel.SetLabelShowing(true);		
		mWaveLabel.SetLabelSize(FONT_SIZE+1);
		mWaveLabel.SetLabelColor(ACS1Color.White);
		mWaveLabel.SetAsUIPrimitive(true);
		
		switch (difficulty)
		{
		case 1:
			mWaveLabel.SetLabelColor(ACS1Color.Green);
			break;
		case 2:
			mWaveLabel.SetLabelColor(ACS1Color.YellowGreen);
			break;
		case 3:
			mWaveLabel.SetLabelColor(ACS1Color.Yellow);
			break;
		case 4:
			mWaveLabel.SetLabelColor(ACS1Color.OrangeRed);
			break;
		case 5:
			mWaveLabel.SetLabelColor(ACS1Color.Red);
			break;
		case 6:
			mWaveLabel.SetLabelColor(new ACS1Color(255,0,246,255));
			break;
		}
		
		
		/*****************************************
		 * Here is the code for the OpenFeint button
		 ****************************************/
		float dimension;
		// Button size scales with screen width and uses a larger factor on narrower scaled
		// screens. For example, with both widths at 480 the middle branch gives 480 * 0.015125 =
		// 7.26. The buttons are centred at x = d/2, 1.75d and 3d, which leaves a 0.25d gap between
		// neighbours.
		if (mScaledScreenWid >= 800)
			dimension = mScreenWid*.012125f;
		else if (mScaledScreenWid >= 400)
			dimension = mScreenWid*.015125f;
		else
			dimension = mScreenWid*.025125f;
		
		mOpenFeintIcon = new ACS1Rectangle(new Vector2(3*dimension,dimension/2), 
			dimension,dimension,"ofbutton",false);
		mOpenFeintIcon.RemoveFromAutoDrawSet();
		mOpenFeintIcon.SetAsUIPrimitive(true);
		
		/*****************************************
		 * Here are the code fragments for the
		 * fast forward and the pause
		 * buttons
		 ****************************************/
		mFWDButton = new ACS1Rectangle(new Vector2(1.75f*dimension,dimension/2), 
				dimension,dimension,"fastforwardbutton",false);
		mFWDButton.RemoveFromAutoDrawSet();
		mFWDButton.SetAsUIPrimitive(true);
		mFWDButton.SetTextureTintColor(ACS1Color.White);
		mFWDButton.AddCycleColor(ACS1Color.Yellow);
		mFWDButton.AddCycleColor(ACS1Color.Red);
		mFWDButton.SetColorCycleTime(50);
		mFWDButton.SetTextureColorChangeCycle(false);
		
		mPauseButton = new ACS1Rectangle(new Vector2(dimension/2,dimension/2), 
				dimension,dimension,"pausebutton",false);
		mPauseButton.RemoveFromAutoDrawSet();
		mPauseButton.SetAsUIPrimitive(true);
		// Sets the tint's alpha before replacing the tint with white.
		mPauseButton.GetTextureTintColor().A = 180;
		mPauseButton.SetTextureTintColor(ACS1Color.White);
		mPauseButton.AddCycleColor(ACS1Color.Yellow);
		mPauseButton.AddCycleColor(ACS1Color.Red);
		mPauseButton.SetColorCycleTime(50);
		mPauseButton.SetTextureColorChangeCycle(false);
		
		// Initialize the mUpgradePopup popup
		mUpgradePopup = new UpgradeTowerPopup(new UpgradeMenu(this));
		mUpgradePopup.Hide();
		
		// The game-over popup is enlarged by 15% in both dimensions, and its menu is given this
		// level.
		mGameOver = new PopUp(new GameOverMenu(this));
		mGameOver.SetWidth(mGameOver.GetWidth()*1.15f);
		mGameOver.SetHeight(mGameOver.GetHeight()*1.15f);
		mGameOver.mMenu.SetLevel(this);
		mGameOver.Hide();
		
		// Show the intro screen
		mIntro = new ACS1Rectangle(new Vector2(World.WorldMax().X/2,World.WorldMax().Y/2),
				World.WorldMax().X,World.WorldMax().Y,"dirpinchzoom");
		// Full-screen help card. Loaded adds it, unless the difficulty is -99, and the first tap
		// in UpdateTouch removes it.
		mIntro.RemoveFromAutoDrawSet();
		mIntro.SetAsUIPrimitive(true);
		mIntro.SetLabel("Hey der!\n" +
				"You can start to build a tower\n" +
				"by touchin' and draggin' one of dem\n" +
				"tower icons at da bottom of da screen.\n\n" +
				"To zoom in and out, do da pinchy zoom\n" +
				"or double tap tap.\n\n" +
				"Have fun!\n\n");
		mIntro.SetLabelShowing(true);
		mIntro.SetLabelSize(FONT_SIZE + .3f);
		mIntro.SetLabelColor(ACS1Color.LightGreen);
		
		
		
		mStatStartTime = System.currentTimeMillis();
		// With difficulty -99, the intro is never shown and the 68 gold bonus is skipped.
		if (difficulty == -99)
		{
			mIntro.RemoveFromAutoDrawSet();
		}
		else 
		{
			mMoneyBoard.ChangeLabel(68);
		}
		mDifficulty = difficulty;
		// Initialize the string
		mBuildTowerToBegin = new ACS1Rectangle(new Vector2(World.WorldMax().X/2,World.WorldMax().Y/2),
				World.WorldMax().Y/2,World.WorldMax().Y/2,"buildtowertobegin");
		// "Build a tower to begin" prompt. It is added while the intro is up, and while it remains
		// in the draw set UpdateGame does not advance the game.
		mBuildTowerToBegin.RemoveFromAutoDrawSet();
		mBuildTowerToBegin.SetAsUIPrimitive(true);
		mBuildTowerToBegin.GetTextureTintColor().A = 120;
		mBuildTowerToBegin.RemoveFromAutoDrawSet();
		mBuildTowerToBegin.SetLabel("\n\n\n\n" +"You have " + mMoneyBoard.GetScore() + " gold" +"\n" + "to spend!");
		mBuildTowerToBegin.SetLabelColor(ACS1Color.Yellow);
		mBuildTowerToBegin.SetLabelShowing(true);
		mBuildTowerToBegin.SetLabelSize(mScoreboard.GetSize() * 1.5f);
		
		mUpgradePopup.mMenu.SetLevel(this);
	}
	ACS1Rectangle mBuildTowerToBegin;
	
	/**
	 * This is called when the level has been created and 
	 * and initialized.
	 * 
	 * Pre-Condition: Level's attributes have been
	 * defined.
	 *
	 */
	protected void Loaded()
	{
		// Draw layer 7 is used for all interface items, so they render above the map, towers and
		// arrows.
		mScoreboard.AddToAutoDrawSet(7);
		mMoneyBoard.AddToAutoDrawSet(7);
		mCoinIcon.AddToAutoDrawSet(7);
		mLivesIcon.AddToAutoDrawSet(7);
		mLives.AddToAutoDrawSet(7);
		mWaveLabel.AddToAutoDrawSet(7);
		mFWDButton.AddToAutoDrawSet(7);
		mPauseButton.AddToAutoDrawSet(7);
		if (mDifficulty != -99)
			mIntro.AddToAutoDrawSet(7);
	}
	
	// This will associate the monster's id to it
	public void AssignMonsterID(Monstie m)
	{
		// Identifiers are sequential per level: 0, 1, 2, and so on.
		mMonsterID++;
		m.mMonsterID = mMonsterID;
	}
	
	public int GetWaveNum()
	{
		return mWaveNum;
	}
	
	/**
	 * This will update the path travelled
	 * by the monsters;
	 */
	public void UpdatePath()
	{
		// Recomputes the ground route into mGroundPath in place and reconnects it to the current
		// wave. This needs a non-empty mMonsterWaves and a valid mCurrentWave.
		mTileMap.aStarPathFind(mStart,mEnd, mGroundPath,false);
		mMonsterWaves.get(mCurrentWave).ConnectPath(mGroundPath);
	}
	
	/**
	 * This will update the path travelled
	 * by the air monsters;
	 */
	public void UpdateAirPath()
	{
		mTileMap.aStarPathFind(mStart,mEnd, mAirPath,true);
		mMonsterWaves.get(mCurrentWave).ConnectAirPath(mAirPath);
	}
	
	/**
	 * This will set when to see the tower area
	 * @param vis whether the tower's range and placement highlight are shown
	 * @param t the tower to highlight
	 */
	public void SetHighlightVisible(boolean vis, Tower t)
	{
		// When shown, the placer and the range circle are centred on the tower, the circle's
		// radius is set to the tower's range, and both are drawn at alpha 150 so the map shows
		// through. Hiding clears mCurrTappedTower so the same tower can be selected again.
		if (vis)
		{
			mCurrTappedTower = t;
			mTowerRange.SetColor(ACS1Color.Green);
			mTowerPlacer.SetColor(ACS1Color.ForestGreen);
			mTowerRange.GetColor().A = 150;
			mTowerPlacer.GetColor().A = 150;
			mTowerPlacer.SetCenter(t.GetCenter());
			mTowerRange.SetCenter(t.GetCenter());
			mTowerRange.SetRadius(t.mRange);
			mTowerRange.AddToAutoDrawSet();
			mTowerPlacer.AddToAutoDrawSet();
			mTowerPlacer.SetBelow(mBackground);
			mTowerPlacer.DrawLater();
			mTowerRange.SetBelow(mBackground);
			mTowerRange.DrawLater();
		}
		else
		{
			mTowerPlacer.RemoveFromAutoDrawSet();
			mTowerRange.RemoveFromAutoDrawSet();
			mCurrTappedTower = null;
		}
	}
	
	protected void Display()
	{
		// Resumes the level in a paused state with fast-forward off. It starts the current wave
		// and restarts the play clock.
		super.Display();
		mBackground.AddToAutoDrawSet();
		mMonsterWaves.get(mCurrentWave).Start();
		mStatStartTime = System.currentTimeMillis();
		MonstieWars.mBuyTowerUI.Display();
		mScoreboard.AddToAutoDrawSet(7);
		mCoinIcon.AddToAutoDrawSet(7);
		mMoneyBoard.AddToAutoDrawSet(7);
		mLives.AddToAutoDrawSet(7);
		mLivesIcon.AddToAutoDrawSet(7);
		mWaveLabel.AddToAutoDrawSet(7);
		mFWDButton.AddToAutoDrawSet(7);
		mPauseButton.AddToAutoDrawSet(7);
		mPausedGame.AddToAutoDrawSet(7);
		mPaused = true;
		mPauseButton.SetTextureTintColor(ACS1Color.White);
		mFwd = false;
		mFWDButton.SetTextureTintColor(ACS1Color.White);
		mStar.AddToAutoDrawSet(7);
		mUpgradePopup.Hide();
		mStartArrow.AddToAutoDrawSet(2);
		mEndArrow .AddToAutoDrawSet(2);
		mOldHighscore.AddToAutoDrawSet(7);
		mOpenFeintIcon.AddToAutoDrawSet(7);
		// A negative lives count opens the game-over popup immediately and sets world updates to
		// 0, which freezes the simulation.
		if (mLives.GetScore() < 0)
		{
			mGameOver.Display();
			if (mLives.GetScore() < 0)
			{
				mGameOver.SetLabel("\nYou lose!!" +
						" Me n' my monstie" +
						"\nfriends is gonna be takin' over now!");
				mGameOver.SetLabelColor(ACS1Color.LightGreen);
			}
			else
			{
				mGameOver.SetLabel("\nYou win!!" +
						"\nPlease stop killin' all my friends okay?!" +
						"\nI gonna cry now..");
				mGameOver.SetLabelColor(ACS1Color.LightGreen);
			}
			World.SetNumUpdates(0);
			mLives.RemoveFromAutoDrawSet();
		}
		
		// Hide the tile grid
		for (int i=0;i<mTileMap.NUM_TILES;i++)
		{
			// The grid drawn while placing a tower is hidden here and its flag is cleared.
			mTileMap.mTowerMap[i].RemoveFromAutoDrawSet();
		}
		
		mTileMap.mGrid = false;
		
		// Show all of the towers again
		int num = mTowers.size();
		// Hide takes the towers out of the draw set but leaves them in mTowers, so they are added
		// back here.
		for (int i=0;i<num;i++) mTowers.get(i).AddToAutoDrawSet();
	}
	
	protected void Hide()
	{
		// Removes every visual this level owns from drawing and calls Destroy on each tower. The
		// towers themselves remain in mTowers.
		super.Hide();
		mOpenFeintIcon.RemoveFromAutoDrawSet();
		mStartArrow.RemoveFromAutoDrawSet();
		mEndArrow .RemoveFromAutoDrawSet();
		mBuildTowerToBegin.RemoveFromAutoDrawSet();
		mPool.HideAll();
		mPausedGame.RemoveFromAutoDrawSet();
		int num = mTowers.size();
		for (int i=0;i<num;i++)
		{
			mTowers.get(i).RemoveFromAutoDrawSet();
			mTowers.get(i).Destroy();
		}
		MonstieWars.mBuyTowerUI.Hide();
		mScoreboard.RemoveFromAutoDrawSet();
		mCoinIcon.RemoveFromAutoDrawSet();
		mMoneyBoard.RemoveFromAutoDrawSet();
		mLives.RemoveFromAutoDrawSet();
		mLivesIcon.RemoveFromAutoDrawSet();
		mWaveLabel.RemoveFromAutoDrawSet();
		mFWDButton.RemoveFromAutoDrawSet();
		mPauseButton.RemoveFromAutoDrawSet();
		
		mTowerRange.RemoveFromAutoDrawSet();
		mTowerPlacer.RemoveFromAutoDrawSet();
		mTileMap.ShowTileGrid(false);
		mGameOver.Hide();
		mIntro.RemoveFromAutoDrawSet();
		mUpgradePopup.Hide();
		mStar.RemoveFromAutoDrawSet();
		mOldHighscore.RemoveFromAutoDrawSet();
	}
	
	/**
	 * This will tell the game to change
	 * the waves to the next wave
	 */
	void ChangeWaves()
	{
		// Puts every tower's cooldown back to its full speed value before the wave switches.
		int len = mTowers.size();
		for (int i=0;i<len;i++)
		{
			mTowers.get(i).mCurrTicks = mTowers.get(i).mSpeed;
		}
		
		if (mWaveNum != 0) 
		{
			mHardIncrease++;
			mPool.IncreaseDifficulty();
		}
		// Income per wave equals mDifficulty, which is added by the ChangeLabel below. The
		// achievement fires only when this addition crosses a threshold. For example, 998 gold at
		// difficulty 3 becomes 1001 and unlocks MONEY_BAGS, while starting at 1001 unlocks
		// nothing.
		int mny = mMoneyBoard.GetScore();
		int income = mDifficulty;
		if (mny < 1000 && mny + income >= 1000)
		{
			MonstieWars.UnlockAchievement(Achievements.MONEY_BAGS);
		}
		else if (mny < 5000 && mny + income >= 5000)
		{
			MonstieWars.UnlockAchievement(Achievements.MASSIVE_MONEY_BAGS);
		}
		mMoneyBoard.ChangeLabel(mDifficulty);
		// Only waves ended with exactly 0 lives count toward SurvivorWaves. The achievement fires
		// on the fifth.
		if (mLives.GetScore() == 0)
		{
			Achievements.SurvivorWaves++;
			if (Achievements.SurvivorWaves == 5)
			{
				MonstieWars.UnlockAchievement(Achievements.THE_SURVIVOR);
			}
		}
		// The display counter keeps counting even when mCurrentWave wraps around.
		mWaveNum++;
		mWaveLabel.SetLabel("Wave " + mWaveNum);
		int num = mTowers.size();
		
		// Clears the monsters still showing from the finished wave.
		mPool.HideAll();
		
		// The old wave is ended before the index advances. With 10 waves, index 9 becomes 10 and
		// then wraps to 0.
		mMonsterWaves.get(mCurrentWave).End();
		mCurrentWave++;
		if (mCurrentWave >= mMonsterWaves.size()) mCurrentWave = 0;
		
		// Towers read their targets through this static field, so it must point at the new wave
		// before that wave starts.
		Tower.smWave = mMonsterWaves.get(mCurrentWave);
		
		CallReset();
		
		// The new wave is reset, started and only then given the current ground and air routes.
		mMonsterWaves.get(mCurrentWave).Start();
		mMonsterWaves.get(mCurrentWave).SetPath(mGroundPath,mAirPath);
		
		// Reset all cooldown timers
		for (int i=0;i<num;i++)
		{
			// Cooldowns are reset again after the new wave starts.
			Tower t = mTowers.get(i);
			t.mCurrTicks = t.mSpeed;
		}
	}
	
	public void CallReset() 
	{
		mMonsterWaves.get(mCurrentWave).Reset();		
	}
	
	public boolean FloodFillCall(int tile)
	{
		return MonstieWars.mTileMap.floodFill(mEntranceExitTiles,tile);
	}
	
	/************************************
	* This is the function that zooms to the start position of the map
	 ***********************************/
	public void ZoomToStart()
	{
		// Called each frame while mZoomingIn is set. It zooms toward the start tile's centre at
		// 0.02 per call until the zoom amount reaches 1.4, then clears the flag. Because the
		// constructor sets the zoom to 1.6, the flag can clear on the first call.
		World.SetZoomSpeed(.02f);
		if (World.GetZoomAmount() < 1.4f)
		{
			World.ZoomIn(mTileMap.mTowerMap[mStart].mCenter.X, mTileMap.mTowerMap[mStart].mCenter.Y,.02f);
		}
		else
		{
			mZoomingIn = false;
		}
	}
	
	// Separate function here updates the level and the display
	void UpdateGame()
	{
		// The score boards are put back into the draw set every frame unless the loading screen or
		// the game-over popup is up.
		if (!MonstieWars.mLoadScreen.mIsVisible && !mGameOver.mIsVisible)
		{
			mScoreboard.AddToAutoDrawSet(7);
			mOldHighscore.AddToAutoDrawSet(7);
			mLives.AddToAutoDrawSet(7);
			mMoneyBoard.AddToAutoDrawSet(7);
		}
		
		// Double-tap zoom runs a little each frame, 0.04 per call around the touch point. It stops
		// at zoom 1.7 or exactly 1.0 and then reverses its direction for the next double tap.
		if (mLongZooming)
		{
			if (mLongZoomUp)
			{
				World.ZoomIn(World.GetTouchLocation().X, World.GetTouchLocation().Y,.04f);
			}
			else
			{
				World.ZoomOut(World.GetTouchLocation().X, World.GetTouchLocation().Y,.04f);
			}
			if (World.GetZoomAmount() >= 1.7f || World.GetZoomAmount() == 1.0f)
			{
				mLongZooming = false;
				mDragging = false;
				mLongZoomUp = !mLongZoomUp;
			}
		}
				
		// Update the towers and move the monsters.
		if (mZoomingIn)
		{
			ZoomToStart();
		}
		else
		{
			// While paused and no upgrade popup is open, travelling is paused again every frame.
			if (!mUpgradePopup.mIsVisible)
			{
				mUpgradePopup.Hide();
				if (mPaused)
				{
					World.PauseTravelling(true);
				}
			}
			
			// Play advances only after the intro and the build prompt are both gone from the draw
			// set.
			if (!mIntro.IsInAutoDrawSet() && !mBuildTowerToBegin.IsInAutoDrawSet())
			{
				if (!mGameOver.mIsVisible)
				{
					if (!mPaused)
					{
						// The game continues while lives are not negative and either the mode is
						// survival or the wave counter has not reached 101. Failing that condition
						// ends the game: the score is saved, the popup is shown and the score is
						// submitted.
						if (mLives.GetScore() >= 0 && 
								(MonstieWars.mGameMode == MonstieWars.SURVIVAL_MODE ||
								mWaveNum != 101))
						{
							// reset the has_monster lights for the monsters to check:
							mTileMap.ResetHasMonster();
							
							int num = mTowers.size();
							
							// The current wave's Update returning true is what moves play on to
							// the next wave.
							if ((mFirstTowerBuilt || num > 0) && mMonsterWaves.get(mCurrentWave).Update()) // Also change the wave if the user has built their first tower
							{
								ChangeWaves();
							}
							
							// A tower that throws during Update stops the remaining towers from
							// updating this frame.
							for (int j=0;j<num;j++)
							{
								try
								{
									Tower t = mTowers.get(j);
									t.Update();
								}
								catch (Exception ex)
								{
									break;
								}
							}
						}
						else
						{
							// Save the score
							SaveScore();
							mLives.RemoveFromAutoDrawSet();
							
							if (SettingsMenu.mVibrateEnabled)
							{
								ACS1Base.Vibrate(200);
							}
							
							mGameOver.Display();
							
							((GameOverMenu)mGameOver.mMenu).SubmitScore();
							
							if (mLives.GetScore() < 0)
							{
								mGameOver.SetLabel("\nYou lose!!" +
										" Me n' my monstie" +
										"\nfriends is gonna be takin' over now!");
								mGameOver.SetLabelColor(ACS1Color.LightGreen);
							}
							else
							{
								// In classic mode, a win may replace this label with an unlock
								// message for the next level.
								mGameOver.SetLabel("\nYou win!!" +
										"\nPlease stop killin' all my friends okay?!" +
										"\nI gonna cry now..");
								
								// Unlock a new level
								if (MonstieWars.mGameMode == MonstieWars.CLASSIC_MODE)
									switch (mLevelType)
									{
									// Unlock chain: island opens winter, snow opens magma, lava
									// opens crystal, crystal opens hayfield, and hayfield opens
									// the fifth level. The message changes only the first time
									// each level is unlocked.
									case ISLAND_LEVEL:
										if (!MonstieWars.winterUnlocked)
										{
											MonstieWars.winterUnlocked = true;
											mGameOver.SetLabel("\nOK OK! Stop hurtin' my friends!"+
													"\nYou's gained access to" +
											"\nChillwinter Forest!");
										}
										break;
									case SNOW_LEVEL:
										if (!MonstieWars.magmaUnlocked)
										{
											MonstieWars.magmaUnlocked = true;
											mGameOver.SetLabel("You win now but I bet you lose" +
													"\nat the big fire mountain!" + 
													"\nYou's gained access to" +
											"\nMagma Mountain!");
										}
										break;
									case LAVA_LEVEL:
										if (!MonstieWars.crystalUnlocked)
										{
											MonstieWars.crystalUnlocked = true;
											mGameOver.SetLabel("You steal fire mountain!" +
													"\nBut you no get our crystal caves!"+
													"\nYou's gained access to\n" +
											"Crystalline Caverns!");
										}
										break;
									case CRYSTAL_LEVEL:
										if (!MonstieWars.hayfieldUnlocked)
										{
											MonstieWars.hayfieldUnlocked = true;
											mGameOver.SetLabel("ARRRGH! You steal all our shinies too!" +
													"\nWhat next? Our hay farm?!" + 
													"\nYou's gained access to\n" +
													"Hayfield Farm!");
										}
										break;
									case HAYFIELD_LEVEL:
										if (!MonstieWars.lvl5Unlocked)
										{
											MonstieWars.lvl5Unlocked = true;
										}
										break;
									}
								
								mGameOver.SetLabelColor(ACS1Color.LightGreen);
							}
							// Setting updates to 0 freezes the world behind the game-over popup.
							World.SetNumUpdates(0);
							mScoreboard.RemoveFromAutoDrawSet();
						}
					}
				}
				else
				{
					mGameOver.Update();
					// Once the popup closes, the level hides itself and the world returns to one
					// update per frame.
					if (!mGameOver.IsVisible())
					{
						Hide();
						World.SetNumUpdates(1);
					}
				}
				
				// Setting the arrows below and then above the background leaves them drawn
				// directly over it.
				mStartArrow.SetBelow(mBackground);
				mStartArrow.SetAbove(mBackground);
				mEndArrow.SetBelow(mBackground);
				mEndArrow.SetAbove(mBackground);
			}
			else if (mIntro.IsInAutoDrawSet())
			{
				// While the intro is up, the score boards are dimmed to alpha 60. UpdateTouch
				// restores them when the intro is dismissed.
				mOldHighscore.GetColor().A = 60;
				mScoreboard.GetColor().A = 60;
				mLives.GetColor().A = 60;
				mMoneyBoard.GetColor().A = 60;
			}
		}
	}
	
	/**
	 * This method will update the game Screen and it's items.
	 */
	public void UpdateScreen()
	{ 
		// The pause overlay is re-added every frame while paused.
		if (mPaused) mPausedGame.AddToAutoDrawSet(7);
		if (mOldHighscore.GetScore() < mScoreboard.GetScore())
			mOldHighscore.SetLabel(mScoreboard.GetScore());
		
			
		// Are we on the tower menu?
		if (!mUpgradePopup.IsVisible() && !mUpgradePopup.IsInAutoDrawSet())
		{
			// Game logic and the tower shop run only while the upgrade popup is neither visible
			// nor drawn. Otherwise only the popup updates, which freezes the level behind it.
			mTapTimer++;
			
			MonstieWars.mBuyTowerUI.UpdateScreen();
			
			// Update the game
			UpdateGame();
		}
		else // When the upgrade popup is visible
		{
			mUpgradePopup.Update();
		}
	}
	
	/**
	 * Square test rather than a circle: both axis gaps must be within range. For example, (0,0)
	 * and (0.8,1.2) with range 1 fail, because the y gap is 1.2.
	 */
	private boolean InRange(Vector2 loc1, Vector2 loc2, float range)
	{
		return Math.abs(loc1.X-loc2.X) <= range &&
		Math.abs(loc1.Y-loc2.Y) <= range;
	}
	
	/**
	 * This will set up the game to be
	 * in the correct difficulty
	 */
	void InitalizeDifficulty()
	{
		// Runs difficulty minus one steps, so difficulty 1 adds none and difficulty 4 adds three.
		for (int i=0;i<mDifficulty-1;i++)
		{
			mHardIncrease++;
			mPool.IncreaseDifficulty();
		}
	}
	
	/**
	 * This will save the towers, the monsters and the level attributes
	 */
	void SaveLevel()
	{
		// Hide the level
		Hide();
		// Hide runs first, so the towers and monsters are already off screen when saved. LoadLevel
		// reads the stored row back by position, so the columns returned by mGameDB.loadLevel must
		// match its indices.
		MonsterWave wave = mMonsterWaves.get(mCurrentWave);
		
		// Save this level
		MonstieWars.mGameDB.saveLevel(mCurrentWave, mDifficulty, mScoreboard.GetScore(), 
				mMoneyBoard.GetScore(), mLives.GetScore(), mLevelType, mHardIncrease,
				wave.GetCurrTicks(), wave.GetStartIndex(), this.mWaveNum,
				mStatTotalTime, mStatMoneySpent,mStatMonstiesKilled,
				mStatShotsFired,mStatTowersBuilt,mStatDmgDone, mStart,mEnd);
		
		// Save all of the towers
		SaveTowers();
		
		// Save the monsties
		SaveMonsters();
	}
	
	/**
	 * Empties the tower table, then saves, destroys and removes each tower from the front of the
	 * list, leaving mTowers empty. A level saved this way needs LoadTowers before its towers exist
	 * again.
	 */
	private void SaveTowers()
	{
		MonstieWars.mGameDB.clearTowers();
		int num = mTowers.size();
		Tower t = null;
		for (int i=0;i<num && mTowers.size() > 0;i++)
		{
			t = mTowers.getFirst();
			t.SaveTower();
			t.Destroy();
			t.RemoveFromAutoDrawSet();
			mTowers.remove(t);
		}
	}
	
	/**
	 * Saves every monster in the current wave, including dead ones. LoadMonsters later hides those
	 * with HP at or below zero.
	 */
	private void SaveMonsters()
	{
		MonstieWars.mGameDB.clearMonsters();
		Monstie m[] = mMonsterWaves.get(mCurrentWave).mMonsters;
		for (Monstie mob:m)
		{
			mob.SaveMonster();
		}
	}
	
	private void LoadTowers()
	{
		LinkedList<LinkedList<String>> data = MonstieWars.mGameDB.getTowers();
		int numTowers = data.size();
		// With no saved rows, the current towers and tile occupancy are left untouched.
		if (numTowers != 0)
		{
			// Existing towers are destroyed and the map is cleared so the saved towers can reclaim
			// their tiles.
			while (mTowers.size() > 0)
			{
				mTowers.getFirst().Destroy();
				mTowers.removeFirst();
			}
			mTileMap.Reset();
			
			LinkedList<String> tower;
			int type;
			int dmg;
			int spd;
			float rng;
			float slow;
			int tileID;
			int cost;
			Tower t;
			Tile[] tiles;
			for (int i=0;i<numTowers;i++)
			{
				t = null;
				tower = data.get(i);
				// Row layout: type, damage, speed, range, slow, cost, tile index. A non-numeric
				// field throws, which LoadGame catches, leaving later rows unloaded.
				type = Integer.parseInt(tower.get(0));
				dmg = Integer.parseInt(tower.get(1));
				spd = Integer.parseInt(tower.get(2));
				rng = Float.parseFloat(tower.get(3));
				slow = Float.parseFloat(tower.get(4));
				cost = Integer.parseInt(tower.get(5));
				tileID = Integer.parseInt(tower.get(6));
				
				tiles = mTileMap.mTowerMap;
				InitializeTileMap();
				
				// Type codes 0 to 11 select the tower class. Any other code leaves t null, and
				// that row is skipped.
				switch (type)
				{
				case 0:
					// Arrow tower
					t = new ArrowTower(tiles[tileID].GetCenter(),this, tileID);
					break;
				case 1:
					// Fire tower
					t = new FireTower(tiles[tileID].GetCenter(),this, tileID);
					break;
				case 2:
					// Water tower
					t = new WaterTower(tiles[tileID].GetCenter(),this, tileID);
					break;
				case 3:
					// Energy Tower
					t = new MagicTower(tiles[tileID].GetCenter(),this, tileID);
					break;
				case 4:
					t = new CannonTower(tiles[tileID].GetCenter(),this, tileID);
					break;
				case 5:
					t = new FrostCannon(tiles[tileID].GetCenter(),this,tileID);
					break;
				case 6:
					t = new PoisonCannon(tiles[tileID].GetCenter(),this,tileID);
					break;
				case 7:
					t = new PetrifyCannon(tiles[tileID].GetCenter(),this,tileID);
					break;
				case 8:
					t = new RockPile(tiles[tileID].GetCenter(),this,tileID);
					break;
				case 9:
					// VolcanoTower
					t = new VolcanoTower(tiles[tileID].GetCenter(),this,tileID);
					break;
				case 10:
					// Life Tower
					t = new LifeTower(tiles[tileID].GetCenter(),this,tileID);
					break;
				case 11:
					t = new TreasureTower(tiles[tileID].GetCenter(), this, tileID);
					break;
				}
				// The saved stats overwrite the constructor's defaults, so upgrades survive a
				// reload. Marking the tile occupied keeps it out of the pathfinding.
				if (t != null)
				{
					t.mDamage = dmg;
					t.mSpeed = spd;
					t.mSlowReduction = slow;
					t.mRange = rng;
					t.mCost = cost;
					mTowers.add(t);
					t.AddToAutoDrawSet();
					t.LoadRange();
					mTileMap.changeOccupancy(tileID,true,t);
				}
			}
		}
	}
	
	/**
	 * This will load the game back up and display all of the towers
	 */
	void LoadGame()
	{
		try
		{
			// The order matters: LoadLevel sets mCurrentWave, mStart and mEnd, which the tower,
			// monster and path steps all use.
			mIntro.RemoveFromAutoDrawSet();
			LoadLevel();
			LoadTowers();
			LoadMonsters();
			UpdatePath();
			UpdateAirPath();
			MonstieWars.mLoading = false;
			mScoreboard.AddToAutoDrawSet(7);
			mOldHighscore.AddToAutoDrawSet(7);
			mLives.AddToAutoDrawSet(7);
			mMoneyBoard.AddToAutoDrawSet(7);
			// An unfinished game (lives not negative, and either not wave 101 or not classic mode)
			// resumes paused with fast-forward off. Otherwise the game-over popup is shown and the
			// world is frozen.
			if (mLives.GetScore() >= 0 &&
					((mWaveNum != 101 || 
							MonstieWars.mGameMode != MonstieWars.CLASSIC_MODE)))
			{
				World.PauseTravelling(true);
				mPausedGame.AddToAutoDrawSet(7);
				mPaused = true;
				mPauseButton.SetTextureTintColor(ACS1Color.Yellow);
				mPauseButton.SetTextureColorChangeCycle(true);
				mFwd = false;
				mFWDButton.SetTextureTintColor(ACS1Color.White);
				mFWDButton.SetTextureColorChangeCycle(false);
			}
			else
			{
				mLives.RemoveFromAutoDrawSet();
				mGameOver.mMenu.SetLevel(this);
				mGameOver.Display();
				if (mLives.GetScore() < 0)
				{
					mGameOver.SetLabel("\nYou lose!!" +
							" Me n' my monstie" +
							"\nfriends is gonna be takin' over now!");
					mGameOver.SetLabelColor(ACS1Color.LightGreen);
				}
				else
				{
					mGameOver.SetLabel("\nYou win!!"+
							"\nPlease stop killin' all my friends okay?!"+
							"\nI gonna cry now..");
					mGameOver.SetLabelColor(ACS1Color.LightGreen);
				}
				World.SetNumUpdates(0);
				mOldHighscore.GetColor().A = 70;
				if (BuyTowerUI.TowerSelected()) BuyTowerUI.Reset();
				mScoreboard.RemoveFromAutoDrawSet();
			}
			
			
		}
		catch (Exception ex)
		{
			
		}
		// Paths are recomputed even if loading threw partway, since the exception is caught and
		// ignored above.
		UpdatePath();
		UpdateAirPath();
	}
	
	/**
	 * This will load the level attributes
	 */
	void LoadLevel()
	{	
		// Index 9 of the row is never read here.
		LinkedList<String> levelData = MonstieWars.mGameDB.loadLevel();
		mCurrentWave = Integer.parseInt(levelData.get(0));
		mDifficulty = Integer.parseInt(levelData.get(1));
		mScoreboard.SetLabel(Integer.parseInt(levelData.get(2)));
		mLives.SetLabel(Integer.parseInt(levelData.get(3)));
		mMoneyBoard.SetLabel(Integer.parseInt(levelData.get(4)));
		mHardIncrease = Integer.parseInt(levelData.get(5));
		MonsterWave wave = mMonsterWaves.get(mCurrentWave);
		wave.SetCurrTicks(Integer.parseInt(levelData.get(6)));
		wave.SetStartIndex(Integer.parseInt(levelData.get(7)));
		mWaveNum = Integer.parseInt(levelData.get(8));
		mWaveLabel.SetLabel("Wave " + mWaveNum);
		switch (mDifficulty)
		{
		case 1:
			mWaveLabel.SetLabelColor(ACS1Color.Green);
			break;
		case 2:
			mWaveLabel.SetLabelColor(ACS1Color.YellowGreen);
			break;
		case 3:
			mWaveLabel.SetLabelColor(ACS1Color.Yellow);
			break;
		case 4:
			mWaveLabel.SetLabelColor(ACS1Color.OrangeRed);
			break;
		case 5:
			mWaveLabel.SetLabelColor(ACS1Color.Red);
			break;
		case 6:
			mWaveLabel.SetLabelColor(new ACS1Color(255,0,246,255));
			break;
		}
		// Statistics come from indices 10 to 15, and the start and end tiles from 16 and 17.
		mStatTotalTime = Long.parseLong(levelData.get(10));
		mStatMoneySpent = Integer.parseInt(levelData.get(11));
		mStatMonstiesKilled = Integer.parseInt(levelData.get(12));
		mStatShotsFired = Integer.parseInt(levelData.get(13));
		mStatTowersBuilt = Integer.parseInt(levelData.get(14));
		mStatDmgDone = Integer.parseInt(levelData.get(15));
		mStart =  Integer.parseInt(levelData.get(16));
		mEnd =  Integer.parseInt(levelData.get(17));
	}
	
	/**
	 * Fading drops the boards to alpha 70 and the high score to 50; unfading restores 255 and 190.
	 * A negative lives count also removes the lives board while fading.
	 */
	void FadeScoreboards(boolean Fade)
	{
		if (!Fade)
		{
			mMoneyBoard.GetColor().A = 255;
			mScoreboard.GetColor().A = 255;
			mLives.GetColor().A = 255;
			mOldHighscore.GetColor().A = 190;
		}
		else
		{
			if (mLives.GetScore() < 0)
				mLives.RemoveFromAutoDrawSet();
			mMoneyBoard.GetColor().A = 70;
			mScoreboard.GetColor().A = 70;
			mLives.GetColor().A = 70;
			mOldHighscore.GetColor().A = 50;
		}
	}
	
	void LoadMonsters()
	{
		// Update the difficulty of the monster wave
		for (int i=0;i<mDifficulty;i++)
		{
			// Unlike InitalizeDifficulty, this loop runs mDifficulty times, not one fewer.
			mPool.IncreaseDifficulty();
		}
		
		// Unhide the monsters in the queue.
		int num = mMonsterWaves.get(mCurrentWave).mMonsters.length;
		Monstie[] monsties = mMonsterWaves.get(mCurrentWave).mMonsters;
		// The wave is started before each monster's saved state is applied.
		mMonsterWaves.get(mCurrentWave).Start();
		for (int i=0;i<num;i++)
		{
			monsties[i].LoadMonster();
		}
		
		// The ground path is rebuilt and assigned before LoadAir runs, so both routes are set on
		// the wave by then.
		mTileMap.aStarPathFind(mStart,mEnd,mGroundPath,false);
		mMonsterWaves.get(mCurrentWave).SetPath(mGroundPath, mAirPath);
		for (int i=0;i<num;i++)
		{
			monsties[i].LoadAir();
		}
		for (Monstie m:mMonsterWaves.get(mCurrentWave).mMonsters)
		{
			// Monsters with HP above zero are drawn above the background; dead ones stay hidden.
			if (m.mCurrHP > 0)
			{
				m.AddToAutoDrawSet();
				m.SetAbove(mBackground);
			}
			else 
			{
				m.RemoveFromAutoDrawSet();
			}
		}
		UpdatePath();
	}
	
	/**
	 * Linear scan for the tile whose centre is nearest to pt. The strict comparison keeps the
	 * lower index on ties, and tile 0 is returned if no distance beats 99999.
	 */
	int FindClosestGeneralTile(Vector2 pt)
	{
		int num = mTileMap.NUM_TILES;
		float lastDist = 99999;
		float currDist;
		int currTile = 0;
		
		Tile tempTile;
		for (int i=0;i<num;i++)
		{
			tempTile = mTileMap.mTowerMap[i];
			currDist = Vector2.Distance(tempTile.mCenter,pt);
			if (lastDist	 > currDist)
			{
				lastDist = currDist;
				currTile = i;
			}
					
		}
		return currTile;
	}
	
	// The tile map rows are 17 tiles wide
	int FindClosestLeftTile(Vector2 pt)
	{
		// Walks one column down from the last row in steps of NUM_COL while the index stays above
		// NUM_COL. With 17 columns and 170 tiles, it checks 153, 136, and so on down to 34; tiles
		// 17 and 0 are never scanned, though 0 is the default result.
		int num = mTileMap.NUM_TILES-mTileMap.NUM_COL;
		float lastDist = 99999;
		float currDist;
		int currTile = 0;
		
		Tile tempTile;
		while (num > mTileMap.NUM_COL)
		{
			tempTile = mTileMap.mTowerMap[num];
			currDist = Vector2.Distance(tempTile.mCenter,pt);
			if (lastDist	 > currDist)
			{
				lastDist = currDist;
				currTile = num;
			}
			num-=mTileMap.NUM_COL;
		}
		return currTile;
	}
	
	/**
	 * Same walk starting at the last tile. With 17 columns and 170 tiles, it checks 169, 152, and
	 * so on down to 33 in the last column.
	 */
	int FindClosestRightTile(Vector2 pt)
	{
		int num = mTileMap.NUM_TILES-1;
		float lastDist = 99999;
		float currDist;
		int currTile = 0;
		
		Tile tempTile;
		while (num > mTileMap.NUM_COL)
		{
			tempTile = mTileMap.mTowerMap[num];
			currDist = Vector2.Distance(tempTile.mCenter,pt);
			if (lastDist > currDist)
			{
				lastDist = currDist;
				currTile = num;
			}
			num-=mTileMap.NUM_COL;
		}
		return currTile;
	}

	/**
	 * Scans the highest-index row from the last tile downward. With 17 columns and 170 tiles, that
	 * is 169 down to 153.
	 */
	int FindClosestTopTile(Vector2 pt)
	{
		int num = mTileMap.NUM_TILES-1;
		float lastDist = 99999;
		float currDist;
		int currTile = 0;
		
		Tile tempTile;
		while (num > mTileMap.NUM_TILES-mTileMap.NUM_COL-1)
		{
			tempTile = mTileMap.mTowerMap[num];
			currDist = Vector2.Distance(tempTile.mCenter,pt);
			if (lastDist	 > currDist)
			{
				lastDist = currDist;
				currTile = num;
			}
			num--;
		}
		return currTile;
	}
	
	/**
	 * Scans the first row from NUM_COL-1 down to 1. Tile 0 is only returned as the default.
	 */
	int FindClosestBotTile(Vector2 pt)
	{
		int num = mTileMap.NUM_COL-1;
		float lastDist = 99999;
		float currDist;
		int currTile = 0;
		
		Tile tempTile;
		while (num >0)
		{
			tempTile = mTileMap.mTowerMap[num];
			currDist = Vector2.Distance(tempTile.mCenter,pt);
			if (lastDist > currDist)
			{
				lastDist = currDist;
				currTile = num;
			}
			num--;
		}
		return currTile;
	}
	
	/**
	 * This will update the user's touches on the screen
	 */
	public void UpdateTouch()
	{
		// A fresh touch ends any drag, so the previous gesture cannot carry into this one.
		if (World.ScreenFirstTouchDown())
		{
			mDragging = false;
		}
		// A double tap starts a long zoom. Any other input while a long zoom is running stops it
		// and reverses its direction.
		if (World.ScreenDoubleTapped() & !mLongZooming)
		{
			mLongZooming = true;
		}
		else 
		{
			if (mLongZooming)
			{
				mLongZooming = false;
				mLongZoomUp = !mLongZoomUp;
				mDragging = false;
			}
				
			if (World.ScreenTapped()) // Ask if the user taps the screen
			{
				// A tap that ends a drag of more than 3 pixels, or ends a zoom, is swallowed
				// unless it lands on the pause or fast-forward button or on the tower shop.
				boolean dragOrZoomEnded = false;
				
				if (mDragging && World.GetTotalDragDistancePixels() > 3)
				{
					dragOrZoomEnded = true;
				}
				else
				{
					if (mZooming)
					{
						dragOrZoomEnded = true;
					}
				}
					
				mZooming = false;
				if (dragOrZoomEnded && (!World.PrimitiveTapped(mPauseButton)) &&
						!World.PrimitiveTapped(mFWDButton) &&
						!MonstieWars.mBuyTowerUI.TowerTouched() &&
						!MonstieWars.mBuyTowerUI.VisTriggered())
					return;
			}
			
				// Ask if the user is trying to drag and and drop new towers
				if ((World.GetTotalDragDistancePixels() < 3) && !mUpgradePopup.mIsVisible)
				{
					// The tower shop sees only near-stationary touches while no upgrade popup is
					// open. If it toggles its visibility, the rest of the input is skipped this
					// frame.
					MonstieWars.mBuyTowerUI.UpdateTouch();
					if (MonstieWars.mBuyTowerUI.VisTriggered()) return;
				}
				
				// Ask if the user is dragging, but they are not trying to drag a new tower
				if (mDragging && !BuyTowerUI.TowerSelected()) World.PinchZoomedScreenDrag();
				
				// While the intro is shown, a tap dismisses it, restores the board alphas and
				// starts the zoom to the start tile, and the build prompt is kept on screen.
				if (mIntro.IsInAutoDrawSet())
				{
					if (World.ScreenTapped())
					{
						mIntro.RemoveFromAutoDrawSet();
						mOldHighscore.GetColor().A = 190;
						mScoreboard.GetColor().A = 255;
						mLives.GetColor().A = 255;
						mMoneyBoard.GetColor().A = 255;
						mZoomingIn = true;
					}
					mBuildTowerToBegin.AddToAutoDrawSet();
				}
				else
				{
					if (!mGameOver.mIsVisible)
					{
						// Ask if the user is paused.
						if (World.PrimitiveTapped(mPauseButton) && (World.GetTotalDragDistancePixels() < 3) && !mZooming && !mUpgradePopup.IsVisible() && !BuyTowerUI.TowerSelected())
						{
							// Unpausing returns to one update per frame and hides the OpenFeint
							// button. Pausing shows it, runs System.gc, and also turns
							// fast-forward off.
							if (mPaused)
							{
								mPausedGame.RemoveFromAutoDrawSet();
								World.SetNumUpdates(1);
								mPauseButton.SetTextureColorChangeCycle(false);
								World.PauseTravelling(false);
								mPaused = false;
								mPauseButton.SetTextureTintColor(ACS1Color.White);
								mOpenFeintIcon.RemoveFromAutoDrawSet();
							}
							else
							{
								mOpenFeintIcon.AddToAutoDrawSet();
								System.gc();
								World.SetNumUpdates(1);
								World.PauseTravelling(true);
								mPaused = true;
								mPauseButton.SetTextureColorChangeCycle(true);
								mPausedGame.AddToAutoDrawSet(7);
								mFwd = false;
								mFWDButton.SetTextureTintColor(ACS1Color.White);
								mFWDButton.SetTextureColorChangeCycle(false);
							}
							return;
						}
						
						// Ask if the user hit the fast forward
						if (World.PrimitiveTapped(mFWDButton) && (World.GetTotalDragDistancePixels() < 3) && !mZooming  && !mUpgradePopup.IsVisible() && !BuyTowerUI.TowerSelected())
						{
							// Fast-forward off goes back to one update per frame. Fast-forward on
							// runs three updates per frame and also unpauses.
							if (mFwd) // when they are fast forwarding it will set it back at normal speed
							{
								World.SetNumUpdates(1);
								mOpenFeintIcon.RemoveFromAutoDrawSet();
								mPauseButton.SetTextureTintColor(ACS1Color.White);
								mFwd = false;
								mFWDButton.SetTextureTintColor(ACS1Color.White);
								mFWDButton.SetTextureColorChangeCycle(false);
							}
							else // set the game at a faster speed
							{
								mOpenFeintIcon.RemoveFromAutoDrawSet();
								World.SetNumUpdates(3);
								mPaused = false;
								World.PauseTravelling(false);
								mPausedGame.RemoveFromAutoDrawSet();
								mPauseButton.SetTextureTintColor(ACS1Color.White);
								mPauseButton.SetTextureColorChangeCycle(false);
								mFwd = true;
								mFWDButton.SetTextureTintColor(ACS1Color.Yellow);
								mFWDButton.SetTextureColorChangeCycle(true);
							}
							return;
						}
						
						// The dashboard opens only from the paused state and only on a
						// near-stationary tap.
						if (mPaused && World.PrimitiveTapped(mOpenFeintIcon) && 
								(World.GetTotalDragDistancePixels() < 3) && !mZooming &&
								!mUpgradePopup.IsVisible() && !BuyTowerUI.TowerSelected())
						{
							Dashboard.open();
						}
						
						// Check to see if the bar is up
						if (mUpgradePopup.IsVisible() || mUpgradePopup.IsInAutoDrawSet())
						{
							// While the upgrade popup is open, it takes all touches and any drag
							// is cancelled.
							mUpgradePopup.UpdateTouch();
							mDragging = false;
							return;
						}
					
						// We aren't dragging anything, so ask if the user
						// is picking a tower to upgrade
						// See if the user is trying to open a tower upgrade menu
						if (World.GetTotalDragDistancePixels() < 3)
						{
							// Go through all of the towers and ask if they tapped on the tower location
							int num = mTowers.size();
							Tower t = null;
							boolean tapped = false;
							for (int i=0;i<num;i++)
							{
								t = mTowers.get(i);
								if (World.PrimitiveTouched(t) && !mZooming)
								{
									mCurrTouchedTower = t;
								}
									// Only the first tower tapped in this pass opens the popup. A
									// tower that is already highlighted is not reselected.
									if (!tapped && World.PrimitiveTapped(t) && 
											mCurrTappedTower != t && !mZooming && !BuyTowerUI.TowerSelected())
									{
										SetHighlightVisible(true,t);
										mUpgradePopup.Display();
										mUpgradePopup.LoadTowerMenu(t);
										
										if (SettingsMenu.mVibrateEnabled == true)
										{
											ACS1Base.Vibrate(40);
										}
										tapped = true;
								}
							}
							// A tap that hit no new tower clears the highlight, so a second tap on
							// the highlighted tower hides it again.
							if (!tapped && World.ScreenTapped()) SetHighlightVisible(false,null);
						}
						
						if (World.ScreenTapped())
						{
							mCurrTouchedTower = null;
							mDragging = false;
						}
						// A drag begins only when the press has moved more than 1 unit on an axis
						// since the last frame and no shop tower is selected.
						if (World.ScreenPressed() && !BuyTowerUI.TowerSelected())
						{
							// Start dragging once the touch has moved
							if (!InRange(mLastTouchLoc, World.GetTouchLocation(), 1.0f))
								mDragging = true;
						}
					}
					else
					{
						mGameOver.UpdateTouch();
					}
				}
				
				// Stored last so the next frame measures movement from here. The early returns
				// above skip this update.
				mLastTouchLoc.Clone(World.GetTouchLocation());
			
		}
	}
}
