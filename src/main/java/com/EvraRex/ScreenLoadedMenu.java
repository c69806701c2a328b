/*
 * Shows one square "touchcontinue" item sized from the world height; tapping it hides the menu
 * and, when a level is given, puts its scoreboard, high score, lives and money displays back into
 * automatic drawing.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

public class ScreenLoadedMenu extends Menu
{
	boolean mBeenPopped;
	
	public ScreenLoadedMenu()
	{
		mBeenPopped = false;
	}
	
	@Override
	public void Initialize()
	{
		super.Initialize();
		ACS1Rectangle menuItem;
		Vector2 vect;
		float startY = World.WorldMax().Y;

		// With a world height of 320, the item is 100 units square, placed at x 50 and y about
		// 91.4.
		vect = new Vector2(50, startY / 3.5f);
		menuItem = new ACS1Rectangle( vect, startY / 3.2f, startY / 3.2f, "touchcontinue");
		menuItem.AddToAutoDrawSet();
		menuItem.SetAsUIPrimitive( true );
		mMenuList.add( menuItem );
	}
	
	public void UpdateTouch( Level levelPtr )
	{
		mBeenPopped = true;
		UpdateTouch();
		//if we tapped on the only thing there is to tap on.		
		if ( World.PrimitiveTapped( mMenuList.get( 0 ) ) )
		{
			Hide();
			if ( levelPtr != null)
			{
				levelPtr.mScoreboard.AddToAutoDrawSet();
				levelPtr.mOldHighscore.AddToAutoDrawSet();
				levelPtr.mLives.AddToAutoDrawSet();
				levelPtr.mMoneyBoard.AddToAutoDrawSet();
			}
		}
	}
	
	
}
