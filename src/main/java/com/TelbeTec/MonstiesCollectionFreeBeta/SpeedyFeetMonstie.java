/*
 * Defines the Speedy Feet monstie: a blue squirrel with 80 HP that can come back after a reset as
 * a pink boss with 350 HP.
 */
package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.BrisaVio.ACS1Base;
import com.EvraRex.Level;
import com.EvraRex.Monstie;
import com.EvraRex.SettingsMenu;

/// <summary>
/// Speedy Feet Monstie
/// </summary>
public class SpeedyFeetMonstie extends Monstie
{
    public SpeedyFeetMonstie(Level level)
    {
        super(level);
        SetTexture("bluesquirrelmonstie");
        SetRunSpeed(.26f);
        SetHP(80);
        MakeDifficultyAdjustments();
        mType = "speedyfeet";
    }

    @Override
    public void Reset()
    {
        super.Reset();
        // Promotion needs a roll of 5 in RandomInt(0, 75) and a wave above 50.
        if (ACS1Base.RandomInt(0, 75) == 5 && mLevelPtr.GetWaveNum() > 50)
        {
            SetTexture("pinksquirrelmonstie");
            // The boss keeps the same run speed and gains only HP and 2 units of size.
            SetRunSpeed(.26f);
            SetHP(350);
            SetHeight(GetHeight() + 2);
            SetWidth(GetWidth() + 2);
            MakeDifficultyAdjustments();
            ACS1Base.PlayACue("laugh", SettingsMenu.mSndFXVolume / 100.0f);
            mBoss = true;
        }
        else if (GetTexture().equals("pinksquirrelmonstie"))
        {
            SetTexture("bluesquirrelmonstie");
            SetRunSpeed(.26f);
            SetHP(80);
            SetHeight(GetHeight() - 2);
            SetWidth(GetWidth() - 2);
            mBoss = false;
        }

        // Recomputes the difficulty-scaled stats for this spawn on both paths.
        MakeDifficultyAdjustments();
    }
}
