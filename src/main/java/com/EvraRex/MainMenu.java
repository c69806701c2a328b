/*
 * Builds and drives the main menu: Initialize stacks four sprite-sheet buttons from top to bottom
 * in mMenuList and adds a logo after them, and the per-frame calls tint these items and pick a
 * destination. Item 0 can be used only when there is save data or mMainPtr already holds a level.
 * Display caches that test in mResumable for UpdateScreen, while UpdateTouch recomputes it on
 * every call and passes it to GetSelection. A tap sets mNextLevel to the tapped item's index, so
 * the order of mMenuList decides where each button leads.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.DrawHelper;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

public class MainMenu extends Menu
{
	/**
	 * Set only by Display, so UpdateScreen sees whether the menu was resumable when it was last
	 * shown, not the current state.
	 */
	private boolean mResumable;
	private MonstieWars mMainPtr;

	public MainMenu(MonstieWars m)
	{
		mMainPtr = m;
	}
	
	@Override
	public void Initialize()
	{
		
		super.Initialize();
		
		final float screenWidth = World.WorldMax().X;
		float screenHeight = World.WorldMax().Y;
		float buttonWidth = (screenWidth / 3f);
		float buttonHeight = (screenHeight / 7f);
		float center = 80f;
		
		//adjust for resolution scales
		if(100f / World.WorldMax().Y < 1.5)
		{
			//smaller, wider buttons
			buttonHeight /= 1.15f;
			buttonWidth *= 1.15f;
			screenHeight -= 1.5f;
			
			//shift the button box left
			center = 76f;
		}
		
		// The first button is placed half a button below the running height, and each later one is
		// placed a full buttonHeight lower. With Y = 60 and no adjustment, buttonHeight is about
		// 8.57, so the first y is 60 - 4.29 - ScreenToWorldHeight(50).
		screenHeight -= buttonHeight / 2f;
		final Vector2 start = new Vector2(center, screenHeight - DrawHelper.ScreenToWorldHeight(50));
		
		ACS1Rectangle menuItem = new ACS1Rectangle(start, buttonWidth, buttonHeight, "mainmenu");
		menuItem.AddToAutoDrawSet();
		menuItem.SetSpriteSheetUsed(true);
		menuItem.SetSpriteSheetTexture(1, 4, 0);
		menuItem.SetSpriteSheetCurrentFrame(1);
		mMenuList.add(menuItem);
		
		screenHeight -= buttonHeight;
		Vector2 offset = new Vector2(center, screenHeight - DrawHelper.ScreenToWorldHeight(50));
		
		menuItem = new ACS1Rectangle(offset, buttonWidth, buttonHeight, "mainmenu");
		menuItem.AddToAutoDrawSet();
		menuItem.SetSpriteSheetUsed(true);
		menuItem.SetSpriteSheetTexture(1, 4, 0);
		menuItem.SetSpriteSheetCurrentFrame(0);
		mMenuList.add(menuItem);

		screenHeight -= buttonHeight;
		offset = new Vector2(center, screenHeight - DrawHelper.ScreenToWorldHeight(50));
		menuItem = new ACS1Rectangle(offset, buttonWidth, buttonHeight, "settingsmenu");
		menuItem.AddToAutoDrawSet();
		menuItem.SetSpriteSheetUsed(true);
		menuItem.SetSpriteSheetTexture(1, 4, 0);
		menuItem.SetSpriteSheetCurrentFrame(0);
		mMenuList.add(menuItem);
		
		screenHeight -= buttonHeight;
		offset = new Vector2(center, screenHeight - DrawHelper.ScreenToWorldHeight(50));
		menuItem = new ACS1Rectangle(offset, buttonWidth, buttonHeight, "settingsmenu");
		menuItem.AddToAutoDrawSet();
		menuItem.SetSpriteSheetUsed(true);
		menuItem.SetSpriteSheetTexture(1, 4, 0);
		menuItem.SetSpriteSheetCurrentFrame(3);
		mMenuList.add(menuItem);
		
		Vector2 logoStart = new Vector2(90f, World.WorldMax().Y / 18f);
		ACS1Rectangle logo = new ACS1Rectangle(logoStart, 20f, World.WorldMax().Y / 9f, "badmoologo");
		logo.SetAsUIPrimitive(true);
		mMenuList.add(logo);
	}

	@Override
	public void UpdateScreen() 
	{
		super.UpdateScreen();
		
		try
		{
			// Item 0 is grayed while nothing can be resumed. Once it can be, it goes back to white
			// only if its tint still has Gray's blue and lacks Green's green, so a touch highlight
			// is left alone. Exceptions, such as get(0) on an empty list, are swallowed.
			if(!mResumable)
				mMenuList.get(0).SetTextureTintColor(ACS1Color.Gray);
			else if((mMainPtr.mLevel != null || mResumable) &&
					(mMenuList.get(0).GetTextureTintColor().G != ACS1Color.Green.G) &&
					(mMenuList.get(0).GetTextureTintColor().B == ACS1Color.Gray.B))
				mMenuList.get(0).SetTextureTintColor(ACS1Color.White);
		}
		catch(Exception e)
		{
			
		}

	}


	@Override
	public void Display()
	{
		super.Display();
		mResumable = (MonstieWars.mGameDB.hasSaveData()|| (mMainPtr.mLevel != null));
	}
	
	/**
	 * Overloads the base no-argument GetSelection, and a tap on item 0 counts only when res is
	 * true. Each tapped item overwrites mNextLevel, so the highest tapped index wins, and the loop
	 * does not skip the logo at index 4.
	 */
	void GetSelection(boolean res)
	{
		final int len = mMenuList.size();
		for(int i = 0; i < len; ++i)
			if(World.PrimitiveTapped(mMenuList.get(i)) && (i != 0 || res))
				TriggerLevelChange(i);
	}
	
	@Override
	protected void TriggerLevelChange(int i)
	{
		mNextLevel = i;
	}

	@Override
	public void UpdateTouch() 
	{
		// Recomputed here instead of reading mResumable, so changes made since Display take effect
		// on the current touch.
		final boolean resumable = (MonstieWars.mGameDB.hasSaveData()|| (mMainPtr.mLevel != null));
		
		GetSelection(resumable);
		
		final int len = mMenuList.size();
		
		boolean selected = false;
		
		for(int i = 0; i < len; ++i)
		{
			ACS1Rectangle menu = mMenuList.get(i);
			
			// Only the first touched eligible item turns green. Every other eligible item that is
			// not white goes back to white, while item 0 is left alone when nothing is resumable.
			if(!selected && World.PrimitiveTouched(menu))
			{
				if(i != 0 || resumable)
				{
					menu.SetTextureTintColor(ACS1Color.Green);
					selected = true;
				}
			}
			else if(!menu.GetTextureTintColor().equals(ACS1Color.White) && (i != 0 || resumable))
				menu.SetTextureTintColor(ACS1Color.White);
						
		}
		
		// The loop never touches item 0 when nothing is resumable, so gray is reapplied here
		// whenever its blue differs from Gray's.
		if(!resumable && (mMenuList.get(0).GetTextureTintColor().B != ACS1Color.Gray.B))
			mMenuList.get(0).SetTextureTintColor(ACS1Color.Gray);
		
	}
}
