package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.EvraRex.Level;
import com.EvraRex.Monstie;

/// <summary>
/// Larva Monstie
/// </summary>
public class LarvaMonstie extends Monstie
{
    /**
     * Defines the Larva monstie: a ground enemy using the orange snake texture, with 20 HP and no
     * special effect rules.
     */
    public LarvaMonstie(Level level)
    {
        super(level);
        SetTexture("orangesnake");
        SetRunSpeed(.15f);
        SetHP(20);
        MakeDifficultyAdjustments();
        mType = "larva";
    }
}
