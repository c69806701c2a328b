package com.BrisaVio.Internal;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.World;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

public class ACS1Particle extends ACS1Circle {
    protected float mStartSize;
    private int mDefaultLife;
    private int mLifeLeft;
    public static FloatBuffer mParticleVertexBuffer;
    public static FloatBuffer mUntexturedParticleVertexBuffer;

    private Vector2 mDisplacement;
    private float mDisplacementAmplitude, mDisplacementFrequency;

    private ACS1Color mDefaultColor;

    private ACS1Base.ParticleTravelMode mTravelMode;

    private LinkedList<ACS1Color> mColorCycle;
    private float mRedRemainder, mGreenRemainder, mBlueRemainder, mAlphaRemainder;
    protected int mColorTicksRemaining;
    // -999 marks a change amount that still has to be computed
    private float mRChangeAmount = -999f, mGChangeAmount = -999f, mBChangeAmount = -999f, mAChangeAmount = -999f;
    private int mCurrentColor;
    private boolean mColorChanging;

    protected Vector2 mRotationOrigin, mTotalTravelled;
    private boolean isAlive;
    protected Vector2 mStartVelocity, mEndVelocity;
    protected float mXVeloChangeAmmt, mYVeloChangeAmmt;
    protected boolean mVelocityChangeOverTime;
    protected float mEndSize = 0f;
    protected float mSizeChangeAmmt = -999f;
    private float mSizeChangeRemainder;

    protected ACS1Primitive mAttachedPrimitive;

    private Vector2 mLastCenter;

    protected boolean mBeenBorn = false;
    protected float mBirthRotation = 0f;

    protected boolean mRotatingWithParentPrimitive = true;

    private float[] mParticleCircleVertices;

    protected ACS1Emitter mEmitter;

    protected LinkedList<ACS1Particle> mLiveList, mDeadList;

    public ACS1Particle(Vector2 center, float size, int life, String tex) {
        super(center, size, tex, false);
        mStartSize = size;
        mDefaultLife = life;
        mLifeLeft = life;
        mDisplacement = Vector2.Zero();
        mDisplacementAmplitude = 1f;
        mDisplacementFrequency = 1f;
        mDefaultColor = new ACS1Color(ACS1Color.White);
        mColor = new ACS1Color(ACS1Color.White);
        mTravelMode = ACS1Base.ParticleTravelMode.Linear;
        mColorCycle = new LinkedList<ACS1Color>();
        mRotationOrigin = new Vector2(center);
        mTotalTravelled = new Vector2();
        // Particles start dead. Release is what puts them on the live list and starts their life.
        isAlive = false;
        mVelocity = new Vector2();
        mStartVelocity = new Vector2();
        mEndVelocity = new Vector2();
        mBlendMode = ACS1Base.BlendingMode.Additive;

        mLastCenter = new Vector2(mCenter);

        // Direct buffers in native byte order let native code read the float data as it is.
        mByteBuffer = ByteBuffer.allocateDirect(mTextureCoords.length * 4);
        mByteBuffer.order(ByteOrder.nativeOrder());
        mTextureBuffer = mByteBuffer.asFloatBuffer();
        mTextureBuffer.put(mTextureCoords);
        ((Buffer) mTextureBuffer).position(0);

        mParticleCircleVertices = new float[30];

        InitParticleBuffers();

        RemoveFromAutoDrawSet();
    }

    private void InitParticleBuffers() {
        // The two static buffers are built only by the first particle constructed, and every later
        // particle shares them.
        if (mParticleVertexBuffer == null) {
            mByteBuffer = ByteBuffer.allocateDirect(mVertices.length * 4);
            mByteBuffer.order(ByteOrder.nativeOrder());
            mParticleVertexBuffer = mByteBuffer.asFloatBuffer();
            createSquareVertexCoords(mParticleVertexBuffer);

            mByteBuffer = ByteBuffer.allocateDirect(mParticleCircleVertices.length * (4 + 2));
            mByteBuffer.order(ByteOrder.nativeOrder());
            mUntexturedParticleVertexBuffer = mByteBuffer.asFloatBuffer();
            createParticleCircleVertexCoords(mUntexturedParticleVertexBuffer);
        }
    }

