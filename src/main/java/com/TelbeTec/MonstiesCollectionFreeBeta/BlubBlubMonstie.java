/*
 * Defines the Blub Blub monstie: a goop enemy with 40 HP that takes weakened poison and can
 * sometimes come back as a larger red boss after a reset.
 */
package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Color;
import com.EvraRex.Level;
import com.EvraRex.Monstie;
import com.EvraRex.SettingsMenu;

/// <summary>
/// Blub Blub Monstie
/// </summary>
public class BlubBlubMonstie extends Monstie
{
    public BlubBlubMonstie(Level level)
    {
        super(level);
        SetTexture("goopmonstie");
        SetRunSpeed(.12f);
        SetHP(40);
        MakeDifficultyAdjustments();
        mType = "blubblub";
    }

    @Override
    public void Poison(float poisonDmg, int time)
    {
        // Poison is quartered, so a dose of 8 deals 2.
        mPoisonDamage = poisonDmg / 4;
        // The duration is cut to a third with integer division, so a time of 10 becomes 3.
        mPoisonTimer = time / 3;
        mTextureTintColor.SetColor(ACS1Color.ForestGreen);
    }

    @Override
    public void Reset()
    {
        super.Reset();
        // Promotion needs the roll to land on 5 and the level to be past wave 50.
        if (ACS1Base.RandomInt(0, 25) == 5 && mLevelPtr.GetWaveNum() > 50)
        {
            SetTexture("redgoopmonstie");
            SetRunSpeed(.12f);
            SetHP(160);
            SetHeight(GetHeight() + 3);
            SetWidth(GetWidth() + 3);
            MakeDifficultyAdjustments();
            mBoss = true;
            ACS1Base.PlayACue("laugh", SettingsMenu.mSndFXVolume / 100.0f);
        }
        else if (GetTexture().equals("redgoopmonstie"))
        {
            SetTexture("goopmonstie");
            SetRunSpeed(.12f);
            SetHP(40);
            SetHeight(GetHeight() - 3);
            SetWidth(GetWidth() - 3);
            mBoss = false;
        }

        // Runs on both paths, after the stats are set for this spawn.
        MakeDifficultyAdjustments();
    }
}
