/*
 * Sets up the GRAVE_OF_LIFE tower with an animated sprite, its stats and five additive-blended
 * weapons that start out of the draw set. Hit wraps the base hit and compares the target's HP
 * before and after, so a life is restored only on the hit that drops a living monstie to zero or
 * below. Each such kill counts toward an achievement, and LoadTowerMenu offers the speed and
 * damage upgrades only while their limits allow.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.Vector2;

import java.util.LinkedList;

public class LifeTower extends Tower
{
	
	public LifeTower(Vector2 center, Level level, int ID)
	{
		super(center, level, ID);
		mTowerType = GRAVE_OF_LIFE;

		SetTexture("lifetower"); 
			// The sprite is drawn at 0.8 of a tile.
			SetWidth(mLevelPtr.GetTileMap().kTileSize * 0.8f);
			SetHeight(mLevelPtr.GetTileMap().kTileSize * 0.8f);
			SetSpriteSheetTexture(8,8,0);
			SetSpriteTextureAnimationFrames(0, 0, 6, 2, 25, ACS1Base.SpriteAnimateMode.AnimateForward);
			SetSpriteSheetIsUsingAnimation(true);

		mSpeed = 30;
		mDamage = 4;
		mRange = 11f;
		SetCost(100);
		
		// Five weapons are created up front, each taken out of the draw set.
		for(int i = 0; i < 5; ++i)
		{
			AddWeapon();
			mWeapons.getLast().RemoveFromAutoDrawSet();
		}
	}
	
	/**************************************************************************\
	 * Class Name | LifeTower
	 *
	 * Description
	 * ---------------------------------------------------------------------------
	 *  Adds a weapon.
	\**************************************************************************/
	@Override public void AddWeapon()
	{
		Weapon w = new Weapon("weaponlife", this);
		mWeapons.add(w);
		w.SetTexture("weaponlife");
		w.mNoise = "aura";
		w.SetWidth(3);
		w.SetHeight(3);
		w.SetBlendingMode(ACS1Base.BlendingMode.Additive);
		mWeapons.getLast().RemoveFromAutoDrawSet();
	}
	
	// Gives back a life when this tower's hit kills the monstie
	@Override public void Hit(Monstie target)
	{
		int hpBefore = target.mCurrHP;
		super.Hit(target);
		
		// The hpBefore check keeps hits on an already dead monstie from giving a life.
		if(target.mCurrHP <= 0 && hpBefore > 0) //Monstie dead?
		{
			mLevelPtr.mLives.ChangeLabel(1);
			ACS1Base.PlayACue("lifeup", SettingsMenu.mSndFXVolume / 100.0f);
			++Achievements.LivesRecovered;
			
			// Checks for exactly 5, so the unlock fires once, when the count reaches 5.
			if(Achievements.LivesRecovered == 5)
			{
				MonstieWars.UnlockAchievement(Achievements.RESURRECTOR);
			}
		}
	}
	
	/**************************************************************************\
	 * Class Name | LifeTower
	 *
	 * Description
	 * ---------------------------------------------------------------------------
	 * Tweak the options available to the player for this tower.
	\**************************************************************************/
	@Override public void LoadTowerMenu(UpgradeMenu m)
	{
		LinkedList<UpgradeIcon> list = m.GetList();
		if(mSpeed > 25) { list.add(m.mSpeed); }
		
		// At wave 50 the limit is 5, so the starting damage of 4 qualifies; at wave 40 the limit
		// is 4 and it does not.
		if(mDamage < (mLevelPtr.mWaveNum / 10)) // damage upgrades are capped by the wave number
		{
			list.add(m.mDmg); 
		}
	}
}
