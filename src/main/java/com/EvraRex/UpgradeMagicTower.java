package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

public class UpgradeMagicTower extends UpgradeIcon {

	 public UpgradeMagicTower(Vector2 center,Level levelPtr)
	 {
	     super(center,"upgrademagictower",levelPtr);
	     mCost = 70;
	     mTowerInfo = "magictowerinfo";
	     mTitleText = "Magic Tower";
	     mInfoText = "Damage:24\nSpeed:83\nRange:12 meters";
	     mSpecialText = "";
	 }

	 /**
	  * Swaps t for a magic tower on the same tile and charges 70; the balance is not checked here.
	  */
	 public void Upgrade(Tower t,UpgradeMenu m)
	 {
	     t.RemoveFromAutoDrawSet();
	     t.Destroy();   //Destroy the old tower
	     mLevelPtr.mTowers.remove(t);    //Remove tower from list
	     mLevelPtr.SetHighlightVisible(false,t); //Turn off the highlight of the old tower
	     // Same center and tile id as the old tower.
	     MagicTower c = new MagicTower(t.GetCenter(),mLevelPtr,t.mTileID);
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
