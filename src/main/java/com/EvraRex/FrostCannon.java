/*
 * Turns a CannonTower into a frost cannon with its own cost, damage, range and sprite rows. It
 * replaces the look and sound of its weapons with an animated, additively blended frost sprite. On
 * each hit it deals mDamage and slows the target by mSlowReduction for mDebuffTime. LoadTowerMenu
 * adds a slow upgrade on top of the speed and damage upgrades.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.Vector2;

import java.util.LinkedList;

public class FrostCannon extends CannonTower
{
	public FrostCannon(Vector2 center, Level level, int ID)
	{
		super(center, level, ID);
		
		mCost = 60;
		mStartFrameY = 0;
		mEndFrameY = 1;
		SetSpriteSheetCurrentFrameY(0);
		mDamage = 20;
		mRange = 13.0f;
		mTowerType = FROST_CANNON;
		
		// Restyles the five weapons the base constructor already added; with fewer than five,
		// get(i) would throw.
		for(int i = 0; i < 5; ++i)
		{
			Weapon w = mWeapons.get(i);
			w.SetTexture("weaponfrost");
			w.SetSpriteSheetTexture(4, 4, 0);
			w.SetSpriteTextureAnimationFrames(0, 0, 3, 1, 30, ACS1Base.SpriteAnimateMode.AnimateForward);
			w.SetSpriteSheetIsUsingAnimation(true);
			w.mNoise = "frost";
			w.SetWidth(7.0f);
			w.SetHeight(7.0f);
			w.SetBlendingMode(ACS1Base.BlendingMode.Additive);
			w.RemoveFromAutoDrawSet();
		}
		
		mSlowReduction = 2.8f;
	}
	
	public void AddWeapon()
	{	
		Weapon w = new Weapon("weaponfrost", this);
		w.SetTexture("weaponfrost");
		w.SetSpriteSheetTexture(4, 4, 0);
		w.SetSpriteTextureAnimationFrames(0, 0, 3, 1, 30, ACS1Base.SpriteAnimateMode.AnimateForward);
		w.SetSpriteSheetIsUsingAnimation(true);
		w.mNoise = "frost";
		w.SetWidth(7.0f);
		w.SetHeight(7.0f);
		w.SetBlendingMode(ACS1Base.BlendingMode.Additive);
		mWeapons.add(w);
	}
	
	public void Hit(Monstie target){
		target.ReduceHP(mDamage);
		target.Frost(mSlowReduction, mDebuffTime);
	}
	
	public void LoadTowerMenu(UpgradeMenu m)
	{
		LinkedList<UpgradeIcon> list = m.GetList();		
		
		if(mSpeed > 15) // shoot faster upgrade
			list.add(m.mSpeed);
		
		list.add(m.mDmg);

		// mSlowReduction starts at 2.8, so the slow upgrade is listed until it reaches 4.0.
		if(mSlowReduction < 4.0f) // increase slow reduction
			list.add(m.mSlow);
	}		
}