    protected void SetDeadList(LinkedList<ACS1Particle> list) {
        mDeadList = list;
    }

    protected void SetLiveList(LinkedList<ACS1Particle> list) {
        mLiveList = list;
    }

    /***
     * <b>Clears all colors currently in this particle's color cycle.</b>
     */
    public void ClearCycle() {
        mColorCycle.clear();
    }

    /***
     * <b>Returns the full list of colors used in this particle's color cycle.</b>
     *
     * @return a linked list of ACS1Color objects used in this particle's color cycle
     */
    public LinkedList<ACS1Color> GetCycle() {
        return mColorCycle;
    }

    /***
     * <b>Returns this particle's attached primitive.</b>
     *
     * @return ACS1Primitive stored in this particle if one is present. otherwise, null
     */
    public ACS1Primitive GetAttachedPrimitive() {
        return mAttachedPrimitive;
    }

    /***
     * <b>Attach a primitive to this particle.</b>
     *
     * @param p - primitive to attach to this particle
     */
    public void SetAttachedPrimitive(ACS1Primitive p) {
        mAttachedPrimitive = p;
    }

    public void SetColorChanging(boolean isChanging) {
        mColorChanging = isChanging;
    }

    /***
     * <b>Sets the final size of this particle before it disappears.</b>
     * <p>
     * <p>
     * If this is greater than 0, the particle's radius will be changed from it's starting point to
     * mEndSize over the course of the particle's life
     *
     * @param endSize - how big you want the particle's radius to be when it finally dies
     */
    public void SetChangeSizeOverTime(float endSize) {
        mEndSize = endSize;
    }

    /***
     * <b>Add an ACS1Color to the current particle's color cycle.</b>
     * <p>
     * <p>
     * To enable the particle to cycle colors, make sure that ColorChanging = true
     * <p>
     * If you've previously supplied a color, the particle will fade from the current color to the newly added color.
     *
     * @param c - new targeted color
     */
    public void AddColorToCycle(ACS1Color c) {
        if (mColorCycle == null)
            mColorCycle = new LinkedList<ACS1Color>();
        mColorCycle.add(new ACS1Color(c));
    }

    /***
     * <b>Set the velocity of this particle.</b>
     * <p>
     * <p>
     * This also becomes the starting velocity the particle is reset to when released
     *
     * @param velo - Vector2 containing x and y velocity values
     */
    @Override
    public void SetVelocity(Vector2 velo) {
        // The start velocity is what Release restores on each reuse.
        mVelocity.Clone(velo);
        mStartVelocity.Clone(velo);
    }

    public void SetSpeedOfVelocityChangeOverTime(Vector2 endVelocity) {
        mEndVelocity.Clone(endVelocity);
    }

    public void SetChangingVelocityOverTime(boolean isChanging) {
        mVelocityChangeOverTime = isChanging;
    }

    /***
     * <b>Remove the last ACS1Color from this particle's color cycle.</b>
     */
    public void RemoveLastCycleColor() {
        if (mColorCycle.size() > 0) {
            mColorCycle.removeLast();
        }
    }

    /***
     * <b>Remove a color from this particle's cycle.</b>
     * <p>
     * <p>
     * Removes a specific color from this particle's color cycle
     *
     * @param c - color to remove
     */
    public void RemoveCycleColor(ACS1Color c) {
        if (mColorCycle.contains(c)) {
            mColorCycle.remove(c);
        }
    }

    /***
     * <b>Get a specific color from this particle's color cycle.</b>
     * <p>
     * <p>
     * If the supplied index is not a valid index of the color cycle list, the method will return null
     * <p>
     * Be sure to check if the object it returns is null before modifying the color!
     *
     * @param i - index of the color you want to retreive
     * @return the ACS1Color stored at i in the color cycle. If i is not a valid index, null
     */
    public ACS1Color GetCycleColor(int i) {
        return i > mColorCycle.size() - 1 || i < 0 ? null : mColorCycle.get(i);
    }

    /***
     * <b>Check if this particle's color cycle contains a specific color.</b>
     *
     * @param c - color to check for in the color cycle list
     * @return true if the color is present in the color cycle, otherwise false
     */
    public boolean ContainsCycleColor(ACS1Color c) {
        return mColorCycle.contains(c);
    }

