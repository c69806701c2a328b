/*
 * Upgrade-menu icon that replaces an existing tower with a VolcanoTower for 170 gold. Upgrade
 * follows the same swap as the other upgrade icons: remove and destroy the old tower, register the
 * new one on its tile, hide the menu, charge the cost, load its range and raise the wave's
 * monsters, then count the build toward an achievement.
 */
package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

public class UpgradeVolcano extends UpgradeIcon
{
    public UpgradeVolcano(Vector2 center, Level levelPtr)
    {
        //Call UpgradeIcon Constructor and Pass It levelPtr
        super(center, "upgradevolcano", levelPtr);

        mCost = 170;
        mTowerInfo = "volcanoinfo";

        mTitleText = "Volcano";
        mInfoText = "Damage:12\nSpeed:100\nRange:15 meters";
        mSpecialText = "Special: Does area of effect damage\nto monsties that get too close!";
    }

    @Override
    public void Upgrade(Tower t, UpgradeMenu m)
    {
        t.RemoveFromAutoDrawSet();
        t.Destroy();
        mLevelPtr.mTowers.remove(t);
        mLevelPtr.SetHighlightVisible(false, t);

        VolcanoTower c = new VolcanoTower(t.GetCenter(), mLevelPtr, t.mTileID);
        mLevelPtr.mTowers.add(c);
        mLevelPtr.GetTileMap().changeOccupancy(t.mTileID, true, c);

        m.Hide();

        //Deduct Monies
        mLevelPtr.mMoneyBoard.ChangeLabel(-mCost);

        c.LoadRange();

        Monstie[] monsties = mLevelPtr.mMonsterWaves.get(mLevelPtr.mCurrentWave).mMonsters;

        //Loop Through and Move to Top of DrawSet
        for(Monstie mm : monsties) { mm.TopOfAutoDrawSet(); }

        //Check for Achievement
        Achievements.VolcanosBuilt++;
        // The static counter rises once per volcano upgrade and the test is equality, so the
        // unlock call happens when the fifth volcano is built and not on later builds.
        if(Achievements.VolcanosBuilt == 5) { MonstieWars.UnlockAchievement(Achievements.VOLCANO); }
    }
}
