/*
 * Shows a difficulty picker and turns the chosen difficulty into a level request. The constructor
 * fills mMenuList in a fixed order that the touch code depends on: the difficulty label, a right
 * arrow, a left arrow and an ok/cancel button. UpdateTouch handles each tapped or touched item,
 * and the arrows step mLevelID around 0 to 5 and relabel the first item. It then calls
 * GetSelection, where tapping the label sets mLevelStart. The next UpdateScreen passes mLevelID to
 * TriggerLevelChange, which stores it in mNextLevel.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

public class DifficultyMenu extends Menu
{	
	/**
	 * mLevelID stays in 0..5 and picks both the label text and the level id sent to mNextLevel;
	 * its default of 0 matches the initial "Beginner" label.
	 */
	private int mCurrLevel, mLevelID;
	/**
	 * Set by GetSelection and cleared by UpdateScreen after one TriggerLevelChange, so a single
	 * tap requests the level change once.
	 */
	private boolean mLevelStart = false;
	private ACS1Color mOrangeRed, mYellowGreen, mPeach, mPurple; 
	private ACS1Rectangle mBackHighlight;
	
	public DifficultyMenu()
	{
		super.Initialize();
		
		// Colors
		mOrangeRed = new ACS1Color(255, 84, 0, 255);
		mYellowGreen =  new ACS1Color(198, 255, 0, 255); 
		mPeach =  new ACS1Color(255, 186, 0, 255); 
		mPurple = new ACS1Color(255, 0, 246, 255);
		mTapColor = ACS1Color.BurntBaconBrown;
		
		float maxX = World.WorldMax().X;
		float maxY = World.WorldMax().Y;
		
		// With a world max of 100 by 60, the label is centered at (50, 30) and the arrows sit h/2
		// + 8 to either side, at x = 88 and x = 12.
		float h = maxY, w = h / 6.0f, X = maxX / 2.0f, Y = maxY / 2.0f;
		
		// The highlight starts at the origin and stays hidden until UpdateTouch centers it on the
		// tapped label.
		mBackHighlight = new ACS1Rectangle(new Vector2(0.0f, 0.0f), 1.5f * h, 1.5f * w, "levelselect", false);
		mBackHighlight.SetAsUIPrimitive(true);
		mBackHighlight.RemoveFromAutoDrawSet();
		mBackHighlight.AddToAutoDrawSet(7);
		
		ACS1Rectangle menuItem =  new ACS1Rectangle(new Vector2(X, Y), 0.85f * h, 0.85f * w);
		menuItem.AddToAutoDrawSet();
		menuItem.SetColor(ACS1Color.InvisibleWhite);
		menuItem.SetAsUIPrimitive(true);
		menuItem.SetLabel("Beginner");
		menuItem.SetLabelShowing(true);
		menuItem.SetLabelColor(ACS1Color.Green);
		menuItem.SetLabelSize(Level.FONT_SIZE * 3.5f);
		// Index 0 must stay the label, because UpdateTouch, GetSelection and the relabel code all
		// reach it by position.
		mMenuList.add(menuItem);
		


		menuItem =  new ACS1Rectangle(new Vector2(h / 2.0f + X + 8.0f, Y), 10.0f, 10.0f, "arrowbutton");		
		menuItem.AddToAutoDrawSet();
		menuItem.SetAsUIPrimitive(true);
		menuItem.SetTextureTintColor(ACS1Color.Red);
		mMenuList.add(menuItem);

		menuItem =  new ACS1Rectangle(new Vector2(X - h / 2.0f - 8.0f, Y), 10.0f, 10.0f, "arrowbutton");		
		menuItem.AddToAutoDrawSet();
		// Turned 180 degrees to point left; at index 2 it steps the difficulty down.
		menuItem.SetRotateAngle(180.0f);
		menuItem.SetAsUIPrimitive(true);
		menuItem.SetTextureTintColor(ACS1Color.Red);
		mMenuList.add(menuItem);		

		
		menuItem =  new ACS1Rectangle(new Vector2(50.0f, World.WorldMax().Y * 0.08f), 15.0f, 7.0f, "okcancel");
		menuItem.AddToAutoDrawSet();
		menuItem.SetSpriteSheetUsed(true);
		menuItem.SetSpriteSheetTexture(1, 2, 0);
		menuItem.SetSpriteSheetCurrentFrame(1);
		menuItem.SetAsUIPrimitive(true);
		mMenuList.add(menuItem);	
		
		Hide();
		Hide();
	}
	
	public void UpdateScreen()
	{
		if(mLevelStart)
		{
			TriggerLevelChange(mLevelID);
			mLevelStart = false;
		}
	}	
	
	public void Display()
	{
		// mLevelID is not reset here, so reopening the menu keeps the last chosen difficulty on
		// the label.
		mCurrLevel = -1;
		
		mBackHighlight.AddToAutoDrawSet(7);
		mBackHighlight.SetVisible(false);
		
		super.Display();
	}
	
	public void Hide()
	{
		mBackHighlight.RemoveFromAutoDrawSet();
		
		super.Hide();
	}
	
	protected void TriggerLevelChange(int num)
	{
		mNextLevel = num;
	}
	
	public void GetSelection()
    {
		
		int len = mMenuList.size();
		
		// get whichever level is selected
		if( World.PrimitiveTapped( mMenuList.get(0) ) )
		{
			mLevelStart = true;
			mMenuList.get(0).SetTextureTintColor(ACS1Color.White);
		}
		
		
		if( World.PrimitiveTapped( mMenuList.get(len-1) ) )
		{
			Hide();
			mMenuList.get(len-1).SetTextureTintColor(ACS1Color.White);
		}
    }
	
	public void UpdateTouch()
	{		
		int len = mMenuList.size();
		
		for(int i = 0; i < len; ++i)
		{
			ACS1Rectangle menu = mMenuList.get(i);			
			
			// highlight selected item
			if(World.PrimitiveTapped(menu))
			{		
				// level select
				if(i == 0)
				{
					mBackHighlight.SetCenter(menu.GetCenter());					
					mBackHighlight.SetVisible(true);
					mCurrLevel = i;
				}
				if(i == 1)
				{
					// Wraps upward: from 5 (Impossible), a tap goes back to 0 and shows "Beginner"
					// in green.
					if(mLevelID < 5)
						++mLevelID;
					else
						mLevelID = 0;
					
					switch(mLevelID) // Change difficulty label
					{
					case 0:
						mMenuList.getFirst().SetLabel("Beginner");
						mMenuList.getFirst().SetLabelColor(ACS1Color.Green);
						break;
					
					case 1:
						mMenuList.getFirst().SetLabel("Mellow");
						mMenuList.getFirst().SetLabelColor(mYellowGreen);
						break;
					
					case 2:
						mMenuList.getFirst().SetLabel("Reasonable");
						mMenuList.getFirst().SetLabelColor(mPeach);
						break;
					
					case 3:
						mMenuList.getFirst().SetLabel("Tough");
						mMenuList.getFirst().SetLabelColor(mOrangeRed);
						break;
					
					case 4:
						mMenuList.getFirst().SetLabel("Legendary");
						mMenuList.getFirst().SetLabelColor(ACS1Color.Red);
						break;
					
					case 5:
						mMenuList.getFirst().SetLabel("Impossible");
						mMenuList.getFirst().SetLabelColor(mPurple);
						break;					
					}
					
					menu.SetTextureTintColor(ACS1Color.Red);
				}
				
				else if(i == 2)
				{					
					// Wraps downward: from 0, a tap goes to 5 and shows "Impossible" in purple.
					if(mLevelID > 0)
						--mLevelID;
					else
						mLevelID = 5;
					
					switch(mLevelID) // Change difficulty label
					{
					case 0:
						mMenuList.getFirst().SetLabel("Beginner");
						mMenuList.getFirst().SetLabelColor(ACS1Color.Green);
						break;
					
					case 1:
						mMenuList.getFirst().SetLabel("Mellow");
						mMenuList.getFirst().SetLabelColor(mYellowGreen);
						break;
					
					case 2:
						mMenuList.getFirst().SetLabel("Reasonable");
						mMenuList.getFirst().SetLabelColor(mPeach);
						break;
					
					case 3:
						mMenuList.getFirst().SetLabel("Tough");
						mMenuList.getFirst().SetLabelColor(mOrangeRed);
						break;
					
					case 4:
						mMenuList.getFirst().SetLabel("Legendary");
						mMenuList.getFirst().SetLabelColor(ACS1Color.Red);
						break;
					
					case 5:
						mMenuList.getFirst().SetLabel("Impossible");
						mMenuList.getFirst().SetLabelColor(mPurple);
						break;					
					}
					
					menu.SetTextureTintColor(ACS1Color.Red);
				}
			}
			
			// selection is touched, not pushed yet
			else if(i >= 1 && World.PrimitiveTouched(menu))
				menu.SetTextureTintColor(ACS1Color.Green);						
			
			// return touched and ok/cancel
			else if(i >= len - 1)
				menu.SetTextureTintColor(ACS1Color.White);
		}
		
		// Runs after the loop, so a tap on the last item hides the menu and its white tint comes
		// last.
		GetSelection();
	}

}