    private void CycleColors() {
        // With fewer than two colours there is nothing to fade between, so the default colour is
        // shown instead.
        if (mColorChanging && mColorCycle.size() > 1) {
            // mCurrentColor is only advanced when a segment ends, and it wraps here on the next
            // call.
            if (mCurrentColor >= mColorCycle.size())
                mCurrentColor = 0;

            ACS1Color curColor = mColorCycle.get(mCurrentColor);
            ACS1Color nextColor;
            // The last colour in the cycle fades back to the first, so the cycle repeats.
            if (mCurrentColor < mColorCycle.size() - 1) {
                nextColor = mColorCycle.get(mCurrentColor + 1);
            } else {
                nextColor = mColorCycle.get(0);
            }

            // Each segment lasts mDefaultLife / (cycle size - 1) ticks, using integer division.
            // For example, life 100 with 3 colours gives 50 ticks, and red going from 0 to 255
            // steps 5.1 per tick.
            if (mRChangeAmount <= -999) {
                mColorTicksRemaining = mDefaultLife / (mColorCycle.size() - 1);
                mRChangeAmount = ((float) nextColor.R - curColor.R) / (mDefaultLife / (mColorCycle.size() - 1));
            }
            // The whole part of the step is added every tick and the fraction builds up here. Once
            // the build-up passes 1 in either direction, its whole part is applied and removed.
            // With 5.1, that adds 5 per tick plus an extra 1 about every tenth tick.
            mRedRemainder = mRedRemainder + (mRChangeAmount - (int) mRChangeAmount);
            if (mRedRemainder > 1 || mRedRemainder < -1) {
                mColor.R += (int) mRedRemainder;
                mRedRemainder -= (int) mRedRemainder;
            }
            mColor.R += (int) mRChangeAmount;

            if (mGChangeAmount <= -999) {
                mGChangeAmount = ((float) nextColor.G - curColor.G) / (mDefaultLife / (mColorCycle.size() - 1));
            }
            mGreenRemainder = mGreenRemainder + (mGChangeAmount - (int) mGChangeAmount);
            if (mGreenRemainder > 1 || mGreenRemainder < -1) {
                mColor.G += (int) mGreenRemainder;
                mGreenRemainder -= (int) mGreenRemainder;
            }
            mColor.G += (int) mGChangeAmount;

            if (mBChangeAmount <= -999) {
                mBChangeAmount = ((float) nextColor.B - curColor.B) / (mDefaultLife / (mColorCycle.size() - 1));
            }
            mBlueRemainder = mBlueRemainder + (mBChangeAmount - (int) mBChangeAmount);
            if (mBlueRemainder > 1 || mBlueRemainder < -1) {
                mColor.B += (int) mBlueRemainder;
                mBlueRemainder -= (int) mBlueRemainder;
            }
            mColor.B += (int) mBChangeAmount;

            FadeAlpha();

            mColorTicksRemaining--;

            // A colour segment ends when every channel is within 2 of the target, or when its tick
            // budget runs out. The channels then snap to the target colour and the step amounts
            // return to -999, so the next segment computes its own steps.
            if ((mColor.B <= nextColor.B + 2 && mColor.B >= nextColor.B - 2 &&
                    mColor.G <= nextColor.G + 2 && mColor.G >= nextColor.G - 2 &&
                    mColor.R <= nextColor.R + 2 && mColor.R >= nextColor.R - 2) || mColorTicksRemaining <= 0) {
                if (mColor.G < 0)
                    mColor.G = 0;
                if (mColor.B < 0)
                    mColor.B = 0;
                if (mColor.R < 0)
                    mColor.R = 0;
                // Alpha is kept across the snap because FadeAlpha fades it over the whole life,
                // independently of the colour segments.
                int alpha = mColor.A;
                mColor.SetColor(nextColor);

                mCurrentColor++;

                mColor.A = alpha;

                mRChangeAmount = -999f;
                mGChangeAmount = -999f;
                mBChangeAmount = -999f;
                mAChangeAmount = -999f;
            }
        } else
            mColor.SetColor(mDefaultColor);
    }

