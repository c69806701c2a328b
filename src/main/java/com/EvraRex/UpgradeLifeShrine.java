package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

public class UpgradeLifeShrine extends UpgradeIcon {

    public UpgradeLifeShrine(Vector2 center,Level levelPtr)
    {
        super(center,"upgradelifeshrine",levelPtr);
        mCost = 100;
        mTowerInfo = "lifeshrineinfo";
        mTitleText = "Life Grave";
        mInfoText = "Damage:4\nSpeed:70\nRange:11 meters";
        mSpecialText = "Special: Restores one life if\nit deals the finishing blow";
    }

    /**
     * Turns t into a life tower on the same tile and charges 100; the balance is not checked here.
     */
    public void Upgrade(Tower t,UpgradeMenu m)
    {
        t.RemoveFromAutoDrawSet();
        t.Destroy();   //Destroy the old tower
        mLevelPtr.mTowers.remove(t);    //Remove tower from list
        mLevelPtr.SetHighlightVisible(false,t); //Turn off the highlight of the old tower
        // Reuses the old tower's center and tile id so the tile map entry stays valid.
        LifeTower c = new LifeTower(t.GetCenter(),mLevelPtr,t.mTileID);      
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
