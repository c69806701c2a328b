package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.BrisaVio.ACS1Base;
import com.EvraRex.Level;
import com.EvraRex.Monstie;

/// <summary>
/// Fire Winger Monstie
/// </summary>
public class FireWinger extends Monstie
{
    /**
     * Defines the Fire Winger: a flying monstie with 70 HP, drawn twice as large as its base size
     * and with additive blending so it renders as glowing.
     */
    public FireWinger(Level level)
    {
        super(level);
        SetTexture("bigfireflymonstiesheet");
        SetRunSpeed(.15f);
        SetHP(70);
        MakeDifficultyAdjustments();
        mIsGround = false;
        mType = "firewinger";
        SetHeight(GetHeight() * 2);
        SetWidth(GetWidth() * 2);
        SetBlendingMode(ACS1Base.BlendingMode.Additive);
    }
}
