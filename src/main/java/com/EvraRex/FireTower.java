/*
 * Configures a Tower as the fire type: an animated 8x8 sprite sized at 1.65 tiles, its speed,
 * damage, range and a cost of 70. The constructor pre-builds five orange weapons through AddWeapon
 * and takes each out of the draw set. LoadTowerMenu lists the upgrades this tower can still take.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.Vector2;

import java.util.LinkedList;

public class FireTower extends Tower
{
	public FireTower(Vector2 center, Level level, int ID)
	{
		super(center, level, ID);
		
		mTowerType = FIRE_TOWER;
		
		SetTexture("animatedtowers2");	
		SetSpriteSheetTexture(8, 8, 0);
		SetSpriteTextureAnimationFrames(0, 0, 7, 2, 25, ACS1Base.SpriteAnimateMode.AnimateForward);
		SetSpriteSheetIsUsingAnimation(true);
		SetHeight(mLevelPtr.GetTileMap().kTileSize * 1.65f);
		SetWidth(mLevelPtr.GetTileMap().kTileSize * 1.65f);
		mSpeed = 30;
		mDamage = 27;
		mRange = 9.5f;
		
		SetCost(70);
		
		for(int i = 0; i < 5; ++i)
		{
			AddWeapon();
			mWeapons.getLast().RemoveFromAutoDrawSet();
		}
	}
	
	public void AddWeapon()
	{	
		Weapon w = new Weapon("weaponfire", this);
		mWeapons.add(w);
		w.SetWidth(4.0f);
		w.SetHeight(4.0f);
		w.SetTextureTintColor(ACS1Color.Orange);
		w.mNoise = "firetower";
	}
	
	public void LoadTowerMenu(UpgradeMenu m)
	{
		LinkedList<UpgradeIcon> list = m.GetList();		
		
		// The speed upgrade is offered only while mSpeed is above 15; the damage upgrade is always
		// offered.
		if(mSpeed > 15) // shoot faster upgrade
			list.add(m.mSpeed);
		
		list.add(m.mDmg);
	}	
}
