package com.BrisaVio.Internal;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.World;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Contains basic functionality used by a majority of primitives
 */
public abstract class ACS1Primitive {
    /**
     * Static members are shared by every primitive. The helpers and orientations must be set
     * before primitives are updated or drawn.
     */
    protected static FloatBuffer mCircleVertexBuffer, mSquareVertexBuffer;
    protected static DrawHelper smDrawHelper;
    protected static DBHelper smDBHelper;
    protected static float[] mVertices, mCircleVertices;
    /**
     * Compared in TravelPrimitive to choose coordinate conversions. Values follow Android
     * Configuration orientation constants.
     */
    private static int smActivityOrient, smGameOrient;

    ACS1Rectangle mCorner0, mCorner1, mCorner2, mCorner3, mCollidePt;

    public Vector2 mCenter;
    Vector2 mMinBound, mMaxBound;
    int mCurrLayer;
    boolean mDrawn;

    public String mDebugOutput;
    protected boolean mCenterReference, mTextureFileSet = false, mIsUIPrimitive;
    protected int mBitmapID = -1, //primitive's ID in the texture table.
    mID;
    /**
     * Default texture coordinates cover the whole texture, in the same corner order as the square
     * vertices.
     */
    protected float[] mTextureCoords = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    private ACS1Primitive mParentPrimitive = null;

    // Texture Info
    protected String mTexName;
    protected Bitmap mTexBitmap;
    protected FloatBuffer mVertexBuffer, mTextureBuffer;

    protected Vector2 mSize, mVelocity, mNormalDirection, mFrontDirection;
    protected boolean mVisible;
    protected ACS1Base.PrimitiveType mType;
    protected ACS1Color mColor, mTextureTintColor;

    protected float mRotate;
    private float mAngularVelocity;

    protected ByteBuffer mByteBuffer;

    // Box2D world
    protected Body mPhysicsBody;

    protected boolean mIsInAutoDrawSet,
            mShouldTravel, mHasChild,
            mTextureColorChanging, mColorChanging, mUseSpriteSheet,
            mUseSpriteSheetAnimation, mIsInTexturedSet;

    //Sprite animation only when Sprite Sheet animation is being used
    protected int mSpriteFrameInc, mSpriteCurrentFrame = -1, mSpriteSheetRows, mSpriteSheetColumns,
            mSpriteSheetPadding, mSpriteBeginFrame, mSpriteEndFrame, mSpriteFPS, mDrawIndex;
    protected ACS1Base.SpriteAnimateMode mSpriteSheetAnimMode;

    protected long mFrameTimer;
    protected long mGameTimer;

    protected boolean mInNoDrawSet = false;
    protected TextLabel mLabel;
    protected SpriteSheetFormat mSpriteSheetFormat;
    protected ACS1Base.BlendingMode mBlendMode;
    protected Vector2[] mAxis, mCorners;

    protected LinkedList<ACS1Primitive> mChildren;
    private boolean mUsingParent, mUsingPivot;

    private LinkedList<ACS1Color> mColorCycle;
    protected int mColorTicksRemaining;
    private int mCurrentColor;
    /**
     * A change amount at or below -999 means "not computed yet". ColorChange then derives a fresh
     * per-tick step from the current and next cycle colors, and it resets all four amounts to -999
     * after each segment ends.
     */
    private float mRChangeAmount = -999, mGChangeAmount = -999, mBChangeAmount = -999, mAChangeAmount = -999, mRedRemainder, mGreenRemainder, mBlueRemainder, mAlphaRemainder;
    private Vector2 mPivotPoint;

    private int mDefaultLife;

    private ACS1Color mDefaultColor;
    protected ACS1Color mBlender;

    /**
     * Sets the device's orientation.
     *
     * @param orient Device's orientation at time of construction
     */
    public static void SetActivityOrient(int orient) {
        smActivityOrient = orient;
    }

    /**
     * Sets the user's set orientation for the application.
     *
     * @param orient Application's orientation setting
     */
    public static void SetGameOrient(int orient) {
        smGameOrient = orient;
    }

    /**
     * Sets the draw manager to use for all primitives
     *
     * @param dh Draw Manager handle
     */
    public static void SetDrawHelper(DrawHelper dh) {
        smDrawHelper = dh;
    }

    /**
     * Sets the database manager to use for all primitives
     *
     * @param dh Database Manager handle
     */
    public static void SetDBHelper(DBHelper dh) {
        smDBHelper = dh;
    }

    /**
     * Initializes a primitive
     *
     * @param type Type of primitive
     */
    public ACS1Primitive(ACS1Base.PrimitiveType type) {
        Init(type, new Vector2(0, 0), new Vector2(1, 1), null);
    }

    /**
     * Creates a primitive holding only a center and a texture name.
     *
     * @param Center Center coordinate for primitive
     * @param tex    Name of texture to use
     */
    public ACS1Primitive(Vector2 Center, String tex) {
        // This constructor skips Init. Vertex data, child and color lists, colors and direction
        // vectors all stay unset, and only the center (copied) and texture name are filled in.
        mCenter = new Vector2();
        mCenter.Clone(Center);
        mTexName = tex;
    }

    public void InitCornersForCollide() {
        this.mCorner0 = new ACS1Rectangle(Vector2.Zero(), 2, 2);
        this.mCorner0.SetColor(ACS1Color.Red);
        this.mCorner1 = new ACS1Rectangle(Vector2.Zero(), 2, 2);
        this.mCorner1.SetColor(ACS1Color.Orange);
        this.mCorner2 = new ACS1Rectangle(Vector2.Zero(), 2, 2);
        this.mCorner2.SetColor(ACS1Color.Green);
        this.mCorner3 = new ACS1Rectangle(Vector2.Zero(), 2, 2);
        this.mCorner3.SetColor(ACS1Color.Blue);
        this.mCollidePt = new ACS1Rectangle(Vector2.Zero(), 2, 2);
        this.mCollidePt.SetColor(ACS1Color.Violet);
    }

    /**
     * Shared initialization for all primitives. Initializes vertex and toolkit information.
     *
     * @param p    Primitive type to initialize
     * @param c    Center coordinate for primitive
     * @param s    Dimension of primitive (width and height)
     * @param tex  Name of texture to use
     */
    protected void Init(ACS1Base.PrimitiveType p, Vector2 c, Vector2 s,
                        String tex) {
        mVertices = new float[12];
        mCircleVertices = new float[180];

        InitBuffers();

        mAxis = new Vector2[2];

        int i;
        for (i = 0; i < 2; i++) {
            mAxis[i] = new Vector2();
        }

        mCorners = new Vector2[4];

        for (i = 0; i < 4; i++) {
            mCorners[i] = new Vector2();
        }

        mChildren = new LinkedList<ACS1Primitive>();
        mColorCycle = new LinkedList<ACS1Color>();

        mPivotPoint = new Vector2();

        mBlender = new ACS1Color(ACS1Color.White);
        mBlendMode = ACS1Base.BlendingMode.Alpha;
        mCenter = new Vector2(c.X, c.Y);
        mSize = s;
        mVelocity = new Vector2(0, 0);
        mShouldTravel = false;
        mType = p;
        mRotate = 0;
        mFrontDirection = new Vector2(1,0);
        mNormalDirection = new Vector2(0,1);
        mTexName = tex;
        mTexBitmap = null;
        mColor = new ACS1Color(255, 255, 0, 255);
        mTextureTintColor = new ACS1Color(255, 255, 255, 255);
        mCenterReference = true;

        mVisible = true;

        // AddToAutoDrawSet does nothing while mIsInAutoDrawSet is already true. It must therefore
        // run before the flag is forced true at the end of this method.
        if (smDrawHelper != null) // empty when initializing draw helper
            AddToAutoDrawSet();

        // Sprite sheet
        mUseSpriteSheet = false;
        mSpriteFrameInc = 0;
        mUseSpriteSheetAnimation = false;
        mSpriteSheetColumns = 0;
        mSpriteSheetRows = 0;
        mSpriteSheetPadding = 0;
        mSpriteCurrentFrame = -1;
        mSpriteBeginFrame = 0;
        mSpriteEndFrame = 0;
        mSpriteFPS = 0;
        mSpriteSheetAnimMode = ACS1Base.SpriteAnimateMode.AnimateForward;

        // This is set even when no draw helper existed and nothing was added, so such a primitive
        // reports itself as in the set.
        mIsInAutoDrawSet = true;
    }

