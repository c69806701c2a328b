package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.EvraRex.Level;
import com.EvraRex.Monstie;

/// <summary>
/// Shade Monstie
/// </summary>
public class ShadeMonstie extends Monstie
{
    /**
     * Defines the Shade monstie: a ground enemy with a run speed of 0.25 and 80 HP, with no
     * special effect rules.
     */
    public ShadeMonstie(Level level)
    {
        super(level);
        SetTexture("shademonstie");
        SetRunSpeed(.25f);
        SetHP(80);
        MakeDifficultyAdjustments();
        mType = "shade";
    }
}
