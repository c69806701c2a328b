package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.BrisaVio.Internal.ACS1Color;
import com.EvraRex.Level;
import com.EvraRex.Monstie;

/// <summary>
/// Troll Monstie
/// </summary>
public class TrollMonstie extends Monstie
{
    /**
     * Defines the Troll monstie: an enemy with 40 HP that uses its own green tint when it is
     * slowed.
     */
    public TrollMonstie(Level level)
    {
        super(level);
        SetTexture("trollmonstie");
        SetRunSpeed(.16f);
        SetHP(40);
        // The slow color is set before the difficulty adjustments run.
        mSlowColor = new ACS1Color(0, 184, 22, 255);
        MakeDifficultyAdjustments();
        mType = "troll";
    }
}
