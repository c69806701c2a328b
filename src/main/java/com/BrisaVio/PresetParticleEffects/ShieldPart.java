package com.BrisaVio.PresetParticleEffects;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Emitter;
import com.BrisaVio.Internal.ACS1Particle;
import com.BrisaVio.Internal.ACS1Primitive;
import com.BrisaVio.Internal.Vector2;

/**
 * Emits particles in a circle, following a set speed per tick
 */
class ShieldPart extends ACS1Emitter {
    /**
     * One full circle is 3600 segments, and mSpeed is how many segments each released particle
     * advances.
     */
    private int mNumSegs = 3600;
    private float mSpeed = 1, mRadius;
    private float lastX, lastY;
    public int mCurrPoint = 0;
    private Vector2 mNextPoint;

    public ShieldPart(ACS1Primitive attached, float speed, float thickness, String defaultTex, ACS1Color defaultTint, int radius, int lifetime){
        super(attached, lifetime, thickness, defaultTex, defaultTint, 200);
        mRadius = radius;
        lastX = attached.GetCenterX();
        lastY = attached.GetCenterY();
        mNextPoint = new Vector2();
        mSpeed = speed;
        SetParticleVelocity(new Vector2());
        mEmitFrequency = 1;
        mParticlesPerEmit = 4;

    }

    /**
     * Moves the particles along with the attached primitive.
     */
    @Override
    protected void CallUpdate() {
        // The live particles are shifted before the new ones are emitted about the present
        // centre, and the last position is saved after shifting, so each tick's delta covers only
        // that tick's movement.
        float changeX = mAttachedPrimitive.GetCenterX() - lastX;
        float changeY = mAttachedPrimitive.GetCenterY() - lastY;
        AdjustByX(changeX);
        AdjustByY(changeY);

        lastX = mAttachedPrimitive.GetCenterX();
        lastY = mAttachedPrimitive.GetCenterY();
        super.CallUpdate();
    }
    @Override
    public void Emit(){
        //Make sure there are particles to emit
        if(mParticleList.size() == 0){
            //Add particles emit many at a time.
            AddParticles(mParticlesPerEmit);
        }

        //Find the next particle and change its properties
        int foundCount = 0;
        int num = mDeadParticleList.size();
        for(int i = 0; i < num; i++) {
            ACS1Particle p = mDeadParticleList.get(i);
            //Get the next point in the circle
            GetNextPoint();
            // The birth location is the world point on the circle, as emitters work in world
            // coordinates.
            mParticleBirthLoc.X = mNextPoint.X;
            mParticleBirthLoc.Y = mNextPoint.Y;

            p.Release(mParticleBirthLoc);
            foundCount++;
            if(foundCount >= mParticlesPerEmit){
                // This stops after mParticlesPerEmit releases. Each release takes the next circle
                // point, so particles in one emit sit mSpeed segments apart.
                i = num;
            }
        }
    }

    /**
     * Gets the next point on the circle that the point will be on.
     */
    public void GetNextPoint(){
        //Convert the next current point to a point on the circle
        float theta = 6.283185F * (mCurrPoint + mSpeed) / mNumSegs;

        //Get the x and y of the point on the circle, with the current center of the attached primitive as the center.
        float x =  (float) (mRadius * Math.cos(theta) + mAttachedPrimitive.GetCenterX());
        float y =  (float)( mRadius * Math.sin(theta) + mAttachedPrimitive.GetCenterY());

        //assign the values to the point value of the particle
        mNextPoint.X = x;
        mNextPoint.Y = y;

        //increment the next current point
        mCurrPoint+=mSpeed;
        // mCurrPoint is an int, so += truncates: a speed of 2.7 advances 2. The reset drops any
        // remainder, so at speed 100, 3500 becomes 3600 and then 0.
        if(mCurrPoint + mSpeed > mNumSegs){
            mCurrPoint = 0;
        }
    }
}
