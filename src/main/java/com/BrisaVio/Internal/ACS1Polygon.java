package com.BrisaVio.Internal;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.World;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/**
 * A polygon primitive whose vertices are stored at unit scale: drawing and physics multiply them
 * by mWidth and mHeight. A vertex at 0.5 with width 64 therefore ends up at 32 before the screen
 * conversion.
 */
public class ACS1Polygon extends ACS1Primitive
{	    
	PolygonShape mShape;
    float mWidth= 1.0f, mHeight= 1.0f;
    FloatBuffer mVertBuff;
    float[] shapeverts;
    
    //------------------------------------------------------------------------
	// Post		: Creates a new polygon.
	//------------------------------------------------------------------------
    public ACS1Polygon(Vector2 Center, LinkedList<Vector2> vertexList, LinkedList<Vector2> uvList)
    {
    	super(Center, null);
        Init(ACS1Base.PrimitiveType.Rectangle, mCenter, new Vector2(mWidth, mHeight), "");
        SetShape(vertexList, uvList);
    }

    //------------------------------------------------------------------------
	// Post		: Returns the width of the bounding box.
	//------------------------------------------------------------------------
    @Override
    public float GetWidth()
    {
        return mWidth;
    }
    
    //------------------------------------------------------------------------
	// Post		: Returns the height of the bounding box.
	//------------------------------------------------------------------------
    @Override
    public float GetHeight()
    {
        return mHeight;
    }
    
    /**
     * Builds the render and physics vertex arrays from vertexList, with 3 floats (X, Y, 0) per
     * vertex and 2 texture floats per vertex. For example, 4 vertices give 12 vertex floats and 8
     * texture floats.
     */
    private void createShape(LinkedList<Vector2> vertexList, LinkedList<Vector2> uvList)
    {
        mVertices = new float[vertexList.size() * 3];
        shapeverts = new float[mVertices.length];
        mTextureCoords = new float[vertexList.size() * 2];

        int num = vertexList.size();
        int i;
        for (i = 0; i < num; i++)
        {
        	Vector2 point = vertexList.get(i);
            
            int ind = i * 3;

            // Physics vertices are stored in reverse order
            shapeverts[num * 3 - (ind + 1)] = 0;
            // With num = 3, vertex 0 fills indices 6..8 and vertex 2 fills 0..2. Each triple keeps
            // its X, Y, 0 order, so refreshBodyVertices can still find X components by i % 3 == 0.
            shapeverts[num * 3 - (ind + 2)] = point.Y;
            shapeverts[num * 3 - (ind + 3)] = point.X;
            
            mVertices[ind] = point.X;
            mVertices[ind + 1] = point.Y;
            mVertices[ind + 2] = 0.0f;
        }

        // A null uvList leaves every texture coordinate at 0. More uv entries than vertices
        // overflow mTextureCoords, and fewer leave the rest at 0.
        if (uvList != null)
        {
            num = uvList.size();
            for (i = 0; i < num; i++)
            {
            	Vector2 point = uvList.get(i);
                mTextureCoords[i * 2] = point.X;
                mTextureCoords[i * 2 + 1] = point.Y;
            }
        }

        // Direct buffer in native byte order, 4 bytes per float. For example, 4 vertices need 48
        // bytes. The position is reset so readers start at the first vertex.
        mByteBuffer = ByteBuffer.allocateDirect(mVertices.length * 4);
        mByteBuffer.order(ByteOrder.nativeOrder());
        mVertBuff = mByteBuffer.asFloatBuffer();
        mVertBuff.put(mVertices);
        mVertBuff.position(0);

        // mByteBuffer is reused, so after this it backs the texture buffer, not the vertex buffer.
        mByteBuffer  = ByteBuffer.allocateDirect(mTextureCoords.length * 4);
        mByteBuffer.order(ByteOrder.nativeOrder());
        mTextureBuffer = mByteBuffer.asFloatBuffer();
        mTextureBuffer.put(mTextureCoords);
        mTextureBuffer.position(0);
    }
    
    /**
     * Shifts the caller's Vector2 objects in place. Passing the same list twice shifts its points
     * twice.
     */
    private void offsetCenter(LinkedList<Vector2> vertexList)
    {
        int num = vertexList.size();
        for (int i = 0; i < num; i++)
        {        
        	Vector2 point = vertexList.get(i);
            
            point.X -= mCenter.X;
            point.Y -= mCenter.Y;
        }   
    }  

