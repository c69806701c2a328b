package com.BrisaVio.Internal;

import com.BrisaVio.ACS1Base;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** 
* @class DynamicScoreBoard
* 
* Internal class for the BrisaVio that contains a dynamic score keeping text label that updates graphically 
* whenever it's value changes.
*/
public class DynamicScoreBoard extends TextLabel
{


    
	/* (non-Javadoc)
	 * @see com.BrisaVio.Internal.TextLabel#CreateSprite()
	 */
	@Override
    protected void CreateSprite()
    {
    	// The 4x4 sheet is shared by all scoreboards through the static field. It is created on
    	// first use and then fetched again.
    	mScoreSpriteFormat = SpriteSheetManager.GetSheet(4, 4, 0);
	        
    	if(mScoreSpriteFormat == null)
    	{
    		SpriteSheetManager.AddSheet(4, 4, 0);
    		
    		
    	}
    	mScoreSpriteFormat = SpriteSheetManager.GetSheet(4, 4, 0);
		
    }
    
	/** 
	* @fn  DynamicScoreBoard(Vector2 myLoc, int score, float originalSize,float newSize, int speed)
	* @brief DynamicScoreBoard Constructor
	*/
    public DynamicScoreBoard(Vector2 myLoc, int score, float originalSize,float newSize, int speed)
    {
    	
    	this.CreateSprite();
    	
    	// Velocity starts at zero; draw() adds it to the center every frame.
    	super.mVelocity = new Vector2();
    	mEndSize = newSize;
    	// The font size starts at the end size, so no pop plays until the first score change.
    	super.mFontSize = newSize;
    	super.mCenter = new Vector2(myLoc);
    	
    	this.mSpeed = speed;
    	
    	this.mScore = score;
    	super.mColor = new ACS1Color(ACS1Color.White);
    	super.mAlignment = ACS1Base.TextAlignment.Center;
    	mStartSize = originalSize;

		// This constructor always registers the board with the auto draw set; the other one does
		// so only when addOnCreation is true.
		AddToAutoDrawSet();
		
		super.mVertices = new float[12];
			
		// Four bytes per float, in native order, as direct buffers passed to OpenGL need. The 12
		// floats take 48 bytes.
		super.mByteBuffer = ByteBuffer.allocateDirect(mVertices.length * 4);
		super.mByteBuffer.order(ByteOrder.nativeOrder());
		super.mVertexBuffer = mByteBuffer.asFloatBuffer();
		
		// The mByteBuffer field is reused; the vertex buffer keeps its own view of the first
		// allocation.
		super.mByteBuffer = ByteBuffer.allocateDirect(mTextureCoords.length * 4);
		super.mByteBuffer.order(ByteOrder.nativeOrder());
		super.mTextureBuffer = mByteBuffer.asFloatBuffer();
		
		super.mTextureBuffer.put(mTextureCoords);
		((Buffer) super.mTextureBuffer).position(0);
		
		super.createVertexCoords();
		

    	mString = Integer.toString(mScore);
    }
    
	/** 
	* @fn  DynamicScoreBoard(Vector2 myLoc, int score, float originalSize,float newSize,int speed,boolean addOnCreation)
	* @brief DynamicScoreBoard Constructor
	*/
    public DynamicScoreBoard(Vector2 myLoc, int score, float originalSize,float newSize,int speed, boolean addOnCreation)
    {
     	this.CreateSprite();
    	super.mVelocity = new Vector2();
    	mEndSize = newSize;
    	super.mFontSize = newSize;
    	super.mCenter = new Vector2(myLoc);
    	
    	
    	this.mSpeed = speed;
    	
    	this.mScore = score;
    	super.mColor = new ACS1Color(ACS1Color.White);
    	super.mAlignment = ACS1Base.TextAlignment.Center;
    	mStartSize = originalSize;

    	// Passing false leaves the board out of the draw set, so draw() does nothing until
    	// AddToAutoDrawSet is called.
    	if(addOnCreation == true)
    	{
    		AddToAutoDrawSet();
    	}
		
		super.mVertices = new float[12];
		
		// Buffers are built only when no vertex buffer exists yet.
		if(super.mVertexBuffer == null)
		{
			super.mByteBuffer = ByteBuffer.allocateDirect(mVertices.length * 4);
			super.mByteBuffer.order(ByteOrder.nativeOrder());
			super.mVertexBuffer = mByteBuffer.asFloatBuffer();
			
			super.createVertexCoords();
			
			super.mByteBuffer = ByteBuffer.allocateDirect(mTextureCoords.length * 4);
			super.mByteBuffer.order(ByteOrder.nativeOrder());
			super.mTextureBuffer = mByteBuffer.asFloatBuffer();
			
			super.mTextureBuffer.put(mTextureCoords);
			((Buffer) super.mTextureBuffer).position(0);
		}

    	mString = Integer.toString(mScore);
    }
    
