/*
 * Runs the game's title screen and menu flow on top of the ACS1Base loop. InitializeWorld builds
 * the world, database, menus, popups and four wandering title sprites; after that UpdateWorld and
 * UpdateTouch each pick one active screen per call by testing visibility in a fixed order
 * (settings, loading screen, mode, level and difficulty popups, then the level). Choosing mode,
 * then level, then difficulty sets mCreateGame, while the main menu's resume choice sets
 * mLoadGame; the next UpdateWorld builds the level, and onDrawFrame loads its audio and textures
 * once the loading screen is showing. onStop saves the level, score, achievements and unlocks to
 * GameDB, and onStart reloads them and restarts the logic thread.
 */
package com.EvraRex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.InitHelper;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Emitter;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.DrawHelper;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.PresetParticleEffects.BombEmitter;
import com.BrisaVio.World;
import com.openfeint.api.resource.Achievement;
import com.openfeint.api.ui.Dashboard;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

public class MonstieWars extends ACS1Base
{  
	/**
	 * Null until UpdateWorld creates or loads a level; many branches test it for null to choose
	 * between menu handling and game handling.
	 */
	Level mLevel;
	
	private ACS1Rectangle mEmitterAttach;	
	private ACS1Rectangle mHider;
	private MainMenu mMainMenu;
	/**
	 * One-shot request set by the main menu's resume choice; the next UpdateWorld builds the saved
	 * level and clears it.
	 */
	private boolean mLoadGame;
	/**
	 * One-shot request set when a difficulty is picked; the next UpdateWorld builds a new level
	 * from mLevelType and mDifficulty, then clears it.
	 */
	private boolean mCreateGame;
	/**
	 * False only until the first onDrawFrame, which sets it under the GameDB.mGameSave lock and
	 * skips base drawing for that one frame.
	 */
	private boolean mLoadable = false;
	private ACS1Rectangle mLogo;
	/**
	 * Zero-based difficulty popup index; level constructors receive it plus one.
	 */
	private int mDifficulty;
	/**
	 * Level-select index, matched against the Level type constants when a game is created; -1
	 * until the player makes a choice.
	 */
	private int mLevelType = -1;
	private SettingsMenu mSettingsMenu;
	private PopUp mLevelSelect;
	private PopUp mDifficultySelect;
	private PopUp mSettingsPopup;
	private PopUp mModeSelect;
	private Uri mWebsite;
	
	private int frames = 0;
	private long startTime = 0;
	private LinkedList<ACS1Rectangle> mLittleMonsties;
	
	static final int CLASSIC_MODE = 0;
	static final int SURVIVAL_MODE = 1;
	
	/**
	 * Records whether DisplayAds(false) was the last call, so each hide or show call is made only
	 * when the state changes.
	 */
	private boolean mAdsHidden = false;
	
	/**
	 * Read once when the view is constructed; used to open the browser and to pass an unhandled
	 * back press on to the activity.
	 */
	private Activity mActivity = InitHelper.GetActivity();
	
