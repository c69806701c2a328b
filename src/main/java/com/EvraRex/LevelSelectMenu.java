/*
 * Runs a level picker built from a large preview image, right and left arrows and an OK/Cancel
 * icon, added to the inherited mMenuList in that order, so index 0 is the preview, 1 and 2 are the
 * arrows and the last index is OK/Cancel. UpdateTouch steps mLevelID around a ring from 0 to
 * MAX_LEVELS with the arrows and swaps the preview texture, greying it and adding an unlock hint
 * when the matching MonstieWars flag is false. It then calls GetSelection, which sets mLevelStart
 * when the preview is tapped and the level is open. On a later frame UpdateScreen turns that flag
 * into mNextLevel and clears it, and tapping OK/Cancel hides the menu.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.DrawHelper;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

public class LevelSelectMenu extends Menu
{
	/**
	 * Set to -1 by Display and to 0 when the preview is tapped.
	 */
	private int mCurrLevel;
	/**
	 * Previewed level id, kept in 0..MAX_LEVELS by the arrow wrap-around in UpdateTouch; it starts
	 * at 0 and is matched against Level's level constants.
	 */
	private int mLevelID;
	/**
	 * Highest id the arrows reach, so six ids (0 to 5) are cycled.
	 */
	private final int MAX_LEVELS = 5;
	
	/**
	 * Set by GetSelection, consumed and reset by UpdateScreen, so each accepted tap starts the
	 * level only once.
	 */
	private boolean mLevelStart;
	
	/**
	 * Selection frame 1.5 times the preview's size, drawn in set 7 only while the menu is
	 * displayed.
	 */
	private ACS1Rectangle mBackHighlight;
	
	public LevelSelectMenu()
	{
		mLevelStart = false;
		// Runs before any item is added to mMenuList, and before the index order the other methods
		// rely on is built.
		super.Initialize();
		
		final float maxX = World.WorldMax().X;
		final float maxY = World.WorldMax().Y;
		// Preview height from the world height, with width 1.65 times that; for a world height of
		// 60, H is 25 and W is 41.25.
		float H = maxY / 2.4f;
		float W = H * 1.65f;
		final float X = maxX / 2;
		final float Y = maxY / 2;
		
		/* Boundary Rect Highlight */
		mBackHighlight = new ACS1Rectangle(new Vector2(0, 0), 1.5f * W, 1.5f * H, "levelselect");
		mBackHighlight.SetAsUIPrimitive(true);
		// Taken out of the default draw set and put back under set 7.
		mBackHighlight.RemoveFromAutoDrawSet();
		mBackHighlight.AddToAutoDrawSet(7);
		
		/* Level image */
		ACS1Rectangle menuItem = new ACS1Rectangle(new Vector2(X, Y - DrawHelper.ScreenToWorldHeight(25)), W, H, "nightwispmeadow");
		menuItem.AddToAutoDrawSet();
		menuItem.SetAsUIPrimitive(true);
		menuItem.SetLabelShowing(true);
		menuItem.SetLabelSize(Level.FONT_SIZE * 1.5f);
		menuItem.SetLabelColor(ACS1Color.Yellow);
		
		mMenuList.add(menuItem);
		
		/* Arrow - right */
		menuItem = new ACS1Rectangle(new Vector2(X + W / 2 + 8, Y - DrawHelper.ScreenToWorldHeight(25)), 10, 10, "arrowbutton");
		menuItem.AddToAutoDrawSet();
		menuItem.SetAsUIPrimitive(true);
		menuItem.SetTextureTintColor(ACS1Color.Red);
		
		mMenuList.add(menuItem);
		
		/* Arrow - left */
		menuItem = new ACS1Rectangle(new Vector2(X - W / 2 - 8, Y - DrawHelper.ScreenToWorldHeight(25)), 10, 10, "arrowbutton");
		menuItem.AddToAutoDrawSet();
		// The same arrow texture turned 180 degrees so it points left.
		menuItem.SetRotateAngle(180);
		menuItem.SetAsUIPrimitive(true);
		menuItem.SetTextureTintColor(ACS1Color.Red);
		
		mMenuList.add(menuItem);
		
		/* OK/Cancel icons */
		menuItem = new ACS1Rectangle(new Vector2(50,  World.WorldMax().Y * 0.08f), 15, 7, "okcancel");
		menuItem.AddToAutoDrawSet();
		menuItem.SetSpriteSheetUsed(true);
		menuItem.SetSpriteSheetTexture(1, 2, 0);
		menuItem.SetSpriteSheetCurrentFrame(1);
		menuItem.SetAsUIPrimitive(true);
		
		mMenuList.add(menuItem);
		
		// The menu starts hidden; this also takes the highlight out of the draw set.
		Hide();
	}
	
	@Override public void UpdateScreen()
	{
		// The level change is made here, a frame after the tap, and the flag is cleared so it is
		// not triggered again.
		if(mLevelStart == true)
		{
			TriggerLevelChange(mLevelID);
			mLevelStart = false;
		}
	}
	
	@Override public void Display()
	{
		// Display resets the tap state and re-adds the highlight hidden; the preview is moved to
		// the top after super.Display so it is drawn above the other items.
		mCurrLevel = -1;
		mBackHighlight.AddToAutoDrawSet(7);
		mBackHighlight.SetVisible(false);
		super.Display();
		
		mMenuList.getFirst().TopOfAutoDrawSet();
	}
	
	@Override public void Hide()
	{
		mBackHighlight.RemoveFromAutoDrawSet();
		super.Hide();
	}
	
	@Override protected void TriggerLevelChange(int num)
	{
		mNextLevel = num;
	}
	
	@Override public void GetSelection()
	{
		// The same tap may already have been handled by UpdateTouch, which calls this method at
		// its end.
		int len = mMenuList.size();
		
		if(World.PrimitiveTapped(mMenuList.get(0)))
		{
			mMenuList.get(0).SetTextureTintColor(ACS1Color.White);
			
			
			// Snow, lava, crystal and hayfield ids start only when their MonstieWars flag is true;
			// any other id starts at once, and a locked level leaves mLevelStart false.
			if(mLevelID == Level.SNOW_LEVEL)
			{
				if(MonstieWars.winterUnlocked == true)
				{
					mLevelStart = true;
				}
			}
			else if(mLevelID == Level.LAVA_LEVEL)
			{
				if(MonstieWars.magmaUnlocked == true)
				{
					mLevelStart = true;
				}
			}
			else if(mLevelID == Level.CRYSTAL_LEVEL)
			{
				if(MonstieWars.crystalUnlocked == true)
				{
					mLevelStart = true;
				}
			}
			else if(mLevelID == Level.HAYFIELD_LEVEL)
			{
				if(MonstieWars.hayfieldUnlocked == true)
				{
					mLevelStart = true;
				}
			}
			else
			{
				mLevelStart = true;
			}
		}
		
		// The last item is OK/Cancel; tapping it closes the menu.
		if(World.PrimitiveTapped(mMenuList.get(len-1)))
		{
			Hide();
			mMenuList.get(len-1).SetTextureTintColor(ACS1Color.White);
		}
	}
	
	@Override public void UpdateTouch()
	{
		int len = mMenuList.size();
		for(int i = 0; i < len; ++i)
		{
			ACS1Rectangle menu = mMenuList.get(i);
			
			// The highlight is shown only for an open level, but it is re-centred and mCurrLevel
			// is set on every preview tap.
			if(World.PrimitiveTapped(menu) == true)
			{
				if(i == 0)
				{
					if(mLevelID == Level.SNOW_LEVEL)
					{
						if(MonstieWars.winterUnlocked == true)
						{
							mBackHighlight.SetVisible(true);
						}
					}
					else if(mLevelID == Level.LAVA_LEVEL)
					{
						if(MonstieWars.magmaUnlocked == true)
						{
							mBackHighlight.SetVisible(true);
						}
					}
					else if(mLevelID == Level.CRYSTAL_LEVEL)
					{
						if(MonstieWars.crystalUnlocked == true)
						{
							mBackHighlight.SetVisible(true);
						}
					}
					else if(mLevelID == Level.HAYFIELD_LEVEL)
					{
						if(MonstieWars.hayfieldUnlocked == true)
						{
							mBackHighlight.SetVisible(true);
						}
					}
					else
					{
						mBackHighlight.SetVisible(true);
					}
					
					mBackHighlight.SetCenter(menu.GetCenter());
					mCurrLevel = i;
				}
				
				if(i == 1)
				{
					// Right arrow: the id goes up by one and wraps from MAX_LEVELS to 0, e.g. 4
					// becomes 5 and 5 becomes 0.
					if(mLevelID < MAX_LEVELS)
					{
						mLevelID += 1;
					}
					else
					{
						mLevelID = 0;
					}
					
					// The label is cleared first so only a locked level's case sets a hint.
					mMenuList.getFirst().SetLabel(""); // reset it
					switch(mLevelID)
					{
						case Level.MEADOW_LEVEL:
							mMenuList.getFirst().SetTexture("nightwispmeadow");
							break;
						case Level.ISLAND_LEVEL:
							mMenuList.getFirst().SetTexture("palmyselect");
							break;
						case Level.SNOW_LEVEL:
							if(MonstieWars.winterUnlocked == true)
							{
								mMenuList.getFirst().SetTexture("chillwinterselect");
							}
							else
							{
								mMenuList.getFirst().SetTexture("chillwinterselectgray");
								mMenuList.getFirst().SetLabel("Beat Palmy Island on\nClassic Mode to gain access.");
							}
							break;
						case Level.LAVA_LEVEL:
							if(MonstieWars.magmaUnlocked == true)
							{
								mMenuList.getFirst().SetTexture("magmaselect");
							}
							else
							{
								mMenuList.getFirst().SetTexture("magmaselectgray");
								mMenuList.getFirst().SetLabel("Beat Chillwinter on\nClassic Mode to gain access.");
							}
							break;
						case Level.CRYSTAL_LEVEL:
							if(MonstieWars.crystalUnlocked == true)
							{
								mMenuList.getFirst().SetTexture("crystalselect");
							}
							else
							{
								mMenuList.getFirst().SetTexture("crystalselectgray");
								mMenuList.getFirst().SetLabel("Beat Magma Mountain on\nClassic Mode to gain access.");
							}
							break;
						case Level.HAYFIELD_LEVEL:
							if(MonstieWars.hayfieldUnlocked == true)
							{
								mMenuList.getFirst().SetTexture("hayfieldselect");
							}
							else
							{
								mMenuList.getFirst().SetTexture("hayfieldselectgray");
								mMenuList.getFirst().SetLabel("Beat Crystalline Caverns on\nClassic Mode to gain access.");
							}
							break;
					}
					menu.SetTextureTintColor(ACS1Color.Red);
				}
				else if(i == 2)
				{
					// Left arrow: the id goes down by one and wraps from 0 to MAX_LEVELS.
					if(mLevelID > 0)
					{
						mLevelID -= 1;
					}
					else
					{
						mLevelID = MAX_LEVELS;
					}
					
					// pick the level graphic for the selected level
					mMenuList.getFirst().SetLabel(""); // reset it
					
					switch(mLevelID)
					{
						case Level.MEADOW_LEVEL:
							mMenuList.getFirst().SetTexture("nightwispmeadow");
							break;
						case Level.ISLAND_LEVEL:
							mMenuList.getFirst().SetTexture("palmyselect");
							break;
						case Level.SNOW_LEVEL:
							if(MonstieWars.winterUnlocked == true)
							{
								mMenuList.getFirst().SetTexture("chillwinterselect");
							}
							else
							{
								mMenuList.getFirst().SetTexture("chillwinterselectgray");
								mMenuList.getFirst().SetLabel("Beat Palmy Island on\nClassic Mode to gain access.");
							}
							break;
						case Level.LAVA_LEVEL:
							if(MonstieWars.magmaUnlocked == true)
							{
								mMenuList.getFirst().SetTexture("magmaselect");
							}
							else
							{
								mMenuList.getFirst().SetTexture("magmaselectgray");
								mMenuList.getFirst().SetLabel("Beat Chillwinter on\nClassic Mode to gain access.");
							}
							break;
						case Level.CRYSTAL_LEVEL:
							if(MonstieWars.crystalUnlocked == true)
							{
								mMenuList.getFirst().SetTexture("crystalselect");
							}
							else
							{
								mMenuList.getFirst().SetTexture("crystalselectgray");
								mMenuList.getFirst().SetLabel("Beat Magma Mountain on\nClassic Mode to gain access.");
							}
							break;
						case Level.HAYFIELD_LEVEL:
							if(MonstieWars.hayfieldUnlocked == true)
							{
								mMenuList.getFirst().SetTexture("hayfieldselect");
							}
							else
							{
								mMenuList.getFirst().SetTexture("hayfieldselectgray");
								mMenuList.getFirst().SetLabel("Beat Crystalline Caverns on\nClassic Mode to gain access.");
							}
							break;
					}
					menu.SetTextureTintColor(ACS1Color.Red);
				}
			}
			else if(i >= 1 && World.PrimitiveTouched(menu) == true)
			{
				menu.SetTextureTintColor(ACS1Color.Green);
			}
			else if (i >= len-1)
			{
				menu.SetTextureTintColor(ACS1Color.White);
			}
		}
		
		GetSelection();
	}
}