	/** 
	* @fn SetPopOnScoreChange(boolean b)
	* @brief Sets if whenever the string label changes, does it change the font size.
	* @param b Should it increase the label size when the label changes.
	*/
    public void SetPopOnScoreChange(boolean b)
    {
    	mSizePopOnChange = b;
    }
    
  	/**
	* @brief SetLabel function with string paramater will no longer be used since the ACS1Labe is dynamic
	* @deprecated  This parameter of this function will no longer be used since the ACS1Labe is dynamic
	**/
    @Override
    @Deprecated
    public void SetLabel(String myString)
    {
    	// String labels are ignored; the text always comes from the integer score.
    	return;
    }
    
	/** 
	* @fn  AddToAutoDrawSet()
	* @brief adds this scoreboard to the draw helper's auto draw set so draw() is called.
	*/
    public void AddToAutoDrawSet()
	{ 
		smDrawHelper.AddDynamicScoreboard(this);
		mIsInDrawSet = true;
	}
    
	/** 
	* @fn  AddToAutoDrawSet(int layer)
	* @brief adds this scoreboard to the draw helper's auto draw set on the given layer so draw() is called.
	*/
    public void AddToAutoDrawSet(int layer)
	{ 
		smDrawHelper.AddDynamicScoreboard(this, layer);
		mIsInDrawSet = true;
	}
	
	/** 
	* @fn  RemoveFromAutoDrawSet()
	* @brief removes this scoreboard from the draw helper's auto draw set so draw() is no longer called.
	*/
    public void RemoveFromAutoDrawSet()
	{
		smDrawHelper.RemoveDynamicScoreboard(this);
		mIsInDrawSet = false;
	}
    
	/** 
	* @fn  SetLabel(int score)
	* @brief Sets the score label.
	*/
    public void SetLabel(int score)
    {
    	
    	mScore = score;
    	mString = Integer.toString(mScore);
    	
    	if(mSizePopOnChange)
    	{
    		// The pop jumps to the start size, and draw() then eases the size back to the end size
    		// by mSpeed per frame.
    		super.mFontSize = mStartSize;
    	}
    }
    
	/** 
	* @fn  ChangeLabel(int changeInScore)
	* @brief Changes the difference in the score label.
	*/
    public void ChangeLabel(int changeInScore)
    {
    	// Integer addition wraps on overflow.
    	mScore += changeInScore;
    	mString = Integer.toString(mScore);
    	
    	if(mSizePopOnChange)
    	{
    		super.mFontSize = mStartSize;
    	}
    }
    
	/** 
	* @fn  GetScore()
	* @brief returns the current score label holds
	*/
    public int GetScore()
    {
    	return mScore;
    }
    
	/** 
	* @fn  draw()
	* @brief Draws the DynamicScoreBoard. 
	* 
	* Internal call only.
	*/
    @Override
    public void draw()
    {
    	// A board outside the draw set neither moves nor resizes.
    	if(mIsInDrawSet == true)
    	{
    		mCenter.plusGets(mVelocity);
    		
    		if(mFontSize != mEndSize && mSizePopOnChange)
    		{    			
    			// Moves toward the end size from either side and snaps to it instead of
    			// overshooting. Example: start 40, end 24, speed 5 gives 40, 35, 30, 25, 24.
    			if(mStartSize > mEndSize)
    			{
    				if(mFontSize - mSpeed < mEndSize)
    				{
    					mFontSize = mEndSize;
    				}else
    				{
    					mFontSize -= mSpeed;
    				}
    			}else
    			{
    				if(mFontSize + mSpeed > mEndSize)
    				{
    					mFontSize = mEndSize;
    				}else
    				{
    					mFontSize += mSpeed;
    				}
    			}
    		}
    		
    		smDrawHelper.DrawTextLabelScore(mCenter, mString, mColor, mAlignment, mFontSize, this, mRotate);
    	}
    }
    
    public static void setDBHelper(DBHelper myDB)
    {
    	smDBHelper = myDB;		
    }
    
    private static DBHelper smDBHelper;
    
    int mCurrLayer;
    
    protected int mID;
    
    private float mStartSize;
    private float mEndSize;
    private int mScore;
    private int mSpeed;
    private boolean mSizePopOnChange = true;
    
    protected String mString;
       
    protected static SpriteSheetFormat mScoreSpriteFormat;
}
