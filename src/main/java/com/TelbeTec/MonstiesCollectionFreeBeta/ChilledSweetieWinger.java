package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.EvraRex.Level;
import com.EvraRex.Monstie;

/// <summary>
/// Chilled Sweetie Winger Monstie
/// </summary>
public class ChilledSweetieWinger extends Monstie
{
    /**
     * Defines the Chilled Sweetie Winger: a slow flying monstie with 70 HP.
     */
    public ChilledSweetieWinger(Level level)
    {
        super(level);
        SetTexture("flyingbluepurplemonstie");
        SetRunSpeed(.06f);
        SetHP(70);
        MakeDifficultyAdjustments();
        mIsGround = false;
        mType = "chilledsweetiewinger";
        // Scaling comes after the difficulty adjustments, so it grows whatever size is set at this
        // point by 1.3 times.
        SetWidth(GetWidth() * 1.3f);
        SetHeight(GetHeight() * 1.3f);
    }
}
