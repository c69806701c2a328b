package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.EvraRex.Level;
import com.EvraRex.Monstie;

/// <summary>
/// Majestic Winger Monstie
/// </summary>
public class MajesticWinger extends Monstie
{
    /**
     * Defines the Majestic Winger: a flying monstie with 70 HP and a run speed of 0.1, drawn at
     * twice its base size.
     */
    public MajesticWinger(Level level)
    {
        super(level);
        SetTexture("bigflymonstiesheet");
        SetRunSpeed(.1f);
        SetHP(70);
        MakeDifficultyAdjustments();
        mIsGround = false;
        mType = "majesticwinger";
        SetHeight(GetHeight() * 2);
        SetWidth(GetWidth() * 2);
    }
}
