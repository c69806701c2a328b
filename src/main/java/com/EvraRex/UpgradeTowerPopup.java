/*
 * Wraps an UpgradeMenu as a popup: LoadTowerMenu picks a background by world height and fills the
 * menu, Update keeps its buttons drawn and calls UpdateScreen, and UpdateTouch forwards touches.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Primitive;
import com.BrisaVio.World;

public class UpgradeTowerPopup extends PopUp
{
	public UpgradeTowerPopup(UpgradeMenu m)
	{
		super(m);

	}

	public void LoadTowerMenu(Tower t)
	{
		this.SetAsUIPrimitive(true);

		// True when the world height is above 62.5, e.g. a height of 75 gives 1.33.
		if(100/World.WorldMax().Y <1.6)
		{
			SetTexture("upgradepopupqvga");
		}
		else
		{
			SetTexture("upgradepopup");
		}

		mMenu.LoadTowerMenu(t);

	}


	public void OffSet()
	{
	}

	public void Update()
	{
		super.Update();

		// Any exception while re-adding buttons is dropped, so UpdateScreen still runs each frame.
		try
		{
			for(ACS1Primitive p: mMenu.mMenuList)
			{
				if(!p.IsInAutoDrawSet())
				{
					p.AddToAutoDrawSet();
				}
			}
		}
		catch(Exception e)
		{
		}

		mMenu.UpdateScreen();
	}

	public void UpdateTouch()
	{
		mMenu.UpdateTouch();
	}
}
