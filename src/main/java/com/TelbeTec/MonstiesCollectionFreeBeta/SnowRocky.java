package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.EvraRex.Level;

/// <summary>
/// Snow Rocky Monstie
/// </summary>
public class SnowRocky extends RockyMonstie
{
    public SnowRocky(Level level)
    {
        super(level);
        // Only the texture and the type differ. Stats, size and immunities all come from
        // RockyMonstie.
        SetTexture("snowrockmonstie");
        mType = "snowrocky";
    }
}