	public MonstieWars(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	@Override
	protected void InitializeWorld()
	{		
		World.mStaticTopDrag = true;
		Level.FONT_SIZE = 3.5f;
		// The world is 100 units wide starting at the origin; WorldMax().Y is whatever height the
		// base derives for the screen.
		World.SetWorldCoordinates(new Vector2(0,0), 100);
		// The zoom area reaches 50 screen pixels above the world's top edge, converted to world
		// units.
		World.SetPinchZoomBoundaries(new Vector2(0,0), new Vector2(World.WorldMax().X, World.WorldMax().Y+DrawHelper.ScreenToWorldHeight(50)));
		World.SetDrawByYValue(true, 3);
		mWebsite = Uri.parse("http://studio.example/games/");		
		mLittleMonsties = new LinkedList<ACS1Rectangle>();
		// Four title sprites start at random spots in x 0..100, y 0..57, each velocity component
		// in -0.5..0.5, and move by themselves once SetShouldTravel is on.
		for(int i = 0; i < 4; i++)
		{
			ACS1Rectangle r = new ACS1Rectangle(new Vector2(RandomFloat(0, 100), RandomFloat(0, 57)), 8, 8, "slimey");
			r.SetVelocity(new Vector2(RandomFloat(-0.5f, 0.5f), RandomFloat(-0.5f, 0.5f)));
			r.SetShouldTravel(true);
			mLittleMonsties.add(r);
		}
		
		World.SetFontPadding(2.5f);
		// The database is opened here and handed to SettingsMenu before any menu reads saved
		// settings.
		mGameDB = new GameDB(getContext());
		SetGameDatabase(mGameDB);
		mGameDB.OpenDB();
		SettingsMenu.SetGameDB(mGameDB);
		//Pinch-zoom is disabled for the menu ui
		World.SetPinchZoomEnabled(false);
		// Starts at (0,0), which UpdateTouch treats as having no previous touch, so the first drag
		// does not fling a sprite.
		mLastTouchLoc = new Vector2();
		//Set background
		World.SetBackgroundTexture("monstietitlebg");
		//Anchor point for the bomb emitter
		mEmitterAttach  = new ACS1Rectangle(new Vector2(World.WorldMax().X/2, 0), 0, 0);
		// Anchor sits at the bottom centre of the world (x = 50 for the 100-wide world) with zero
		// size, so bursts come from that point.
		mEmitterAttach.SetAsUIPrimitive(true);
		//Burst emitter, triggered when an achievement is unlocked
		mBomb = new BombEmitter(mEmitterAttach, "particle", ACS1Color.Aqua, ACS1Color.Violet, ACS1Color.Green);
		mBomb.SetEmitting(false);
		LinkedList<ACS1Emitter> list = mBomb.GetEmitterList();
		int num = list.size();
		// Every sub-emitter in the bomb gets random particle sizes between 0.5 and 15.
		for(int i = 0; i < num; i++)
			list.get(i).SetRandomSizes(0.5f, 15);
		mBomb.SetParticlesPerEmit(1);
		//Create all the menus
		mLogo = new ACS1Rectangle(new Vector2(26, World.WorldMax().Y-13.142858f-DrawHelper.ScreenToWorldHeight(50)), World.WorldMax().Y/1.25f*0.9f, World.WorldMax().Y/2*0.9f, "logo");
		mMainMenu = new MainMenu(this);
		// The main menu is shown right away; the sub-popups stay hidden until chosen.
		mMainMenu.Display();
		mSettingsMenu = new SettingsMenu();
		mLevelSelect = new PopUp(new LevelSelectMenu());
		mDifficultySelect = new PopUp(new DifficultyMenu());
		mSettingsPopup = new PopUp(mSettingsMenu);
		mModeSelect = new PopUp(new ModeMenu());
		mModeSelect = new PopUp(new ModeMenu());		
		// Mode, level and difficulty popups each carry the same yellow warning, since confirming a
		// difficulty builds a new level.
		mModeSelect.SetLabel("WARNING!!\nYou will lose any saved game data by\ncreating a new game!");
		mModeSelect.SetLabelShowing(true);
		mModeSelect.SetLabelColor(ACS1Color.Yellow);
		mModeSelect.SetLabelSize(Level.FONT_SIZE);
		mLevelSelect.SetLabel("WARNING!!\nYou will lose any saved game data by\ncreating a new game!");
		mLevelSelect.SetLabelShowing(true);
		mLevelSelect.SetLabelColor(ACS1Color.Yellow);
		mLevelSelect.SetLabelSize(Level.FONT_SIZE);
		mDifficultySelect.SetLabel("WARNING!!\nYou will lose any saved game data by\ncreating a new game!");
		mDifficultySelect.SetLabelShowing(true);
		mDifficultySelect.SetLabelColor(ACS1Color.Yellow);
		mDifficultySelect.SetLabelSize(Level.FONT_SIZE);
		//Play menu audio
		PlayBackgroundAudio("beginning", SettingsMenu.mMusicVolume/100f);
		mTileMap = new TileMap();
		mTileMap.ShowTileGrid(false);
		mBuyTowerUI = new BuyTowerUI();
		mBuyTowerUI.Hide();
		// Passes whatever mLevel holds now, which is null unless a level was already created.
		mMainMenu.SetLevel(mLevel);
		// With a width of 100, this ratio is the world's width over its height; below 1.6 (for
		// example height 75, ratio 1.33) the logo shrinks by a factor of 1.4, while height 60
		// (ratio 1.67) leaves it unchanged.
		if(100/World.WorldMax().Y < 1.6)
		{
			//Tablet; we need smaller icons!
			mLogo.SetHeight(mLogo.GetHeight()/1.4f);
			mLogo.SetWidth(mLogo.GetWidth()/1.4f);
		}
		// The logo tint cycles through six colours every 2000; the three random ones are picked
		// once, here.
		mLogo.SetTextureColorChangeCycle(true);
		mLogo.SetColorCycleTime(2000);
		mLogo.SetTextureTintColor(ACS1Color.Red);
		mLogo.AddCycleColor(ACS1Color.Red);
		mLogo.AddCycleColor(ACS1Color.Aqua);
		mLogo.AddCycleColor(ACS1Color.RandomColor());
		mLogo.AddCycleColor(ACS1Color.RandomColor());
		mLogo.AddCycleColor(ACS1Color.RandomColor());
		mLogo.AddCycleColor(ACS1Color.Green);		
		mLoadScreen = new LoadingScreen();
		//Update the DB (for updating of data)
		if(flag3Update)
		{
			// When flag3Update is set, unlocks are loaded, the mode is forced to classic and
			// unlocks are saved back.
			mGameDB.loadUnlocks();
			mGameMode = CLASSIC_MODE;
			mGameDB.saveUnlocks();
		}
		// Padding goes from 2.5 to 22 after the menus above have been built with the smaller
		// value.
		World.SetFontPadding(22f);
		DoLicenseCheck();
	}
	/**
	 * Copies stored best scores into the static fields. An empty list leaves every field as it
	 * was; otherwise at least 18 numeric entries are required: 0-4 classic, 7-13 survival, 14-15
	 * crystal, 16-17 hayfield. A shorter list or a non-number entry throws.
	 */
	private void LoadHighscores()
	{
		LinkedList<String> scoreData = mGameDB.getHighScores();
		if(scoreData.size() != 0)
		{
			ClassicMeadow = Integer.parseInt( scoreData.get(0));
			ClassicMagma = Integer.parseInt( scoreData.get(1));
			ClassicIsland = Integer.parseInt( scoreData.get(2));
			ClassicWinter = Integer.parseInt( scoreData.get(3));
			ClassicLevel5 = Integer.parseInt( scoreData.get(4));
			
			//Entries 5 and 6 are parsed but not stored
			Integer.parseInt( scoreData.get(5));
			Integer.parseInt( scoreData.get(6));
			
			SurvivalMeadow = Integer.parseInt( scoreData.get(7));
			SurvivalMagma = Integer.parseInt( scoreData.get(8));
			SurvivalIsland = Integer.parseInt( scoreData.get(9));
			SurvivalWinter = Integer.parseInt( scoreData.get(10));
			SurvivalLevel5 = Integer.parseInt( scoreData.get(11));
			
			SurvivalLevel6 = Integer.parseInt( scoreData.get(12));
			SurvivalLevel7 = Integer.parseInt( scoreData.get(13));
			
			ClassicCrystal = Integer.parseInt( scoreData.get(14));
			SurvivalCrystal = Integer.parseInt( scoreData.get(15));
			
			ClassicHayfield = Integer.parseInt( scoreData.get(16));
			SurvivalHayfield = Integer.parseInt( scoreData.get(17));
		}
	}
	/**
	 * status is a fraction; 0.25 becomes 25 and is compared with percentComplete. Progress is sent
	 * only when the value differs and the achievement is not yet unlocked.
	 */
	public static void UpdateAchievementProgress(String ID, float status)
	{
		Achievement achievement = new Achievement(ID); 
		float curStatus = achievement.percentComplete;
		if(curStatus != status*100f && !achievement.isUnlocked)
			achievement.updateProgression(status*100.0f, null);
	}
	/**
	 * Loads the achievement's current state first and requests an unlock only if it is still
	 * locked; a successful unlock fires the bomb burst, and failures are ignored. mBomb must
	 * already exist, so InitializeWorld has to run before this.
	 */
	public static void UnlockAchievement(String ID)
	{
		Achievement achievement = new Achievement(ID);
		achievement.load(new Achievement.LoadCB()
		{
			@Override
			public void onSuccess()
			{
				if(!achievement.isUnlocked)
				{
					new Achievement(ID).unlock(new Achievement.UnlockCB()
					{
						@Override
						public void onSuccess(boolean newUnlock)
						{
							mBomb.Trigger();
						}
						
						@Override
						public void onFailure(String exceptionMessage) 
						{}
					});
				}
			}
		});
	}
	/**
	 * Does work only when a level exists. Open new-game popups are closed and mGameMode goes back
	 * to mLastGameMode, because the mode popup changes mGameMode before any level is built. The
	 * database is then opened, written and closed in that order.
	 */
	public void onStop()
	{
		super.onPause();
	
		if(mLevel != null)
		{
			if(mSettingsMenu.IsVisible() || mDifficultySelect.IsVisible() || mLevelSelect.IsVisible())
			{
				mSettingsMenu.Hide();
				mDifficultySelect.Hide();
				mLevelSelect.Hide();
				mGameMode = mLastGameMode;
			}
			mGameDB.OpenDB();
			mLevel.SaveLevel();
			mLevel.SaveScore();
			// Achievements reads from Achievements.db, so it is set before UpdateProgression, and
			// progression is computed before the saves that follow.
			Achievements.db = mGameDB;
			Achievements.UpdateProgression();
			mGameDB.saveUnlocks();
			mGameDB.saveAchvs();
			mGameDB.CloseDB();
			return;
		}
	}
	/**
	 * Reloads achievements and unlocks, then restores a level if one is in memory. A negative
	 * lives score after LoadGame means there is no saved game, so the main menu is shown instead
	 * of the level.
	 */
	public void onStart()
	{
		super.onResume();
		mGameDB.loadAchvs();
		mGameDB.loadUnlocks();
		World.ResetPinchZoom();
		//Play menu audio
		PlayBackgroundAudio("beginning", SettingsMenu.mMusicVolume/100f);
		//Load things if necessary
		mSettingsPopup.Hide();
		if(mLevel != null)
		{
			mLevel.Hide();
			mLevel.LoadGame();
			if(mLevel.mLives.GetScore() < 0)
			{
				//No saved game; don't show
				mLevel.Hide();
				// LoadGame froze a lost game with zero updates; the next game runs at one.
				World.SetNumUpdates(1);
				ShowMain();
			}
			else
			{
				mLevel.Display();
				World.SetPinchZoomEnabled(true);
				mMainMenu.ResetSelection();
				mMainMenu.Hide();
				HideLittleMonsties();
				mLoading = true;
				mLogo.RemoveFromAutoDrawSet();
			}
			// mLoading is reset and mGameInit is set whichever branch ran, so UpdateWorld resumes
			// normal updates.
			mLoading = false;
			mGameInit = true;
		}
		// Reopened because onStop closes the database; settings and high scores read from it
		// below.
		mGameDB.OpenDB();
		mSettingsMenu.Load();
		GetLogicThread().start();
		LoadHighscores();
	}
	static int SurvivalLevel6 = 0;
	static int SurvivalLevel7 = 0;
	/**
	 * Returns to the title screen: sprites are redrawn, the background is switched off and back
	 * on, zoom is reset and disabled, and the logo is removed before it is added again.
	 */
	void ShowMain()
	{
		int n = mLittleMonsties.size();
		for(int i = 0; i < n; i++)
			mLittleMonsties.get(i).AddToAutoDrawSet();
		World.SetBackgroundTexture("monstietitlebg");
		World.ShowBackground(false);
		World.ResetPinchZoom();
		mMainMenu.Display();
		mLogo.RemoveFromAutoDrawSet();
		mLogo.AddToAutoDrawSet();
		World.ShowBackground(true);
		World.SetPinchZoomEnabled(false);
	}
	private Vector2 mLastTouchLoc;
	/**
	 * Only takes the sprites out of the draw set; their positions and velocities stay as they
	 * were.
	 */
	void HideLittleMonsties()
	{
		int num = mLittleMonsties.size();
		for(int i = 0; i < num; i++)
			mLittleMonsties.get(i).RemoveFromAutoDrawSet();
	}
	public static boolean flag3Update = false;
	void DisplayAds(boolean isVis)
	{
		//Ads are not shown
	}
	/**
	 * Runs each tick. Pending create or load requests are handled first, then, once mGameInit is
	 * set, exactly one screen is updated, picked by the first visible one in the chain. The
	 * main-menu selection switch runs every tick in the non-settings path.
	 */
	@Override
	protected void UpdateWorld() 
	{	
		//Dim ads?
		if(((mLevel != null && !mLevel.IsVisible()) || mLevel == null) 
		&& mSettingsMenu.mMenuList.get(0).IsInAutoDrawSet() == false 
		&& mModeSelect.mIsVisible == false 
		&& mLevelSelect.mIsVisible == false 
		&& mDifficultySelect.mIsVisible == false
		&& mAdsHidden)
		{
			DisplayAds(true);
			mAdsHidden = false;
		}
		
		//Just to make sure it's running
		GetLogicThread().start();
		
		
		// Hides the loading screen's submenu once the loading screen itself has closed.
		if(!mLoadScreen.mIsVisible && mLoadScreen.mMenu.IsVisible())
			mLoadScreen.mMenu.Hide();
		
		if(mCreateGame)
		{
			LoadHighscores();
			//First; clear the maps obstacles (shrines)
			mTileMap.ClearObstacles();
			mMainMenu.Hide();
			HideLittleMonsties();
			mLogo.RemoveFromAutoDrawSet();
			mDifficultySelect.Hide();
			World.SetBackgroundTexture("loading");
			mLoading = true;
			// The outgoing level's score is saved before mLevel is replaced.
			if(mLevel != null)
				mLevel.SaveScore();
			// If mLevelType matches no case, mLevel keeps its previous value.
			switch(mLevelType)
			{
			//Create the chosen level
			case Level.MEADOW_LEVEL:
				mLevel = new Meadow(mDifficulty+1, mTileMap);
				break;
			case Level.ISLAND_LEVEL:
				mLevel = new Palmy(mDifficulty+1, mTileMap);
				break;
			case Level.SNOW_LEVEL:
				mLevel = new Chillwinter(mDifficulty+1, mTileMap);
				break;
			case Level.LAVA_LEVEL:
				mLevel = new MagmaMountain(mDifficulty+1, mTileMap);
				break;
			case Level.CRYSTAL_LEVEL:
				mLevel = new Crystal(mDifficulty+1, mTileMap);
				break;
			case Level.HAYFIELD_LEVEL:
				mLevel = new Hayfield(mDifficulty+1, mTileMap);
				break;
			}

			DeleteTexture("meadow854");
			DeleteTexture("magma");
			DeleteTexture("chillwinter");
			DeleteTexture("palmy");
			DeleteTexture("hayfield");

			//Reset achievement counters
			Achievements.ArrowTowersBuilt = 0;
			Achievements.VolcanosBuilt = 0;
			Achievements.LivesRecovered = 0;
			Achievements.SlowCannonsBuilt = 0;
			
			//prepare settings for use
			mSettingsMenu.SetLevel(mLevel);
			//prepare buy menu for use
			mBuyTowerUI.SetLevel(mLevel);
			mLoading = false;
			mCreateGame = false;
			// Makes onDrawFrame load the game's audio and textures on the next frame where the
			// loading screen is visible.
			mTexNeedsLoad = true;
			// If the loading screen already popped and closed, the HUD is added here, because the
			// loading-screen branch only re-adds it on the tick the screen closes.
			if(mLoadScreen.mMenu.mBeenPopped && !mLoadScreen.mMenu.mIsVisible)
			{
				mLevel.mScoreboard.AddToAutoDrawSet();
				mLevel.mOldHighscore.AddToAutoDrawSet();
				mLevel.mLives.AddToAutoDrawSet();
				mLevel.mMoneyBoard.AddToAutoDrawSet();
			}

		}
		else if(mLoadGame)
		{
			//No new game; just load
			LinkedList<String> data = mGameDB.loadLevel();
			//Create the proper level
			mMainMenu.ResetSelection();
			mMainMenu.Hide();
			HideLittleMonsties();
			mLoading = true;
			switch(Integer.parseInt(data.get(9)))
			{
			case Level.MEADOW_LEVEL:
				mLevel = new Meadow(-99, mTileMap);
				break;
			case Level.ISLAND_LEVEL:
				mLevel = new Palmy(-99, mTileMap);
				break;
			case Level.SNOW_LEVEL:
				mLevel = new Chillwinter(-99, mTileMap);
				break;
			case Level.LAVA_LEVEL:
				mLevel = new MagmaMountain(-99, mTileMap);
				break;
			case Level.CRYSTAL_LEVEL:
				mLevel = new Crystal(-99, mTileMap);
				break;
			case Level.HAYFIELD_LEVEL:
				mLevel = new Hayfield(-99, mTileMap);
				break;
			}
			DeleteTexture("meadow854");
			DeleteTexture("magma");
			DeleteTexture("chillwinter");
			DeleteTexture("palmy");
			DeleteTexture("crystal");
			//prepare settings for use
			mSettingsMenu.SetLevel(mLevel);
			//prepare buy menu for use
			mBuyTowerUI.SetLevel(mLevel);
			// Settings and the buy UI are bound to the new level before its saved state is loaded.
			mLevel.LoadGame();
			mLevel.mPausedGame.RemoveFromAutoDrawSet();
			mLoadGame = false;
			mTexNeedsLoad = true;	
			if(mLoadScreen.mMenu.mBeenPopped && !mLoadScreen.mMenu.mIsVisible)
			{
				mLevel.mScoreboard.AddToAutoDrawSet();
				mLevel.mOldHighscore.AddToAutoDrawSet();
				mLevel.mLives.AddToAutoDrawSet();
				mLevel.mMoneyBoard.AddToAutoDrawSet();
			}
		}
				
		// mGameInit is set by onDrawFrame and onStart; before that, only create and load requests
		// are processed.
		if(mGameInit)
		{
			if(this.mSettingsPopup.IsVisible() || this.mSettingsMenu.mMenuList.get(0).IsInAutoDrawSet())
			{
				//Settings is visible; don't update the ui until it's hidden
				mSettingsPopup.Update();
				if(mSettingsPopup.IsInAutoDrawSet() && !mAdsHidden)
				{
					DisplayAds(false);
					mAdsHidden = true;
				}
			}
			else
			{
				// Main menu and title sprites update only when no level is visible and no popup or
				// loading screen is open.
				if(((mLevel != null && !mLevel.IsVisible()) || mLevel == null) 
					 && !mSettingsPopup.IsVisible()  
				  	 && !mLevelSelect.IsVisible() 
					 && !mDifficultySelect.IsVisible()
					 && !mModeSelect.mIsVisible
					 && !mLoadScreen.mIsVisible)
				{
					//Update the main menu screen
					UpdateLittleMonsties();
					mMainMenu.UpdateScreen();
				}
				else if(mLoadScreen.mIsVisible)
				{
					mLoadScreen.Update();
					// The HUD is removed on every tick the loading screen shows, and put back on
					// the tick it closes.
					if(this.mLevel != null)
					{
						//Touch for moneyboard was being bleed through
						mLevel.mScoreboard.RemoveFromAutoDrawSet();
						mLevel.mOldHighscore.RemoveFromAutoDrawSet();
						mLevel.mLives.RemoveFromAutoDrawSet();
						mLevel.mMoneyBoard.RemoveFromAutoDrawSet();
					}
					if(!mLoadScreen.mIsVisible && mLevel != null)
					{
						//popped
						assert this.mLevel != null;
						mLevel.mScoreboard.AddToAutoDrawSet();
						mLevel.mOldHighscore.AddToAutoDrawSet();
						mLevel.mLives.AddToAutoDrawSet();
						mLevel.mMoneyBoard.AddToAutoDrawSet();
					}
				}
				else if(mModeSelect.IsVisible())
				{
					//Dim ads?
					if(!mAdsHidden)
					{
						DisplayAds(false);
						mAdsHidden = true;
					}
					mModeSelect.Update();
					// -1 means no choice yet. The old mode is kept in mLastGameMode so going back
					// or onStop can restore it.
					if(mModeSelect.GetSelection() != -1)
					{
						mLastGameMode = mGameMode;
						mGameMode = mModeSelect.GetSelection();
						mModeSelect.ResetSelection();
						mModeSelect.Hide();
						mLevelSelect.Display();
					}
				}
				else if(mLevelSelect.IsVisible())
				{
					mLevelSelect.Update();
					// The popup's inner menu closed without a choice, so the flow steps back to
					// mode select.
					if(!mLevelSelect.mMenu.mIsVisible && mLevelSelect.GetSelection() == -1)
					{
						mModeSelect.Display();
						mLevelSelect.ResetSelection();
					}
					if(mLevelSelect.GetSelection() != -1)
					{					
						mLevelType = mLevelSelect.GetSelection();
						mLevelSelect.ResetSelection();
						mLevelSelect.Hide();
						mDifficultySelect.Display();
					}
					//Dim ads?
					if(!mAdsHidden)
					{
						DisplayAds(false);
						mAdsHidden = true;
					}
				}
				else if(mDifficultySelect.IsVisible())
				{
					mDifficultySelect.Update();
					// A dismissed difficulty popup steps back to level select; a choice requests a
					// new game, and the loading screen is shown only if its menu has never popped.
					if(!mDifficultySelect.mMenu.mIsVisible && mDifficultySelect.GetSelection() == -1)
					{
						mLevelSelect.Display();
						mDifficultySelect.ResetSelection();
					}
					else if(mDifficultySelect.GetSelection() != -1)
					{
						mDifficulty = mDifficultySelect.GetSelection();
						mCreateGame = true;
						if(!mLoadScreen.mMenu.mBeenPopped)
						mLoadScreen.Display();
						mDifficultySelect.ResetSelection();
					}
					//Dim ads?
					if(!mAdsHidden)
					{
						DisplayAds(false);
						mAdsHidden = true;
					}
				}
				else if(mLevel != null && mLevel.IsVisible())
				{
					World.ShowBackground(false);
					mLevel.UpdateScreen();
					//Dim ads
					if(!mAdsHidden)
					{
						DisplayAds(false);
						mAdsHidden = true;
					}
					// The level may hide itself during its update, for example on exit; the title
					// screen is then restored in the same tick.
					if(!mLevel.IsVisible())
					{	
						//Show the main menu
						ShowMain();
					}	
				}
				// Main-menu choice: 0 resume, 1 new game, 2 settings, 3 achievements, 4 website;
				// any other value does nothing. Each handled case resets the selection so it fires
				// once.
				switch(mMainMenu.GetNextLevel())
				{
				//0 is the selected level
				case 0:
					// A level already in memory is shown directly; otherwise the saved game is
					// loaded from the database on the next tick.
					if(mLevel != null)
					{
						//Bring the loaded level into the world
						World.SetPinchZoomEnabled(true);
						mMainMenu.ResetSelection();
						mMainMenu.Hide();
						mLogo.RemoveFromAutoDrawSet();
						HideLittleMonsties();
						mLoading = true;
						mLevel.Display();
						mLoading = false;
					}
					else
					{
						mLogo.RemoveFromAutoDrawSet();
						if(!mLoadScreen.mMenu.mBeenPopped)
							mLoadScreen.Display();
						mLoadGame = true;
					}
					break;
				//1 is the level selection
				case 1:
					mModeSelect.Display();
					mMainMenu.ResetSelection();
					break;
				//2 is settings
				case 2:
					mSettingsPopup.Display();
					Achievements.SettingsMenuOpens++;
					// The equality test means the achievement unlock is requested only on the
					// tenth opening.
					if(Achievements.SettingsMenuOpens == 10)
						UnlockAchievement(Achievements.THE_TINKERER);
					mMainMenu.ResetSelection();
					break;
				//3 is achievements
				case 3:
					Achievements.db = mGameDB;
					Achievements.UpdateProgression();
					Dashboard.open();
					mMainMenu.ResetSelection();
					break;
				//4 is more games!
				case 4:
					mMainMenu.ResetSelection();
					Intent launchBrowser = new Intent (Intent.ACTION_VIEW, mWebsite);
					mActivity.startActivity(launchBrowser);
					break;
				}
			}
		}
	}
	/**
	 * Bounces each sprite off the world edges, then damps it. The hit component is reversed, and
	 * any component faster than 0.3 moves 0.25 toward zero, or 0.2 for a positive Y on side hits.
	 * Example: vx 0.45 hits the right edge, becomes -0.45, then -0.2. Each sprite then gets a
	 * small random rotation and is clamped inside the world.
	 */
	void UpdateLittleMonsties()
	{
		int n = mLittleMonsties.size();
		for(int i = 0; i < n; i++)
		{
			ACS1Rectangle r = mLittleMonsties.get(i);
			//Bounce off the world bounds and damp fast movement
			switch(World.CollideWorldBound(r))
			{
			case CollideLeft:
			case CollideRight:
				r.SetVelocityX(-r.GetVelocity().X);
				if(r.GetVelocityY() < -0.3f)
					r.ChangeVelocityY(0.25f);
				else if(r.GetVelocityY() > 0.3f)
					r.ChangeVelocityY(-0.2f);
				if(r.GetVelocityX() < -0.3f)
					r.ChangeVelocityX(0.25f);
				else if(r.GetVelocityX() > 0.3f)
					r.ChangeVelocityX(-0.25f);
				break;
			case CollideBottom:
			case CollideTop:
				r.SetVelocityY(-r.GetVelocity().Y);
				if(r.GetVelocityY() < -0.3f)
					r.ChangeVelocityY(0.25f);
				else if(r.GetVelocityY() > 0.3f)
					r.ChangeVelocityY(-0.25f);
				if(r.GetVelocityX() < -0.3f)
					r.ChangeVelocityX(0.25f);
				else if(r.GetVelocityX() > 0.3f)
					r.ChangeVelocityX(-0.25f);
				break;
			default:
				break;
			}
			r.ChangeRotateAngle(RandomInt(-1, 2));
			World.ClampAtWorldBound(r);
		}
	}
	static boolean lic = true;
	static boolean nlic = false;
	static boolean nlic2 = true;
	static boolean nlic3 = false;
	public void DoLicenseCheck()
	{
		//License checking is disabled
	}
	/**
	 * The back button closes only the topmost open thing, in the order tested, and returns. Touch
	 * input then goes to at most one target, chosen by the same kind of visibility chain
	 * UpdateWorld uses.
	 */
	@Override
	public void UpdateTouch() 
	{
		if(World.BackButtonTapped())
		{
			if(mLoadScreen.mMenu.mIsVisible || mLoadScreen.mIsVisible)
			{
				//Hide the submenu
				mLoadScreen.mMenu.Hide();
				mLoadScreen.Hide();
			}
			//Back
			if(mSettingsPopup.IsVisible())
			{
				mSettingsMenu.Load();
				ChangeVolumeBackgroundAudio(SettingsMenu.mMusicVolume/100f);
				mSettingsPopup.Hide();
				return;
			}
			else if(mDifficultySelect.IsVisible())
			{
				mDifficultySelect.Hide();
				mLevelSelect.Display();
				return;
			}
			else if(mLevelSelect.IsVisible())
			{
				// While zoomed in on level select, the first back press resets the zoom and the
				// next one leaves the popup.
				if(World.GetZoomAmount() > 1)
				{
					World.ResetPinchZoom();
					return;
				}
				mGameMode = mLastGameMode;
				mLevelSelect.Hide();
				mModeSelect.Display();
				return;
			}
			else if(mModeSelect.IsVisible())
			{
				mModeSelect.Hide();
				return;
			}
			else if(mLevel != null && mLevel.IsVisible())
			{
				// An open upgrade popup is closed first; otherwise the level is hidden, the first
				// main-menu item is tinted gray, updates are set to one and the title screen
				// returns.
				if(mLevel.mUpgradePopup.IsInAutoDrawSet())
				{
					mLevel.mUpgradePopup.Hide();
					return;
				}
				mLevel.Hide();
				mMainMenu.mMenuList.get(0).SetTextureTintColor(ACS1Color.Gray);
				World.SetNumUpdates(1);
				ShowMain();
				return;
			}
			else
			{
				//Stop the application
				mActivity.onBackPressed();
			}
		}
		if(World.MenuButtonTapped())
		{
			if(mSettingsPopup.mIsVisible)
				mSettingsPopup.Hide();
			else
				mSettingsPopup.Display();
		}
		else if(mSettingsPopup.IsVisible() 
				|| mSettingsMenu.mMenuList.get(0).IsInAutoDrawSet())
			mSettingsPopup.UpdateTouch();
		else if(mMainMenu.mIsVisible && !mLevelSelect.mIsVisible && !this.mModeSelect.mIsVisible
            	   && !mDifficultySelect.IsVisible() && !mSettingsPopup.mIsVisible 
             	   && !mSettingsMenu.mMenuList.get(0).IsInAutoDrawSet() && !mLoadScreen.mIsVisible)
		{
			// Any exception from the menu's touch handling is discarded, so the sprite handling
			// below still runs.
			try{mMainMenu.UpdateTouch();}
			catch(Exception e){}
			//Code to make the little monsties move to touch!
			boolean touched = false;
			int n = mLittleMonsties.size();
			// Only the first touched sprite per call is moved. Its new velocity is the drag
			// distance divided by 3, so moving from (40,20) to (46,23) gives (2,1). Sprites that
			// have come to a stop pick up the accelerometer reading divided by 5.
			for(int i = 0; i < n; i++)
			{
				ACS1Rectangle r = mLittleMonsties.get(i);
				//are we touching it?
				if(World.PrimitiveTouched(r) && !touched)
				{
					//Yes?
					Vector2 touchLoc = World.GetTouchLocation();
					//move to the touched location
					r.SetCenter(touchLoc);
					//change color
					r.SetTextureTintColor(ACS1Color.RandomColor());
					if(mLastTouchLoc.X != 0 || mLastTouchLoc.Y != 0)
					{
						r.SetVelocityX((touchLoc.X - mLastTouchLoc.X)/3);
						r.SetVelocityY((touchLoc.Y - mLastTouchLoc.Y)/3);
					}
					mLastTouchLoc.Clone(touchLoc);
					touched = true;
				}
				else if(r.GetVelocity().equals(Vector2.Zero()))
				{
					r.SetVelocityX(GetAccelerometerVelocityX()/5f);
					r.SetVelocityY(GetAccelerometerVelocityY()/5f);
				}
			}
		}
		else if(mLoadScreen.mIsVisible)
			mLoadScreen.UpdateTouch(mLevel);
		else if(mModeSelect.IsVisible())
			mModeSelect.UpdateTouch();
		else if(mLevelSelect.IsVisible())
			mLevelSelect.UpdateTouch();
		else if(mDifficultySelect.IsVisible())
			mDifficultySelect.UpdateTouch();
		else if(mLevel != null && mLevel.IsVisible())
		{
			mLevel.UpdateTouch();
			//check if we are in the selection screen now; show main menu
			if(!mLevel.IsVisible())
				ShowMain();
			return;
		}
	}
	/**
	 * Holds the mode popup's index, CLASSIC_MODE or SURVIVAL_MODE; mLastGameMode keeps the value
	 * from before the last change.
	 */
	static int mGameMode;
	static int mLastGameMode = CLASSIC_MODE;
	static BombEmitter mBomb;
	static BuyTowerUI mBuyTowerUI;
	private static boolean mGameInit = false;
	
	private static boolean mTexNeedsLoad = false;
	static TileMap mTileMap;
	
	/**
	 * The game's resources are loaded on the first frame where mTexNeedsLoad is set and the
	 * loading screen is visible; until then the flag stays set and the check repeats each frame.
	 * PopMenu runs only after every load call.
	 */
	@Override
	public void onDrawFrame(GL10 gl)
	{
		if(mTexNeedsLoad)
		{
			boolean texBeenLoaded = false;
			if(!texBeenLoaded)
			{
				if(mLoadScreen.mIsVisible)
				{
					//Yes -- load them
					mTexNeedsLoad = false;
					World.LoadAudio("spit", 1);
					World.LoadAudio("rez", 1);
					World.LoadAudio("water", 2);
					World.LoadAudio("aura", 1);
					World.LoadAudio("rock", 1);
					World.LoadAudio("firetower", 1);
					World.LoadAudio("treasure", 1);
					World.LoadAudio("lifeloss", 2);
					World.LoadAudio("coin", 1);
					World.LoadAudio("laugh", 1);
					World.LoadAudio("shot", 3);

					// Caps how many copies of each sound can play at the same time.
					World.SetPlayAtOnceLimit("firetower", 1);
					World.SetPlayAtOnceLimit("frost", 1);
					World.SetPlayAtOnceLimit("rock", 1);
					World.SetPlayAtOnceLimit("treasure", 1);
					World.SetPlayAtOnceLimit("aura", 1);
					World.SetPlayAtOnceLimit("laugh", 1);
					World.SetPlayAtOnceLimit("lifeloss", 2);
					World.SetPlayAtOnceLimit("coin", 1);
					World.SetPlayAtOnceLimit("water", 2);
					World.SetPlayAtOnceLimit("spit", 1);
					World.SetPlayAtOnceLimit("rez", 1);
					World.SetPlayAtOnceLimit("shot", 3);
					
					World.LoadTexture("meadow800");
					World.LoadTexture("coinsmall");
					World.LoadTexture("heart");
					World.LoadTexture("slowtowericon");
					World.LoadTexture("arrowtowericon");
					World.LoadTexture("rockpileicon");
					World.LoadTexture("fastforwardbutton");
					World.LoadTexture("dirpinchzoom");
					World.LoadTexture("pausebutton");
					World.LoadTexture("buildtowertobegin");
					World.LoadTexture("meadow800");
					World.LoadTexture("bluemonstiesheet");
					World.LoadTexture("levelselect");
					World.LoadTexture("hardness");
					World.LoadTexture("doneback");
					
					World.LoadTexture("loading");
					World.LoadTexture("nightwispmeadow");
					World.LoadTexture("upgradelifeshrine");
					
					//Load monster img sheet
					World.LoadTexture("flyingbluemonstie");
					World.LoadTexture("orangesnake");
					World.LoadTexture("trollmonstie");
					World.LoadTexture("pinkcyclopsemonstie");
					World.LoadTexture("shademonstie");
					World.LoadTexture("flyingpurplemonstie");
					World.LoadTexture("rockymonstie");
					
					World.LoadTexture("weaponarrow");
					World.LoadTexture("hpbar");
					World.LoadTexture("popup");
					World.LoadTexture("upgradepopup");
					World.LoadTexture("coin");
					World.LoadTexture("buydone");
					World.LoadTexture("dirpinchzoom");
					World.LoadTexture("paused");
					World.LoadTexture("sellicon");
							
					World.LoadTexture("defaultfont");
					World.LoadTexture("dynamicscoretext");
					//Now the load screen is ready!
					mLoadScreen.PopMenu();
				}
			}
			else
				mLoadScreen.Hide();
		}
		if(!mLoadable)
		{
			synchronized(GameDB.mGameSave)
			{
				mLoadable = true;
			}
		}
		else
			super.onDrawFrame(gl);
		// Set after every frame, including the first one that skips drawing, which lets
		// UpdateWorld start its screen logic.
		mGameInit = true;
	}
	/**
	 * Best scores per mode and level, filled by LoadHighscores and otherwise starting at 0.
	 */
	static int SurvivalMeadow = 0;
	static int SurvivalMagma = 0;
	static int SurvivalIsland = 0;
	static int SurvivalCrystal = 0;
	static int SurvivalHayfield = 0;
	static int SurvivalWinter = 0;
	static int SurvivalLevel5 = 0;
	static int ClassicMeadow = 0;
	static int ClassicMagma = 0;
	static int ClassicIsland = 0;
	static int ClassicWinter = 0;
	static int ClassicCrystal = 0;
	static int ClassicHayfield = 0;
	static int ClassicLevel5 = 0;
	static int ClassicLevel6 = 0;
	static int ClassicLevel7 = 0;
	static boolean lvl5Unlocked = false;
	static boolean lvl6Unlocked = false;
	static boolean lvl7Unlocked = false;
	static boolean lvl8Unlocked = false;
	static boolean lvl9Unlocked = false;
	static boolean lvl10Unlocked = false;
	static boolean lvl11Unlocked = false;
	static boolean lvl12Unlocked = false;
	static boolean lvl13Unlocked = false;
	static boolean magmaUnlocked = false;
	static boolean winterUnlocked = false;
	static boolean crystalUnlocked = false;
	static boolean hayfieldUnlocked = false;
	static GameDB mGameDB;
	static boolean cheats = false;
	/**
	 * Set true while a level is being built or brought in, and false again once that is done.
	 */
	static boolean mLoading;
	static LoadingScreen mLoadScreen;
}
