/*
 * Configures a cannon whose shots slow and poison targets for 60 debuff units, with animated,
 * additively blended spit projectiles. Its upgrade menu offers speed and slow only until limits
 * are reached.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.Vector2;

import java.util.LinkedList;

public class PoisonCannon extends CannonTower 
{

	
	public PoisonCannon(Vector2 center, Level level, int ID)
	{
		super(center, level, ID);


		mCost = 60;
		mStartFrameY = 6;
		mEndFrameY = 7;

		mDamage = 4;
		mSpeed = 75;
		mDebuffTime = 60;

		this.SetSpriteSheetCurrentFrameY(mStartFrameY);
		mRange = 10;
		mTowerType = POISON_CANNON;

		for (int i = 0; i < 5; i++)
		{
			Weapon w = mWeapons.get(i);
			w.SetTexture("weaponpoison");

			// Each projectile animates through frames of a 4 by 4 sprite sheet.
			w.SetSpriteSheetTexture(4, 4, 0);
			w.SetSpriteTextureAnimationFrames(0, 0, 3, 1, 30, ACS1Base.SpriteAnimateMode.AnimateForward);
			w.SetSpriteSheetIsUsingAnimation(true);

			w.mNoise = "spit";
			w.SetWidth(4);
			w.SetHeight(4);
			w.SetBlendingMode(ACS1Base.BlendingMode.Additive);

			w.RemoveFromAutoDrawSet();
		}

		mSlowReduction = 1.5f;

	}

	public void AddWeapon()
	{
		Weapon w = new Weapon("weaponpoison", this);
		w.SetTexture("weaponpoison");

		w.SetSpriteSheetTexture(4, 4, 0);
		w.SetSpriteTextureAnimationFrames(0, 0, 3, 1, 30, ACS1Base.SpriteAnimateMode.AnimateForward);
		w.SetSpriteSheetIsUsingAnimation(true);
		w.mNoise = "spit";

		// Weapons added later are 7 units across, while the first five are 4.
		w.SetWidth(7);
		w.SetHeight(7);
		w.SetBlendingMode(ACS1Base.BlendingMode.Additive);
		mWeapons.add(w);
	}

	public void Hit(Monstie target)
	{
		

		// Slow uses mSlowReduction of 1.5, and poison deals mDamage, both for mDebuffTime.
		target.Goop(mSlowReduction, mDebuffTime);
		target.Poison(mDamage, mDebuffTime);



	}
	
	public void LoadTowerMenu(UpgradeMenu m)
	{
		
		LinkedList<UpgradeIcon> list = m.GetList();
		
		
		// Speed upgrades stop once mSpeed reaches 15 and slow upgrades once mSlowReduction reaches
		// 4; damage is always offered.
		if (mSpeed > 15)
			list.add(m.mSpeed);
		
		list.add(m.mDmg);		
		
		if (mSlowReduction < 4)
		list.add(m.mSlow);
		
		
	}
	


}
