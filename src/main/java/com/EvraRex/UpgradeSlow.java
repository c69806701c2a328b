/*
 * Adds 0.2 slow for 150, charging only while GetSlow() is below 4.0; at 4.0 or more nothing
 * changes but the selection and tints are still reset.
 */
package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

public class UpgradeSlow extends UpgradeIcon
{

	public UpgradeSlow(Vector2 center, Level level)
	{
		super(center, "upgradeslow", level);

		mCost = 150;
		mTitleText = "Slow Upgrade";
		mInfoText	= "Upgrades the slow effect by 2%!\n\n";
		mSpecialText	= "";
		
	}

	public void Upgrade(Tower t, UpgradeMenu m)
	{
		if(t.GetSlow()<4.0f)
		{
			t.UpgradeSlow(.2f);
			mLevelPtr.mMoneyBoard.ChangeLabel(-mCost);
			t.SetCost(t.GetCost()+mCost/2);
		
		}	
		m.ResetSelection();
		m.ResetTexColors();
	}
}
