/*
 * Defines the Tribal monstie: an orange enemy that takes reduced poison and can come back after a
 * reset as a yellow boss with 490 HP.
 */
package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.BrisaVio.ACS1Base;
import com.EvraRex.Level;
import com.EvraRex.Monstie;
import com.EvraRex.SettingsMenu;

/// <summary>
/// Tribal Monstie
/// </summary>
public class TribalMonstie extends Monstie
{
    public TribalMonstie(Level level)
    {
        super(level);
        SetTexture("orangemonstie");
        SetRunSpeed(.16f);
        SetHP(40);
        MakeDifficultyAdjustments();
        mType = "tribal";
    }

    @Override
    public void Poison(float poisonDmg, int time)
    {
        // Poison keeps 65 percent of its strength, so a dose of 10 deals 6.5.
        mPoisonDamage = .65f * poisonDmg;
        // Unlike the poison strength, the duration is kept in full.
        mPoisonTimer = time;
        mTextureTintColor.SetColor(mPoisonColor);
    }

    @Override
    public void Reset()
    {
        super.Reset();

        // Promotion needs a roll of 5 in RandomInt(0, 100) and a wave above 100.
        if (ACS1Base.RandomInt(0, 100) == 5 && mLevelPtr.GetWaveNum() > 100)
        {
            SetTexture("yellowtribalmonstie");
            SetRunSpeed(.12f);
            SetHP(490);
            SetHeight(GetHeight() + 2);
            SetWidth(GetWidth() + 2);
            MakeDifficultyAdjustments();
            ACS1Base.PlayACue("laugh", SettingsMenu.mSndFXVolume / 100.0f);
            mBoss = true;
        }
        else if (GetTexture().equals("yellowtribalmonstie"))
        {
            SetTexture("orangemonstie");
            SetRunSpeed(.16f);
            SetHP(40);
            SetHeight(GetHeight() - 2);
            SetWidth(GetWidth() - 2);
            mBoss = false;
        }

        // Recomputes the difficulty-scaled stats for this spawn on both paths.
        MakeDifficultyAdjustments();
    }
}
