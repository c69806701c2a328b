/*
 * Shows a full-screen loading backdrop with a randomly chosen tip, both in draw set 7, and owns
 * the ScreenLoadedMenu shown once loading ends. Calls go in order: Display starts the screen,
 * PopMenu opens the menu, and Update is called each frame. Update keeps the backdrop and tip at
 * the top of the draw order and, while the menu is visible, its first item above them. When the
 * menu has been popped and hidden again, Update hides the loading screen itself. UpdateTouch
 * passes touch input to the menu only while it is visible.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

class LoadingScreen
{
	/*================== Members Variables ================*/
	boolean mIsVisible = false;
	
	/*================== State Variables ==================*/
	private ACS1Rectangle mLoadScreen;
	/**
	 * Full-screen rectangle whose label holds the tip text.
	 */
	private ACS1Rectangle mTip;
	
	ScreenLoadedMenu mMenu;
	
	/**************************************************************************\
	 * Class Name | LoadingScreen
	 *
	 * Description
	 * ---------------------------------------------------------------------------
	 * Initialize our loading screen.
	\**************************************************************************/
	public LoadingScreen()
	{
		mLoadScreen = new ACS1Rectangle(new Vector2(World.WorldMax().X/2, World.WorldMax().Y/2), World.WorldMax().X, World.WorldMax().Y, "popup", false);
		
		mTip = new ACS1Rectangle(new Vector2(World.WorldMax().X/2, World.WorldMax().Y / 2), World.WorldMax().X, World.WorldMax().Y, "popup", false);
		mTip.SetLabel("");
		mTip.SetLabelShowing(true);
		mTip.SetLabelColor(ACS1Color.White);
		mTip.SetAsUIPrimitive(true);
		mTip.SetLabelSize(Level.FONT_SIZE);
		mLoadScreen.SetAsUIPrimitive(true);
		
		// Hidden when created, so it appears only after PopMenu.
		mMenu = new ScreenLoadedMenu();
		mMenu.Hide();
	}
	
	/**************************************************************************\
	 * Class Name | LoadingScreen
	 *
	 * Description
	 * ---------------------------------------------------------------------------
	 * Show the 'Loading' screen middle when loading a new level.
	\**************************************************************************/
	public void Display()
	{
		mIsVisible = true;
		
		// Tips shown while loading.
		int num = ACS1Base.RandomInt(1, 7); // grab a random tip
		
		switch(num)
		{
			case 1:
				mTip.SetLabel("LOADING!\nEvery 8th wave consists of flying monsties!\nThey can fly over towers.\n\n");
				break;
			case 2:
				mTip.SetLabel("LOADING!\nYou can change audio settings outside of the main\nscreen by pressing the menu button on\n your phone!\n\n\n\n");
				break;
			case 3:
				mTip.SetLabel("LOADING!\nTry building a maze with your towers.\nMonsties will have to walk further in order\n to reach the exit!\n\n\n\n");
				break;
			case 4:
				mTip.SetLabel("LOADING!\nIf you want to build a maze quickly, use\n rock piles. They are the cheapest type of\ntower you can build.\n\n\n\n");
				break;
			case 5:
				mTip.SetLabel("LOADING!\nAs the difficulty increases, rare\n monsties may spawn. They usually laugh loudly\n before they appear though!\n\n\n\n");
				break;
			case 6:
				mTip.SetLabel("LOADING!\nTo build a new tower, use your finger\nto touch one of the tower icons\nand drag it to the area you wish to build at.\n\n\n\n");
				break;
			default:
				mTip.SetLabel("LOADING!\nTry building a maze with your towers.\nMonsties will have to walk further in order\n to reach the exit!\n\n\n\n");
				break;
		}
		
		// Both rectangles are drawn in set 7 until Hide removes them.
		mLoadScreen.AddToAutoDrawSet(7);
		mTip.AddToAutoDrawSet(7);
	}
	
	/**************************************************************************\
	 * Class Name | LoadingScreen
	 *
	 * Description
	 * ---------------------------------------------------------------------------
	 * Pop the menu shown once the screen has loaded.
	\**************************************************************************/
	public void PopMenu()
	{
		mMenu.Display();
	}
	
	public void Hide()
	{
		mIsVisible = false;
		mLoadScreen.RemoveFromAutoDrawSet();
		mTip.RemoveFromAutoDrawSet();
	}
	
	/**************************************************************************\
	 * Class Name | LoadingScreen
	 *
	 * Description
	 * ---------------------------------------------------------------------------
	 * Update method for loading screen.
	\**************************************************************************/
	public void Update()
	{
		// Moved to the top each frame so things added while loading do not cover them; the tip
		// goes after the backdrop so it is drawn above.
		mLoadScreen.TopOfAutoDrawSet();
		mTip.TopOfAutoDrawSet();
		
		if(mMenu.IsVisible() == true)
		{
			mMenu.mMenuList.get(0).TopOfAutoDrawSet();
			mMenu.UpdateScreen();
		}
		
		// Before PopMenu the menu is also hidden, so without the mBeenPopped check the loading
		// screen would close at once.
		if(mMenu.IsVisible() == false && mMenu.mBeenPopped == true)
		{
			Hide();
		}
	}
	
	 /**************************************************************************\
	 * Class Name | LoadingScreen
	 *
	 * Description
	 * ---------------------------------------------------------------------------
	 * Touch input from the player.
	\**************************************************************************/
	public void UpdateTouch(Level lvl)
	{
		// Touches are ignored until the menu is visible.
		if(mMenu.IsVisible() == true)
		{
			mMenu.UpdateTouch(lvl);
		}
	}
}
