/*
 * Defines the Blueby monstie: an animated blue enemy that resists frost and tints itself with its
 * own freeze color.
 */
package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Color;
import com.EvraRex.Level;
import com.EvraRex.Monstie;

/// <summary>
/// Blueby Monstie
/// </summary>
public class BluebyMonstie extends Monstie
{
    public BluebyMonstie(Level level)
    {
        super(level);
        SetTexture("bluemonstiesheet");
        SetRunSpeed(.17f);
        SetHP(40);
        MakeDifficultyAdjustments();
        SetSpriteTextureAnimationFrames(0, 4, 7, 4, 50, ACS1Base.SpriteAnimateMode.AnimateForward);
        mType = "blueby";
        mFreezeColor = new ACS1Color(0, 123, 149, 255);
    }

    @Override
    public void Frost(float speedReduction, int time)
    {
        // Frost is halved, so a reduction of 4 divides speed by 2, and a reduction of 2 leaves
        // speed unchanged.
        mCurrSpeed /= speedReduction / 2;
        // The cast truncates, so a time of 10 lasts 8 and a time of 3 lasts 2.
        mFrostTimer = (int) (time * 0.8);
        mTextureTintColor.SetColor(mFreezeColor);
        mFrostSpeedReduction = speedReduction / 2;
    }
}
