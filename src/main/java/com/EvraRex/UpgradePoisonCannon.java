/*
 * Replaces the selected tower with a PoisonCannon for 60, keeping its centre and tile, then closes
 * the menu, charges the price and shows the new cannon's range.
 */
package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

public class UpgradePoisonCannon extends UpgradeIcon
{

	public UpgradePoisonCannon( Vector2 center, Level level)
	{
		super(center, "upgradepoisoncanon", level);

		mCost = 60;
		mTowerInfo = "poisoncannoninfo";
		mTitleText = "Poison Cannon";
		mInfoText	= "Damage:4 per tick\nSpeed:75\nRange:10 meters";
		mSpecialText	= "Special: Poisons a monstie\nfor damage done over time.\nSlight run speed reduction.";

	}

	public void Upgrade(Tower t, UpgradeMenu m)
	{
		mLevelPtr.mTowers.remove(t);
		t.RemoveFromAutoDrawSet();
		t.Destroy();
		mLevelPtr.SetHighlightVisible(false,t);
		PoisonCannon c = new PoisonCannon(t.GetCenter(), mLevelPtr,t.mTileID);
		mLevelPtr.mTowers.add(c);
		mLevelPtr.GetTileMap().changeOccupancy(t.mTileID, true, c);

		m.Hide();
		mLevelPtr.mMoneyBoard.ChangeLabel(-mCost);
		c.LoadRange();
		
		// The current wave's monsters are lifted to the top of the draw set so they draw over the
		// new cannon.
		Monstie monsties[] = mLevelPtr.mMonsterWaves.get(mLevelPtr.mCurrentWave).mMonsters;
    	for(Monstie mm : monsties)
    	{
    		mm.TopOfAutoDrawSet();
    	}
	}
}
