/*
 * End-of-game screen for a level. Initialize builds a monster image, a left-aligned column of stat
 * names, a matching column of values and one done button. Display fills in the values from the
 * level's counters, puts every piece on draw layer 7 and fades the level's scoreboards. Hide takes
 * all of this off screen and restores the scoreboards. UpdateScreen tints the button and hides the
 * screen on a tap. SubmitScore posts the level's score to a leaderboard chosen by level type and
 * game mode.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;
import com.openfeint.api.resource.Leaderboard;
import com.openfeint.api.resource.Score;

public class GameOverMenu extends Menu
{	
	private ACS1Rectangle mGameOverMsg, mGameOverScores, mStats, mMonstie;
	private Level mLvlPtr;
	
	public GameOverMenu(Level lvl)
	{
		// The constructor only stores the level; Initialize must run before Display, Hide or
		// UpdateScreen, because those use the rectangles it creates.
		mLevelPtr = lvl;
	}
	
	public void Initialize()
	{
		super.Initialize();
		
		mMonstie = new ACS1Rectangle(new Vector2(10.0f, World.WorldMax().Y / 1.25f), World.WorldMax().Y / 5.0f,
				World.WorldMax().Y / 5.0f, "greenymonstie");
		mMonstie.SetAsUIPrimitive(true);
		mMonstie.RemoveFromAutoDrawSet();
		
		mGameOverMsg = new ACS1Rectangle(new Vector2(5.0f, World.WorldMax().Y / 2.35f), 0.0f, 0.0f);
		mGameOverMsg.SetLabelShowing(true);
		mGameOverMsg.SetLabelColor(ACS1Color.Green);
		mGameOverMsg.RemoveFromAutoDrawSet();
		mGameOverMsg.SetAsUIPrimitive(true);
		// Each line here pairs with a line of mStats, so the five names and the five values must
		// stay in the same order.
		mGameOverMsg.SetLabel("Final Score:\nDamage Done:\nMonsties Killed:\nShots Fired:\nTowers Built:");
		mGameOverMsg.SetLabelAlignment(ACS1Base.TextAlignment.Left);
		
		mStats = new ACS1Rectangle(new Vector2(50, World.WorldMax().Y / 2.35f), 0.0f, 0.0f);
		mStats.SetLabelShowing(true);
		mStats.SetLabelColor(ACS1Color.White);
		mStats.RemoveFromAutoDrawSet();
		mStats.SetLabelSize(Level.FONT_SIZE * 1.5f);
		mGameOverMsg.SetLabelSize(Level.FONT_SIZE * 1.5f);
		mStats.SetLabelAlignment(ACS1Base.TextAlignment.Left);
		mStats.SetAsUIPrimitive(true);
		
		ACS1Rectangle r = new ACS1Rectangle(new Vector2(World.WorldMax().X / 2.0f, 5.0f), 15.0f, 8.0f, "doneback");
		r.SetSpriteSheetUsed(true);
		r.SetSpriteSheetTexture(1, 2, 0);
		r.SetSpriteSheetCurrentFrame(0);
		mMenuList.add(r);
		r.SetAsUIPrimitive(true);
		
		// Starts hidden; Hide also fades the scoreboards back in when a level is set.
		Hide();
	}
	
	public void Display()
	{		
		super.Display();
		
		LoadStats();
		ResetSelection();
		
		// Hide sets mNextLevel to -1 as well, so it is -1 whenever this screen opens or closes.
		mNextLevel = -1;
		mStats.AddToAutoDrawSet(7);
		mGameOverMsg.AddToAutoDrawSet(7);
		
		int len = mMenuList.size();
		
		for(int i = 0; i < len; ++i)
		{
			ACS1Rectangle item = mMenuList.get(i);
			item.AddToAutoDrawSet(7);
		}
		
		// Display and Hide check mLevelPtr for null, but LoadStats and UpdateScreen use it without
		// a check.
		if(mLevelPtr != null)
		{
			mLevelPtr.FadeScoreboards(true);
			mLevelPtr.mOldHighscore.RemoveFromAutoDrawSet();
			mLevelPtr.mScoreboard.RemoveFromAutoDrawSet();
		}
		
		mMonstie.AddToAutoDrawSet(7);
	}
	
	void LoadStats()
	{
		float f = mLevelPtr.mStatDmgDone / ((mLevelPtr.mStatTotalTime + 1L) / 1000L + 1L);
		
		// Builds one newline-separated string whose order matches the names in mGameOverMsg:
		// score, damage, kills, shots, towers.
		mStats.SetLabel(mLevelPtr.mScoreboard.GetScore() + "\n" + mLevelPtr.mStatDmgDone + "\n" + mLevelPtr.mStatMonstiesKilled + 
				"\n" + mLevelPtr.mStatShotsFired + "\n" + mLevelPtr.mStatTowersBuilt);  
	}
	
	public void SubmitScore()
	{
		 //Attempt to submit the high score to OpenFeint server
        Score s = new Score(mLevelPtr.mScoreboard.GetScore());
        
        // Each of the six level types has one leaderboard id for classic mode and another for
        // every other mode.
        String ID = "";
        int type = mLevelPtr.mLevelType;
        int mode = MonstieWars.mGameMode;
        
        if (type == Level.MEADOW_LEVEL)
        {
        	if (mode == MonstieWars.CLASSIC_MODE)
        		ID = "523584";
        	else
        		ID = "523594";
        }
        else if (type == Level.ISLAND_LEVEL)
        {
        	if (mode == MonstieWars.CLASSIC_MODE)
        		ID = "523604";
        	else
        		ID = "523614";
        }
        else if (type == Level.SNOW_LEVEL)
        {
        	if (mode == MonstieWars.CLASSIC_MODE)
        		ID = "523624";
        	else
        		ID = "523634";
        }
        else if (type == Level.LAVA_LEVEL)
        {
        	if (mode == MonstieWars.CLASSIC_MODE)
        		ID = "523644";
        	else
        		ID = "523654";
        }
        else if (type == Level.CRYSTAL_LEVEL)
        {
        	if (mode == MonstieWars.CLASSIC_MODE)
        		ID = "570614";
        	else
        		ID = "570634";
        }
        else if (type == Level.HAYFIELD_LEVEL)
        {
        	if (mode == MonstieWars.CLASSIC_MODE)
        		ID = "572734";
        	else
        		ID = "572744";
        }
        
        Leaderboard l = new Leaderboard(ID);
        
        // Both callbacks are empty, so the player is never told whether the submission succeeded
        // or failed.
        s.submitTo(l, new Score.SubmitToCB() {@Override
        public void onSuccess(boolean newHighScore) {} @Override
        public void onFailure(String exceptionMessage) {} });
	}
	
	public void Hide()
	{
		super.Hide();
		
		mGameOverMsg.RemoveFromAutoDrawSet();
		mStats.RemoveFromAutoDrawSet();
		
		int len = mMenuList.size();
		
		for(int i = 0; i < len; ++i)
		{
			ACS1Rectangle item = mMenuList.get(i);
			item.RemoveFromAutoDrawSet();
		}
		
		mNextLevel = -1;
		
		if(mLevelPtr != null)
		{
			mLevelPtr.FadeScoreboards(false);
			mLevelPtr.mOldHighscore.AddToAutoDrawSet();
		}
		
		mMonstie.RemoveFromAutoDrawSet();
		
		ResetSelection();
	}
	
	public void UpdateScreen()
	{
		super.UpdateScreen();
		
		// Applied again on every frame, which keeps the scoreboards faded and the score fully
		// opaque while this screen is up.
		mLevelPtr.FadeScoreboards(true);
		mLevelPtr.mOldHighscore.RemoveFromAutoDrawSet();
		mLevelPtr.mScoreboard.GetColor().A = 255;
		
		ACS1Rectangle menu = mMenuList.get(0);
		
		if(World.PrimitiveTouched(menu))
			menu.SetTextureTintColor(ACS1Color.Green);
		else if(menu.GetTextureTintColor() != ACS1Color.White)
			menu.SetTextureTintColor(ACS1Color.White);
		
		// Only a tap, not a touch, closes the screen; a touch just tints the button green.
		if(World.PrimitiveTapped(mMenuList.get(0)))
			Hide();
	}
}