    //------------------------------------------------------------------------
	// Post		: Sets the vertices which form the outer bounds of the shape.
	// Notes	: Lists the vertices in the order of placement from the center.
	//			  Bounds should not contain the vertex in the center.
	//------------------------------------------------------------------------
    public void SetNonOriginShape(LinkedList<Vector2> vertexList, LinkedList<Vector2> uvList)
    {
        // The offset must run before createShape so the stored vertices are relative to mCenter.
        offsetCenter(vertexList);
        createShape(vertexList, uvList);
        
        if(mPhysicsBody!=null)
        	refreshBodyVertices();
    }

    //------------------------------------------------------------------------
	// Post		: Gets the vertex buffer of the shape.
	//------------------------------------------------------------------------
    @Override
    public FloatBuffer GetVertexBuffer()
    {
        return mVertBuff;
    }
    
    //------------------------------------------------------------------------
	// Post		: Sets the vertices with the center of the bounds as (0, 0).
	//------------------------------------------------------------------------
    public void SetShape(LinkedList<Vector2> vertexList, LinkedList<Vector2> uvList)
    {
        createShape(vertexList, uvList);
        if(mPhysicsBody!=null)
        	refreshBodyVertices();
    }
    
    public void DestroyPhysicsBody()
    {
    	// Does not clear mPhysicsBody. Callers set it to null themselves, as SetWidth and
    	// SetHeight do.
    	World.GetPhysicsWorld().destroyBody(mPhysicsBody);
    }

    //------------------------------------------------------------------------
	// Post		: Sets the width of the bounding box.
	//------------------------------------------------------------------------
    @Override
    public void SetWidth(float w)
    {
        mWidth = w;
        mSize.X = mWidth;
        
        if(mPhysicsBody!= null)
        {
        	// The body is rebuilt through the no-argument CreatePhysicsShape. Any custom BodyDef
        	// or FixtureDef settings, and the body's current motion, are replaced with the
        	// defaults. The old shape is freed, as a new one takes its place.
        	DestroyPhysicsBody();
        	mShape.dispose();
        	mPhysicsBody = null;
        	CreatePhysicsShape();
        }
    }
    
    //------------------------------------------------------------------------
	// Post		: Sets the height of the bounding box.
	//------------------------------------------------------------------------
    @Override
    public void SetHeight(float h)
    {
        mHeight = h;
        mSize.Y = mHeight;
        
        if(mPhysicsBody!= null)
        {
        	DestroyPhysicsBody();
        	mShape.dispose();
        	mPhysicsBody = null;
        	CreatePhysicsShape();
        }
    }
    
    //------------------------------------------------------------------------
	// Post		: Changes the width of the bounding box.
	//------------------------------------------------------------------------
    @Override
    public float ChangeWidth(float ammt)
    {
        // Unlike SetWidth, this keeps the existing body and only re-sets the shape's vertices.
        mWidth += ammt;
        mSize.X = mWidth;
        
        if(mPhysicsBody != null)
        	refreshBodyVertices();
        
        return mWidth;
    }

    //------------------------------------------------------------------------
	// Post		: Changes the height of the bounding box.
	//------------------------------------------------------------------------
    @Override
    public float ChangeHeight(float ammt)
    {
        mHeight += ammt;
        mSize.Y = mHeight;
        
        if(mPhysicsBody != null)
        	refreshBodyVertices();
        
        return mHeight;
    }
    
