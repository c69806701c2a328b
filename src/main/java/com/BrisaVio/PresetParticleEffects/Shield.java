package com.BrisaVio.PresetParticleEffects;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Emitter;
import com.BrisaVio.Internal.ACS1Primitive;
import com.BrisaVio.Internal.Vector2;

import java.util.LinkedList;

/**
 * A class representing a shield that surrounds an object.
 */
public class Shield {

    private LinkedList<ShieldPart> mShields;

    /**
     * This builds two ShieldParts around attached. startTint is both each part's default tint and
     * the first color in its cycle.
     */
    public Shield(ACS1Primitive attached, float spd, float thickness, String defaultTex, ACS1Color startTint, ACS1Color endTint, int radius, float scatter, int particleLife){
        mShields = new LinkedList<>();

        //Add some particle emitters that move around the attached to form a shield
        for(int i = 0; i < 2; i++) {
            ShieldPart s = new ShieldPart(attached, spd, thickness, defaultTex, startTint, radius, particleLife);
            s.AddColorToColorCycle(startTint);
            s.AddColorToColorCycle(endTint);
            s.SetParticleColorChanging(true);
            s.SetParticleVelocity(new Vector2());
            s.SetParticlesPerEmit(1);
            s.SetEmitFrequency(3);
            s.SetParticleScatter(scatter);
            s.SetRotatingWithParentPrimitive(false);
            mShields.add(s);
        }

        //Start the two parts on opposite sides of the circle
        mShields.get(0).mCurrPoint = 0;
        // A circle is 3600 segments in ShieldPart, so 1800 is half a turn, pi radians from part 0.
        mShields.get(1).mCurrPoint = 1800;
    }

    /**
     * Returns the shield part with the given index.
     *
     * @param shieldPartNum The shield part to return.
     * @return The shield part, or null if the index is out of range.
     */
    public ACS1Emitter getShieldPart(int shieldPartNum) {
        // Valid indexes are 0 and 1, and anything else returns null.
        if(shieldPartNum < mShields.size() && shieldPartNum >= 0) {
            return mShields.get(shieldPartNum);
        }
        return null;
    }
}