    public void FadeAlpha() {
        // Alpha drops by 255 in total over the particle's life. For example, life 100 gives -2.55
        // per tick: -2 on every tick, plus -1 whenever the -0.55 fractions build up past 1.
        if (mAChangeAmount <= -999)
            mAChangeAmount = -255f / mDefaultLife;
        mAlphaRemainder = mAlphaRemainder + (mAChangeAmount - (int) mAChangeAmount);
        if (mAlphaRemainder > 1 || mAlphaRemainder < -1) {
            mColor.A += (int) mAlphaRemainder;
            mAlphaRemainder -= (int) mAlphaRemainder;
        }
        mColor.A += (int) mAChangeAmount;
    }

    protected void ChangeVelocity() {
        // The per-tick step is (end - start) / life. For example, X going from 0 to 10 over a life
        // of 100 adds 0.1 per tick.
        if (mXVeloChangeAmmt == -999f || mYVeloChangeAmmt == -999f) {
            if (mDefaultLife != 0)
                mXVeloChangeAmmt = (mEndVelocity.X - mStartVelocity.X) / mDefaultLife;
            mYVeloChangeAmmt = (mEndVelocity.Y - mStartVelocity.Y) / mDefaultLife;
        }
        // && binds before ||, so a differing Y velocity alone is enough to apply the step.
        if (mXVeloChangeAmmt != -999f && mVelocity.X != mEndVelocity.X ||
                mVelocity.Y != mEndVelocity.Y) {
            mVelocity.X += mXVeloChangeAmmt;
            mVelocity.Y += mYVeloChangeAmmt;
        }
    }

    protected void ChangeSize() {
        // Radius moves only in whole units, and the fraction is carried over. For example, start
        // 10, end 30 and life 100 give 0.2 per tick, so the radius grows by 1 every 5 ticks. A
        // life of 0 leaves the -999 marker in place, and the check below then keeps the radius
        // unchanged.
        if (mSizeChangeAmmt == -999f && mDefaultLife != 0)
            mSizeChangeAmmt = (mEndSize - mStartSize) / mDefaultLife;

        mSizeChangeRemainder += mSizeChangeAmmt;
        if (Math.abs(mSizeChangeRemainder) >= 1 && mSizeChangeAmmt != -999f) {
            mRadius += (int) mSizeChangeRemainder;
            mSizeChangeRemainder -= (int) mSizeChangeRemainder;
        }
    }

    /**
     * Writes 5 points of a circle with radius 0.5, stored as x,y,z triples that are 72 degrees
     * apart. For example, i = 3 gives angle 2π/5. This fills the first 15 of the 30 floats.
     */
    protected void createParticleCircleVertexCoords(FloatBuffer buffer) {
        int numVs = 15;

        float pointsPerRevolution = numVs / 3;
        for (int i = 0; i < numVs; i += 3) {
            float angle = 2f * (float) Math.PI * (i / 3) / pointsPerRevolution;

            float x = (float) (Math.cos(angle) * 0.5f);
            float y = (float) (Math.sin(angle) * 0.5f);

            mParticleCircleVertices[i] = x;
            mParticleCircleVertices[i + 1] = y;
            mParticleCircleVertices[i + 2] = 0f;
        }
        buffer.put(mParticleCircleVertices);
        ((Buffer) buffer).position(0);
    }

    @Override
    public void SetColor(ACS1Color c) {
        mDefaultColor.SetColor(c);
    }

    public void SetUnifiedColor(ACS1Color c) {
        // Same as SetColor, except the default colour keeps its current alpha.
        int alpha = mDefaultColor.A;
        mDefaultColor.SetColor(c);
        mDefaultColor.A = alpha;
    }

    /***
     * <b>Check if this particle has been born yet.</b>
     *
     * @return true if this particle has been born, otherwise false
     */
    public boolean IsBorn() {
        return mBeenBorn;
    }

    /***
     * <b>Sets the starting angle of this particle.</b>
     *
     * @param rotate - starting angle
     */
    public void SetBirthRotation(float rotate) {
        mBirthRotation = rotate;
    }

    /***
     * <b>Get the angle at which this particle was set to be born.</b>
     *
     * @return the birth angle
     */
    public float GetBornRotate() {
        return mBirthRotation;
    }

