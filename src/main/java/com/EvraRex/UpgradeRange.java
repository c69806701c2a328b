/*
 * Adds 1 meter of range for 150 with no limit, raising the tower's cost by 75 so the sell value
 * grows by half of that.
 */
package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

public class UpgradeRange extends UpgradeIcon
{

	public UpgradeRange(Vector2 center, Level level)
	{
		super(center, "upgraderange", level);

		mCost = 150;
		mTitleText = "Upgrade Range";
		mInfoText	= "Upgrades the range of your\ntower by 1 meter!\n";
		mSpecialText	= "";
		
	}

	public void Upgrade(Tower t, UpgradeMenu m)
	{
		t.UpgradeRange(1.0f);
		
		mLevelPtr.mMoneyBoard.ChangeLabel(-mCost);
		m.ResetSelection();
		t.SetCost(t.GetCost()+mCost/2);
		m.ResetTexColors();
	}
}
