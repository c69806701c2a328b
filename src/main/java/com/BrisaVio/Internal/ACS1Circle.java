package com.BrisaVio.Internal;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.World;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/** Draws a circle
 *
 */
public class ACS1Circle extends ACS1Primitive
{
	/** Creates a circle of radius 0.5 centered in the world, with no texture
	 */
	public ACS1Circle()
	{
		// The default circle is centered in the world.
		super(new Vector2(World.WorldMax().X / 2f, World.WorldMax().Y / 2f), null);
		
		float r = 0.5f;
		
		//Allocate memory for the texture buffer
		mByteBuffer = ByteBuffer.allocateDirect(mVertices.length * 4);	//Size of float at 4 bytes times num of vertices
		// The order must be set before asFloatBuffer, because the float view takes the byte order
		// in effect when it is created.
		mByteBuffer.order(ByteOrder.nativeOrder());
		mTextureBuffer = mByteBuffer.asFloatBuffer();
		//Pass identity mesh to the float buffer
		mTextureBuffer.put(mTextureCoords);		
		// Rewinds so the first coordinate is read first. put() throws if mTextureCoords holds more
		// floats than mVertices.
		mTextureBuffer.position(0);		
		
		// Size is the diameter, so r = 0.5 gives 1 by 1.
		Init(ACS1Base.PrimitiveType.Circle, mCenter, new Vector2(2*r, 2*r), "");
		
		// SetRadius writes into mSize, so it runs after Init.
		SetRadius(r);
	}
	
	/**Constructor for a textured circle. Sets the center point and radius.
	 * @param Center : The center to center circle at
	 * @param r : Radius of the circle
	 * @param texName : The texture of the circle
	 */
	public ACS1Circle(Vector2 Center, float r, String texName)
	{
		super(Center, texName);
		
		//Allocate memory for the texture buffer
		mByteBuffer = ByteBuffer.allocateDirect(mVertices.length * 4);	//Size of float at 4 bytes times num of vertices
		mByteBuffer.order(ByteOrder.nativeOrder());
		mTextureBuffer = mByteBuffer.asFloatBuffer();
		//Pass identity mesh to the float buffer
		mTextureBuffer.put(mTextureCoords);		
		mTextureBuffer.position(0);		
		
		Init(ACS1Base.PrimitiveType.Circle, mCenter, new Vector2(2*r, 2*r), texName);
		
		SetRadius(r);
	}
	
	protected ACS1Circle(Vector2 Center, float r, String texName,
			boolean inSet) {
		super(Center, texName);
		
		//Allocate memory for the texture buffer
		mByteBuffer = ByteBuffer.allocateDirect(mVertices.length * 4);	//Size of float at 4 bytes times num of vertices
		mByteBuffer.order(ByteOrder.nativeOrder());
		mTextureBuffer = mByteBuffer.asFloatBuffer();
		//Pass identity mesh to the float buffer
		mTextureBuffer.put(mTextureCoords);		
		mTextureBuffer.position(0);		
		
		Init(ACS1Base.PrimitiveType.Circle, mCenter, new Vector2(2*r, 2*r), texName, inSet);
		
		SetRadius(r);
	}

	//Used internally to create circles that don't have an explicit type specifier in constructor
	protected ACS1Circle(ACS1Base.PrimitiveType type)
	{
		// Skips the texture buffer and radius setup done by the other constructors.
		super(type);
		
	}
	
	/** Creates a texture-less circle
	 * @details Centers the circle at 'Center' with the given radius and fills it with PinkRose
	 * @param Center - Center of the circle in the game's world
	 * @param r - Radius of the circle
	 */
	public ACS1Circle(Vector2 Center, float r)
	{
		super(Center, null);
		mColor = new ACS1Color(ACS1Color.PinkRose);
		
		//Allocate memory for the texture buffer
		mByteBuffer = ByteBuffer.allocateDirect(mVertices.length * 4);	//Size of float at 4 bytes times num of vertices
		mByteBuffer.order(ByteOrder.nativeOrder());
		mTextureBuffer = mByteBuffer.asFloatBuffer();
		//Pass identity mesh to the float buffer
		mTextureBuffer.put(mTextureCoords);		
		mTextureBuffer.position(0);
		
		Init(ACS1Base.PrimitiveType.Circle, mCenter, new Vector2(2*r, 2*r), null);
		
		SetRadius(r);
	}
	
	protected FloatBuffer GetCircleVertexBuffer()
	{
		return mCircleVertexBuffer;
	}
	
	/**Sets the width of the primitive, which sets the radius to half of it
	 * @param w : The new width of the primitive
	 */
	public void SetWidth(float w) {
		// Width and height both map to one radius, so the circle stays round. SetWidth(10) makes
		// the radius 5 and the height 10 as well.
		SetRadius(w/2);
	}
	
	
	/**Sets the height of the primitive, which sets the radius to half of it
	 * @param h : The new height of the primitive
	 */
	public void SetHeight(float h) {
		SetRadius(h/2);
	}
	
