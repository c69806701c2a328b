package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.BrisaVio.Internal.ACS1Color;
import com.EvraRex.Level;
import com.EvraRex.Monstie;

/// <summary>
/// Rainbow Snake Monstie
/// </summary>
public class RainbowSnakeMonstie extends Monstie
{
    /**
     * Defines the Rainbow Snake monstie: a fast enemy that is immune to poison and takes only half
     * the slowing effect of goop.
     */
    public RainbowSnakeMonstie(Level level)
    {
        super(level);
        SetTexture("rainbowsnake");
        SetRunSpeed(.25f);
        SetHP(40);
        MakeDifficultyAdjustments();
        mType = "rainbowsnake";
    }

    @Override
    public void Poison(float poisonDmg, int time)
    {
        //No poison effect
    }

    @Override
    public void Goop(float speedReduction, int time)
    {
        // Goop is halved, so a reduction of 4 divides current speed by 2.
        mCurrSpeed /= speedReduction / 2;
        // Only the strength is reduced, and the full time is kept.
        mSlowTimer = time;
        mTextureTintColor.SetColor(ACS1Color.Green);
        mSlowSpeedReduction = speedReduction / 2;
    }
}