    /**
     * Same as Init above, except that joining the draw set is optional. Here mIsInAutoDrawSet is
     * only set by a successful AddToAutoDrawSet.
     */
    protected void Init(ACS1Base.PrimitiveType p, Vector2 c, Vector2 s,
                        String tex, boolean inSet) {
        mVertices = new float[12];
        mCircleVertices = new float[180];

        InitBuffers();

        mAxis = new Vector2[2];

        int i;
        for (i = 0; i < 2; i++) {
            mAxis[i] = new Vector2();
        }

        mCorners = new Vector2[4];

        for (i = 0; i < 4; i++) {
            mCorners[i] = new Vector2();
        }

        mChildren = new LinkedList<ACS1Primitive>();
        mColorCycle = new LinkedList<ACS1Color>();

        mPivotPoint = new Vector2();

        mBlendMode = ACS1Base.BlendingMode.Alpha;
        mBlender = new ACS1Color(ACS1Color.White);
        mCenter = new Vector2(c.X, c.Y);
        mSize = s;
        mVelocity = new Vector2(0, 0);
        mShouldTravel = false;
        mType = p;
        mRotate = 0;
        mFrontDirection = new Vector2(1,0);
        mNormalDirection = new Vector2(0,1);
        mTexName = tex;
        mColor = new ACS1Color(255, 255, 0, 255);
        mTextureTintColor = new ACS1Color(255, 255, 255, 255);
        mCenterReference = true;

        mVisible = true;
        mTexBitmap = null;

        if (smDrawHelper != null && inSet) // empty when initializing draw helper
            AddToAutoDrawSet();

        // Sprite sheet
        mUseSpriteSheet = false;
        mSpriteFrameInc = 0;
        mUseSpriteSheetAnimation = false;
        mSpriteSheetColumns = 0;
        mSpriteSheetRows = 0;
        mSpriteSheetPadding = 0;
        mSpriteCurrentFrame = -1;
        mSpriteBeginFrame = 0;
        mSpriteEndFrame = 0;
        mSpriteFPS = 0;
        mSpriteSheetAnimMode = ACS1Base.SpriteAnimateMode.AnimateForward;
    }

    /**
     * The square and circle vertex buffers are static and built only once, by the first primitive
     * to reach Init. Every later primitive draws from the same buffers. They are direct and in
     * native byte order because GL reads them outside the Java heap.
     */
    private void InitBuffers() {
        if (mSquareVertexBuffer == null) {
            // 12 floats at 4 bytes each is a 48-byte buffer. InitBuffers sizes this from
            // mVertices, so Init must allocate the vertex arrays before calling it.
            mByteBuffer = ByteBuffer.allocateDirect(mVertices.length * 4);
            mByteBuffer.order(ByteOrder.nativeOrder());
            mSquareVertexBuffer = mByteBuffer.asFloatBuffer();
            createSquareVertexCoords(mSquareVertexBuffer);

            mByteBuffer = ByteBuffer.allocateDirect(mCircleVertices.length * 6);

            mByteBuffer.order(ByteOrder.nativeOrder());
            mCircleVertexBuffer = mByteBuffer.asFloatBuffer();
            createCircleVertexCoords(mCircleVertexBuffer);
        }
    }

    /**
     * Sets a location of a pivot point to use for the current primitive.
     *
     * @param pivot Location of pivot point
     */
    public void SetPivotPoint(Vector2 pivot) {
        mPivotPoint.Clone(pivot);
    }

    public void SetUsingPivotPoint(boolean isUsing) {
        mUsingPivot = isUsing;
    }

    public boolean IsUsingPivotPoint() {
        return mUsingPivot;
    }

    /**
     * Returns the location of a pivot point.
     * @return Location of pivot
     *
     */
    public Vector2 GetPivotPoint() {
        // With no pivot in use, this falls back to the center. The live field is returned, not a
        // copy.
        return mUsingPivot ? mPivotPoint : mCenter;
    }

    /**
     * Sets the parent primitive for this object.
     *
     * @param parent Parent primitive to assign
     */
    public void SetParentPrimitive(ACS1Primitive parent) {
        // Leaves the old parent's child list first; this also keeps the child from being listed
        // twice when the parent stays the same.
        if (mParentPrimitive != null)
            mParentPrimitive.mChildren.remove(this);
        mParentPrimitive = parent;
        if (parent != null)
            parent.mChildren.add(this);
    }