    @Override
    public void draw() {
        // The born flag takes the draw helper's result on every draw.
        mBeenBorn = smDrawHelper.DrawParticleTexture((int) mCenter.X, (int) mCenter.Y, (int) mRadius, mColor, this);
    }

    public void drawShape() {
        mBeenBorn = smDrawHelper.DrawParticleCircle(mCenter.X, mCenter.Y, mRadius / 2f, mColor, this);
    }

    public int GetLife() {
        return mLifeLeft;
    }

    public void SetLife(int life) {
        mDefaultLife = life;
        mLifeLeft = life;
        // A life shorter than the cycle leaves no whole tick per colour to scale by, and the ticks
        // are kept as they are.
        if (mColorCycle.size() > 1 && mLifeLeft >= mColorCycle.size()) {
            // Both divisions are integer, so the ratio is truncated before the remaining colour
            // ticks are scaled by it.
            float adjust = mColorTicksRemaining / (mLifeLeft / mColorCycle.size());
            mColorTicksRemaining *= adjust;
        }
    }

    @Override
    public void SetShouldTravel(boolean shouldTravel) {
        mShouldTravel = shouldTravel;
        // Any displacement built up so far is cleared whenever travel is switched on or off.
        mDisplacement = Vector2.Zero();
    }

    public void SetTravelMode(ACS1Base.ParticleTravelMode mode) {
        mTravelMode = mode;
    }

    public ACS1Base.ParticleTravelMode GetTravelMode() {
        return mTravelMode;
    }

    public void SetDisplacementAmplitude(float amp) {
        mDisplacementAmplitude = amp;
    }

    public float GetDisplacementAmplitude() {
        return mDisplacementAmplitude;
    }

    public void SetDisplacementFrequency(float freq) {
        mDisplacementFrequency = freq;
    }

    public float GetDisplacementFrequency() {
        return mDisplacementFrequency;
    }

    public Vector2 GetTotalTravelled() {
        return mTotalTravelled;
    }

    @Override
    public void TravelPrimitive() {

        Vector2 velocityNormal;
        Vector2 localVelo;

        if (mVisible && mShouldTravel && HasNonZeroVelocity()) {
            // When the activity and screen orientations differ, the X travel is mirrored.
            if (World.GetActivityOrientationInt() == World.GetScreenOrientationInt())
                mTotalTravelled.plusGets(mVelocity);
            else {
                mTotalTravelled.X -= mVelocity.X;
                mTotalTravelled.Y += mVelocity.Y;
            }
        }
        if (mTravelMode != ACS1Base.ParticleTravelMode.Linear) {
            velocityNormal = Vector2.Zero();
            if (mLastCenter.equals(mCenter)) {
                localVelo = GetVelocityDirection();
            } else
                localVelo = Vector2.subtract(mCenter, mLastCenter);
            velocityNormal.X = -localVelo.Y;
            velocityNormal.Y = localVelo.X;
            velocityNormal.Normalize();
            // The sine modes keep the particle amplitude * sin(frequency * age) off its straight
            // path, the frequency in radians per tick, so each tick adds the change of that offset:
            // across the path, along it, along Y or along X. RandomDisplace adds a random step of
            // up to the amplitude on each axis.
            int age = mDefaultLife - mLifeLeft;
            float wave = mDisplacementAmplitude * (float) (Math.sin(mDisplacementFrequency * age) - Math.sin(mDisplacementFrequency * (age - 1)));
            switch (mTravelMode) {
                case TransverseSine:
                    mDisplacement = velocityNormal.multiplyBy(wave);
                    break;
                case CompressionSine:
                    mDisplacement = new Vector2(velocityNormal.Y * wave, -velocityNormal.X * wave);
                    break;
                case VerticalSine:
                    mDisplacement = new Vector2(0f, wave);
                    break;
                case HorizontalSine:
                    mDisplacement = new Vector2(wave, 0f);
                    break;
                case RandomDisplace:
                    mDisplacement = new Vector2(ACS1Base.RandomFloat(-mDisplacementAmplitude, mDisplacementAmplitude),
                            ACS1Base.RandomFloat(-mDisplacementAmplitude, mDisplacementAmplitude));
                    break;
                default:
                    break;
            }
        }

        mTotalTravelled.plusGets(mDisplacement);
        // The centre is copied for the next tick's direction; storing the reference would make the
        // two always equal.
        mLastCenter.Clone(mCenter);
    }

