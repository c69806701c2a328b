/*
 * Adds 5 damage to a tower, charges 150 and raises the tower's cost value by half of that.
 */
package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

public class UpgradeDamage extends UpgradeIcon {

    public UpgradeDamage(Vector2 center, Level levelPtr)
    {
        super(center,"upgradedamage",levelPtr);

        mCost = 150;
        mTitleText = "Damage Upgrade";
        mInfoText = "Upgrade your tower's damage\nby 5 points!\n\n";
        mSpecialText = "";
    }

    public void Upgrade(Tower t,UpgradeMenu m)
    {
        t.UpgradeDamage(5);
        mLevelPtr.mMoneyBoard.ChangeLabel(-mCost);
        m.ResetSelection();
        // With mCost 150 this adds 75, so a tower valued at 50 becomes worth 125.
        t.SetCost( t.GetCost() + mCost/2 );  //Raise the tower's cash value by half the upgrade cost
        m.ResetTexColors();
    }

}
