/*
 * A credits screen with one done button. Initialize builds the credits image and the button and
 * leaves them hidden. Display and Hide add both to drawing or remove both. UpdateScreen tints a
 * touched button green and hides the screen when it is tapped.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

public class CreditsMenu extends Menu
{
	private ACS1Rectangle mCredits;
	@Override
	/*****************************************************************************************************
	 * Purpose: To initialize the credits screen and its done button
	 ******************************************************************************************************/
	public void Initialize()
	{
		super.Initialize();
		
		// Both sizes come from the world height, so the image keeps its proportions whatever the
		// world width is.
		mCredits = new ACS1Rectangle(new Vector2(World.WorldMax().X/2,World.WorldMax().Y/2),World.WorldMax().Y/1.1f,World.WorldMax().Y/1.3f,"credits");
		mCredits.SetAsUIPrimitive(true);//the credits texture cannot scroll. set it to be unaffected
		
		// The button shows frame 1 of its sprite sheet. Only the button goes into mMenuList, so
		// the credits image is shown and hidden on its own.
		ACS1Rectangle r = new ACS1Rectangle(new Vector2(World.WorldMax().X/2 , 7),15,8,"doneback");
		r.SetSpriteSheetUsed(true);
		r.SetSpriteSheetTexture(1, 2, 0);
		r.SetSpriteSheetCurrentFrame(1);
		r.SetAsUIPrimitive(true);

		mMenuList.add(r);
		
		Hide();
	}
	/*****************************************************************************************************
	 * Purpose: To display the menu, and background
	 ******************************************************************************************************/
	@Override
	public void Display()
	{
		super.Display();
		
		int len = mMenuList.size();
		for(int i = 0; i < len; ++i)
		{
			mMenuList.get(i).AddToAutoDrawSet();
		}
		
		mCredits.AddToAutoDrawSet();
		
	}
	/*****************************************************************************************************
	 * Purpose: To hide the menu, and background
	 ******************************************************************************************************/
	@Override
	public void Hide()
	{
		super.Hide();
		
		int len = mMenuList.size();
		for(int i = 0; i < len; ++i)
		{
			mMenuList.get(i).RemoveFromAutoDrawSet();
		}
		mCredits.RemoveFromAutoDrawSet();
		// mNextLevel is reset to -1 on every hide, including the one at the end of Initialize.
		mNextLevel = -1;
	}
	/*****************************************************************************************************
	 * Purpose: To highlight the touched button and hide the credits when it is tapped.
	 ******************************************************************************************************/
	@Override
	public void UpdateScreen()
	{
		super.UpdateScreen();
		
		int len = mMenuList.size();
		for(int i = 0; i < len; ++i)
		{
			ACS1Rectangle menu = mMenuList.get(i);
			if(World.PrimitiveTouched(menu))
			{
				menu.SetTextureTintColor(ACS1Color.Green);
			}
			else if(menu.GetTextureTintColor() != ACS1Color.White)
			{
				menu.SetTextureTintColor(ACS1Color.White);
			}

			// Tapping any item in mMenuList hides the whole screen.
			if(World.PrimitiveTapped(mMenuList.get(i)))
			{
				Hide();
			}
		}
	}
}
