package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

public class UpgradeFireTower extends UpgradeIcon
{

    public UpgradeFireTower(Vector2 center,Level levelPtr)
    {
        super(center,"upgradefiretower",levelPtr);
        mCost = 70;
        mTowerInfo = "firetowerinfo";
        mTitleText = "Fire Tower";
        mInfoText = "Damage:27\nSpeed:70\nRange:9.5 meters";
        mSpecialText = "";
    }

    /**
     * Replaces t with a fire tower on the same tile and charges 70; the balance is not checked
     * here.
     */
    public void Upgrade(Tower t,UpgradeMenu m)
    {
        t.RemoveFromAutoDrawSet();  
        t.Destroy();   //Destroy the old tower
        mLevelPtr.mTowers.remove(t);    //Remove tower from list
        mLevelPtr.SetHighlightVisible(false,t); //Turn off the highlight of the old tower
        // The replacement takes the old tower's center and tile id, so it sits on the same tile.
        FireTower c = new FireTower(t.GetCenter(),mLevelPtr,t.mTileID); 
        mLevelPtr.mTowers.add(c);
        mLevelPtr.GetTileMap().changeOccupancy(t.mTileID,true,c);//Link the tile to the new instance
        m.Hide();
        mLevelPtr.mMoneyBoard.ChangeLabel(-mCost);
        //Bring the monsties of the current wave to the top of the auto draw set
        Monstie[] monsties = mLevelPtr.mMonsterWaves.get(mLevelPtr.mCurrentWave).mMonsters;
        for(Monstie mm : monsties)
        {
            mm.TopOfAutoDrawSet();
        }
        c.LoadRange(); //Load the range of the newly created tower

    }
}
