/*
 * Area-damage tower that hurts every monster standing on its attack tiles instead of flying its
 * weapons to a target. A large additive orange-red ground-fire square is kept just below the tower
 * in the draw order and is shown only while the tower is active. Update advances a tick counter
 * that Attack uses to space out damage, and it switches the sprite animation and the ground fire
 * on or off depending on the target and the current frame.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Primitive;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

import java.util.LinkedList;

public class VolcanoTower extends Tower
{
    private int mCounter;
    private ACS1Rectangle mGroundFire;

    //Constructor
    public VolcanoTower(Vector2 center, Level level, int ID)
    {
        super(center, level, ID);

        //Role Assessment
        mTowerType = VOLCANO;

        //Cosmetics
        SetWidth(mLevelPtr.GetTileMap().kTileSize * 1.75f);
        SetHeight(mLevelPtr.GetTileMap().kTileSize * 1.75f);

        //Weapon && Attack Specs
        mRange = 15.0f;
        // Each side of the square is mRange * 2.5 + 3; with mRange 15 that gives 40.5 units.
        // Because mRange is set on the line above, the two must stay in this order.
        mGroundFire = new ACS1Rectangle(center, mRange * 2.5f + 3f, mRange * 2.5f + 3f, "particle");
        mGroundFire.SetBlendingMode(ACS1Base.BlendingMode.Additive);
        mGroundFire.SetTextureTintColor(ACS1Color.OrangeRed);
        mGroundFire.RemoveFromAutoDrawSet();

        //Texture & Sprite Sheet Stuff
        SetTexture("volcanotower");
        SetSpriteSheetTexture(4, 4, 0);
        SetSpriteTextureAnimationFrames(0, 0, 3, 3, 25, ACS1Base.SpriteAnimateMode.AnimateForward);
        SetSpriteSheetIsUsingAnimation(true);

        //Specs
        mSpeed = 0;
        mDamage = 12;
        SetCost(170);

        //Assign 5 Weapons and Remove Them From AutoDrawSet
        for(int i=0; i < 5; i++)
        {
            AddWeapon();
            mWeapons.getLast().RemoveFromAutoDrawSet();
        }

        LoadRange();

        mGroundFire.SetBelow(this);
    }

    @Override
    public void SetAbove(ACS1Primitive p)
    {
        super.SetAbove(p);
        // Whenever the tower moves in the draw order, the ground fire is placed again directly
        // below it so that it never covers the tower.
        mGroundFire.SetBelow(this);
    }

    @Override
    public void AddWeapon()
    {
        //Add Weapon to Building
        Weapon w = new Weapon("weaponlife", this);
        mWeapons.add(w);

        //Weapon Cosmetic Adjustments
        w.SetTexture("weaponlife");
        w.mNoise = "aura";

        w.SetWidth(3f);
        w.SetHeight(3f);

        w.SetBlendingMode(ACS1Base.BlendingMode.Additive);

        //Initially No Weapon Draws
        mWeapons.getLast().RemoveFromAutoDrawSet();
    }

    @Override
    public void Attack(boolean keepAttking)
    {
        //Damage Every Monstie On The Attack Tiles At A Fixed Interval
        if(mCounter % (10 / World.GetUpdateSpeed()) == 0)
        {
            for(Tile t : mAttkTiles)
            {
                // Damage needs both a monster reference and the occupied flag on the tile.
                if(t.mCurrMonster != null && t.mHasMonster)
                {
                    t.mCurrMonster.ReduceHP(mDamage);
                }
            }
        }
    }

    @Override
    public void Hit(Monstie target)
    {
        super.Hit(target);
    }

    @Override
    public void LoadTowerMenu(UpgradeMenu m)
    {
        //Assign Menu Options
        LinkedList<UpgradeIcon> list = m.GetList();

        //Upgrade Damage
        if(mDamage < mLevelPtr.mWaveNum / 5) { list.add(m.mDmg); }

        //Config Done, Menu Ready
    }

    @Override
    public void Destroy()
    {
        // Only the ground fire is hidden here; the parent Destroy is not called.
        mGroundFire.RemoveFromAutoDrawSet();
    }

    @Override
    public void Update()
    {
        mCounter++;

        // The ground fire is removed on every tick and is put back only when the branch below is
        // taken, so it disappears on the first tick the condition fails.
        mGroundFire.RemoveFromAutoDrawSet();

        super.Update();

        //Check If It Has Monsties In Range
        if(mTarget != null && mTarget.mIsAlive && !mTarget.mReachedEnd
                && !(Math.abs(mCenter.X - mTarget.GetCenterX()) > mRange)
                && !(Math.abs(mCenter.Y - mTarget.GetCenterY()) > mRange)
                && mTarget.IsInAutoDrawSet()
                && !(mTarget.GetCenterX() < -1f) && !(mTarget.GetCenterX() > 104f)
                && !(mTarget.GetCenterY() < -1f) && !(mTarget.GetCenterY() > 60f)
                || GetSpriteSheetCurrentFrame() != 0)
        {
            // The branch is taken when a live, drawn target that has not reached the end lies
            // within mRange on both axes (a square test) and inside the -1..104 by -1..60 bounds.
            // Because && binds tighter than ||, a non-zero frame alone also takes this branch, so
            // the animation and the fire keep running until the cycle returns to frame 0.
            SetSpriteSheetIsUsingAnimation(true);
            SetSpriteSheetUsed(true);
            mGroundFire.AddToAutoDrawSet();
        }

        else
        {
            // This branch is reached only on frame 0, so the tower rests on its first frame.
            SetSpriteSheetIsUsingAnimation(false);
            SetSpriteSheetUsed(true);
        }
    }
}