    //---------------------------------------------------------------------------------------------------------------
	// Post		: Creates a physics shape for the shape. Uses the default bodyDef.
	// Notes	: The physics shape may be changed along with the entity's vertices.
	//---------------------------------------------------------------------------------------------------------------
    @Override
    public void CreatePhysicsShape()
    {
    	// Default body: dynamic, never sleeps, starts with no spin, and has fixture density 0.1.
    	BodyDef polygonBodyDef = new BodyDef();
		polygonBodyDef.active=true;
		polygonBodyDef.angularVelocity = 0;
		polygonBodyDef.allowSleep = false;
		polygonBodyDef.type=BodyDef.BodyType.DynamicBody;
		// Position uses the same conversion and /32 scale as refreshBodyVertices, so body and
		// vertices stay in one unit system.
		polygonBodyDef.position.X = DrawHelper.Box2DWorldToScreenX(mCenter.X)/World.PIXEL_TO_METER_RATIO;
		polygonBodyDef.position.Y = DrawHelper.Box2DWorldToScreenY(mCenter.Y)/World.PIXEL_TO_METER_RATIO;
		
		mPhysicsBody = World.GetPhysicsWorld().createBody(polygonBodyDef);
		mShape = new PolygonShape();
		// mShape must exist before its vertices are set, and the fixture is added afterwards so it
		// receives the filled shape.
		refreshBodyVertices();

    	FixtureDef polygonFixture = new FixtureDef();
		polygonFixture.density = 0.1f;
		
		CreatePhysicsFixture(polygonFixture);
    }
    
    //------------------------------------------------------------------------
	// Post		: Creates a physics shape for the shape. Uses a custom defined bodyDef.
	//------------------------------------------------------------------------
    @Override
    public void CreatePhysicsShape(BodyDef def)
    {
    	// Any position in the caller's def is overwritten with mCenter. No fixture is added here;
    	// call CreatePhysicsFixture afterwards.
    	def.position.X = DrawHelper.Box2DWorldToScreenX(mCenter.X)/World.PIXEL_TO_METER_RATIO;
		def.position.Y = DrawHelper.Box2DWorldToScreenY(mCenter.Y)/World.PIXEL_TO_METER_RATIO;
		mPhysicsBody = World.GetPhysicsWorld().createBody(def);
		mShape = new PolygonShape();
		refreshBodyVertices();
    }
    
    //------------------------------------------------------------------------
	// Post		: Creates a physics fixture for the shape. Uses a custom defined fixtureDef. 
	//------------------------------------------------------------------------
    @Override
    public void CreatePhysicsFixture(FixtureDef fixture)
    {   	
    	// Requires a prior CreatePhysicsShape call; until then mShape and mPhysicsBody are not set
    	// by this class.
    	fixture.shape = mShape;
		mPhysicsBody.createFixture(fixture);
    }

    private void refreshBodyVertices()
    {
        // X components (i % 3 == 0) are scaled by mWidth, and all other components by mHeight.
        // Vertex (0.5, -0.5) at width 64 and height 32 gives 32 and -16 before conversion.
        float[] tempverts = new float[shapeverts.length];
        for (int i = 0; i < shapeverts.length; i++)
        {
            if (i % 3 == 0)
            {
            	tempverts[i]=DrawHelper.Box2DWorldToScreenWidth(mWidth*shapeverts[i])/World.PIXEL_TO_METER_RATIO;
            }
            else
            {
            	tempverts[i]=DrawHelper.Box2DWorldToScreenHeight(mHeight*shapeverts[i])/World.PIXEL_TO_METER_RATIO;
            }
        }
        float width = DrawHelper.Box2DWorldToScreenWidth(mWidth)/World.PIXEL_TO_METER_RATIO;
        float height = DrawHelper.Box2DWorldToScreenHeight(mHeight)/World.PIXEL_TO_METER_RATIO;
        mShape.set(tempverts, width, height);
        // A fixture keeps its own copy of the shape, so a body that has one gets the new vertices too.
        if(!mPhysicsBody.getFixtureList().isEmpty())
        	((PolygonShape)mPhysicsBody.getFixtureList().get(0).getShape()).set(tempverts, width, height);
    }

	@Override
	public Body GetPhysicsBody() 
	{
		return mPhysicsBody;
	}
    
    @Override
    public void draw()
    {
    	// The label is drawn whether or not the shape is visible, and mDrawn is set on every call.
    	if(mVisible == true)
    	{
            if(mColorChanging == true || mTextureColorChanging == true) 
            {
            	ColorChange();
            }
        	
			smDrawHelper.drawPolygon(mCenter.X, mCenter.Y, mWidth, mHeight, mTexName, mColor, mTextureTintColor, this, mRotate, mBlendMode);
			if(mLabel!=null)
			  mLabel.draw();
    	}
    	else
    	{
			if(mLabel!=null)
			  mLabel.draw();
    	}
    	mDrawn=true;
    }
}
