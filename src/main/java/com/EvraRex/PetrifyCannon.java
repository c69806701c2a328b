/*
 * Configures a cannon that fires rocks dealing 18 damage and petrifying targets for 14 debuff
 * units, with mSpeed scaled by 1.2; its upgrade menu offers only damage.
 */
package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

import java.util.LinkedList;

public class PetrifyCannon extends CannonTower 
{

	
	public PetrifyCannon(Vector2 center, Level level, int ID)
	{
		super(center, level, ID);


		mCost = 60;

		mStartFrameY = 4;
		mEndFrameY = 5;
		this.SetSpriteSheetCurrentFrameY(mStartFrameY);

		mDamage = 18;
		mRange = 9;

		mDebuffTime = 14;

		mSpeed *= 1.2f;
		
		mTowerType = STONE_CANNON;

		// Restyles the first five weapons the base class created and takes them out of drawing.
		for (int i = 0; i < 5; i++)
		{
			Weapon w = mWeapons.get(i);
			w.SetTexture("weaponrock");
			w.mNoise = "rock";
			w.SetWidth(4);
			w.SetHeight(4);
			w.RemoveFromAutoDrawSet();
		}

		mSlowReduction = 2.8f;

	}

	public void AddWeapon()
	{
		// Created with the frost texture, then switched to rock like the others.
		Weapon w = new Weapon("weaponfrost", this);
		w.SetTexture("weaponrock");
		w.mNoise = "rock";
		w.SetWidth(4);
		w.SetHeight(4);
		mWeapons.add(w);
	}

	public void Hit(Monstie target)
	{
		

		target.ReduceHP(mDamage);
		target.Petrify(mDebuffTime);



	}
	
	public void LoadTowerMenu(UpgradeMenu m)
	{
		
		LinkedList<UpgradeIcon> list = m.GetList();
		
		
		
		list.add(m.mDmg);		
		
		
	}
	
	


}