    /**
     * Checks whether the primitive has children that are currently in the draw set.
     * @return true if at least one child is in the set
     */
    public boolean HasChildren() {
        // If a parent has at least one active child, it can be drawn
        int num = mChildren.size();
        if (num != 0) {
            for (int i = 0; i < num; i++) {
                // Only children currently in the draw set count.
                if (mChildren.get(i).IsInAutoDrawSet()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Retrieves the parent of the current primitive.
     * @return Parent primitive
     */
    public ACS1Primitive GetParentPrimitive() {
        return mParentPrimitive;
    }

    /**
     * Determines whether the current primitive is using its parent for rotation and translation.
     * @param isUsing true to use the parent primitive for translation
     */
    public void SetUsingParentPrimitive(boolean isUsing) {
        mUsingParent = isUsing;
    }

    /**
     * Checks if the current primitive uses its parent for rotation and translation.
     * @return true if a parent is in use, false otherwise
     */
    public boolean IsUsingParentPrimitive() {
        return mUsingParent;
    }


    /**
     * Sets color change behavior to active.
     *
     * @param isOn Boolean determining whether to activate color changing over time
     */
    public void SetColorChangeCycle(boolean isOn) {
        mColorChanging = isOn;
    }

    /**
     * Sets texture color change behavior to active.
     *
     * @param isOn Boolean determining whether to activate color changing for the texture
     */
    public void SetTextureColorChangeCycle(boolean isOn) {
        mTextureColorChanging = isOn;
    }

    /**
     * Adds a color to use for cycling
     *
     * @param color Color to add to the cycle
     */
    public void AddCycleColor(ACS1Color color) {
        // When colors already exist, the blender restarts from the first cycle color. The first
        // color added does not touch the blender, which starts as white.
        if (mColorCycle.size() > 0)
            mBlender.SetColor(mColorCycle.get(0));

        mColorCycle.add(new ACS1Color(color));
    }

    /**
     * Sets the life for a color cycle
     *
     * @param time Time in update ticks for the whole cycle
     */
    public void SetColorCycleTime(final int time) {
        mDefaultLife = time;
    }

    public LinkedList<ACS1Color> GetColorCycle() {
        return mColorCycle;
    }

    /**
     * Steps mBlender one update tick toward the next color in the cycle, then copies it into the
     * tint and/or solid color. It does nothing unless a cycle flag is on and the cycle holds at
     * least two colors. The index wraps back to 0, so the last color blends into the first.
     */
    protected void ColorChange() {
        if ((this.mColorChanging || this.mTextureColorChanging) && this.mColorCycle.size() > 1) {
            if (this.mCurrentColor >= this.mColorCycle.size())
                this.mCurrentColor = 0;

            ACS1Color curColor = this.mColorCycle.get(this.mCurrentColor), nextColor;

            if (this.mCurrentColor < this.mColorCycle.size() - 1)
                nextColor = this.mColorCycle.get(this.mCurrentColor + 1);
            else
                nextColor = this.mColorCycle.get(0);

            if (this.mRChangeAmount <= -999) {
                // The whole cycle life is split evenly, with integer division, between the gaps
                // between colors. With 3 colors and a life of 100 ticks, each segment gets 100 / 2
                // = 50 ticks.
                this.mColorTicksRemaining = this.mDefaultLife / (this.mColorCycle.size() - 1);
                // Per-tick step for red. Going from R = 0 to R = 255 over 50 ticks gives 5.1 per
                // tick.
                this.mRChangeAmount = (nextColor.R - curColor.R) / (float) (this.mDefaultLife / (this.mColorCycle.size() - 1));
            }

            // Channels are ints, so only the whole part of the step is added each tick. The
            // fractional part collects here. With a step of 5.1, this adds 0.1 per tick, and an
            // extra 1 is applied on the tick after the remainder passes 1.
            this.mRedRemainder += this.mRChangeAmount - (int) this.mRChangeAmount;

            if (this.mRedRemainder > 1 || this.mRedRemainder < -1) {
                this.mBlender.R += (int) this.mRedRemainder;
                this.mRedRemainder -= (int) this.mRedRemainder;
            }

            this.mBlender.R += (int) this.mRChangeAmount;

            if (this.mGChangeAmount <= -999) {
                this.mGChangeAmount = (nextColor.G - curColor.G) / (float) (this.mDefaultLife / (this.mColorCycle.size() - 1));
            }

            this.mGreenRemainder += this.mGChangeAmount - (int) this.mGChangeAmount;

            if (this.mGreenRemainder > 1 || this.mGreenRemainder < -1) {
                this.mBlender.G += (int) this.mGreenRemainder;
                this.mGreenRemainder -= (int) this.mGreenRemainder;
            }

            this.mBlender.G += (int) this.mGChangeAmount;

            if (this.mBChangeAmount <= -999) {
                this.mBChangeAmount = (nextColor.B - curColor.B) / (float) (this.mDefaultLife / (this.mColorCycle.size() - 1));
            }

            this.mBlueRemainder += this.mBChangeAmount - (int) this.mBChangeAmount;

            if (this.mBlueRemainder > 1 || this.mBlueRemainder < -1) {
                this.mBlender.B += (int) this.mBlueRemainder;
                this.mBlueRemainder -= (int) this.mBlueRemainder;
            }

            this.mBlender.B += (int) this.mBChangeAmount;

            this.mColorTicksRemaining--;

            // A segment ends once R, G and B are all within 2 of the target, or once its tick
            // budget runs out. Either way the blender snaps exactly to the target color.
            if ((this.mBlender.B <= nextColor.B + 2 && this.mBlender.B >= nextColor.B - 2 &&
                    this.mBlender.G <= nextColor.G + 2 && this.mBlender.G >= nextColor.G - 2 &&
                    this.mBlender.R <= nextColor.R + 2 && this.mBlender.R >= nextColor.R - 2)
                    || this.mColorTicksRemaining <= 0) {
                // Rounding on a falling channel can overshoot below 0. Those channels are clamped
                // before the snap.
                if (this.mBlender.G < 0)
                    this.mBlender.G = 0;
                if (this.mBlender.B < 0)
                    this.mBlender.B = 0;
                if (this.mBlender.R < 0)
                    this.mBlender.R = 0;

                // Alpha is saved and restored around SetColor, so the cycle never changes
                // transparency. mAChangeAmount is reset but never used to step alpha.
                int temp = this.mBlender.A;
                this.mBlender.SetColor(nextColor);
                mCurrentColor++;
                this.mBlender.A = temp;

                mRChangeAmount = -999;
                mGChangeAmount = -999;
                mBChangeAmount = -999;
                mAChangeAmount = -999;
            }

            if (mTextureColorChanging)
                this.mTextureTintColor.SetColor(this.mBlender);

            if (mColorChanging)
                this.mColor.SetColor(this.mBlender);
        }
    }

    /**
     * Fills 180 floats as 60 (x, y, z) vertices on a circle of radius 0.5, so the circle is one
     * unit across. i / 3 is the vertex index. Vertex k sits at 2 * PI * k / 60 radians, which is 6
     * degrees per step.
     */
    protected void createCircleVertexCoords(FloatBuffer buffer) {
        int num = 180;
        float point = num / 3;
        float x, y;
        for (int i = 0; i < num; i += 3) {
            float theta = (float) (2 * Math.PI * (i / 3)) / point;//get the current angle
            //0.5 because the radius is .5;
            x = (float) (0.5 * Math.cos(theta));
            y = (float) (0.5 * Math.sin(theta));

            mCircleVertices[i] = x;
            mCircleVertices[i + 1] = y;
            mCircleVertices[i + 2] = 0.0f;
        }
        buffer.put(mCircleVertices);
        buffer.position(0);
    }

    /**
     * The unit square's four corners in the order (0,0), (1,0), (0,1), (1,1). mTextureCoords and
     * updateTextureCoords list texture corners in this same order, one pair per vertex.
     */
    protected void createSquareVertexCoords(FloatBuffer buffer) {
        buffer.clear();
        mVertices[0] = 0.0f;
        mVertices[1] = 0.0f;
        mVertices[2] = 0.0f;
        mVertices[3] = 1.0f;
        mVertices[4] = 0.0f;
        mVertices[5] = 0.0f;
        mVertices[6] = 0.0f;
        mVertices[7] = 1.0f;
        mVertices[8] = 0.0f;
        mVertices[9] = 1.0f;
        mVertices[10] = 1.0f;
        mVertices[11] = 0.0f;

        buffer.put(mVertices);
        buffer.position(0);
    }

    /**
     * Texture corners pair with the square's vertices in order. The bottom-left vertex (0,0) takes
     * (startW, endH), so texture V runs opposite to vertex Y.
     */
    protected void updateTextureCoords(final float startW, final float endW,
                                       final float startH, final float endH) {
        mTextureBuffer.clear();
        mTextureCoords[0] = startW;
        mTextureCoords[1] = endH;
        mTextureCoords[2] = endW;
        mTextureCoords[3] = endH;
        mTextureCoords[4] = startW;
        mTextureCoords[5] = startH;
        mTextureCoords[6] = endW;
        mTextureCoords[7] = startH;
        mTextureBuffer.put(mTextureCoords);
        mTextureBuffer.position(0);
    }

    protected FloatBuffer GetTextureBuffer() {
        return mTextureBuffer;
    }

    protected FloatBuffer GetVertexBuffer() {
        return mSquareVertexBuffer;
    }

    protected float[] GetVertices() {
        return mVertices;
    }

    /**
     * Marks a primitive as a UI primitive.
     *
     * @param isUI true if the primitive is part of the UI
     */
    public void SetAsUIPrimitive(boolean isUI) {
        mIsUIPrimitive = isUI;
    }

    public boolean IsUIPrimitive() {
        return mIsUIPrimitive;
    }

    /**
     * Compares the center Y of this primitive with another primitive's.
     * @return true if this object is higher than the other primitive, false otherwise
     */
    public boolean IsHigherThan(ACS1Primitive primitive) {
        return mCenter.Y > primitive.mCenter.Y;
    }

    /**
     * Compares the center X of this primitive with another primitive's.
     * @return true if this object is to the right of the other primitive, false otherwise
     */
    public boolean IsRightOf(ACS1Primitive primitive) {
        return mCenter.X > primitive.mCenter.X;
    }

    /**
     * Compares the center Y of this primitive with another primitive's.
     * @return true if this object is lower than the other primitive, false otherwise
     */
    public boolean IsLowerThan(ACS1Primitive primitive) {
        return mCenter.Y < primitive.mCenter.Y;
    }

    /**
     * Compares the center X of this primitive with another primitive's.
     * @return true if this object is to the left of the other primitive, false otherwise
     */
    public boolean IsLeftOf(ACS1Primitive primitive) {
        return mCenter.X < primitive.mCenter.X;
    }

    /**
     * Returns primitive's current width dimension.
     * @return Width
     */
    public float GetWidth() {
        return 0.0f;
    }

    /**
     * Returns primitive's current height dimension.
     * @return Height
     */
    public float GetHeight() {
        return 0.0f;
    }

    /**
     * Sets the blending mode for this primitive. Controls how the system draws color boundaries.
     * @param mode Blending mode to use for this primitive
     */
    public void SetBlendingMode(ACS1Base.BlendingMode mode) {
        mBlendMode = mode;
    }

    public ACS1Base.BlendingMode GetBlendingMode() {
        return mBlendMode;
    }

    public boolean IsInAutoDrawSet() {
        return mIsInAutoDrawSet;
    }

    /**
     * Adds a primitive to the draw set at the next avaiable depth.
     */
    public void AddToAutoDrawSet() {
        // The flag changes only when the draw helper reports success, so a failed add leaves the
        // primitive out of the set.
        if (!mIsInAutoDrawSet && smDrawHelper.AddToSet(this)) {
            mIsInAutoDrawSet = true;
            mInNoDrawSet = false;
        }
    }

    /**
     * Adds a primitive to the draw set at a desired depth.
     * @param layer Depth to use in the drawing set
     */
    public void AddToAutoDrawSet(int layer) {
        if (!mIsInAutoDrawSet && smDrawHelper.AddToSet(this, layer)) {
            mIsInAutoDrawSet = true;
            mInNoDrawSet = false;
        }
    }

    /**
     * Removes a primitive from the draw set.
     */
    public void RemoveFromAutoDrawSet() {
        // Leaving the set marks the primitive as in the no-draw set.
        if (mIsInAutoDrawSet && smDrawHelper.RemoveFromSet(this)) {
            mIsInAutoDrawSet = false;
            mInNoDrawSet = true;
        }
    }

    public void TopOfAutoDrawSet() {
        smDrawHelper.TopOfDrawSet(this);
    }

    /**
     * Causes primitive to be drawn sooner with an increase of layer.
     */
    public void DrawSooner() {
        smDrawHelper.DrawSooner(this);
    }

    /**
     * Causes primitive to be drawn sooner with an increase of layer.
     * @param howMuchSooner Desired amount of change sooner
     */
    public void DrawSooner(int howMuchSooner) {
        smDrawHelper.DrawSooner(this, howMuchSooner);
    }

    /**
     * Causes primitive to be drawn later with a decrease of layer.
     */
    public void DrawLater() {
        smDrawHelper.DrawLater(this);
    }

    /**
     * Causes primitive to be drawn later with a decrease of layer.
     * @param howMuchLater Desired amount of change later
     */
    public void DrawLater(int howMuchLater) {
        smDrawHelper.DrawLater(this, howMuchLater);
    }

    /**
     * Causes primitive to be drawn above its destination, taking its place.
     * @param primitive Primitive whose place will be taken
     */
    public void SetAbove(ACS1Primitive primitive) {
        smDrawHelper.SetAbove(this, primitive);
    }

    /**
     * Causes primitive to be drawn below its destination, taking its place.
     * @param primitive Primitive whose place will be taken
     */
    public void SetBelow(ACS1Primitive primitive) {
        smDrawHelper.SetBelow(this, primitive);
    }

    /**
     * Returns the x position of the primitive's center.
     * @return X position
     */
    public float GetCenterX() {
        return this.mCenter.X;
    }

    /**
     * Sets the x position of the primitive's center.
     * @param cx Desired X position
     */
    public void SetCenterX(float cx) {
        this.mCenter.X = cx;
        if (mPhysicsBody != null) {
            // 32 screen units per Box2D unit, matching the scaling in TravelPrimitive. Box2D takes
            // the angle in radians.
            mPhysicsBody.setTransform(new Vector2(DrawHelper.Box2DWorldToScreenX(mCenter.X) / World.PIXEL_TO_METER_RATIO, DrawHelper.Box2DWorldToScreenY(mCenter.Y) / World.PIXEL_TO_METER_RATIO), (float) Math.toRadians(mRotate));
        }
    }

    /**
     * Returns the y position of the primitive's center.
     * @return y position
     */
    public float GetCenterY() {
        return this.mCenter.Y;
    }

    /**
     * Sets the y position of the primitive's center.
     * @param cy Desired y position
     */
    public void SetCenterY(float cy) {
        this.mCenter.Y = cy;
        if (mPhysicsBody != null) {
            mPhysicsBody.setTransform(new Vector2(DrawHelper.Box2DWorldToScreenX(mCenter.X) / World.PIXEL_TO_METER_RATIO, DrawHelper.Box2DWorldToScreenY(mCenter.Y) / World.PIXEL_TO_METER_RATIO), (float) Math.toRadians(mRotate));
        }
    }

    /**
     * Sets the position for the center of the primitive.
     * @param center Coordinate to place the center at
     */
    public void SetCenter(Vector2 center) {
        this.mCenter.Clone(center);
        if (mPhysicsBody != null) {
            mPhysicsBody.setTransform(new Vector2(DrawHelper.Box2DWorldToScreenX(mCenter.X) / World.PIXEL_TO_METER_RATIO, DrawHelper.Box2DWorldToScreenY(mCenter.Y) / World.PIXEL_TO_METER_RATIO), (float) Math.toRadians(mRotate));
        }
    }

    /**
     * Gets the position for the center of the primitive.
     * @return Position of center
     */
    public Vector2 GetCenter() {
        return this.mCenter;
    }

    /**
     * Moves the primitive's center along the x axis.
     * @param num Amount to add to the x position of the center
     */
    public void ChangeCenterX(float num) {
        // Unlike SetCenterX, this does not move a physics body. With a body present, the next
        // TravelPrimitive overwrites the change.
        this.mCenter.X += num;
    }

    /**
     * Moves the primitive's center along the y axis.
     * @param num Amount to add to the y position of the center
     */
    public void ChangeCenterY(float num) {
        this.mCenter.Y += num;
    }

    /**
     * Moves the primitive's center by the given offset.
     * @param num Offset to add to the center
     */
    public void ChangeCenter(final Vector2 num) {
        this.mCenter.X += num.X;
        this.mCenter.Y += num.Y;
    }

    /**
     * Retrieves the front direction of the primitive.
     * @return Front's Vector2 direction where front is relative to rotation.
     */
    public Vector2 GetFrontDirection() {
        return mFrontDirection;
    }

    /**
     * Sets the normal direction of the primitive and derives the front direction and rotation from it.
     * @param Normal Vector2 holding the new normal direction; it is normalized in place
     */
    public void SetNormalDirection(Vector2 Normal) {
        // Vectors shorter than 1e-05 are ignored. Otherwise the argument is normalized in place
        // and kept by reference, so later rotation changes write into the caller's vector.
        float len = Normal.Length();

        if (len > 1e-05f) {
            Normal.multiplyGets(1f / len);
            mNormalDirection = Normal;
            mFrontDirection.X = -mNormalDirection.Y;
            mFrontDirection.Y = mNormalDirection.X;
            // mRotate comes out of atan2 in degrees, in the range -180 to 180.
            double theta = Math.atan2(mFrontDirection.Y, mFrontDirection.X);
            mRotate = (float) ((180.0 * theta) / (Math.PI));
        }
    }

    /**
     * Sets the new front direction of the primitive.
     * @param newFront Vector2 new direction
     */
    public void SetFrontDirection(Vector2 newFront) {
        float len = newFront.Length();

        if (len > 1e-05f) {
            // Normalized in place and kept by reference, like the argument of SetNormalDirection.
            newFront.multiplyGets(1f / len);
            mFrontDirection = newFront;
            mNormalDirection.X = -mFrontDirection.Y;
            mNormalDirection.Y = mFrontDirection.X;
            double theta = Math.atan2(mFrontDirection.Y, mFrontDirection.X);
            mRotate = (float) ((180.0 * theta) / (Math.PI));
        }
    }

    /**
     * Sets the angle the primitive should face during rotations.
     * @param angle angle in degrees
     */
    public void SetRotateAngle(float angle) {
        // The angle is stored as given, without wrapping into 0..360.
        mRotate = angle;

        if (mPhysicsBody != null) {
            mPhysicsBody.setTransform(new Vector2(DrawHelper.Box2DWorldToScreenX(mCenter.X) / World.PIXEL_TO_METER_RATIO, DrawHelper.Box2DWorldToScreenY(mCenter.Y) / World.PIXEL_TO_METER_RATIO), (float) Math.toRadians(mRotate));
        }

        double rad = mRotate * Math.PI / 180;
        mFrontDirection.X = (float) (Math.cos(rad));
        mFrontDirection.Y = (float) (Math.sin(rad));
        mNormalDirection.X = -mFrontDirection.Y;
        mNormalDirection.Y = mFrontDirection.X;
    }

    /**
     * Modifies the angle the primitive should face during rotations.
     * @param angle angle in degrees to add
     */
    public void ChangeRotateAngle(float angle) {
        // A single correction of 360, and no body update. 350 + 20 becomes 10, but 10 + 800
        // becomes 450.
        mRotate += angle;
        if (this.mRotate > 360) {
            mRotate -= 360;
        } else if (this.mRotate < 0) {
            mRotate += 360;
        }

        double rad = this.mRotate * Math.PI / 180;
        this.mFrontDirection.X = (float) (Math.cos(rad));
        this.mFrontDirection.Y = (float) (Math.sin(rad));
        this.mNormalDirection.X = -mFrontDirection.Y;
        this.mNormalDirection.Y = mFrontDirection.X;
    }

    /**
     * Gets the angle the primitive is facing.
     * @return float angle in degrees
     */
    public float GetRotateAngle() {
        return this.mRotate;
    }

    /**
     * Sets the primitive's size.
     * @param size New primitive size (Vector2)
     */
    protected void SetSize(final Vector2 size) {
        mSize = size;
    }

    /**
     * Gets the primitive's size.
     * @return Primitive size (Vector2)
     */
    protected Vector2 GetSize() {
        return mSize;
    }

    /**
     * Gets the primitive's  size in the x direction.
     * @return Primitive x size (float)
     */
    public float GetSizeX() {
        return mSize.X;
    }

    /**
     * Gets the primitive's  size in the y direction.
     * @return Primitive y size (float)
     */
    public float GetSizeY() {
        return mSize.Y;
    }

    /**
     * Sets the primitive's size in the x direction.
     * @param x Primitive x size (float)
     */
    protected void SetSizeX(final float x) {
        mSize.X = x;
    }

    /**
     * Sets the primitive's size in the y direction.
     * @param y Primitive y size (float)
     */
    protected void SetSizeY(final float y) {
        mSize.Y = y;
    }

    /**
     * Gets x and y coordinates for the minimum boundary of this primitive (bottom left corner).
     * @return Vector2 for minimum boundary
     */
    public Vector2 GetMinBound() {
        // The same cached vector is returned on every call, so a held reference changes on the
        // next call.
        if (mMinBound == null) mMinBound = new Vector2();
        mMinBound.X = mCenter.X - (GetWidth() / 2f);
        mMinBound.Y = mCenter.Y - (GetHeight() / 2f);
        return mMinBound;
    }

    /**
     * Gets x and y coordinates for the maximum boundary of this primitive (top right corner).
     * @return Vector2 for maximum boundary
     */
    public Vector2 GetMaxBound() {
        if (mMaxBound == null) mMaxBound = new Vector2();
        mMaxBound.X = mCenter.X + (GetWidth() / 2f);
        mMaxBound.Y = mCenter.Y + (GetHeight() / 2f);
        return mMaxBound;
    }

    /**
     * Gets minimum x boundary.
     * @return Minimum x boundary (float)
     */
    public float GetMinBoundX() {
        return mCenter.X - (GetWidth() / 2f);
    }

    /**
     * Gets maximum x boundary.
     * @return Maximum x boundary (float)
     */
    public float GetMaxBoundX() {
        return mCenter.X + (GetWidth() / 2f);
    }

    /**
     * Gets minimum y boundary.
     * @return Minimum y boundary (float)
     */
    public float GetMinBoundY() {
        return mCenter.Y - (GetHeight() / 2f);
    }

    /**
     * Gets maximum y boundary.
     * @return Maximum y boundary (float)
     */
    public float GetMaxBoundY() {
        return mCenter.Y + (GetHeight() / 2f);
    }

    /**
     * Sets whether the primitive should travel using its velocity.
     * @param toTravel Set to true for primitive to travel, false otherwise.
     */
    public void SetShouldTravel(boolean toTravel) { mShouldTravel = toTravel; }

    /**
     * Gets whether the primitive is traveling using its velocity.
     * @return True if primitive is traveling, false otherwise.
     */
    public boolean GetShouldTravel() { return mShouldTravel; }

    /**
     * Sets the update speed of rotating around its axis.
     * @param velo Speed expressed in float
     */
    private void SetAngularVelocity(float velo) { mAngularVelocity = velo; }

    /**
     * Gets the update speed of rotating around its axis.
     * @return Speed expressed in float
     */
    private float GetAngularVelocity() { return mAngularVelocity; }

    public void ChangeAngularVelocity(float num) { mAngularVelocity += num; }

    /**
     * Adjusts the velocity by the given magnitudes.
     * @param xChange Magnitude in x direction
     */
    public void ChangeVelocityX(float xChange) {
        mVelocity.X += xChange;
    }

    /**
     * Adjusts the velocity by the given magnitudes.
     * @param yChange Magnitude in y direction
     */
    public void ChangeVelocityY(float yChange) {
        mVelocity.Y += yChange;
    }

    /**
     * Adjusts the velocity by the given x and y magnitudes.
     * @param veloChange Magnitude in x and y direction
     */
    public void ChangeVelocity(Vector2 veloChange) {
        mVelocity.Y += veloChange.Y;
        mVelocity.X += veloChange.X;
    }

    /**
     * Sets the velocity to the given one.
     * @param velo Future velocity
     */
    public void SetVelocity(Vector2 velo) {
        // Keeps the caller's vector by reference, unlike SetCenter, which copies.
        mVelocity = velo;
    }

    /**
     * Sets the velocity in the X direction to the given one.
     * @param veloX Future x velocity
     */
    public void SetVelocityX(float veloX) {
        mVelocity.X = veloX;
    }

    /**
     * Sets the velocity in the Y direction to the given one.
     * @param veloY Future y velocity
     */
    public void SetVelocityY(float veloY) {
        mVelocity.Y = veloY;
    }

    public Vector2 GetVelocity() {
        return mVelocity;
    }

    public float GetVelocityX() {
        return mVelocity.X;
    }

    public float GetVelocityY() {
        return mVelocity.Y;
    }

    public void SetSpeed(float speed) {
        mVelocity.Normalize();
        mVelocity.multiplyGets(speed);
    }

    public float GetSpeed() {
        return mVelocity.Length();
    }

    /**
     * Sets the current velocity to the given direction
     * @param direction Direction in which to go (the velocity keeps its original length, or 1 if it was zero)
     */
    public void SetVelocityDirection (Vector2 direction) {
        // Keeps the current speed and changes only the heading. Velocity (3,4) with direction
        // (0,2) becomes (0,5). A stopped primitive gets speed 1.
        Vector2 temp = new Vector2(direction);
        float s = mVelocity.Length();
        if (s == 0) {
            s = 1;
        }

        temp.Normalize();
        this.mVelocity.Clone(temp.multiplyBy(s));
    }

    /**
     * Gets the velocity as a normalized direction
     * @return Vector2 direction
     */
    public Vector2 GetVelocityDirection() {
        Vector2 dir = new Vector2(mVelocity);
        dir.Normalize();

        return dir;
    }

    // Zeroes velocity components that are negligible relative to the world size
    public boolean HasNonZeroVelocity() {
        // A component counts as zero when it is smaller than a 100000th of the world size on its
        // axis. In a world 100 wide, any |X| below 0.001 is set to 0. This mutates mVelocity, not
        // just the result.
        float vx = mVelocity.X * 100000, vy = mVelocity.Y * 100000, wid = World.WorldWidth(), hei = World.WorldHeight();
        if (Math.abs(vx) < wid) {
            mVelocity.X = 0;
        }
        if (Math.abs(vy) < hei) {
            mVelocity.Y = 0;
        }
        return mVelocity.X != 0 || mVelocity.Y != 0;
    }

    public void SetVisible(boolean isVisible) {
        mVisible = isVisible;
    }

    public boolean IsVisible() {
        return mVisible;
    }

    /**
     * Sets the primitive's texture.
     * @param name File name
     */
    public void SetTexture(String name) {
        this.mTexBitmap = null;
        this.mBitmapID = -1;
        this.mTexName = name;
    }

    /**
     * Returns the primitive's texture file name or assigned path.
     * @return Texture name (String)
     */
    public String GetTexture() {
        return mTexName;
    }

    /**
     * Gets the primitive's label text.
     * @return Label text, or null if no label exists
     */
    public String GetLabel() {
        return mLabel == null ? null : mLabel.GetLabel();
    }

    /**
     * Sets the primitive's text label to display on top of the texture if one is used.
     * @param label Text label
     */
    public void SetLabel(String label) {

        // A label created on demand gets a default size of a quarter of the world's maximum X.
        if (mLabel == null)
            mLabel = new TextLabel(this, World.WorldMax().X / 4f);

        mLabel.SetLabel(label);
    }

    /**
     * Sets the alignment of the label, creating the label if needed.
     * @param alignment Alignment for label
     */
    public void SetLabelAlignment(ACS1Base.TextAlignment alignment) {
        if (mLabel == null)
            mLabel = new TextLabel(this, World.WorldMax().X / 4f);

        mLabel.SetAlignment(alignment);
    }

    /**
     * Returns the alignment of the label if one is currently being used.
     * @return Alignment of label
     */
    public ACS1Base.TextAlignment GetLabelAlignment() {
        return mLabel == null ? null : mLabel.mAlignment;
    }

    /**
     * Sets the angle for the text, creating the label if needed.
     * @param rotate Angle expressed in int
     */
    public void SetLabelRotateAngle(int rotate) {
        if (mLabel == null)
            mLabel = new TextLabel(this, World.WorldMax().X / 4f);
        mLabel.SetRotateAngle(rotate);
    }

    /**
     * Gets the angle for the text if a label is being used.
     * @return Angle expressed in int
     */
    public int GetLabelRotateAngle() {
        return mLabel == null ? 0 : mLabel.GetRotateAngle();
    }

    /**
     * Sets the show label flag.
     * @param isShowing Label display flag, true to display
     */
    public void SetLabelShowing(boolean isShowing) {
        if (mLabel == null)
            mLabel = new TextLabel(this, World.WorldMax().X / 4f);
        mLabel.SetVisible(isShowing);
    }

    /**
     * Sets the size of the label, creating the label if needed
     * @param size Size of the label
     */
    public void SetLabelSize(float size) {
        // A new label takes the given size directly instead of the default.
        if (mLabel == null)
            mLabel = new TextLabel(this, size);
        else
            mLabel.SetSize(size);
    }

    /**
     * Returns the size of the label if one is currently being used
     * @return Size of the label
     */
    public float GetLabelSize() {
        return mLabel == null ? 0 : mLabel.GetSize();
    }

    /**
     * Returns the current label color being used.
     * @return ACS1Color for current label color
     */
    public ACS1Color GetLabelColor() {
        return mLabel == null ? null : mLabel.GetColor();
    }

    /**
     * Sets the primitive's label color, creating the label if needed.
     * @param color ACS1Color for label
     */
    public void SetLabelColor(ACS1Color color) {
        if (mLabel == null)
            mLabel = new TextLabel(this, World.WorldMax().X / 4f);
        mLabel.SetColor(color);
    }

    /**
     * Gets the primitive's color.
     * @return Color expressed in ACS1Color
     */
    public ACS1Color GetColor() {
        return mColor;
    }

    /**
     * Sets the primitive's solid color.
     * @param color Color expressed in ACS1Color
     */
    public void SetColor(ACS1Color color) {
        this.mColor.SetColor(color);
    }

    /**
     * Gets the primitive's texture tint, or color to add to the texture if a texture is being used.
     * @return Color expressed in ACS1Color
     */
    public ACS1Color GetTextureTintColor() {
        return mTextureTintColor;
    }

    /**
     * Sets the primitive's texture tint, or color to overlay onto the texture if a texture is being used.
     * @param texTint Color expressed in ACS1Color
     */
    public void SetTextureTintColor(ACS1Color texTint) {
        mTextureTintColor.SetColor(texTint);
    }

    /**
     * Returns the number of rows of the sprite sheet.
     * @return Number of rows
     */
    public int GetSpriteSheetRows() {
        return mSpriteSheetRows;
    }

    /**
     * Returns the number of columns of the sprite sheet.
     * @return Number of columns
     */
    public int GetSpriteSheetColumns() {
        return mSpriteSheetColumns;
    }

    /**
     * Turns on or off the use of a sprite sheet.
     * @param toUse Boolean value of whether to use a sprite sheet.
     */
    public void SetSpriteSheetUsed(boolean toUse) {
        mUseSpriteSheet = toUse;
    }

    public boolean GetSpriteSheetUsed() {
        return mUseSpriteSheet;
    }

    /**
     * Determines whether the primitive will use a sprite sheet animation.
     * @param toUse Boolean to determine whether to animate a sprite sheet if one is being used.
     */
    public void SetSpriteSheetIsUsingAnimation(boolean toUse) {
        mUseSpriteSheetAnimation = toUse;
    }

    /**
     * Determines whether the primitive will use a sprite sheet animation.
     * @return Boolean whether to animate a sprite sheet if one is being used
     */
    public boolean GetSpriteSheetIsUsingAnimation() {
        return mUseSpriteSheetAnimation;
    }

    /**
     * Gets the current frame being used for the sprite sheet.
     * @return Frame number to use as the frame
     */
    public int GetSpriteSheetCurrentFrame() {
        return mSpriteCurrentFrame;
    }

    /**
     * Sets the current frame to use for a sprite sheet.
     * @param frame Frame number to use as the frame
     */
    public void SetSpriteSheetCurrentFrame(int frame) {
        mSpriteCurrentFrame = frame;
    }

    /**
     * Sets the current frame's x coordinate to use for a sprite sheet.
     * @param frame Frame number to use as x coordinate
     */
    public void SetSpriteSheetCurrentFrameX(int frame) {
        // Replaces the column part of the current frame and keeps its row. With 4 columns, frame 6
        // (column 2, row 1) and x = 0 gives 4. Zero columns throws ArithmeticException.
        int column = mSpriteCurrentFrame % (mSpriteSheetColumns);

        mSpriteCurrentFrame += (frame - column);
    }

    /**
     * Sets the current frame's y coordinate to use for a sprite sheet.
     * @param frame Frame number to use as y coordinate
     */
    public void SetSpriteSheetCurrentFrameY(int frame) {
        // Replaces the row part of the current frame and keeps its column. With 4 columns, frame 6
        // and y = 2 gives 10.
        int column = mSpriteCurrentFrame % (mSpriteSheetColumns);
        mSpriteCurrentFrame = (mSpriteSheetColumns * frame + column);
    }

    /**
     * Gets the current frame's x coordinate being used for the sprite sheet.
     * @return Frame number to use as the sprite's x coordinate
     */
    public int GetSpriteSheetCurrentX() {
        return (mSpriteCurrentFrame % (mSpriteSheetColumns));
    }

    /**
     * Gets the current frame's y coordinate being used for the sprite sheet.
     * @return Frame number to use as the sprite's y coordinate
     */
    public int GetSpriteSheetCurrentY() {
        // Repeated subtraction gives frame / columns for a non-negative frame: frame 6 with 4
        // columns is row 1. The unset frame -1 gives 0.
        int frame = this.mSpriteCurrentFrame;

        int row = 0;

        while (frame + 1 > this.mSpriteSheetColumns) {
            row++;
            frame -= this.mSpriteSheetColumns;
        }

        return row;
    }

    /**
     * Sets the range of frames to animate for the current sprite sheet.
     * @param beginX Starting frame's x coordinate;
     * @param beginY Starting frame's y coordinate;
     * @param endX Ending frame's x coordinate;
     * @param endY Ending frame's y coordinate;
     * @param FPS Frames per second; the delay between frames is 100 / FPS update ticks
     * @param mode the animation mode
     */
    public void SetSpriteTextureAnimationFrames(final int beginX, final int beginY, final int endX, final int endY, final int FPS, final ACS1Base.SpriteAnimateMode mode) {
        // The delay between frames is in update ticks. FPS 25 gives 4, FPS above 100 gives 0
        // (advance every tick), and FPS 0 throws ArithmeticException.
        mSpriteFPS = 100 / FPS;
        mSpriteFrameInc = 1;
        // Frames are numbered row by row: frame = columns * y + x. With 4 columns, (1,0) is frame
        // 1 and (2,1) is frame 6. SetSpriteSheetTexture must have set the column count first.
        mSpriteBeginFrame = mSpriteSheetColumns * beginY + beginX;
        mSpriteEndFrame = mSpriteSheetColumns * endY + endX;

        int tmp = mSpriteBeginFrame;

        // The range is normalized so begin is never greater than end, whatever order the corners
        // were given in.
        if (mSpriteBeginFrame > mSpriteEndFrame) {
            mSpriteBeginFrame = mSpriteEndFrame;
            mSpriteEndFrame = tmp;
        }

        mSpriteCurrentFrame = mSpriteBeginFrame;

        mSpriteSheetAnimMode = mode;

        mSpriteFrameInc = 1;
        if (mode == ACS1Base.SpriteAnimateMode.AnimateBackward) mSpriteFrameInc = -1;
    }

    /**
     * Loads a sprite sheet's information to output.
     * @param numColumns Number of frames from left to right of the sprite sheet
     * @param numRows Number of frames from top to bottom of the sprite sheet
     * @param padding Number of pixels between frames
     */
    public void SetSpriteSheetTexture(final int numColumns, final int numRows, final int padding) {
        // Frame numbering everywhere depends on the column count, so it must be set before any
        // frame range or x/y frame call.
        this.mSpriteSheetColumns = numColumns;
        this.mSpriteSheetRows = numRows;
        this.mSpriteSheetPadding = padding;

        this.mSpriteCurrentFrame = 0;

        // Sheet formats are shared per (columns, rows, padding). A missing one is registered and
        // then fetched again, so the field is filled from the manager's copy.
        this.mSpriteSheetFormat = SpriteSheetManager.GetSheet(numColumns, numRows, padding);
        //if a sheet format was not found, add one and look it up again.
        if (this.mSpriteSheetFormat == null) {
            SpriteSheetManager.AddSheet(numColumns, numRows, padding);
            this.mSpriteSheetFormat = SpriteSheetManager.GetSheet(numColumns, numRows, padding);
        }
    }

    /**
     * Advances the frame once more than mSpriteFPS ticks have passed since the last change, moving
     * by the update speed times the direction. mGameTimer is also advanced by TravelPrimitive, so
     * the delay counts calls to both methods.
     */
    protected void UpdateSpriteSheetAnimation() {
        if (this.mUseSpriteSheetAnimation) {
            this.mGameTimer++;

            if (mGameTimer > mFrameTimer + mSpriteFPS) {
                mFrameTimer = mGameTimer;
                mSpriteCurrentFrame += (mSpriteFrameInc * World.GetUpdateSpeed());
            }

            // Forward wraps past the end back to the begin frame. Backward wraps below the begin
            // frame to the end frame. Swing clamps at either end and reverses direction.
            switch (mSpriteSheetAnimMode) {
                case AnimateForward:
                    if (mSpriteCurrentFrame > mSpriteEndFrame)
                        mSpriteCurrentFrame = mSpriteBeginFrame;

                    break;
                case AnimateBackward:
                    if (mSpriteCurrentFrame < mSpriteBeginFrame)
                        mSpriteCurrentFrame = mSpriteEndFrame;

                    break;
                case AnimateSwing:
                    if (mSpriteCurrentFrame < mSpriteBeginFrame) {
                        mSpriteCurrentFrame = mSpriteBeginFrame;
                        mSpriteFrameInc = 1;
                    } else if (mSpriteCurrentFrame > mSpriteEndFrame) {
                        mSpriteFrameInc = -1;
                        mSpriteCurrentFrame = mSpriteEndFrame;
                    }

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called once per update. A physics body, when present, is the source of truth: its angle and
     * position overwrite mRotate and mCenter before any velocity is applied.
     */
    public void TravelPrimitive() {
        this.mGameTimer++;

        if (mPhysicsBody != null) {
            // Box2D angles are radians, while mRotate is kept in degrees.
            mRotate = (float) Math.toDegrees(mPhysicsBody.getAngle());

            // Box2D positions are scaled by 32 screen units per Box2D unit. The world conversion
            // used depends on whether the device orientation matches the game's chosen
            // orientation.
            if (smActivityOrient == smGameOrient) {
                mCenter.X = DrawHelper.ScreenToWorldX(mPhysicsBody.getPosition().X * World.PIXEL_TO_METER_RATIO);
                mCenter.Y = DrawHelper.ScreenToWorldY(mPhysicsBody.getPosition().Y * World.PIXEL_TO_METER_RATIO);
            } else if (smActivityOrient != smGameOrient) {
                mCenter.X = DrawHelper.Box2DScreenToWorldX(mPhysicsBody.getPosition().X * World.PIXEL_TO_METER_RATIO);
                mCenter.Y = DrawHelper.Box2DScreenToWorldY(mPhysicsBody.getPosition().Y * World.PIXEL_TO_METER_RATIO);
            }
        }
        // HasNonZeroVelocity may zero tiny velocity components as a side effect, before the
        // position is moved.
        if (mVisible && mShouldTravel && HasNonZeroVelocity()) {
            // With mismatched known orientations, the center moves only when the device is in
            // portrait, and the step is scaled by the world update speed. Otherwise the raw
            // velocity is added once per call.
            if (smActivityOrient != smGameOrient && smActivityOrient != Configuration.ORIENTATION_UNDEFINED) {
                if (smActivityOrient == Configuration.ORIENTATION_PORTRAIT) {
                    mCenter.X += (mVelocity.X * World.GetUpdateSpeed());
                    mCenter.Y += (mVelocity.Y * World.GetUpdateSpeed());
                }
            } else {
                mCenter.plusGets(mVelocity);
            }
        }
    }

    boolean InitTex(String texName, TextureTable t, GL10 gl, Context ctx) {
        // The texture lookup runs only while no ID is known. SetTexture resets the ID to -1 to
        // force a new lookup. Returns true once a valid index is held.
        if (mBitmapID < 0) {
            t.findTexture(texName, gl, ctx);
            mBitmapID = t.findResourceIndex(texName);
        }

        return mBitmapID >= 0;
    }

    // returns whether this primitive overlaps the other one
    public boolean Collided(ACS1Primitive otherPrimitive) {
        // Primitives placed through a parent always use the oriented-box test, whatever their own
        // type or rotation.
        if ((mParentPrimitive != null && mUsingParent) || (otherPrimitive.mParentPrimitive != null && otherPrimitive.mUsingParent))
            return OBB2D.OBB2DIntersect(this, otherPrimitive);
        else if (mType == ACS1Base.PrimitiveType.Circle && otherPrimitive.mType == ACS1Base.PrimitiveType.Circle) {
            // Half the width is used as each circle's radius. Touching circles, with distance
            // equal to r1 + r2, do not count as colliding.
            return CircleCircle(mCenter, GetWidth() * 0.5f, otherPrimitive.mCenter, otherPrimitive.GetWidth() * 0.5f);
        } else if (mRotate == 0 && otherPrimitive.mRotate == 0)
            return RecRec(this.GetMinBound(), this.GetMaxBound(), otherPrimitive.GetMinBound(), otherPrimitive.GetMaxBound());
        else
            return OBB2D.OBB2DIntersect(this, otherPrimitive);
    }

    private boolean CircleCircle(Vector2 c1, float r1, Vector2 c2, float r2) {
        Vector2 d = Vector2.subtract(c1, c2);
        float len = d.Length();

        return len < r1 + r2;
    }

    private boolean RecRec(Vector2 min1, Vector2 max1, Vector2 min2, Vector2 max2) {
        if (min1.X > max2.X)
            return false;
        if (min2.X > max1.X)
            return false;
        if (min1.Y > max2.Y || min2.Y > max1.Y)
            return false;
        return true;
    }

    /**
     * Moves the center movementSpeed units straight toward point, then faces it. Movement stops
     * once both the x and y distances are within stopDistance. A step larger than the remaining
     * distance passes the point.
     */
    public boolean TrackRotateTowardsPoint(Vector2 point, float movementSpeed, float stopDistance) {
        // mRotate only changes through SetRotateAngle below.
        float angle;
        float yDis = -mCenter.Y + point.Y;
        float xDis = mCenter.X - point.X;
        double radians = Math.atan2(yDis, xDis);
        // A point straight above gives 90 degrees from atan2, so the angle set is 360 - (90 + 90)
        // = 180. The angle is rounded to whole degrees before the offsets.
        angle = 360f - (Math.round((180 * radians) / Math.PI) + 90f);
        double xMovement = Math.cos(radians) * movementSpeed;
        double yMovement = Math.sin(radians) * movementSpeed;
        boolean movedSomewhere = false;
        if (Math.abs(xDis) > stopDistance || Math.abs(yDis) > stopDistance) {
            // Going through the setters keeps a physics body in step. Each call issues its own
            // setTransform.
            SetCenterX((float) (mCenter.X - xMovement));
            SetCenterY((float) (mCenter.Y + yMovement));
            movedSomewhere = true;
        }
        SetRotateAngle(angle);
        return movedSomewhere;
    }

    /**
     * Same movement as TrackRotateTowardsPoint, but without changing rotation.
     */
    public boolean TrackTowardsPoint(Vector2 point, float movementSpeed, float stopDistance) {
        float yDis = -mCenter.Y + point.Y;
        float xDis = mCenter.X - point.X;
        double radians = Math.atan2(yDis, xDis);
        double xMovement = Math.cos(radians) * movementSpeed;
        double yMovement = Math.sin(radians) * movementSpeed;
        boolean movedSomewhere = false;
        if (Math.abs(xDis) > stopDistance || Math.abs(yDis) > stopDistance) {
            SetCenterX((float) (mCenter.X - xMovement));
            SetCenterY((float) (mCenter.Y + yMovement));
            movedSomewhere = true;
        }
        return movedSomewhere;
    }

    public int GetDatabaseID() {
        return mID;
    }

    public abstract void SetHeight(final float height);

    public abstract void SetWidth(final float width);

    /**
     * Change the width by the width change amount. A positive
     * widAmmt sign lengthens the width while a negative widAmmt sign shortens
     * the width.
     *
     * @param widChangeAmmt the amount and direction to change the width
     */

    public float ChangeWidth(float widChangeAmmt) {
        return 0;
    }

    /**
     * Change the height by the height change amount. A positive
     * heiAmmt sign lengthens the height while a negative heiAmmt sign shortens
     * the height.
     *
     * @param heiChangeAmmt the amount and direction to change the height
     */
    public float ChangeHeight(float heiChangeAmmt) {
        return 0;
    }

    /**
     * Creates a fixture from a given fixture def, for non-standard fixture definitions.
     * 
     * @param fixture the non-standard fixture definition
     */
    public void CreatePhysicsFixture(FixtureDef fixture) {}

    public abstract void CreatePhysicsShape(BodyDef bodyDef);

    public void CreatePhysicsShape() {}

    /**
     * The body is deactivated but kept, so it stays attached to this primitive.
     */
    public void StopPhysics() {
        if (mPhysicsBody != null)
            mPhysicsBody.setActive(false);
    }

    public Body GetPhysicsBody() {
        return null;
    }

    /**
     * Create a revolute joint between two primitives at the specified world point.
     * 
     * @param otherPrim 		The other primitive in the joint.
     * @param def				The definition of the revolute joint.
     * @param worldAnchorPoint 	The world point (converted to Box2D world) around which to rotate
     */
    public void CreateRevoluteJoint(ACS1Primitive otherPrim, RevoluteJointDef def, Vector2 worldAnchorPoint) {
        if (otherPrim.GetPhysicsBody() != null && this.GetPhysicsBody() != null) {
            // The other primitive's body is passed first, as body A. The anchor is converted from
            // world coordinates to Box2D units. Nothing happens unless both primitives report a
            // body.
            def.initialize(otherPrim.GetPhysicsBody(), this.GetPhysicsBody(), new Vector2(DrawHelper.Box2DWorldToScreenX(worldAnchorPoint.X) / World.PIXEL_TO_METER_RATIO, DrawHelper.Box2DWorldToScreenY(worldAnchorPoint.Y) / World.PIXEL_TO_METER_RATIO));
            World.GetPhysicsWorld().createJoint(def);
        }
    }

    /**
     * Apply a force at the center of mass of this given primitive. 
	 * 
	 * @param forceInNewtons 		A Vector 2 representing the force (will be scaled to Box2D units)
     */
    public void ApplyForce(Vector2 forceInNewtons) {
        if (mPhysicsBody != null) {
            // Force is a vector, not a point, so it is scaled with the width and height
            // conversions rather than the position ones. It is applied at the body's position.
            mPhysicsBody.applyForce(new Vector2(DrawHelper.Box2DWorldToScreenWidth(forceInNewtons.X) / World.PIXEL_TO_METER_RATIO,
            		DrawHelper.Box2DWorldToScreenHeight(forceInNewtons.Y) / World.PIXEL_TO_METER_RATIO), mPhysicsBody.getPosition());
        }
    }

    public void ApplyImpulse(Vector2 forceInNewtons) {
        if (mPhysicsBody != null) {
            mPhysicsBody.applyLinearImpulse(new Vector2(DrawHelper.Box2DWorldToScreenWidth(forceInNewtons.X) / World.PIXEL_TO_METER_RATIO,
            		DrawHelper.Box2DWorldToScreenHeight(forceInNewtons.Y) / World.PIXEL_TO_METER_RATIO), mPhysicsBody.getPosition());
        }
    }

    /**
     * Draws the primitive at the current configuration.
     */
    public abstract void draw();
}
