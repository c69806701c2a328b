/*
 * Runs the game-mode picker. The constructor fills mMenuList with a sprite-sheet mode box, a right
 * arrow, a left arrow and a back button, in that order, builds a separate highlight, and hides
 * everything. The arrows switch mLevelID between 0 and 1 and show the matching frame on the box.
 * Tapping the box sets mLevelStart, and the next UpdateScreen passes mLevelID to
 * TriggerLevelChange, while the back button only hides the menu.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.DrawHelper;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

public class ModeMenu extends Menu
{
	/**
	 * Display sets this to -1, and a tap on the box sets it to 0 while mLevelID is 0.
	 */
	private int mCurrLevel;
	
	/**********************
	 * 0 :: classic
	 * 1 :: survival
	 ********************/
	private int mLevelID;
	
	//started level from menu screen
	private boolean mLevelStart = false;
	
	/**
	 * Kept out of mMenuList, so the tap and tint loops never reach it, and Display and Hide manage
	 * it on their own.
	 */
	private ACS1Rectangle mBackHighlight;

	public ModeMenu()
	{
		// Creates mMenuList here because the constructor adds items to it right away.
		super.Initialize();
		
		mTapColor = ACS1Color.BurntBaconBrown;
		
		float offset = 8f;
		float sizeScale = 1.4f;
		float yOffset = 0.7f;
		float imageBoxWidth = 1.3f;
		
		final float worldWidth = World.WorldMax().X;
		final float screenHeight = World.WorldMax().Y; 

		// With Y = 60 the box is about 46.2 wide and 24.5 tall.
		final float boxWidth = screenHeight / imageBoxWidth;
		final float boxHeight = screenHeight / 2.45f;
		
		
		//shift up
		float bottomButtons = screenHeight * yOffset;
		// With Y = 60 this is 42 minus half of about 24.5, about 29.8, before the 25-pixel shift.
		bottomButtons -= (boxHeight / 2.0f);
		
		
		mBackHighlight = new ACS1Rectangle(
				new Vector2(0f, 0f), boxWidth * sizeScale, boxHeight * sizeScale, "levelselect");
		mBackHighlight.SetAsUIPrimitive(true);
		mBackHighlight.RemoveFromAutoDrawSet();
		mBackHighlight.AddToAutoDrawSet(7);

		ACS1Rectangle menuBox = new ACS1Rectangle(
				new Vector2(worldWidth / 2f, bottomButtons - DrawHelper.ScreenToWorldHeight(25)), 
				boxWidth, boxHeight, "modes");
		menuBox.AddToAutoDrawSet();
		menuBox.SetSpriteSheetUsed(true);
		menuBox.SetSpriteSheetTexture(1, 2, 0);
		menuBox.SetSpriteSheetCurrentFrame(0);
		menuBox.SetAsUIPrimitive(true);
		mMenuList.add(menuBox);

		//views
		menuBox = new ACS1Rectangle(
				new Vector2(worldWidth / 2f + boxWidth / 2f + offset, 
						World.WorldMax().Y / 2f - DrawHelper.ScreenToWorldHeight(25)), 
						10f, 10f, "arrowbutton");
		// The right arrow sits 8 beyond the box's right edge, about 31.1 right of center when Y =
		// 60. The left arrow mirrors this position and is rotated 180 degrees.
		menuBox.AddToAutoDrawSet();
		menuBox.SetAsUIPrimitive(true);
		menuBox.SetTextureTintColor(ACS1Color.Red);
		mMenuList.add(menuBox);

		menuBox = new ACS1Rectangle(
				new Vector2(worldWidth / 2f - boxWidth / 2f - offset, 
						World.WorldMax().Y / 2f - DrawHelper.ScreenToWorldHeight(25)), 
						10f, 10f, "arrowbutton");
		menuBox.AddToAutoDrawSet();
		menuBox.SetRotateAngle(180f);
		menuBox.SetAsUIPrimitive(true);
		menuBox.SetTextureTintColor(ACS1Color.Red);
		mMenuList.add(menuBox);

		//back
		bottomButtons -= boxHeight / 2.5f;

		// The back button is placed at x = 50 and 8% of world height, independent of
		// bottomButtons, and shows frame 1 of the okcancel sheet.
		menuBox = new ACS1Rectangle(new Vector2(50f, 
				screenHeight * 0.08f),
				2.0f * 7.5f, 7f, "okcancel");
		menuBox.AddToAutoDrawSet();
		menuBox.SetSpriteSheetUsed(true);
		menuBox.SetSpriteSheetTexture(1, 2, 0);
		menuBox.SetSpriteSheetCurrentFrame(1);
		menuBox.SetAsUIPrimitive(true);
		mMenuList.add(menuBox);
		
		// Starts hidden, so Display must be called to show the menu.
		Hide();
	}
	
	@Override
	public void Display()
	{
		mCurrLevel = -1;
		
		//force the highlight to appear on top of everything
		mBackHighlight.AddToAutoDrawSet(7);
		
		//keep the highlight hidden until a selection is made
		mBackHighlight.SetVisible(false);
		// Menu.Display draws only when the menu is not already visible, while the highlight above
		// is re-added on every call.
		super.Display();
	}
	
	@Override
	public void Hide()
	{
		//make sure this is hidden too
		mBackHighlight.RemoveFromAutoDrawSet();
		super.Hide();
	}
	
	@Override
	protected void TriggerLevelChange(int num)
	{
		mNextLevel = num;
	}
	
	@Override
	public void GetSelection()
	{
		final int len = mMenuList.size();
		
		//mode box
		if(World.PrimitiveTapped(mMenuList.get(0)))
		{
			mLevelStart = true;
			mMenuList.get(0).SetTextureTintColor(ACS1Color.White);
		}
		
		// The back button is taken to be the last item, so it must stay at the end of mMenuList.
		if(World.PrimitiveTapped(mMenuList.get(len - 1)))
		{
			Hide();
			mMenuList.get(len - 1).SetTextureTintColor(ACS1Color.White);
		}
				
	}
	

	@Override
	public void UpdateScreen()
	{
		if(mLevelStart)
		{
			// The level change is made at the screen update, not at the tap, and clearing the flag
			// makes it fire once per tap.
			TriggerLevelChange(mLevelID);
			
			mLevelStart = false;
		}
	}
	
	@Override
	public void UpdateTouch()
	{
		final int len = mMenuList.size();
		for(int i = 0; i < len; ++i)
		{
			final ACS1Rectangle menu = mMenuList.get(i);
			
			//level selection
			if(World.PrimitiveTapped(menu))
			{
				if(i == 0)
				{
					// The highlight appears only in mode 0. In mode 1 it stays put, though
					// GetSelection still starts the mode.
					if(mLevelID == 0)
					{
						mBackHighlight.SetCenter(
								menu.GetCenter());
						mBackHighlight.SetVisible(true);
						mCurrLevel = i;
					}
				}
				
				//level id
				
				if(i == 1)
				{
					//compare
					if(mLevelID < 1)
					{
						mLevelID++;
					}
					else
					{
						mLevelID = 0;
					}
					// The box's frame equals mLevelID: 0 for classic, 1 for survival.
					switch(mLevelID)
					{
						case 0:
						{
							mMenuList.getFirst().SetSpriteSheetCurrentFrame(0);
							break;
						}
						case 1:
						{
							mMenuList.getFirst().SetSpriteSheetCurrentFrame(1);
							break;
						}
					}
					// The arrow's tint goes back to red after the tap, replacing the green touch
					// highlight.
					menu.SetTextureTintColor(ACS1Color.Red);
					
				}
				else if(i == 2)
				{
					//compare
					if(mLevelID > 0)
					{
						// Decrements with 0 wrapping to 1, so with two modes this arrow toggles
						// just like the right one.
						mLevelID--;
					}
					else
					{
						mLevelID = 1;
					}
					switch(mLevelID)
					{
						case 0:
						{
							mMenuList.getFirst().SetSpriteSheetCurrentFrame(0);
							break;
						}
						case 1:
						{
							mMenuList.getFirst().SetSpriteSheetCurrentFrame(1);
							break;
						}
					}
					menu.SetTextureTintColor(ACS1Color.Red);
					
				}
				
				
			}
			//show tapped
			else if(i >= 1 && World.PrimitiveTouched(menu))
				menu.SetTextureTintColor(ACS1Color.Green);
			else if(i >= len - 1)//do the back button!!
			{
				// The back button returns to white only when it is neither tapped nor touched. The
				// mode box never turns green, because that branch needs i >= 1.
				menu.SetTextureTintColor(ACS1Color.White);
			}

		}

		// Runs after the loop, so a tapped back button hides the menu only after this frame's
		// tints are set.
		GetSelection();

	}
	
}
