/*
 * Sets up the MAGIC_TOWER with an animated sprite from a shared sheet, sized one tile plus 2, with
 * its speed, damage, range and cost. The constructor adds five additive-blended weapons and takes
 * each out of the draw set, because AddWeapon here does not. LoadTowerMenu offers a speed upgrade
 * while mSpeed is above 15 and always offers damage.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.Vector2;

import java.util.LinkedList;

public class MagicTower extends Tower
{
	
	public MagicTower(Vector2 center, Level level, int ID)
	{
		super(center, level, ID);
		
		mTowerType = MAGIC_TOWER;

		SetTexture("animatedtowers2");
		
			SetSpriteSheetTexture(8,8,0);
			SetSpriteTextureAnimationFrames(0, 3, 7, 5, 25, ACS1Base.SpriteAnimateMode.AnimateForward);
			SetSpriteSheetIsUsingAnimation(true);

		// One tile plus 2 units, so the tower overlaps its tile slightly.
		SetHeight(mLevelPtr.GetTileMap().kTileSize + 2);
		SetWidth(mLevelPtr.GetTileMap().kTileSize + 2);

		mSpeed = 17;
		mDamage = 24;
		mRange = 12f;
		SetCost(70);
		// Five weapons are created up front and hidden until used.
		for(int i = 0; i < 5; ++i)
		{
			AddWeapon();
			mWeapons.getLast().RemoveFromAutoDrawSet();
		}
	}
	
	/**************************************************************************\
	 * Class Name 	| MagicTower
	 *
	 * Description
	 * ---------------------------------------------------------------------------
	 * Add a new weapon to this tower.
	\**************************************************************************/
	@Override public void AddWeapon()
	{
		Weapon w = new Weapon("weaponmagic", this);
		mWeapons.add(w);
		w.SetWidth(4);
		w.SetHeight(4);
		w.SetBlendingMode(ACS1Base.BlendingMode.Additive);
		w.mNoise = "magic";
	}
	
	/**************************************************************************\
	 * Class Name 	| MagicTower
	 *
	 * Description
	 * ---------------------------------------------------------------------------
	 * Loads the UpgradeMenu.
	\**************************************************************************/
	@Override public void LoadTowerMenu(UpgradeMenu m)
	{
		LinkedList<UpgradeIcon> list = m.GetList();
		// Starting speed is 17, so the speed upgrade is offered until mSpeed drops to 15 or below.
		if(mSpeed > 15) { list.add(m.mSpeed); }
		list.add(m.mDmg); 
	}
}
