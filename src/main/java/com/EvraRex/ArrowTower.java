/*
 * Defines the arrow tower, which costs 20. Its constructor sets the type, texture, stats and cost,
 * and builds five arrow weapons (1.4 by 3) that are kept out of automatic drawing. Its upgrade
 * menu appends three further tower icons after the base entries.
 */
package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

import java.util.LinkedList;

public class ArrowTower extends Tower {

	public ArrowTower(Vector2 center, Level pLevel, int ID) {
		super(center, pLevel, ID);
		mTowerType=ARROW_TOWER;
		
		SetTexture("arrowtower");
		SetHeight(pLevel.GetTileMap().kTileSize+2f);

		mSpeed=18;
		mDamage=8;
		mRange=9f;
		SetCost(20);

		for (int i=0;i<5;i++){
			AddWeapon();
			mWeapons.getLast().RemoveFromAutoDrawSet();
		}

		
	}

	@Override
	public void AddWeapon(){
		Weapon w=new Weapon("weaponarrow",this);
		mWeapons.add(w);
		w.SetWidth(1.4f);
		w.SetHeight(3);
		
	}

	@Override
	public void LoadTowerMenu(UpgradeMenu m){
		super.LoadTowerMenu(m);
		LinkedList<UpgradeIcon> list=m.GetList();
			list.add(m.mFireTower);
			list.add(m.mMagicTower);
			list.add(m.mWaterTower);
	
	}
	
}
