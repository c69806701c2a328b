package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.EvraRex.Level;
import com.EvraRex.Monstie;

/// <summary>
/// Sweetie Winger Monstie
/// </summary>
public class SweetieWinger extends Monstie
{
    /**
     * Defines the Sweetie Winger: a flying monstie with 25 HP and a run speed of 0.15, with no
     * special effect rules.
     */
    public SweetieWinger(Level level)
    {
        super(level);
        SetTexture("flyingpurplemonstie");
        SetRunSpeed(.15f);
        SetHP(25);
        MakeDifficultyAdjustments();
        mIsGround = false;
        mType = "sweetiewinger";
    }
}
