/*
 * Defines the Quick Kitty monstie: the fastest ground enemy here, with a run speed of 0.3 and only
 * 30 HP.
 */
package com.TelbeTec.MonstiesCollectionFreeBeta;

import com.EvraRex.Level;
import com.EvraRex.Monstie;

/// <summary>
/// Quickkitty Monstie
/// </summary>
public class QuickKittyMonstie extends Monstie
{
    public QuickKittyMonstie(Level level)
    {
        super(level);
        SetTexture("redcatmonstie");
        SetRunSpeed(.3f);
        SetHP(30);
        MakeDifficultyAdjustments();
        mType = "quickkitty";
    }
}
