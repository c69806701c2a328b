package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.EvraRex.Level;
import com.EvraRex.Monstie;

/// <summary>
/// Water Monstie
/// </summary>
public class WaterMonstie extends Monstie
{
    /**
     * Defines the Water monstie: a ground enemy with 60 HP that is immune to petrify, frost and
     * goop.
     */
    public WaterMonstie(Level level)
    {
        super(level);
        SetTexture("watershademonstie");
        SetRunSpeed(.16f);
        SetHP(60);
        MakeDifficultyAdjustments();
        mType = "water";
    }

    @Override
    public void Petrify(int time)
    {
        //No effect
    }

    /**
     * With this empty override, frost neither changes speed nor tints the sprite.
     */
    @Override
    public void Frost(float speedReduction, int time)
    {
        //No effect
    }

    /**
     * Goop is ignored as well, so none of the slowing effects touch this monstie.
     */
    @Override
    public void Goop(float speedreduction, int time)
    {
        //No effect
    }
}
