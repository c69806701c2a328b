/*
 * Holds the text, color, size, alignment, rotation and position of one label and hands them to a
 * shared DrawHelper while visible. The vertex and texture buffers and the sprite format are
 * static, so all labels share them: the first label built with an attached primitive creates them
 * and later labels reuse them. SetDrawHelper must be called before any visible label is drawn.
 */
package com.BrisaVio.Internal;

import com.BrisaVio.ACS1Base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class TextLabel {
	/**  Vertex Buffer*/
	protected static FloatBuffer mVertexBuffer;           
	/* The buffer holding the texture coordinates */
	protected static FloatBuffer mTextureBuffer;
	/** The initial vertex definition */
	protected static float[] mVertices;
	/** The texture coordinates (8 floats) */
	protected float mTextureCoords[] = {  
			0.0f,  1.0f,
			1.0f,  1.0f, 
			0.0f,  0.0f, 
			1.0f,  0.0f 
	};
	protected int mRotate;
	protected static ByteBuffer mByteBuffer;
	protected Vector2 mVelocity;
	protected ACS1Primitive mAttachedPrimitive;
	protected Vector2 mCenter;
	protected ACS1Base.TextAlignment mAlignment;
	protected static SpriteSheetFormat mSpriteFormat;
	protected String mString;
	protected ACS1Color mColor;
	protected boolean mIsInDrawSet = false;
	protected float mFontSize;
	protected static DrawHelper smDrawHelper;
	
	/**
	 * Leaves every field unset, so SetColor, SetCenter and SetVelocity need the objects the other
	 * constructor creates.
	 */
	public TextLabel(){
		
	}
	
	public static void SetDrawHelper(DrawHelper dh) {
		smDrawHelper = dh;
	}
	
	public TextLabel(ACS1Primitive attachedPrim, float fontSize){
		if(mSpriteFormat == null)
			CreateSprite();
		mVelocity = new Vector2();
		mAttachedPrimitive = attachedPrim;
		// Keeps a copy of the primitive's center taken now; draw reads the primitive's live center
		// instead.
		mCenter = new Vector2(attachedPrim.GetCenter());
		mFontSize = fontSize;
		mAlignment = ACS1Base.TextAlignment.Center;
		mColor = new ACS1Color(ACS1Color.Black);
		// A new array is assigned for every label, but only the first label's values reach the
		// shared vertex buffer, since the block below runs only while that buffer is null.
		mVertices = new float[12];
		if(mVertexBuffer == null){
		    mByteBuffer = ByteBuffer.allocateDirect(mVertices.length * 4); // (# of coordinate values * 4 bytes per float)
		    mByteBuffer.order(ByteOrder.nativeOrder());
		    // allocates the memory from the byte buffer
		    mVertexBuffer = mByteBuffer.asFloatBuffer();
		    
		    // fill the vertexBuffer with the vertices
		    createVertexCoords();

		    
		    // allocates the memory from the byte buffer
		    mByteBuffer = ByteBuffer.allocateDirect(mTextureCoords.length * 4); // (8 # of coordinate values * 4 bytes per float)
		    mByteBuffer.order(ByteOrder.nativeOrder());
		    mTextureBuffer = mByteBuffer.asFloatBuffer();
		    mTextureBuffer.put(mTextureCoords);
		    mTextureBuffer.position(0);
		}
		
		mString = "";
	}
	
	/**
	 * Looks up the 10 by 10 sheet with no padding, adds it when missing and looks again, so the
	 * static format ends up pointing at the manager's cached instance.
	 */
	protected void CreateSprite(){
		mSpriteFormat = SpriteSheetManager.GetSheet(10, 10, 0);
		if(mSpriteFormat == null)
			SpriteSheetManager.AddSheet(10, 10, 0);
		mSpriteFormat = SpriteSheetManager.GetSheet(10, 10, 0);
	}
	
	protected void createVertexCoords() {
	    mVertexBuffer.clear();
	    // Unit quad in the z = 0 plane in the order (0,0), (1,0), (0,1), (1,1); paired by position
	    // with the texture coordinates, the vertex at y = 0 gets t = 1.
	    mVertices[0] = 0f;   mVertices[1] = 0f;   mVertices[2] = 0f;
	    mVertices[3] = 1f;   mVertices[4] = 0f;   mVertices[5] = 0f;
	    mVertices[6] = 0f;   mVertices[7] = 1f;   mVertices[8] = 0f;
	    mVertices[9] = 1f;   mVertices[10] = 1f;  mVertices[11] = 0f;
	    mVertexBuffer.put(mVertices);
	    mVertexBuffer.position(0);
	}
	
	/**
	 * The coordinate array is per label but the buffer is static, so this changes what every label
	 * draws with; arguments (0, 1, 0, 1) restore the defaults.
	 */
	protected void updateTextureCoords(float startW, float endW, float startH, float endH) {
	    mTextureBuffer.clear();
		mTextureCoords[0] = startW; 	mTextureCoords[1] = endH;
		mTextureCoords[2] = endW; 		mTextureCoords[3] = endH;
		mTextureCoords[4] = startW; 	mTextureCoords[5] = startH;
		mTextureCoords[6] = endW; 	mTextureCoords[7] = startH;
	    mTextureBuffer.put(mTextureCoords);
	    mTextureBuffer.position(0);
	}
	
	protected FloatBuffer GetTextureBuffer(){
		return mTextureBuffer;
	}
	
	protected FloatBuffer GetVertexBuffer(){
		return mVertexBuffer;
	}
	
	protected float[] GetVertices(){
		return mVertices;
	}
	
	public void SetLabel(String str){
		mString = str;
	}
	
	public void SetVisible(boolean toggle){
		mIsInDrawSet = toggle;
	}
	
	public boolean IsVisible(){
		return mIsInDrawSet;
	}
	
	public void SetRotateAngle(int rotate){
		mRotate = rotate;
	}
	
	public int GetRotateAngle(){
		return mRotate;
	}
	
	public void SetColor(ACS1Color color){
		mColor.SetColor(color);
	}
	
	public ACS1Color GetColor(){
		return mColor;
	}
	
	public void SetAlignment(ACS1Base.TextAlignment align){
		mAlignment = align;
	}
	
	public void SetSize(float size){
		mFontSize = size;
	}
	
	public float GetSize(){
		return mFontSize;
	}
	
	public String GetLabel(){
		return mString;
	}
	
	/**
	 * Copies the components into the label's own vector; GetVelocity returns that live object, so
	 * changes to it alter the label's velocity.
	 */
	public void SetVelocity(Vector2 newVel){
		mVelocity.Clone(newVel);
	}
	
	public Vector2 GetVelocity(){
		return mVelocity;
	}
	
	public void SetCenter(Vector2 newPos){
		mCenter.Clone(newPos);
	}
	
	public Vector2 GetCenter(){
		return mCenter;
	}
	
	public float GetCenterX(){
		return mCenter.X;
	}
	
	public float GetCenterY(){
		return mCenter.Y;
	}
	
	/**
	 * While a primitive is attached its center is used, and mCenter, including anything set
	 * through SetCenter, is ignored.
	 */
	public void draw(){
		if(mIsInDrawSet){
			//If we're attached to an ACS1Primitive, the center will be different!
			if(mAttachedPrimitive != null){			
				smDrawHelper.DrawTextLabel(mAttachedPrimitive.mCenter, mString, mColor, mAlignment, mFontSize, this, mRotate);
				}
			else
				smDrawHelper.DrawTextLabel(mCenter, mString, mColor, mAlignment, mFontSize, this, mRotate);
		}
	}
}
