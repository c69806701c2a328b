/*
 * Keeps a rectangle primitive's width, height and size vector in step with a Box2D box shape, and
 * draws it through the shared draw helper. Each constructor fills a direct texture-coordinate
 * buffer, runs Init, then sets the dimensions. The box only exists after CreatePhysicsShape. From
 * then on, every size setter resizes the shape held by the body's first fixture, so that shape
 * matches the rectangle. Sizes go to Box2D as half-extents: each half-width or half-height is
 * converted by DrawHelper and then divided by World.PIXEL_TO_METER_RATIO.
 */
package com.BrisaVio.Internal;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.World;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ACS1Rectangle extends ACS1Primitive
{	    
	/**
	 * Stays null until CreatePhysicsShape runs, and the size setters use that null to skip
	 * resizing the physics shape.
	 */
	protected PolygonShape mShape;
    private float mWidth, mHeight;
    
    public ACS1Rectangle()
    {
        // Defaults to centre (100, 100) and no texture, then gets a 1 by 1 size below.
        super(new Vector2(100, 100), null);
        
        // mTextureCoords must already hold values from the superclass constructor; they are copied
        // into a direct buffer of 4 bytes per float in native byte order.
        mByteBuffer = ByteBuffer.allocateDirect(mTextureCoords.length * 4);
        mByteBuffer.order(ByteOrder.nativeOrder());
        mTextureBuffer = mByteBuffer.asFloatBuffer();
        mTextureBuffer.put(mTextureCoords);
        // Rewinds to 0 so readers of the buffer start at the first coordinate rather than past the
        // last one written.
        mTextureBuffer.position(0);    	
        
    	Init(ACS1Base.PrimitiveType.Rectangle, mCenter,  new Vector2(1, 1), "");
        
        // Runs after Init, so the width and height fields match the size vector given to Init.
        SetDimension(1, 1);
    }

    public ACS1Rectangle(Vector2 Center, float w, float h, String texName)
    {
    	super(Center, texName);
    	
    	mByteBuffer = ByteBuffer.allocateDirect(mTextureCoords.length * 4);
        mByteBuffer.order(ByteOrder.nativeOrder());
        mTextureBuffer = mByteBuffer.asFloatBuffer();
        mTextureBuffer.put(mTextureCoords);
        mTextureBuffer.position(0);
    	
        Init(ACS1Base.PrimitiveType.Rectangle, mCenter,  new Vector2(w, h), texName);
        SetDimension(w, h);
    }
    
    public ACS1Rectangle(Vector2 Center, float w, float h, String tex, boolean inSet)
    {
    	super(Center, tex);
    	
    	mByteBuffer = ByteBuffer.allocateDirect(mTextureCoords.length * 4);
        mByteBuffer.order(ByteOrder.nativeOrder());
        mTextureBuffer = mByteBuffer.asFloatBuffer();
        mTextureBuffer.put(mTextureCoords);
        mTextureBuffer.position(0);
        
        // Same as the texture-name constructor, except that inSet is passed on to Init.
        Init(ACS1Base.PrimitiveType.Rectangle, mCenter,  new Vector2(w, h), tex, inSet);
        SetDimension(w, h);
    }
    
    public ACS1Rectangle(Vector2 Center, float w, float h)
    {
    	super(Center, null);
    	
    	mByteBuffer = ByteBuffer.allocateDirect(mTextureCoords.length * 4);
        mByteBuffer.order(ByteOrder.nativeOrder());
        mTextureBuffer = mByteBuffer.asFloatBuffer();
        mTextureBuffer.put(mTextureCoords);
        mTextureBuffer.position(0);
    	
        Init(ACS1Base.PrimitiveType.Rectangle, mCenter, new Vector2(w, h), null);
        SetDimension(w, h);
    }
    
    public ACS1Rectangle(Vector2 Center, ACS1Rectangle useVertexBufferFrom)
    {
    	super(Center, null);
    	
    	mByteBuffer = ByteBuffer.allocateDirect(mTextureCoords.length * 4);
        mByteBuffer.order(ByteOrder.nativeOrder());
        mTextureBuffer = mByteBuffer.asFloatBuffer();
        mTextureBuffer.put(mTextureCoords);
        mTextureBuffer.position(0);
    	
        // Copies only width and height from the given rectangle; SetDimension is not called here,
        // so the fields are set directly before Init.
        mWidth = useVertexBufferFrom.GetWidth();
        mHeight = useVertexBufferFrom.GetHeight();
        
        Init(ACS1Base.PrimitiveType.Rectangle, mCenter, new Vector2(useVertexBufferFrom.GetWidth(), useVertexBufferFrom.GetHeight()), null);
    }
    
    protected ACS1Rectangle(ACS1Base.PrimitiveType type)
    {
    	// Passes only the type on, so no texture buffer is built and no size is set here.
    	super(type);
    }
    
    public void SetDimension(float w, float h)
    {
        SetWidth(w);
        SetHeight(h);
        
        // The width and height setters each resize the box already, so this final call sets it
        // once more with both new values.
        if(mShape!=null)
        	((PolygonShape)mPhysicsBody.getFixtureList().get(0).getShape()).setAsBox(DrawHelper.Box2DWorldToScreenWidth(mWidth/2)/World.PIXEL_TO_METER_RATIO, DrawHelper.Box2DWorldToScreenHeight(mHeight/2)/World.PIXEL_TO_METER_RATIO);
    }

    @Override
    public void SetWidth(float w)
    {
        mWidth = w;
        mSize.X = mWidth;
        
        // setAsBox takes half-extents, so a width of 100 becomes 50 before the screen and meter
        // conversion; the height used here is whatever is currently stored.
        if(mShape!=null)
        	((PolygonShape)mPhysicsBody.getFixtureList().get(0).getShape()).setAsBox(DrawHelper.Box2DWorldToScreenWidth(mWidth/2)/World.PIXEL_TO_METER_RATIO, DrawHelper.Box2DWorldToScreenHeight(mHeight/2)/World.PIXEL_TO_METER_RATIO);
    }
    
    @Override
    public void SetHeight(float h)
    {
        mHeight = h;
        mSize.Y = mHeight;
        
        if(mShape!=null)
        	((PolygonShape)mPhysicsBody.getFixtureList().get(0).getShape()).setAsBox(DrawHelper.Box2DWorldToScreenWidth(mWidth/2)/World.PIXEL_TO_METER_RATIO, DrawHelper.Box2DWorldToScreenHeight(mHeight/2)/World.PIXEL_TO_METER_RATIO);
    }
    
    @Override
    public float GetWidth()
    {
        return mWidth;
    }
    
    @Override
    public float GetHeight()
    {
        return mHeight;
    }
    
    @Override
    public float ChangeWidth(float ammt)
    {
        mWidth += ammt;
        mSize.X = mWidth;
        
        if(mShape!=null)
        	((PolygonShape)mPhysicsBody.getFixtureList().get(0).getShape()).setAsBox(DrawHelper.Box2DWorldToScreenWidth(mWidth/2)/World.PIXEL_TO_METER_RATIO, DrawHelper.Box2DWorldToScreenHeight(mHeight/2)/World.PIXEL_TO_METER_RATIO);
        
        return mWidth;
    }
    
    @Override
    public float ChangeHeight(float ammt)
    {
        mHeight += ammt;
        mSize.Y = mHeight;
        
        if(mShape!=null)
        	((PolygonShape)mPhysicsBody.getFixtureList().get(0).getShape()).setAsBox(DrawHelper.Box2DWorldToScreenWidth(mWidth/2)/World.PIXEL_TO_METER_RATIO, DrawHelper.Box2DWorldToScreenHeight(mHeight/2)/World.PIXEL_TO_METER_RATIO);
        
        return mHeight;
    }
    
    @Override
    protected void SetSize(Vector2 size) 
    {
    	// Stores the given Vector2 object itself, so later changes through SetSizeX or SetSizeY
    	// also write into the caller's vector.
    	mSize = size;
    	mWidth = mSize.X;
    	mHeight = mSize.Y;
        
        if(mShape!=null)
        	((PolygonShape)mPhysicsBody.getFixtureList().get(0).getShape()).setAsBox(DrawHelper.Box2DWorldToScreenWidth(mWidth/2)/World.PIXEL_TO_METER_RATIO, DrawHelper.Box2DWorldToScreenHeight(mHeight/2)/World.PIXEL_TO_METER_RATIO);
	}

    @Override
	protected Vector2 GetSize() 
	{
		return mSize;
	}
    
    @Override
	public float GetSizeX()
	{
		return mSize.X;
	}
    
    @Override
	public float GetSizeY()
	{
    	return mSize.Y;
	}

    @Override
	protected void SetSizeX(float x) 
	{
    	mSize.X = x;
    	mWidth = x;
    	
    	if(mShape!=null)
        	((PolygonShape)mPhysicsBody.getFixtureList().get(0).getShape()).setAsBox(DrawHelper.Box2DWorldToScreenWidth(mWidth/2)/World.PIXEL_TO_METER_RATIO, DrawHelper.Box2DWorldToScreenHeight(mHeight/2)/World.PIXEL_TO_METER_RATIO);
	}
    
    @Override
	protected void SetSizeY(float y) 
	{
    	mSize.Y = y;
    	mHeight = y;
    	
    	if(mShape!=null)
        	((PolygonShape)mPhysicsBody.getFixtureList().get(0).getShape()).setAsBox(DrawHelper.Box2DWorldToScreenWidth(mWidth/2)/World.PIXEL_TO_METER_RATIO, DrawHelper.Box2DWorldToScreenHeight(mHeight/2)/World.PIXEL_TO_METER_RATIO);
	}

	@Override
	public void CreatePhysicsShape(BodyDef def)
	{
		// The position is written into the caller's def before createBody, so the body starts at
		// the rectangle's centre in meters.
		def.position.X = DrawHelper.Box2DWorldToScreenX(mCenter.X)/World.PIXEL_TO_METER_RATIO;
    	def.position.Y = DrawHelper.Box2DWorldToScreenY(mCenter.Y)/World.PIXEL_TO_METER_RATIO;
    	
    	mPhysicsBody = World.GetPhysicsWorld().createBody(def);
    	
    	// No fixture is made here; CreatePhysicsFixture must follow, or the setters that read the
    	// first fixture have nothing to read.
    	mShape = new PolygonShape();
		mShape.setAsBox(DrawHelper.Box2DWorldToScreenWidth(mWidth/2)/World.PIXEL_TO_METER_RATIO, DrawHelper.Box2DWorldToScreenHeight(mHeight/2)/World.PIXEL_TO_METER_RATIO);
	}
	
	@Override
	public void CreatePhysicsShape()
	{
    	BodyDef def = new BodyDef();
    	def.active = true;
    	def.type = BodyDef.BodyType.DynamicBody;
    	def.angularVelocity = 0;
    	def.allowSleep = false;
    	
    	FixtureDef fix = new FixtureDef();
    	fix.friction = 0.2f;
    	fix.density = 10.0f;
    	fix.restitution = 0.2f;
    	
    	// The shape has to exist before CreatePhysicsFixture, which assigns mShape to the fixture
    	// definition.
    	CreatePhysicsShape(def);
    	
    	CreatePhysicsFixture(fix);
	}
	
	@Override
	public void CreatePhysicsFixture(FixtureDef fixture) 
	{
		fixture.shape = mShape;
		mPhysicsBody.createFixture(fixture);
	}
	
	@Override
	public void CreateRevoluteJoint(ACS1Primitive otherPrim, RevoluteJointDef def, Vector2 point)
	{
		// The other primitive's body becomes the first body and this one the second; the anchor
		// point is converted to meters in the same way as the centre.
		def.initialize(otherPrim.GetPhysicsBody(), GetPhysicsBody(),  new Vector2(DrawHelper.Box2DWorldToScreenX(point.X)/World.PIXEL_TO_METER_RATIO, DrawHelper.Box2DWorldToScreenY(point.Y)/World.PIXEL_TO_METER_RATIO));
		World.GetPhysicsWorld().createJoint(def);
	}
	
	@Override
	public Body GetPhysicsBody() 
	{
		return mPhysicsBody;
	}
	
    @Override
    public void draw()
    {
    	if(mVisible == true)
    	{
            // Colour updates run before drawing, so this frame uses the current colour.
            if(mColorChanging == true || mTextureColorChanging == true) 
            {
            	ColorChange();
            }
        	
			smDrawHelper.drawRectangle(mCenter.X, mCenter.Y, mWidth, mHeight, mTexName, mColor, mTextureTintColor, this, mRotate, mBlendMode);
			if(mLabel!=null)
			  mLabel.draw();
    	}
    	else
    	{
			// The label is drawn even when the rectangle is hidden, and mDrawn is set in both
			// cases.
			if(mLabel!=null)
			  mLabel.draw();
    	}
    	mDrawn=true;
    }
}
