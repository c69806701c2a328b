package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

public class UpgradeFrostCannon extends UpgradeIcon
{

    public UpgradeFrostCannon(Vector2 center,Level levelPtr)
    {
        super(center,"upgradefrostcanon",levelPtr);
        mCost = 60;
        mTowerInfo = "frostcannoninfo";
        mTitleText = "Frost Cannon";
        mInfoText = "Damage:20\nSpeed:65\nRange:13 meters";
        mSpecialText = "Special: Medium run speed reduction.";
    }

    /**
     * Swaps t for a frost cannon on the same tile and charges 60; the balance is not checked here.
     */
    public void Upgrade(Tower t,UpgradeMenu m)
    {
        t.RemoveFromAutoDrawSet();
        t.Destroy();   //Destroy the old tower
        mLevelPtr.mTowers.remove(t);    //Remove tower from list
        mLevelPtr.SetHighlightVisible(false,t); //Turn off the highlight of the old tower
        // Center and tile id come from the old tower, which is already out of mTowers.
        FrostCannon c = new FrostCannon(t.GetCenter(),mLevelPtr,t.mTileID);
        mLevelPtr.mTowers.add(c);
        mLevelPtr.GetTileMap().changeOccupancy(t.mTileID,true,c);//Link the tile to the new instance
        m.Hide();
        mLevelPtr.mMoneyBoard.ChangeLabel(-mCost);
        c.LoadRange(); //Load the range of the newly created tower
        //Bring the monsties of the current wave to the top of the auto draw set
        Monstie[] monsties = mLevelPtr.mMonsterWaves.get(mLevelPtr.mCurrentWave).mMonsters;
        for(Monstie mm : monsties)
        {
            mm.TopOfAutoDrawSet();
        }
    }
}
