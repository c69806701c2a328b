/*
 * Precomputes texture coordinates for every frame of a sprite sheet laid out as a grid of columns
 * by rows. Construction builds one direct, native-order FloatBuffer of eight floats per frame,
 * indexed by frame number counted row by row. The column and row helpers read the shared
 * mCurrFrame field, so CreateSpriteBuffers sets it for each frame before calling them.
 */
package com.BrisaVio.Internal;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class SpriteSheetFormat {
	protected int mCol;
	protected int mRows;
	protected int mPadding;
	protected int mCurrFrame;
	protected ByteBuffer mByteBuffer;
	protected FloatBuffer[] mSpriteTexBuffer;
	
	public SpriteSheetFormat(int colInSheet, int rowsInSheet, int padding){
		//Set our member variables
		mCol = colInSheet;
		mRows = rowsInSheet;
		
		CreateSpriteBuffers();
	}
	
	/**
	 * Matches a format on column and row counts only; the padding argument takes no part in the
	 * comparison.
	 */
	protected boolean Equals(int colsInSheet, int rowsInSheet, int padding){
		if(mCol == colsInSheet && mRows == rowsInSheet)
			return true;
		else
			return false;
	}
	
	/** Builds one texture coordinate buffer (8 floats) per frame in the sheet */
	protected void CreateSpriteBuffers(){
		int SpritesInSheet = mCol * mRows;
		float Padding = 0;
		if(mPadding > 0)
			Padding = 1.0f / mPadding;
		
		//Create array for each frame
		mSpriteTexBuffer = new FloatBuffer[SpritesInSheet];
		for(int i = 0; i < SpritesInSheet; i++){
			float texCoords[];

			// The column and row helpers read this field, so it must hold i before they are
			// called.
			mCurrFrame = i;
			
			// create a buffer for texture coordinate data
		    mByteBuffer = ByteBuffer.allocateDirect(8 * 4); // (# of coordinate values * 4 bytes per float)
		    mByteBuffer.order(ByteOrder.nativeOrder());
		    mSpriteTexBuffer[mCurrFrame] = mByteBuffer.asFloatBuffer();
		    
      	mByteBuffer = null;
	      
	      texCoords = new float[8];
		  float CurrentY = GetSpriteSheetCurrentY();
		  float CurrentX = GetSpriteSheetCurrentX();
	      float deltaX = 1.0f / mCol;
	      float deltaY = 1.0f / mRows;
		  // Frame corners in texture space: for a 10 by 10 sheet with no padding, frame 23 sits at
		  // column 3, row 2, giving x from 0.3 to 0.4 and y from 0.2 to 0.3.
		  float x2 = ((1.0f + CurrentX) * deltaX) - Padding;
		  float y2 = ((1.0f + CurrentY) * deltaY) - Padding;
		  float x1 = x2 - deltaX + Padding;
		  float y1 = y2 - deltaY + Padding;
		  
		  
		  mSpriteTexBuffer[mCurrFrame].clear();
		  // Corner order is (x1,y2), (x2,y2), (x1,y1), (x2,y1), the same order TextLabel uses for
		  // its default texture coordinates.
		  texCoords[0] = x1;
		  texCoords[1] = y2;
		  texCoords[2] = x2;
		  texCoords[3] = y2;
		  texCoords[4] = x1;
		  texCoords[5] = y1;
		  texCoords[6] = x2;
		  texCoords[7] = y1;
		  mSpriteTexBuffer[mCurrFrame].put(texCoords);
		  // Rewinds so readers start at the first coordinate.
		  mSpriteTexBuffer[mCurrFrame].position(0);
		}
		
		System.gc();
	}
	
	private int GetSpriteSheetCurrentX(){
		return mCurrFrame % mCol;
	}
	
	private int GetSpriteSheetCurrentY(){
		int SpriteSheetY = 0;
		int n = mCurrFrame;
		// Repeated subtraction of the column count, equal to mCurrFrame / mCol for a non-negative
		// frame; frame 23 in a 10-column sheet loops twice and returns 2.
		while(n + 1 > mCol){
			SpriteSheetY++;
			n-= mCol;
		}
		return SpriteSheetY;
	}
}
