package com.BrisaVio.Internal;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/** 
* @class DrawLayer 
* 
* Internal Layer class for the BrisaVio. Allows for a user to create multiple layers.
*/
public class DrawLayer 
{
	/**
	 * Shared by all layers. Here it is used only to bind the font texture before scoreboards are
	 * drawn.
	 */
	public static void SetDrawHelper(DrawHelper myDrawHelper)
	{
		smDrawHelper = myDrawHelper;
	}
	
	protected void SetDrawByY(boolean toDraw)
	{
		mDrawByY = toDraw;
	}
	
	/**
	 * Walks up the parent links to the first primitive that has no parent or does not use it, then
	 * draws it and its whole subtree from there.
	 */
	private void FindParent(ACS1Primitive myPrim)
	{
		if(myPrim.GetParentPrimitive() == null || myPrim.IsUsingParentPrimitive() == false)
		{	
			myPrim.draw();
			
			this.DrawChildren(myPrim);
		}else 
		{
			FindParent(myPrim.GetParentPrimitive());
		}
	}
	
	/**
	 * Each child is drawn inside its own push/pop, so one sibling's transform does not carry over
	 * to the next. A child already marked drawn is skipped along with its subtree. Children are
	 * drawn only when the parent is in the auto draw set, but their own children are still
	 * visited.
	 */
	private void DrawChildren(ACS1Primitive myPrim)
	{
		int childCount = myPrim.mChildren.size();
		
		for(int i = 0; i != childCount; i++)
		{
			mGL.glPushMatrix();
			
			if(myPrim.mChildren.get(i).mDrawn == false)
			{
				if(myPrim.IsInAutoDrawSet() )
				{  
					myPrim.mChildren.get(i).draw();
				}
			
				if(myPrim.mChildren.get(i).mChildren.size() > 0)
				{
					mGL.glPushMatrix();
					
					DrawChildren(myPrim.mChildren.get(i));
					
					mGL.glPopMatrix();
				}
			}
			
			mGL.glPopMatrix();
		}
	}
	/*
	 *  It does the following:
	 *  	1.) Sorts the draw set by Y order, when enabled.
	 *  	2.) Goes through every single image and draws only the ones in the draw layer.
	 *  	3.) Draws all emitters.
	 *  	4.) Draws all of the UI elements.
	 *  	5.) Draws all Dynamic ScoreBoards.
	 *  
	 */
	void DrawAll()
	{	
		// When enabled, the draw set goes through DrawHelper.QuickSort at the start of every
		// frame, before any manual order is used.
		if(mDrawByY)
		{
			DrawHelper.QuickSort(mDrawSet);
		}   
		
		int length = mDrawSet.size();
		
		for(int i = 0; i != length; ++i)
		{
			ACS1Primitive toBeDrawn = mDrawSet.get(i);
			
			// Clears every drawn flag first, so the mDrawn checks below start from false each
			// frame.
			toBeDrawn.mDrawn = false;
		}
		
		// UI primitives are collected again each frame and drawn after world primitives and
		// emitters.
		mUI.clear();		
		length = mDrawSet.size();	
		
		for(int i = 0; i != length; ++i)
		{
			ACS1Primitive toBeDrawn = mDrawSet.get(i);
			
			if(toBeDrawn.mIsUIPrimitive)
			{
				
				mUI.add(toBeDrawn);
				
				continue;
			}
			
			
			if(toBeDrawn.mIsInTexturedSet  == false )
			{
				if(toBeDrawn.mDrawn == false)
				{
					// A primitive that uses a parent and has no children draws its whole tree from
					// the root. A primitive that has both a parent and children is reached only
					// through that path.
					if(toBeDrawn.IsUsingParentPrimitive() && !toBeDrawn.HasChildren())
					{
						mGL.glPushMatrix();
						FindParent(toBeDrawn);
						mGL.glPopMatrix();
					}
					else if(toBeDrawn.IsUsingParentPrimitive() == false && toBeDrawn.IsInAutoDrawSet())
					{
						mGL.glPushMatrix();
						
						toBeDrawn.draw();
						
						mGL.glPopMatrix();
					}
				}
			}
		}	
		
		//Draws the emitters that are in the draw layer.
		length = mEmitters.size();
		
		for(int i = 0; i != length; ++i)
		{
			ACS1Emitter toBeDrawn = mEmitters.get(i);
			
			toBeDrawn.DrawAll(mGL);
		}
		
		//Draws the UI primitives.
		length = mUI.size();
		
		for(int i = 0; i != length; ++i)
		{
			//get the Primitive
			ACS1Primitive toBeDrawn = mUI.get(i);
			
			// An exception while drawing one UI primitive skips only that primitive.
			try
			{
				if(toBeDrawn.IsUsingParentPrimitive() && toBeDrawn.HasChildren() == false)
				{
					mGL.glPushMatrix();
					// UI is drawn from the identity matrix, so no transform left on the stack
					// moves it.
					mGL.glLoadIdentity();
					FindParent(toBeDrawn);
					mGL.glPopMatrix();
				}
				else if(toBeDrawn.IsUsingParentPrimitive() == false)
				{
					mGL.glPushMatrix();
					mGL.glLoadIdentity();
					toBeDrawn.draw();
					mGL.glPopMatrix();
					
					
				}
			}catch (Exception e)
			{
				
			}
		}
		
		//Draw the Dynamic Score Boards, and bind the font texture because of points.
		if(mScoreboards.size() > 0)
		{
			// The font texture is bound once for all scoreboards rather than once per board.
			smDrawHelper.BindFontTexture(true);
			
			length = mScoreboards.size();
			
			for(int i = 0; i != length; i++)
			{
				//get the DynamicScoreboard
				DynamicScoreBoard toBeDrawn = mScoreboards.get(i);
				
				
				try
				{
					mGL.glPushMatrix();
					mGL.glLoadIdentity();
					toBeDrawn.draw();
					mGL.glPopMatrix();
				}catch(Exception e)
				{
					
				}
			}
		}
	}
	
