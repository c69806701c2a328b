/*
 * Base class for touch menus. Initialize creates mMenuList, Display and Hide add its rectangles to
 * drawing or remove them, and UpdateTouch tints the first touched item with mTapColor and turns a
 * tapped item into TriggerLevelChange with its index. Initialize has to run before the other
 * methods, since they all read mMenuList.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.World;

import java.util.LinkedList;

public class Menu extends Screen
{
	Level mLevelPtr;
	LinkedList<ACS1Rectangle> mMenuList;
	protected final float OFFSET = 12.5f;
	protected int mOffAmmt = 0;
	boolean mLoaded = false;
	ACS1Color mTapColor;
	
	//some menu's are children of pop ups
	//e.g. option menu 
	PopUp mPop; 
	
	Menu()
	{
		mTapColor = ACS1Color.Green;
	}
	
	public Menu(PopUp p)
	{
		mPop = p;
		mTapColor = ACS1Color.Green;
	}
	
	public void SetLevel(Level level)
	{
		mLevelPtr = level;
	}
	
	void OffSet()
	{
	}

	@Override
	public void Initialize() 
	{

		mMenuList = new LinkedList<ACS1Rectangle>();

	}
	
	void GetSelection()
	{
		final int len = mMenuList.size();
		for(int i = 0; i < len; ++i)
			if(World.PrimitiveTapped(mMenuList.get(i)))
			{
				TriggerLevelChange(i);
				mMenuList.get(i).SetTextureTintColor(ACS1Color.White);
			}
	}

	@Override
	public void Display()
	{
		// Acts only when the menu is not already visible. If the menu belongs to a pop-up that is
		// not being drawn, it hides itself and shows the pop-up instead.
		if(!mIsVisible)
		{
			super.Display();

			final int num = mMenuList.size();
			for(int i = 0; i<num; ++i)
				mMenuList.get(i).AddToAutoDrawSet(7);
			
			if(mPop != null && !mPop.IsInAutoDrawSet())
			{
				Hide();
				mPop.Display();
			}
		}
	}
	
	@Override
	public void Hide()
	{
		super.Hide();
		
		final int num = mMenuList.size();
		for(int i = 0; i<num; ++i)
			mMenuList.get(i).RemoveFromAutoDrawSet();
	}

	@Override
	public void UpdateScreen()
	{


	}

	public void UpdateTouch()
	{
		// Only the first touched item gets mTapColor, and every other item whose tint is not White
		// is reset to White.
		GetSelection();
		
		boolean sel = false;
		
		final int len = mMenuList.size();
		for(int i = 0; i < len; ++i)
		{
			final ACS1Rectangle menu = mMenuList.get(i);
			//show tapped
			if(World.PrimitiveTouched(menu) && !sel)
			{
				menu.SetTextureTintColor(mTapColor);
				sel = true;
			}
			else if(menu.GetTextureTintColor() != ACS1Color.White)
				menu.SetTextureTintColor(ACS1Color.White);
		}
	}

	public void LoadTowerMenu(Tower t)
	{
	}

}
