package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.EvraRex.Level;
import com.EvraRex.Monstie;

/// <summary>
/// Slykitty Monstie
/// </summary>
public class SlyKittyMonstie extends Monstie
{
    /**
     * Defines the Sly Kitty monstie: a purple cat enemy with 80 HP and a run speed of 0.18 that
     * cannot be petrified.
     */
    public SlyKittyMonstie(Level level)
    {
        super(level);
        SetTexture("purplecatmonstie");
        SetRunSpeed(.18f);
        SetHP(80);
        MakeDifficultyAdjustments();
        mType = "slykitty";
    }

    @Override
    public void Petrify(int time)
    {
        //No effect
    }
}
