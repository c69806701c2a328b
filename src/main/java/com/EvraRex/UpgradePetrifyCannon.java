/*
 * Replaces the selected tower with a PetrifyCannon for 60: the old tower is destroyed and leaves
 * the level's list, the cannon takes the same centre and tile, the menu closes and the price is
 * charged.
 */
package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

public class UpgradePetrifyCannon extends UpgradeIcon
{

	public UpgradePetrifyCannon(Vector2 center, Level level)
	{
		super(center, "upgradepetrifycanon", level);

		mCost = 60;
		mTowerInfo = "stonecannoninfo";
		mTitleText = "Stone Cannon";
		mInfoText	= "Damage:18\nSpeed:58\nRange:9 meters";
		mSpecialText	= "Special: Petrifies monsties for\na split second.";

	}

	public void Upgrade(Tower t, UpgradeMenu m)
	{
		t.RemoveFromAutoDrawSet();
		t.Destroy();
		mLevelPtr.mTowers.remove(t);
		mLevelPtr.SetHighlightVisible(false,t);
		PetrifyCannon c = new PetrifyCannon(t.GetCenter(), mLevelPtr,t.mTileID);
		mLevelPtr.mTowers.add(c);
		mLevelPtr.GetTileMap().changeOccupancy(t.mTileID, true, c);
		
		m.Hide();
		mLevelPtr.mMoneyBoard.ChangeLabel(-mCost);
		c.LoadRange();
		
		// The current wave's monsters are lifted to the top of the draw set so they draw over the
		// newly added cannon.
		Monstie monsties[] = mLevelPtr.mMonsterWaves.get(mLevelPtr.mCurrentWave).mMonsters;
    	for(Monstie mm : monsties)
    	{
    		mm.TopOfAutoDrawSet();
    	}
	}
}
