package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.EvraRex.Level;
import com.EvraRex.Monstie;

/// <summary>
/// Spikey Winger Monstie
/// </summary>
public class SpikeyWinger extends Monstie
{
    /**
     * Defines the Spikey Winger: a flying monstie with 30 HP.
     */
    public SpikeyWinger(Level level)
    {
        super(level);
        SetTexture("flyingbluemonstie");
        SetRunSpeed(.15f);
        SetHP(30);
        MakeDifficultyAdjustments();
        mIsGround = false;
        // A fixed 9 by 9 size replaces any size set so far, rather than scaling it.
        SetHeight(9);
        SetWidth(9);
        mType = "spikeywinger";
    }
}
