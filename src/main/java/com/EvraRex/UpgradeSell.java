/*
 * Sells the tower: it and its weapons leave drawing, half its cost is refunded, its tile is freed,
 * the monster path is recomputed and the menu closes.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.Vector2;

public class UpgradeSell extends UpgradeIcon
{

	public UpgradeSell( Vector2 center, Level level)
	{
		super(center, "sellicon", level);
		
		SetLabelShowing(true);
		SetLabel("Sell");
		SetLabelColor(ACS1Color.White);
		SetWidth(9.0f);
		SetHeight(9.0f);
		SetLabelSize(Level.FONT_SIZE);
	
		mCost = -2000;
	}

	public void Upgrade(Tower t, UpgradeMenu m)
	{
		t.RemoveFromAutoDrawSet();
		t.Destroy();
		int num = t.mWeapons.size();
		for(int i=0;i<num;i++)
		{
			t.mWeapons.get(i).RemoveFromAutoDrawSet();
		}
		mLevelPtr.SetHighlightVisible(false,t);
		mLevelPtr.mTowers.remove(t);
		mLevelPtr.mMoneyBoard.ChangeLabel(+ t.GetCost()/2);
		mLevelPtr.GetTileMap().changeOccupancy(t.mTileID, false, null);
		// Called after the tile is freed, so the recomputed path can use it.
		mLevelPtr.UpdatePath();
		mLevelPtr.mTowerRange.RemoveFromAutoDrawSet();
		mLevelPtr.mTowerPlacer.RemoveFromAutoDrawSet();
		ACS1Base.PlayACue("coin",SettingsMenu.mSndFXVolume/100f);
		m.Hide();
		
	}
}
