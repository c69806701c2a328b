/*
 * Calls UpgradeSpeed(4) for 150 while GetSpeed() is above 10; at 10 or below nothing is charged
 * and the selection and tints are left as they are.
 */
package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

public class UpgradeSpeed extends UpgradeIcon
{

	public UpgradeSpeed(Vector2 center, Level level)
	{
		super(center, "upgradespeed", level);
		
		mCost = 150;
		mTitleText = "Speed Upgrade"; 
		mInfoText	= "Upgrades the speed of your tower by 4!\n\n";

	}

	public void Upgrade(Tower t, UpgradeMenu m)
	{
		if(t.GetSpeed()>10)
		{
			t.UpgradeSpeed(4);
			mLevelPtr.mMoneyBoard.ChangeLabel(-mCost);
			t.SetCost(t.GetCost()+mCost/2);
			m.ResetSelection();
			m.ResetTexColors();
		}
	}
}
