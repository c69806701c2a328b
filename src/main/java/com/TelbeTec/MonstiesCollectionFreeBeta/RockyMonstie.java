package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.EvraRex.Level;
import com.EvraRex.Monstie;

/// <summary>
/// Rocky Monstie
/// </summary>
public class RockyMonstie extends Monstie
{
    /**
     * Defines the Rocky monstie: a slow rock enemy with 100 HP, drawn at 1.5 times its base size,
     * that ignores poison and petrify.
     */
    public RockyMonstie(Level level)
    {
        super(level);
        SetTexture("rockmonstie");
        SetRunSpeed(.1f);
        SetHP(100);
        MakeDifficultyAdjustments();
        mType = "rocky";
        SetWidth(GetWidth() * 1.5f);
        SetHeight(GetHeight() * 1.5f);
    }

    /**
     * SnowRocky inherits both immunities by extending this class.
     */
    @Override
    public void Poison(float poisonDmg, int time)
    {
        //No poison effect
    }
    @Override
    public void Petrify(int time)
    {
        //No petrify
    }
}
