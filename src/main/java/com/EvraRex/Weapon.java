package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

/**
 * Projectile fired by a tower: after Release it tracks its target each Update and calls the parent
 * tower's Hit on contact.
 */
class Weapon extends ACS1Rectangle
{
    //Target & Animator Fields
    boolean mActive;
    private Monstie mTarget;
    String mNoise = "shot";
    private Tower mParent;

    //Constructor
    public Weapon(String tex, Tower parent)
    {
        //Call Rectangle Start Data
        super(new Vector2(-10f, -10f), 4f, 4f, tex);

        mParent = parent;
    }

    @Override
    public void AddToAutoDrawSet()
    {
        // Every time it enters the draw set it snaps to the tower center, so each shot starts from
        // the tower.
        if(mParent != null) { SetCenter(mParent.mCenter); }
        super.AddToAutoDrawSet(5);
    }

    //Release Weapon For Attack
    public void Release(Monstie mons)
    {
        //Set Visible
        mVisible = true;

        //Play Sound Effect
        ACS1Base.PlayACue(mNoise, SettingsMenu.mSndFXVolume/100f);

        //Set Active
        mActive = true;

        mTarget = mons;

        //Add to AutoDrawSet
        AddToAutoDrawSet();
    }

    //Called By Weapon ITSELF When Target Is Lost
    void Reset()
    {
        //Set Inactive
        mActive = false;

        //Pull from Auto Draw Set
        RemoveFromAutoDrawSet();
    }

    //Empty Hooks
    public void Hit()
    {
        return;
    }

    public void Move()
    {
        return;
    }

    //Returns True When Target Hit
    public boolean Update()
    {
        //If Target Set & Weapon Active In DrawSet
        if(mTarget != null)
        {
            // It only flies while drawn, active and the target has not reached the end.
            if(mIsInAutoDrawSet && mActive && !mTarget.mReachedEnd)
            {
                //Set Points
                Vector2 center = mTarget.GetCenter();

                //Move Towards Target
                if(World.GetUpdateSpeed() == 1)
                {
                    // Arrows rotate to face the target, other textures only move. Step is 1.5 per
                    // update at speed 1 and 2.4 at any other speed.
                    if(GetTexture().equals("weaponarrow"))
                    {
                        TrackRotateTowardsPoint(center, 1.5f, 0f);
                    }

                    else { TrackTowardsPoint(center, 1.5f, 0f); }
                }

                else
                {
                    if(GetTexture().equals("weaponarrow"))
                    {
                        TrackRotateTowardsPoint(center, 2.4f, 0f);
                    }

                    else { TrackTowardsPoint(center, 2.4f, 0f); }
                }

                //If Anywhere Within Hit Radius
                if(mCenter.X < center.X + 1.5f && mCenter.X > center.X - 1.5f
                    && mCenter.Y < center.Y + 1.5f && mCenter.Y > center.Y - 1.5f)
                {
                    //Deactivate
                    mActive = false;

                    //Tower Hit Method
                    mParent.Hit(mTarget);

                    //Reset Weapon
                    RemoveFromAutoDrawSet();
                    // Contact means within ±1.5 of the target center on both axes. The parent has
                    // applied the hit, and true reports it.
                    return true;
                }
            }
        }

        //If Weapon Isn't Within Distance Of Tower, Make Visible
        if(mCenter.X > mParent.mCenter.X + mParent.GetWidth() / 5f || mCenter.X < (mParent.mCenter.X -  mParent.GetWidth() / 5f)
                || mCenter.Y > mParent.mCenter.Y + mParent.GetHeight() / 5f || mCenter.Y < (mParent.mCenter.Y -  mParent.GetHeight() / 5f))
        {
            // The weapon becomes visible once it leaves a box of ±1/5 of the tower's size, e.g. ±2
            // for a tower 10 wide.
            mVisible = true;
        }

        //Check If Target Still Alive, Else Remove It From Draw (Can Happen During Transit)
        if(mTarget == null || mTarget.mReachedEnd || mTarget.IsAvailable()
                || mTarget.mCenter.X < -2.5f || mTarget.mCenter.X > 102f
                || mTarget.mCenter.Y > World.WorldMax().Y + 5f || mTarget.mCenter.Y < -5f)
        { Reset(); }

        // No hit this update. The checks above reset the weapon when its target is null, has
        // ended, reports IsAvailable, or is outside x -2.5..102 and y -5..world top + 5.
        return false;
    }

}