	/**
	 * This function Adds a Dynamic Score board to the DrawLayer.
	 */
	protected boolean AddDynamicScoreboard(DynamicScoreBoard myBoard)
	{
		if(mScoreboards != null)
		{
			if(mScoreboards.contains(myBoard) == false)
			{
				mScoreboards.add(myBoard);
				
				// Records on the board which layer now holds it.
				myBoard.mCurrLayer = mLayerID;
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * This function removes a Dynamic Score board from the DrawLayer.
	 */
	protected boolean RemoveDynamicScoreboard(DynamicScoreBoard myBoard)
	{
		boolean worked = false;
		
		if(mScoreboards != null)
		{
			if(mScoreboards.contains(myBoard))
			{
				mScoreboards.remove(myBoard);
				
				worked = true;
			}
		}
		
		return worked;
	}
	
	/**
	 * This Adds the Emitter to the DrawLayer.
	 */
	protected boolean AddEmitter(ACS1Emitter pEmitter)
	{
		boolean worked = false;
		if(mEmitters != null)
		{
			if(mEmitters.contains(pEmitter) == false)
			{
				mEmitters.add(pEmitter);
				
				pEmitter.mCurrLayer = mLayerID;
				
				worked = true;
			}
		}
		
		return worked;
	}
	
	/**
	 * This Removes the Emitter from the DrawLayer.
	 */
	protected boolean RemoveEmitter(ACS1Emitter pEmitter)
	{
		boolean worked = false;
		
		if(mEmitters != null)
		{
			if(mEmitters.contains(pEmitter))
			{
				mEmitters.remove(pEmitter);
				
				worked = true;
			}
		}
		
		return worked;
	}
	
	/**
	 * This function adds the Primitive to the DrawLayer and records the layer on the primitive.
	 */
	protected boolean AddToSet(ACS1Primitive primitive)
	{
		boolean worked = false;
		
		if(mDrawSet != null)
		{
			mDrawSet.add(primitive);
			
			primitive.mCurrLayer = this.mLayerID;
			
			worked = true;
		}
		 
		return worked;
	}
	
	/**
	 * This function Removes the primitive from the DrawLayer.*/
	protected boolean RemoveFromSet(ACS1Primitive primitive)
	{
		boolean worked = false;
		
		if(mDrawSet != null)
		{
			mDrawSet.remove(primitive);
			
			worked = true;
		}
		
		return worked;
	}
	
	/**
	 * This function Removes the primitive from the DrawLayer if it is in the auto draw set.*/
	public void CompletelyRemovePrimitive(ACS1Primitive primitive)
	{
		
		if(mDrawSet != null)
		{
			if(primitive.mIsInAutoDrawSet == true)
			{
				mDrawSet.remove(primitive);
				
				primitive.mIsInAutoDrawSet = false;
			}
		}
	}
	
	/**
	 * This function removes every primitive of the DrawLayer from the auto draw set.*/
	public void RemoveAllFromSet()
	{
		for(ACS1Primitive myPrim : mDrawSet)
		{
			myPrim.RemoveFromAutoDrawSet();
		}
	}
	
	/**
	 * This function Puts the primitive on the top of the order of the draw set.*/
	protected void TopOfDrawSet(ACS1Primitive primitive)
	{
		if(mDrawSet != null)
		{
						
			if(primitive.IsInAutoDrawSet() == true)
			{
				
				mDrawSet.remove(primitive);
				
				
				// Removing and re-adding puts the primitive last, so it is drawn after the rest.
				mDrawSet.add(primitive);
			}
		}
	}
	
	/**
	 * This function gets the position of the primitive in the draw set.*/
	protected int GetDrawIndex(ACS1Primitive primitive)
	{
		int place = -1;
		
		try
		{
			
			int length = mDrawSet.size() ;
			
			for(int i = 0; i != length; i++)
			{
				if(mDrawSet.get(i) == primitive)
				{
					place = i;
					
					// Setting i to length ends the loop at the first match. If the primitive is
					// not in the set, -1 is returned.
					i = length;
				}
			}
			
		}catch(Exception e)
		{
			
		}
		
		return place;
	}
	
	/** 
	 * This function Sets one Primitive to be above the other Primitive.
	 * 
	 * @param toBeAbove the Primitive that is to be added above the toBeBelow Primitive.
	 * @param toBeBelow the Primitive that is to be added below the toBeAbove Primitive.
	 * */
	protected void SetAbove(ACS1Primitive toBeAbove, ACS1Primitive toBeBelow)
	{
		try
		{
			if(mDrawSet != null)
			{
				if(toBeAbove.IsInAutoDrawSet() == true && toBeBelow.IsInAutoDrawSet() == true)
				{
					int placeToGet = GetDrawIndex(toBeAbove);
					
					int placeToPut = GetDrawIndex(toBeBelow);
					
					if(placeToPut >= mDrawSet.size())
					{
						placeToPut = mDrawSet.size() - 1;
					}
					
					if(placeToGet < placeToPut)
					{
						// Inserting after placeToGet leaves that index valid for the removal,
						// which then shifts toBeAbove back to sit right after toBeBelow. Example:
						// [A,B,C] with A above B becomes [A,B,A,C], then [B,A,C].
						mDrawSet.add(placeToPut + 1, toBeAbove);
						
						
						mDrawSet.remove(placeToGet);
						
					
					}
				}
			}
		}catch(Exception e)
		{
			
		} 
	}
	
	/** 
	 * This function Sets one Primitive to be below the other Primitive.
	 * 
	 * @param toBeBelow the Primitive that is to be added below the toBeAbove Primitive.
	 * @param toBeAbove the Primitive that is to be added above the toBeBelow Primitive.
	 * */
	protected void SetBelow(ACS1Primitive toBeBelow, ACS1Primitive toBeAbove)
	{
		try
		{
			if(mDrawSet != null)
			{
				if(toBeAbove.IsInAutoDrawSet() == true && toBeBelow.IsInAutoDrawSet() == true)
				{
					int placeToGet = GetDrawIndex(toBeBelow);
					
					int placeToPut = GetDrawIndex(toBeAbove);
					
					
					
					// Only moves toBeBelow when it is currently later. Inserting at placeToPut
					// shifts its old slot up by one, hence the +1. Example: [A,B,C] with C below A
					// becomes [C,A,B,C], then [C,A,B].
					if(placeToGet > placeToPut)
					{
						mDrawSet.add(placeToPut, toBeBelow);
						
						
						mDrawSet.remove(placeToGet + 1);
						
					
					}
				}
			}
		}catch(Exception e)
		{
			
		} 
	}
	
	/**
	 * Moves the primitive to one step to be earlier in the draw list.
	 * 
	 * @param primitive The Primitive to be moved up by one spot on the draw list.
	 * 
	 */
	protected void DrawSooner(ACS1Primitive primitive)
	{
		if(mDrawSet != null)
		{
			int placeToPut = GetDrawIndex(primitive);
			
			placeToPut--;
			
			// Index 0 is a valid place; a primitive not in the set (-1) gives -2 and stays out.
			if(placeToPut >= 0)
			{
				mDrawSet.remove(primitive);
				mDrawSet.add(placeToPut, primitive);
			}
		}
	}
	
	/**
	 * This function is what calls the traveler functions. 
	 * Emitters have their Update functions called first, the the AutoDrawSet's traveller functions are update.
	 */
	protected void TravelAll()
	{
		//Call Emitters
		try
		{
			// Emitters update before primitives travel. An exception in one item skips only that
			// item.
			int length = mEmitters.size();
			
			for(int i = 0; i != length; ++i)
			{ 
				ACS1Emitter toBeDrawn = mEmitters.get(i);
				try
				{
					toBeDrawn.CallUpdate();
				}catch(Exception e)
				{
					
				}
			}
		}catch(Exception e)
		{
			
		}
		
		//Now Call primitives.
		try
		{
			int length = mDrawSet.size();
			
			for(int i = 0; i != length; ++i)
			{ 
				ACS1Primitive toBeDrawn = mDrawSet.get(i);
				
				try
				{
					toBeDrawn.TravelPrimitive();
					// Sprite sheet animation advances after the primitive has moved.
					toBeDrawn.UpdateSpriteSheetAnimation();
				}catch(Exception e)
				{
					
				}
			}
		}catch(Exception e)
		{
			
		}
	}
	
	/**
	 * Moves the primitive to one step to be later in the draw list.
	 * 
	 * @param primitive The Primitive to be moved down by one spot on the draw list.
	 * */
	protected void DrawLater(ACS1Primitive primitive)
	{
		if(mDrawSet != null && primitive.IsInAutoDrawSet())
		{
			int placeToPut = GetDrawIndex(primitive);
			
			placeToPut++;
			
			// There must be a later slot, so the last primitive stays where it is.
			if(placeToPut < mDrawSet.size())
			{
				mDrawSet.remove(primitive);
				mDrawSet.add(placeToPut, primitive);
			}
		}
	}
	
	/**
	 * Shifts the primitive up in the draw list by a discrete amount of spaces.
	 * 
	 * @param primitive The primitive to be shifted up in the draw list.
	 * @param howMuchSooner The discrete amount of spaces to shift the primitive toward the front of the draw list.
	 * */
	protected void DrawSooner(ACS1Primitive primitive, int howMuchSooner)
	{
		if(mDrawSet != null && primitive.IsInAutoDrawSet())
		{
			int placeToPut = GetDrawIndex(primitive);
			
			// The method sets the direction, not the sign: -3 and 3 both move three slots toward
			// the front. The result is clamped at 0.
			placeToPut -= Math.abs(howMuchSooner);
			
			if(placeToPut < 0)
			{
				placeToPut = 0;
			}
			
			mDrawSet.remove(primitive);
			mDrawSet.add(placeToPut, primitive);
		}
	}
	
	/**
	 * This function Puts one primitive later than another, a discrete amount of spaces.
	 * 
	 * @param primitive The primitive to be shifted lower in the draw list.
	 * @param howMuchLater The discrete amount of spaces to shift the primitive toward the back of the draw list.
	 * */
	protected void DrawLater(ACS1Primitive primitive, int howMuchLater)
	{
		if(mDrawSet != null && primitive.IsInAutoDrawSet())
		{
			int placeToPut = GetDrawIndex(primitive);
			
			placeToPut += Math.abs(howMuchLater);
			
			// Clamped to the last slot once the primitive is removed and re-added. Example: index
			// 2 in a set of 5 moved by 10 ends at 4.
			if(placeToPut >= mDrawSet.size())
			{
				placeToPut = mDrawSet.size() - 1;
			}
			
			mDrawSet.remove(primitive);
			mDrawSet.add(placeToPut, primitive);
		}
	}
	
	/**
	 * This stores all of the ACS1Primitives in the "AutoDrawSet".
	 * */
	private ArrayList<ACS1Primitive> mDrawSet = new ArrayList<ACS1Primitive>();
	
	/**
	 * This store all of the ACS1Emitters in the "AutoDrawSet".
	 * */
	private ArrayList<ACS1Emitter> mEmitters = new ArrayList<ACS1Emitter>();
	
	/**
	 * This stores all of the Dynamic Score Boards in the "AutoDrawSet".
	 * 
	 * They must be separate for Z order sorting to not effect them.
	 * */
	private ArrayList<DynamicScoreBoard> mScoreboards = new ArrayList<DynamicScoreBoard>();
	
	/**
	 * ArrayList of all of the UI primitives in the "AutoDrawSet"
	 * 
	 * */
	private ArrayList<ACS1Primitive> mUI = new ArrayList<ACS1Primitive>();
	
	/**
	 * This is a boolean to determine if the drawset is sorted by location vertically or not. (z)
	 * */
	private boolean mDrawByY = false;

	/**
	 * This is a reference to the GL object for calling drawing of Primitive's draw function.
	 * */
	public static GL10 mGL;
	
	/**
	 * This is the handle at this layer for the drawing helper.
	 * */
	private static DrawHelper smDrawHelper;
	
	/**
	 * Copied into mCurrLayer of each primitive, emitter and scoreboard added here.
	 */
	int mLayerID;
}
