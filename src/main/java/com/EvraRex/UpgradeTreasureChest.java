/*
 * Upgrade-menu icon that replaces an existing tower with a TreasureTower for 50 gold. Upgrade
 * takes down the old tower, registers the new one on the same tile, hides the menu, deducts the
 * cost through the money board, loads the new range, and then re-raises the current wave's
 * monsters in the draw order.
 */
package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

public class UpgradeTreasureChest extends UpgradeIcon
{
    public UpgradeTreasureChest(Vector2 center, Level levelPtr)
    {
        //Call UpgradeIcon Constructor and Pass It levelPtr
        super(center, "upgradetreasurechest", levelPtr);

        mCost = 50;
        mTowerInfo = "treasurechestinfo";

        mTitleText = "Treasure Chest";
        mInfoText = "Damage:4\nSpeed:73\nRange:10 meters";
        mSpecialText = "Special: Awards 5 gold pieces if\nit deals the finishing blow.";
    }

    @Override
    public void Upgrade(Tower t, UpgradeMenu m)
    {
        t.RemoveFromAutoDrawSet();
        t.Destroy();
        mLevelPtr.mTowers.remove(t);
        mLevelPtr.SetHighlightVisible(false, t);

        // The replacement reuses the old tower's center and tile ID, so it stands exactly where
        // the removed tower stood.
        TreasureTower c = new TreasureTower(t.GetCenter(), mLevelPtr, t.mTileID);
        mLevelPtr.mTowers.add(c);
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
