/*
 * Defines the Pynkclopse monstie: a pink cyclops enemy with 40 HP that can come back after a reset
 * as a slow azure boss with 800 HP.
 */
package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.BrisaVio.ACS1Base;
import com.EvraRex.Level;
import com.EvraRex.Monstie;
import com.EvraRex.SettingsMenu;

/// <summary>
/// Pynkclopse Monstie
/// </summary>
public class PynkclopseMonstie extends Monstie
{
    public PynkclopseMonstie(Level level)
    {
        super(level);
        SetTexture("pinkcyclopsemonstie");
        SetRunSpeed(.17f);
        SetHP(40);
        MakeDifficultyAdjustments();
        mType = "pynkclopse";
    }

    @Override
    public void Reset()
    {
        super.Reset();
        // This is the rarest promotion in the set, needing a roll of 5 in RandomInt(0, 200) and a
        // wave above 150.
        if (ACS1Base.RandomInt(0, 200) == 5 && mLevelPtr.GetWaveNum() > 150)
        {
            SetTexture("azurecyclopsemonstie");
            SetRunSpeed(.1f);
            SetHP(800);
            SetHeight(GetHeight() + 2);
            SetWidth(GetWidth() + 2);
            MakeDifficultyAdjustments();
            ACS1Base.PlayACue("laugh", SettingsMenu.mSndFXVolume / 100.0f);
            mBoss = true;
        }
        else if (GetTexture().equals("azurecyclopsemonstie"))
        {
            SetTexture("pinkcyclopsemonstie");
            SetRunSpeed(.17f);
            SetHP(40);
            SetHeight(GetHeight() - 2);
            SetWidth(GetWidth() - 2);
            mBoss = false;
        }

        // Reapplies the difficulty scaling to whichever stats this reset left in place.
        MakeDifficultyAdjustments();
    }
}