    public void SetEmitter(ACS1Emitter e) {
        mEmitter = e;
    }

    public ACS1Emitter GetEmitter() {
        return mEmitter;
    }

    public void SetRotationOrigin(float X, float Y) {
        mRotationOrigin.X = 0f;
        mRotationOrigin.X += X;
        mRotationOrigin.Y = 0f;
        mRotationOrigin.Y += Y;
    }

    public Vector2 GetRotationOrigin() {
        return mRotationOrigin;
    }

    public boolean IsRotatingWithParentPrimitive() {
        return mRotatingWithParentPrimitive;
    }

    public void SetRotatingWithParentPrimitive(boolean isRotating) {
        mRotatingWithParentPrimitive = isRotating;
    }

    @Override
    public void SetRadius(float num) {
        // A new radius also becomes the start size. Clearing the step makes ChangeSize recompute
        // it from this size.
        mRadius = num;
        mStartSize = num;
        mSizeChangeAmmt = -999f;
    }

    /**
     * Moves the particle from the dead list to the live list and restores its start state.
     * Resetting every step amount to -999 makes them recompute against the current life, colours
     * and size.
     */
    public void Release(Vector2 center) {
        mLiveList.add(this);
        mDeadList.remove(this);

        mTotalTravelled = Vector2.Zero();

        isAlive = true;
        mShouldTravel = true;
        mLifeLeft = mDefaultLife;
        // The first colour of the cycle is used only when colour changing is on. Otherwise the
        // default colour is used.
        if (mColorChanging && mColorCycle.size() > 0) {
            mColor.SetColor(mColorCycle.get(0));
            mCurrentColor = 0;
        } else
            mColor.SetColor(mDefaultColor);

        mCenter.Clone(center);
        // A release is a new start, not a move, so the travel direction is not taken from the jump.
        mLastCenter.Clone(center);
        mVelocity.Clone(mStartVelocity);

        mVisible = true;
        mBirthRotation = 0f;

        mBeenBorn = false;

        mRadius = mStartSize;

        mRChangeAmount = -999f;
        mGChangeAmount = -999f;
        mBChangeAmount = -999f;
        mAChangeAmount = -999f;

        mYVeloChangeAmmt = -999f;
        mXVeloChangeAmmt = -999f;
        mSizeChangeAmmt = -999f;

    }

    /**
     * Life is decremented before it is tested. A life of 3 therefore gives two ticks of fading,
     * colour and size changes, and the particle dies on the third call.
     */
    protected void Update() {
        if (isAlive) {
            mLifeLeft--;

            if (mLifeLeft > 0) {
                if (mColorChanging)
                    CycleColors();
                else
                    FadeAlpha();

                if (mVelocityChangeOverTime)
                    ChangeVelocity();

                // Size changes run only when an end size above 0 has been set.
                if (mEndSize > 0f)
                    ChangeSize();
            } else {
                mLiveList.remove(this);
                mDeadList.add(this);
                isAlive = false;
                mShouldTravel = false;
                mColor.A = 0;
                mBeenBorn = false;
            }
        }
    }

    public boolean IsAlive() {
        return isAlive;
    }

    @Override
    public boolean TrackTowardsPoint(Vector2 point, float movementSpeed, float stopDistance) {
        double radians;
        float yDis, xDis;
        double xMovement, yMovement;

        boolean movedSomewhere = false;

        // xDis runs from the point to the centre, which is why X is subtracted and Y is added
        // below. Each call moves movementSpeed along the line towards the point.
        yDis = -mCenter.Y + point.Y;
        xDis = mCenter.X - point.X;

        radians = Math.atan2(yDis, xDis);

        xMovement = (Math.cos(radians) * movementSpeed);
        yMovement = Math.sin(radians) * movementSpeed;

        // The stop test is per axis. For example, with a stop distance of 5 the particle stops
        // once both |dx| and |dy| are 5 or less.
        if (Math.abs(xDis) > stopDistance || Math.abs(yDis) > stopDistance) {
            mCenter.X -= xMovement;
            mCenter.Y += yMovement;
            movedSomewhere = true;
        }

        return movedSomewhere;
    }
}
