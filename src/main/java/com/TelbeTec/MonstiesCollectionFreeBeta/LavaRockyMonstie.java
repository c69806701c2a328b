package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.BrisaVio.Internal.ACS1Color;
import com.EvraRex.Level;
import com.EvraRex.Monstie;

/// <summary>
/// Lava Rocky Monstie
/// </summary>
public class LavaRockyMonstie extends Monstie
{
    /**
     * Defines the Lava Rocky monstie: a 1.5-times-sized rock enemy that ignores poison and petrify
     * but is hit harder by frost.
     */
    public LavaRockyMonstie(Level level)
    {
        super(level);
        SetTexture("lavarockmonstie");
        SetRunSpeed(.15f);
        SetHP(50);
        MakeDifficultyAdjustments();
        mType = "lavarocky";
        SetWidth(GetWidth() * 1.5f);
        SetHeight(GetHeight() * 1.5f);
    }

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

    /**
     * Frost is strengthened by half, so a reduction of 2 divides current speed by 3.
     */
    @Override
    public void Frost(float speedReduction, int time)
    {
        mCurrSpeed /= speedReduction * 1.5f;
        mFrostTimer = time;
        mTextureTintColor.SetColor(ACS1Color.BabyBlue);
        // Stores the scaled reduction rather than the incoming one, so the slowdown stays at its
        // stronger level.
        mFrostSpeedReduction = speedReduction * 1.5f;
    }
}
