/*
 * Sets up a tower drawn as an animated treasure chest, with five coin weapons kept out of the auto
 * draw set. Its hits pay out extra money when they finish off a monster, and it offers only some
 * upgrades. The constructor sets the stats and adds the weapons before LoadRange.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.Vector2;

import java.util.LinkedList;

public class TreasureTower extends Tower
{
     public TreasureTower(Vector2 center, Level levelptr,int tileid)
     {
         super(center,levelptr,tileid);
         mTowerType = TREASURE_CHEST; 
         SetTexture("treasurechest");
         //start the animation
         SetSpriteSheetTexture(4,4,0);
         SetSpriteTextureAnimationFrames(0,0,0,2,25,ACS1Base.SpriteAnimateMode.AnimateForward);          
         SetSpriteSheetIsUsingAnimation(true);
         
         mSpeed = 27;
         mDamage = 4;
         mRange = 10;
         SetCost(50);          
         for(int i = 0; i < 5; i++)
         {    
             AddWeapon();  
             mWeapons.getLast().RemoveFromAutoDrawSet(); //Keep the coins out of the auto draw set
         }
         LoadRange();         
     }  
     public void AddWeapon()
     {
         Weapon w = new Weapon("coin",this);//push some coins into the queue
         mWeapons.add(w);
         w.SetTexture("coin");
         w.mNoise = "treasure";
         w.SetWidth(1.5f);
         w.SetHeight(1.5f);
         mWeapons.getLast().RemoveFromAutoDrawSet();  
     }       
    public void Hit(Monstie target)    
     {
        int hpBefore = target.mCurrHP;
        super.Hit(target); 
        // Comparing HP before and after the base hit means the payout happens once, on the killing
        // blow. A target already at zero HP gives nothing.
        if(target.mCurrHP <= 0 && hpBefore > 0)
         {
             ACS1Base.PlayACue("coin",SettingsMenu.mSndFXVolume/100.0f);
             mLevelPtr.mMoneyBoard.ChangeLabel(5);  
              Achievements.CoinsRecovered += 5;
              // The check is for exactly 100, so the unlock fires only on the payout that lands
              // the count on that value.
              if(Achievements.CoinsRecovered == 100) MonstieWars.UnlockAchievement(Achievements.THE_TREASURE_HUNTER);
         } 
     }      
    public void LoadTowerMenu(UpgradeMenu m)
     {          
         LinkedList<UpgradeIcon> list  = m.GetList();
         if(mSpeed > 25)
         {
             list.add(m.mSpeed);
         }    
         
         // This is integer division. At wave 27 the limit is 5, and damage 4 is below it, so the
         // damage icon is shown; at wave 20 the limit is 4, so it is not.
         if(mDamage < mLevelPtr.mWaveNum/5)
         {
             list.add(m.mDmg);
         }
      }
}
