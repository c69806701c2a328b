/*
 * Upgrade-menu icon that replaces an existing tower with a WaterTower for 110 gold. Upgrade
 * removes the old tower, places the new one on the same tile, hides the menu, charges the cost,
 * loads the range and re-raises the current wave's monsters in the draw order.
 */
package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

public class UpgradeWaterTower extends UpgradeIcon
{
    public UpgradeWaterTower(Vector2 center, Level levelPtr)
    {
        //Call UpgradeIcon Constructor and Pass It levelPtr
        super(center, "upgradewatertower", levelPtr);

        mCost = 110;
        mTowerInfo = "watertowerinfo";

        mTitleText = "Water Tower";
        mInfoText = "Damage:15\nSpeed:90\nRange:9 meters";
        mSpecialText = "";
    }

    @Override
    public void Upgrade(Tower t, UpgradeMenu m)
    {
        t.RemoveFromAutoDrawSet();
        t.Destroy();
        mLevelPtr.mTowers.remove(t);
        mLevelPtr.SetHighlightVisible(false, t);

        WaterTower c = new WaterTower(t.GetCenter(), mLevelPtr, t.mTileID);
        mLevelPtr.mTowers.add(c);
        // The old tile ID is re-marked as occupied by the new tower, so tile lookups find it and
        // not the destroyed one.
        mLevelPtr.GetTileMap().changeOccupancy(t.mTileID, true, c);

        m.Hide();

        //Deduct Monies
        mLevelPtr.mMoneyBoard.ChangeLabel(-mCost);

        c.LoadRange();

        Monstie[] monsties = mLevelPtr.mMonsterWaves.get(mLevelPtr.mCurrentWave).mMonsters;

        //Loop Through and Move to Top of DrawSet
        for(Monstie mm : monsties) { mm.TopOfAutoDrawSet(); }
    }
}