	/**Changes the width of the primitive up or down by ammt
	 * @param ammt : The number of pixels to adjust the with of the primitive up or down by
	 * @return : The new width of the primitive
	 */
	public float ChangeWidth(float ammt) {
		// A width of 10 with ammt 4 gives radius 7 and returns 14.
		SetRadius((this.GetWidth() + ammt) / 2);
		return this.mRadius * 2;
	}
	
	
	/**Changes the height of the primitive up or down by ammt
	 * @param ammt : The number of pixels to adjust the height of the primitive up or down by
	 * @return : The new height of the primitive
	 */
	public float ChangeHeight(float ammt) {
		SetRadius((this.GetHeight() + ammt) / 2);
		return this.mRadius * 2; 
	}
	
	
	/**Gets the height of the primitive in pixels
	 * @return : The height of the primitive in pixels
	 */
	public float GetHeight() {
		return mRadius*2;
	}
	
	
	/**Gets the width of the primitive in pixels
	 * @return : The width of the primitive in pixels
	 */
	public float GetWidth() {
		return mRadius*2;
	}
	
	
	/**Sets the primitive's pixel size. Only for internal use
	 * @param size : self explanatory
	 */
	protected void SetSize(Vector2 size) {
		// Keeps the caller's vector itself, and SetRadius then sets its Y to its X. (10, 20)
		// becomes (10, 10) with radius 5.
		mSize = size;
		SetRadius(size.X/2);
	}
	
	
	/**Gets the primitive's pixel size. Only for internal use
	 */
	protected Vector2 GetSize() {
		return mSize;
	}
	
	
	/**Gets the primitive's width. Only for internal use
	 */
	public float GetSizeX() {
		return mSize.X;
	}
	
	
	/**Gets the primitive's height. Only for internal use
	 */
	public float GetSizeY() {
		return mSize.Y;
	}
	
	
	/**Sets the primitives width's. Only for internal use
	 */
	protected void SetSizeX(float x) {
		// SetRadius overwrites these values, so the net result is size x by x with radius x/2.
		mSize.X = x*2;
		mSize.Y = x*2;
		SetRadius(x/2);
	}
	
	
	/**Sets the primitives height's. Only for internal use
	 */
	protected void SetSizeY(float y) {
		mSize.X = y*2;
		mSize.Y = y*2;
		SetRadius(y/2);
	}
		
	/** Set the radius of a circle shape
	 * @details This is the best method to use to set the radius
	 * of a circle shape. It will set the appropriate dimensions
	 * and Box2d dimensions.
	 * @param r : Radius
	 */
	public void SetRadius(float r) {
		mRadius = r;
		mSize.X = r*2;
		mSize.Y = r*2;
		// Box2D copies the shape into the fixture, so the fixture's shape is resized rather than
		// mShape. This needs a fixture to exist, so it must not be called between
		// CreatePhysicsShape(def) and CreatePhysicsFixture.
		if ( mShape != null) {
			//Resize the shape of the body's first fixture
			mPhysicsBody.getFixtureList().get(0).getShape().setRadius(DrawHelper.Box2DWorldToScreenWidth(mRadius)/World.PIXEL_TO_METER_RATIO);
		}
	}
	
	/**Gets the radius of a circle
	 * @return : The radius
	 */
	public float GetRadius() {
		return mRadius;
	}
	
	
	/**Renders the circle to the screen. Only for internal use
	 */
	public void draw() {
		
		//If the primitive should be visible
		if(mVisible)
		{			
			//If the primitive's color is changing, change it gradually
			if(mColorChanging || mTextureColorChanging)
			{
				// Gradual color changes only advance while the circle is visible.
				ColorChange();
			}

			smDrawHelper.drawCircle(mCenter.X, mCenter.Y, mRadius, mTexName, mColor, mTextureTintColor, this, mRotate, mBlendMode);
			
			//If the primitive has a label and it is drawn to the screen, draw it after it's parent primitive
			if(mLabel != null && mLabel.mIsInDrawSet)
			{
				mLabel.draw();
			}
		}
		
		//Mark that this primitive has been rendered
		mDrawn = true;
	}	
	
	/** Creates the physics shape for this circle primitive
	 * @param def : The def structure for the body
	 */
	public void CreatePhysicsShape(BodyDef def) {
		// Box2D reads the def when the body is created, so its position is set first. It uses the
		// same 32 divisor as the radius.
		def.position.X = DrawHelper.Box2DWorldToScreenX(mCenter.X)/World.PIXEL_TO_METER_RATIO;
		def.position.Y = DrawHelper.Box2DWorldToScreenY(mCenter.Y)/World.PIXEL_TO_METER_RATIO;

		//Create the body in the physics world
		mPhysicsBody = World.GetPhysicsWorld().createBody(def);
		
		//Define a circle shape for this object
		//Define in Box2d coordinates
		mShape = new CircleShape();

		//Convert the radius to Box2d world dimensions
		mShape.setRadius(DrawHelper.Box2DWorldToScreenWidth(mRadius)/World.PIXEL_TO_METER_RATIO);
	}
	
	/** Creates the physics object for this circle object. The physics world will only be valid after a call to update the world
	 * @details Can be overriden to create your own physics shape instead for this primitive
	 */
	@Override
	public void CreatePhysicsShape() {
		//Now set up a body def for this shape
		BodyDef def = new BodyDef();
		def.active = true;
		
		//Make the collider dynamic
		def.type = BodyDef.BodyType.DynamicBody;
		
		//Make sure it is not spinning
		def.angularVelocity = 0;
		
		//Do not allow object to sleep
		def.allowSleep = false;

		
		//Now set up the fixture for the shape
		FixtureDef fix = new FixtureDef();
		
		fix.friction = 0.2f;
		fix.density = 10;
		fix.restitution = 0.2f;

		//Create the body
		this.CreatePhysicsShape(def);
		
		//Create the fixture
		this.CreatePhysicsFixture(fix);
	}
	
	/**
	 * Requires CreatePhysicsShape(def) to have run first, since it uses mShape and mPhysicsBody.
	 */
	public void CreatePhysicsFixture(FixtureDef fixture) {
		fixture.shape = mShape;
		mPhysicsBody.createFixture(fixture);
	}
	
	public Body GetPhysicsBody()
	{
		return mPhysicsBody;
	}
	
	//The radius of the circle
	protected float mRadius;
		
	//The physics shape for this object
	CircleShape mShape;
	
}
