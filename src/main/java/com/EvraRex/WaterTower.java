/*
 * Cannon-based tower that deals fixed damage, drawn from rows 6 to 7 of an 8x8 sprite sheet. It
 * sets its stats and cosmetics over the CannonTower setup, builds five additive water projectiles
 * that start out of the draw set, and relies on CannonTower's Attack to release them. When a
 * projectile arrives, Hit applies mDamage straight to the target.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.Vector2;

import java.util.LinkedList;

public class WaterTower extends CannonTower
{
    //Constructor
    public WaterTower(Vector2 center, Level level, int ID)
    {
        super(center, level, ID);

        //Role Assessment
        mTowerType = WATER_TOWER;

        SetTexture("animatedtowers2");
        SetSpriteSheetTexture(8, 8, 0);

        SetSpriteSheetUsed(true);

        //Cosmetics
        SetHeight(mLevelPtr.GetTileMap().kTileSize + 2f);
        SetWidth(mLevelPtr.GetTileMap().kTileSize + 2f);

        // The animation covers sheet rows 6 through 7, and the current row starts at 6 so that the
        // first frame drawn is already in range.
        mStartFrameY = 6;
        mEndFrameY = 7;
        SetSpriteSheetCurrentFrameY(6);

        //Specs
        mSpeed = 10;
        mDamage = 15;
        mRange = 9f;
        SetCost(110);

        mDebuffTime = 0;
        mSlowReduction = 0f;

        //Assign 5 Weapons and Remove Them From AutoDrawSet
        for(int i=0; i < 5; i++)
        {
            AddWeapon();
            mWeapons.getLast().RemoveFromAutoDrawSet();
        }

        SetTexture("animatedtowers2");
    }

    @Override
    public void AddWeapon()
    {
        Weapon w = new Weapon("weaponwater", this);
        mWeapons.add(w);
        w.SetWidth(4f);
        w.SetHeight(4f);
        w.mNoise = "water";
        w.SetBlendingMode(ACS1Base.BlendingMode.Additive);
    }

    @Override
    public void LoadTowerMenu(UpgradeMenu m)
    {
        //Assign Menu Options
        LinkedList<UpgradeIcon> list = m.GetList();

        //Upgrade Damage
        list.add(m.mDmg);
    }

    @Override
    public void Attack(boolean keepAttking)
    {
        super.Attack(keepAttking);
    }

    @Override
    public void Hit(Monstie target)
    {
        // Damage is applied directly and CannonTower's Hit is not called.
        target.ReduceHP(mDamage);
    }
}
