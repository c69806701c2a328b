package com.BrisaVio.Internal;

import android.content.pm.ActivityInfo;
import android.content.Context;
import android.graphics.Bitmap;

import com.BrisaVio.ACS1Base.BlendingMode;
import com.BrisaVio.ACS1Base.TextAlignment;
import com.BrisaVio.FontTexSizes;
import com.BrisaVio.World;

import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * One instance owns the layers and texture table, but the screen size, world ratios, orientation
 * flag and mUI are static and shared by every instance and by the static conversion helpers.
 */
public class DrawHelper 
{	
	//Matrix/drawing helper class
	
	//Screen width/height
	public static float mScreenW;
	/**
	 * Written only by the constructor. The static ratios in SetWorldCoordinates divide by or into
	 * these, so they must be set first.
	 */
	public static float mScreenH;
	
	private Context mContext; //Current game context
	
	private TextureTable mTextureTable; //Main texture table for all primitives
	
	/**
	 * Cleared at the start of every DrawAll call.
	 */
	protected static ArrayList <ACS1Primitive> mUI; //List of user interface primitives
	
	/**
	 * Index in this list equals each layer's mLayerID. It starts with layer 0, is grown by
	 * AddUpToLayer, and nothing here ever shrinks it.
	 */
	private LinkedList <DrawLayer> mDrawLayers; //Layers for depth effect
	
	private GL10 mGL; //GL context
	
	/**
	 * Compared only against SCREEN_ORIENTATION_LANDSCAPE in most draw branches, so any other value
	 * takes the portrait path. The particle draws test SCREEN_ORIENTATION_PORTRAIT explicitly when
	 * swapping coordinates.
	 */
	private int mActivityOrientation; //Default UI orientation of Activity
	private static DBHelper smDBHelper; //Internal reference to the DBHelper
	
	/**
	 * When true, the draw methods swap axes and add or subtract 90 degrees, WorldToScreenY flips
	 * against the screen height, and SetWorldCoordinates stops refreshing the perm ratios.
	 */
	private static boolean mOrientationChanged = false; //True once orientation of game has been changed

	/* ~World Coordinate Conversion Data~ */
	private static float mWorldMaxX;
	private static float mWorldMaxY;
	private static float mWorldMinX;
	private static float mWorldMinY;
	private static float mWorldWid;
	private static float mWorldHei;
	/**
	 * Screen pixels per world unit on each axis, recomputed on every SetWorldCoordinates call.
	 */
	private static float mWorldToScreenXRatio;
	private static float mWorldToScreenYRatio;
	/**
	 * Cross-axis ratios that map world x onto the screen height and world y onto the screen width,
	 * for drawing with the view turned 90 degrees.
	 */
	private static float mWorldToScreenXRatioOpposite;
	private static float mWorldToScreenYRatioOpposite;
	/**
	 * Each adjust is ratio times world minimum. Subtracting it makes the world minimum land on
	 * screen 0 even when the world does not start at zero.
	 */
	private static float mNonZeroXMinAdjust;
	private static float mNonZeroYMinAdjust;
	private static float mNonZeroXMinAdjustOpposite;
	private static float mNonZeroYMinAdjustOpposite;
	private static float mScreenToWorldXRatio;
	private static float mScreenToWorldYRatio;
	
	/**
	 * Snapshot ratios taken only while the orientation is unchanged. The Box2D conversions use
	 * them, so physics sizes keep the pre-rotation scale after a rotation.
	 */
	private static float permScreenToWorldXRatio;
	private static float permScreenToWorldYRatio;
	private static float permWorldToScreenXRatio;
	private static float permWorldToScreenYRatio;
	/* ~~~~ */
	
	private String mCurrentTexture = ""; //Reference to the currently bound texture
	
	//Distance between font letters
	private float mFontPadding = 1;
	
	//Currently loaded fonts
	private Bitmap mFontBitmap;
	/**
	 * Table index of the default font, looked up by BindFontTexture(false) and used for the bind.
	 */
	private int mFontID;
	
	/**
	 * mDynamicBitmap is cleared by ClearTable. mDynamicID is looked up again on every
	 * BindFontTexture(true) call.
	 */
	private Bitmap mDynamicBitmap;
	private int mDynamicID;
	
	/**
	 * Screen size goes into the static fields here, so world ratios computed before construction
	 * would use an older size.
	 */
	public DrawHelper(int wid, int hei)
	{
		mScreenW = wid;
		mScreenH = hei;
		
		//Initialize texture table and tell other objects reference to it
		mTextureTable = new TextureTable();
		// Gives ACS1Primitive and TextLabel this instance through their static setters, so those
		// classes can reach the drawing code.
		ACS1Primitive.SetDrawHelper(this);
		TextLabel.SetDrawHelper(this);
		
		//Initialize draw sets
		mDrawSet = new ArrayList<ACS1Primitive>();
		mNoDrawSet = new ArrayList<ACS1Primitive>();
		mEmitters = new ArrayList<ACS1Emitter>();
		mNoDrawEmitters = new ArrayList<ACS1Emitter>();
		mScoreboards = new ArrayList<DynamicScoreBoard>();
		mNoDrawScoreboards = new ArrayList<DynamicScoreBoard>();
		mUI = new ArrayList<ACS1Primitive>();
		
		//Initialize layers & add first depth layer (Layer 0 default layer)
		mDrawLayers = new LinkedList <DrawLayer>();
		// Layer 0 always exists after construction, which the single-argument Add methods rely on
		// because they index layer 0 without a size check.
		mDrawLayers.add(new DrawLayer());
		mDrawLayers.getLast().mLayerID = 0;
	}

	//Stores world max/min coordinates for converting world to screen coordinates
	public static void SetWorldCoordinates(float maxX, float maxY, float minX, float minY)
	{
		mWorldMaxX = maxX;
		mWorldMaxY = maxY;
		mWorldMinX = minX;
		mWorldMinY = minY;
		
		// Width and height are max minus min. A max below its min gives a negative extent, and
		// with it negative ratios that mirror the axis.
		mWorldWid = mWorldMaxX - mWorldMinX;
		mWorldHei = mWorldMaxY - mWorldMinY;
		
		mWorldToScreenXRatio = mScreenW / mWorldWid;
		mNonZeroXMinAdjust = mWorldToScreenXRatio * mWorldMinX;
		mWorldToScreenXRatioOpposite = mScreenH / mWorldWid;
		mNonZeroXMinAdjustOpposite = mWorldToScreenXRatioOpposite * mWorldMinX;
		
		mWorldToScreenYRatio = mScreenH / mWorldHei;
		mNonZeroYMinAdjust = mWorldToScreenYRatio * mWorldMinY;
		mWorldToScreenYRatioOpposite = mScreenW / mWorldHei;
		mNonZeroYMinAdjustOpposite = mWorldToScreenYRatioOpposite * mWorldMinY;
		
		mScreenToWorldXRatio = mWorldWid / mScreenW;
		mScreenToWorldYRatio = mWorldHei / mScreenH;
		
		// Once the orientation flag is set, later calls refresh only the live ratios. The perm
		// ratios keep the values from the last call made before the change.
		if(mOrientationChanged == false)
		{
			permScreenToWorldXRatio = mWorldWid / mScreenW;
			permScreenToWorldYRatio = mWorldHei / mScreenH;
			permWorldToScreenYRatio = mScreenH / mWorldHei;
			permWorldToScreenXRatio = mScreenW / mWorldWid;
		}
	}
	
	/**
	 * Sorts the list in place by each primitive's bottom edge (center Y minus half height), with
	 * higher bottom edges first. An empty or one-element list is left alone because hi is not
	 * above lo.
	 */
	static void QuickSort(ArrayList <ACS1Primitive> drawSet)
	{
		int lo = 0;
		int hi = drawSet.size() - 1;
	
	    QuickSortHelper(drawSet, lo, hi);
	}
	
	/**
	 * Lomuto-style partition with the last element as pivot. Instead of swapping, a smaller
	 * element is removed and re-inserted at hi, and the pivot's index moves down by one.
	 */
	private static void QuickSortHelper(ArrayList <ACS1Primitive> drawSet, int lo, int hi) 
	{
		
		if (lo < hi)
		{
	        int pivotIdx = hi;
	        
	        //Sort by the bottom edge of each primitive
	        float pivotY = drawSet.get(pivotIdx).mCenter.Y - (drawSet.get(pivotIdx).GetHeight() / 2);
	        
	        int I = lo;
	        // Trace with bottoms [1,3,2]: the pivot is 2, so 1 moves to the end, giving [3,2,1]
	        // with the pivot at index 1, and 3 stays. Each ArrayList remove and add shifts
	        // elements, so one pass costs quadratic time at worst.
	        while(I != pivotIdx)
	        {
	        	ACS1Primitive p = drawSet.get(I);
	        	
	        	if ((p.mCenter.Y - (p.GetHeight() / 2)) < pivotY)
	        	{
	        		// Moved to the end of this range, after the pivot, not to the end of the list.
	        		pivotIdx--;
	        		drawSet.remove(I);
	        		drawSet.add(hi, p);
	        	}
	        	else I++;
	        }
	        
	        // Everything left of pivotIdx is at or above the pivot's bottom edge and everything
	        // right of it is below, so the two sides are sorted separately.
	        QuickSortHelper(drawSet, lo, pivotIdx-1);
	        QuickSortHelper(drawSet, pivotIdx+1,hi);
	    }
	}
	
	/**
	 * Sorts by center Y, highest first, and returns the same array object with its contents
	 * rearranged. Ties take the left half first (>=), so equal Y values keep their order. Arrays
	 * of length 0 or 1 come back unchanged.
	 */
	static private ACS1Primitive[] mergeSortHelper(ACS1Primitive[] array)
	{
	    if(array.length>1)
	    {
	        int elementsInA1 = array.length/2;
	        int elementsInA2 = array.length-elementsInA1;
	        ACS1Primitive arr1[] = new ACS1Primitive[elementsInA1];
	        ACS1Primitive arr2[] = new ACS1Primitive[elementsInA2];
	        for(int i = 0; i < elementsInA1; i++)
	            arr1[i] = array[i];
	        for(int i = elementsInA1; i < elementsInA1+elementsInA2; i++)
	            arr2[i - elementsInA1] = array[i];
	        arr1 = mergeSortHelper(arr1);
	        arr2 = mergeSortHelper(arr2);
	        int i = 0, j = 0, k = 0;
	        // Merges the two sorted halves back into the caller's array by repeatedly taking the
	        // larger center Y. The two loops after it copy whatever is left of one half.
	        while(arr1.length != j && arr2.length != k)
	        {
	            if(arr1[j].GetCenterY() >= arr2[k].GetCenterY())
	            {
	                array[i] = arr1[j];
	                i++;
	                j++;
	            }   
	            else 
	            {
	                array[i] = arr2[k];
	                i++;
	                k++;
	            }
	        }
	        while(arr1.length != j)
	        {
	            array[i] = arr1[j];
	            i++;
	            j++;
	        }
	        while(arr2.length != k)
	        {
	            array[i] = arr2[k];
	            i++;
	            k++;
	        }
	    }
	    return array;
	}
	
	/**
	 * Same descending center-Y merge sort as mergeSortHelper, for a List. Unlike QuickSort, it
	 * compares centers rather than bottom edges. The result is built in copyArray, then the list
	 * is cleared and refilled, so the caller's List object keeps its identity. An empty list ends
	 * up still empty.
	 */
	static void mergeSort(List<ACS1Primitive> drawList)
	{
		int elementsInA1 = 0;
		int elementsInA2 = 0;
		int numElements = drawList.size();
		ACS1Primitive[] copyArray = new ACS1Primitive[drawList.size()];
		
		if(drawList.size()>1)
		{
			elementsInA1 = drawList.size()/2;
			elementsInA2 = drawList.size()-elementsInA1;
	        ACS1Primitive arr1[] = new ACS1Primitive[elementsInA1];
	        ACS1Primitive arr2[] = new ACS1Primitive[elementsInA2];
	        for(int i = 0; i < elementsInA1; i++)
	            arr1[i] = drawList.get(i);
	        for(int i = elementsInA1; i < elementsInA1+elementsInA2; i++)
	            arr2[i - elementsInA1] = drawList.get(i);
	        arr1 = mergeSortHelper(arr1);
	        arr2 = mergeSortHelper(arr2);
	        int i = 0, j = 0, k = 0;
	        while(arr1.length != j && arr2.length != k)
	        {
	            if(arr1[j].GetCenterY() >= arr2[k].GetCenterY())
	            {
	            	copyArray[i] = arr1[j];
	                i++;
	                j++;
	            }   
	            else 
	            {
	            	copyArray[i] = arr2[k];
	                i++;
	                k++;
	            }
	        }
	        while(arr1.length != j)
	        {
	        	copyArray[i] = arr1[j];
	            i++;
	            j++;
	        }
	        while(arr2.length != k)
	        {
	        	copyArray[i] = arr2[k];
	            i++;
	            k++;
	        }
	    }
		else if (numElements == 1)
			copyArray[0] = drawList.get(0); //A single element is already sorted
		
		// Refilling runs after the sort finishes, so an exception thrown during sorting leaves the
		// list untouched.
		drawList.clear();

		for (int i = 0; i < numElements; i++)
		{
			drawList.add(copyArray[i]);
		}
	}
	
	
	//Turns on or off a depth-effect for primitives in this layer
	//based on their Y positions in the world
	public void SetDrawByY(boolean toDraw, int layer)
	{
		// A layer index past the end grows the list first, so SetDrawByY on layer 3 with only
		// layer 0 present creates layers 1 to 3.
		if (layer > (mDrawLayers.size() - 1))
			AddUpToLayer(layer);
		
		mDrawLayers.get(layer).SetDrawByY(toDraw);
	}
	
	public static void ContextInit()
	{
		
	}
	
	/**
	 * The padding divides the font size in each letter's advance. With font size 30, padding 10
	 * adds 3 per letter, while the default 1 adds a full 30.
	 */
	public void SetFontPadding(float padding)
	{
		mFontPadding = padding;
	}
	
	public void SetActivityOrientation(int orient)
	{
		mActivityOrientation = orient;
	}
	
	/**
	 * While true, SetWorldCoordinates keeps the perm ratios it captured before the change.
	 */
	public static void SetOrientationChanged(boolean changed)
	{
		mOrientationChanged = changed;
	}
	
	public static void SetDBHelper(DBHelper helper)
	{
		smDBHelper = helper;
	}
	
	//Resets all textures
	public void ClearTable()
	{
		//Reset all bitmap texturing
		for (ACS1Primitive p : mDrawSet)
		{
			// Drops the bitmap and resets texture coordinates to the full 0..1 range on both axes,
			// for both lists, before the table itself is cleared.
			p.mTexBitmap = null;
			p.updateTextureCoords(0.0f, 1.0f, 0.0f, 1.0f);
		}
		
		for (ACS1Primitive p : mNoDrawSet)
		{
			p.mTexBitmap = null;
			p.updateTextureCoords(0.0f, 1.0f, 0.0f, 1.0f);
		}
			
		mTextureTable.ClearTable(mContext, mGL);
		// With mFontBitmap null, the next BindFontTexture(false) looks the default font up in the
		// table again.
		mFontBitmap = null;
		mDynamicBitmap = null;
	}
	
	/* ~Convert from world to screen coordinates~ */
	public static float WorldToScreenX(float coord)
	{		
		// Example with a world x range of -10 to 30 on an 800-pixel screen: ratio 20, adjust -200,
		// so world -10 maps to 0 and world 30 maps to 800.
		return ((coord * mWorldToScreenXRatio) - mNonZeroXMinAdjust);
	}
	
	//Use for Box2D specifically
	public static float Box2DWorldToScreenX(float coord)
	{		
		// Uses the frozen perm ratio with the live offset, so Box2D sizes keep the scale they had
		// before a rotation.
		return ((coord * permWorldToScreenXRatio) - mNonZeroXMinAdjust);
	}
	
	/**
	 * Maps world x onto the screen height, for a view turned 90 degrees.
	 */
	public static float WorldToScreenXOpposite(float coord)
	{
		return ((coord * mWorldToScreenXRatioOpposite) - mNonZeroXMinAdjustOpposite);
	}
	
	public static float WorldToScreenY(float coord)
	{
		// After an orientation change, the result is mirrored against the screen height. With
		// height 480, ratio 20 and minimum 0, world 4 gives 80 normally and 400 when flipped.
		return (!mOrientationChanged ? ((coord * mWorldToScreenYRatio) - mNonZeroYMinAdjust) : mScreenH - ((coord * mWorldToScreenYRatio) - mNonZeroYMinAdjust));
	}
	
	//Use for Box2D specifically
	public static float Box2DWorldToScreenY(float coord)
	{
		// Unlike WorldToScreenY, this never flips on orientation change.
		return ((coord * permWorldToScreenYRatio) - mNonZeroYMinAdjust);
	}
	
	public static float WorldToScreenYOpposite(float coord)
	{
		return (((coord * mWorldToScreenYRatioOpposite) - mNonZeroYMinAdjustOpposite));
	}
	
	public static float WorldToScreenWidth(float wid)
	{
		// Sizes carry no offset because they are differences of coordinates, so only the ratio
		// applies.
		return (wid * mWorldToScreenXRatio);
	}
	
	//Use for Box2D specifically
	public static float Box2DWorldToScreenWidth(float wid)
	{
		return (wid * permWorldToScreenXRatio);
	}
	
	public static float WorldToScreenWidthOpposite(float wid)
	{
		return wid * mWorldToScreenXRatioOpposite;
	}
	
	public static float WorldToScreenHeight(float hei)
	{
		return (hei * mWorldToScreenYRatio);
	}
	
	//Use for Box2D specifically
	public static float Box2DWorldToScreenHeight(float hei)
	{
		return (hei * permWorldToScreenYRatio);
	}
	
	public static float WorldToScreenHeightOpposite(float hei)
	{
		return hei * mWorldToScreenYRatioOpposite;
	}
	
	/* ~ Convert from screen to world coordinates ~ */
	public static float ScreenToWorldX(float x)
	{
		// Inverse of WorldToScreenX without the flip. With an 800-pixel width and a world x range
		// of 0 to 40, pixel 200 gives 10. After an orientation change, the world Y minimum is
		// added instead of the X minimum because the axes are swapped.
		return (!mOrientationChanged ? (x * mScreenToWorldXRatio) + mWorldMinX : (x * mScreenToWorldXRatio) + mWorldMinY);
	}
	
	//Use for Box2D specifically
	public static float Box2DScreenToWorldX(float x)
	{
		// Same as ScreenToWorldX but with the perm ratio captured before rotation.
		return (!mOrientationChanged ? (x * permScreenToWorldXRatio) + mWorldMinX : (x * permScreenToWorldXRatio) + mWorldMinY);
	}
	
	public static float Box2DScreenToWorldY(float y)
	{
		return (!mOrientationChanged ? (y * permScreenToWorldYRatio) + mWorldMinY : (y * permScreenToWorldYRatio) + mWorldMinX);
	}
	
	public static float ScreenToWorldY(float y)
	{
		return (!mOrientationChanged ? (y * mScreenToWorldYRatio) + mWorldMinY : (y * mScreenToWorldYRatio) + mWorldMinX);
	}
	
	/**
	 * Sizes use only the ratio. They do not depend on the world minimum or on the orientation
	 * flag.
	 */
	public static float ScreenToWorldWidth(float x)
	{
		return x * mScreenToWorldXRatio;
	}
	
	public static float ScreenToWorldHeight(float y)
	{
		return y * mScreenToWorldYRatio;
	}
	/* ~~~~ */
	
	public void UpdateVertexCoords()	{ }
	
	//Adds layers up to a given max
	public void AddUpToLayer(int maxLayer)
	{
		
		// Example: with one layer and maxLayer 3, num is 2 and the loop runs three times, adding
		// layers with IDs 1, 2 and 3. If the list already reaches maxLayer, nothing happens.
		if ((mDrawLayers.size()) < (maxLayer+1))
		{
			int num = maxLayer - mDrawLayers.size();
			
			for (int i = 0; i < (num + 1); i++)
			{
				mDrawLayers.add(new DrawLayer());
				mDrawLayers.getLast().mLayerID = mDrawLayers.size() - 1;
			}
		}
		else return;
	}
	
	public void HideLayer(int num)
	{
		// Hiding empties the layer's set; the layer itself stays. An index at or past the size is
		// ignored.
		if (num < mDrawLayers.size())
		{
			if (mDrawLayers != null)
				mDrawLayers.get(num).RemoveAllFromSet();
		}
	}
	
	/**
	 * Flat lists kept beside the layers. GetPrimitiveByID, DrawSetSize and ClearTable read
	 * mDrawSet, while the Add methods below place items in DrawLayer sets.
	 */
	private ArrayList <ACS1Primitive> mDrawSet; //List of primitives ready to draw
	private ArrayList <ACS1Primitive> mNoDrawSet; //List of primitives NOT ready to draw
	
	private ArrayList <ACS1Emitter> mEmitters; //List of particle emitters that should be drawn
	private ArrayList <ACS1Emitter> mNoDrawEmitters; //List of particle emitters that should not be drawn
	
	private ArrayList <DynamicScoreBoard> mScoreboards;
	private ArrayList <DynamicScoreBoard> mNoDrawScoreboards;
	
	/* -Layer Draw Managing Functions- */
	protected boolean AddDynamicScoreboard(DynamicScoreBoard board)
	{
		// Always targets layer 0, which the constructor creates.
		if (mDrawLayers == null)
			return false;
		else
			return mDrawLayers.get(0).AddDynamicScoreboard(board);
	}
	
	protected boolean AddDynamicScoreboard(DynamicScoreBoard board, int layer)
	{
		// Unlike AddEmitter and AddToSet, an index past the end returns false rather than growing
		// the layer list.
		if (layer >= mDrawLayers.size())
			return false;
		else
			return mDrawLayers.get(layer).AddDynamicScoreboard(board);
	}
	
	protected boolean RemoveDynamicScoreboard(DynamicScoreBoard board)
	{
		// Looks up the layer through the board's own mCurrLayer, so that field must match the
		// layer the board was added to.
		if (mDrawLayers == null)
			return false;
		else
			return mDrawLayers.get(board.mCurrLayer).RemoveDynamicScoreboard(board);
	}
	
	//Add particle emitter to current draw set
	protected boolean AddEmitter(ACS1Emitter pEmitter)
	{
		if (mDrawLayers == null)
			return false;
		else
			return mDrawLayers.get(0).AddEmitter(pEmitter);
	}
	
	protected boolean AddEmitter(ACS1Emitter pEmitter, int layer)
	{
		if (mDrawLayers == null)
			return false;
		else
		{
			// Grows the list so that index layer exists before the add.
			if (layer >= mDrawLayers.size())
				AddUpToLayer(layer);
			
			return mDrawLayers.get(layer).AddEmitter(pEmitter);
		}
	}
	
	//Remove particle emitter from current draw set
	protected boolean RemoveEmitter(ACS1Emitter pEmitter)
	{
		if (mDrawLayers == null)
			return false;
		else
			return mDrawLayers.get(pEmitter.mCurrLayer).RemoveEmitter(pEmitter);
	}
	
	//Add primitive to current draw set
	protected boolean AddToSet(ACS1Primitive primitive)
	{
		if (mDrawLayers == null)
			return false;
		else
			return mDrawLayers.get(0).AddToSet(primitive);
	}
	
	protected boolean AddToSet(ACS1Primitive primitive, int layer)
	{
		if (mDrawLayers == null)
			return false;
		else
		{
			// Grows to layer+1, so one extra empty layer is created. With one layer, adding to
			// layer 2 gives four layers.
			if (layer >= mDrawLayers.size())
				AddUpToLayer(layer+1);
			
			return mDrawLayers.get(layer).AddToSet(primitive);
		}
	}
	
	//Remove primitive from current draw set
	protected boolean RemoveFromSet(ACS1Primitive primitive)
	{
		// Like the other removals, this goes through the primitive's mCurrLayer rather than
		// searching all layers.
		if (mDrawLayers == null)
			return false;
		else
			return mDrawLayers.get(primitive.mCurrLayer).RemoveFromSet(primitive);
	}
	
	public void CompletelyRemovePrimitive(ACS1Primitive p)
	{
		if (mDrawSet != null)
		{
			if (p.mIsInAutoDrawSet)
			{
				// A primitive in the auto draw set is held by its layer.
				RemoveFromSet(p);
				// Clearing the flag means a second call finds nothing to remove and leaves the
				// sets alone.
				p.mIsInAutoDrawSet = false;
			}
		}
		
		if (mNoDrawSet != null)
		{
			if (p.mInNoDrawSet)
			{
				// The no-draw list is held here directly rather than by a layer, so removal
				// happens on the flat list.
				mNoDrawSet.remove(p);
				p.mInNoDrawSet = false;
			}
		}
	}
	
	public void RemoveAllFromSet()
	{
		// Empties every layer but keeps them, so layer indexes and IDs stay valid.
		for (DrawLayer p : mDrawLayers)
			p.RemoveAllFromSet();
	}
	
	public void RemoveAllFromLayer(int layer)
	{
		// An out-of-range layer is ignored rather than grown.
		if (mDrawLayers != null)
			if (layer < mDrawLayers.size())
				mDrawLayers.get(layer).RemoveAllFromSet();
	}
	
	protected void TopOfDrawSet(ACS1Primitive primitive)
	{
		if (mDrawLayers != null)
			mDrawLayers.get(primitive.mCurrLayer).TopOfDrawSet(primitive);
	}
	
	//Gets the drawing index of the primitive
	protected int GetDrawIndex(ACS1Primitive primitive)
	{
		// The primitive's index comes from its own layer, so indexes are only comparable within
		// one layer.
		if (mDrawLayers == null)
			return -1;
		else
			return mDrawLayers.get(primitive.mCurrLayer).GetDrawIndex(primitive);
	}
	
	//Draw primitive above an existing one
	protected void SetAbove(ACS1Primitive toBeAbove, ACS1Primitive toBeBelow)
	{
		if (mDrawLayers != null)
		{
			// Ordering is per layer, so a request across two layers does nothing.
			if (toBeAbove.mCurrLayer == toBeBelow.mCurrLayer)
				mDrawLayers.get(toBeBelow.mCurrLayer).SetAbove(toBeAbove, toBeBelow);
		}
	}
	
	//Draw primitive below an existing one
	protected void SetBelow(ACS1Primitive toBeBelow, ACS1Primitive toBeAbove)
	{
		if (mDrawLayers != null)
		{
			if (toBeAbove.mCurrLayer == toBeBelow.mCurrLayer)
				mDrawLayers.get(toBeBelow.mCurrLayer).SetBelow(toBeBelow, toBeAbove);
		}
	}
	
	//Draw primitive sooner than other objects (again, only relative within the set)
	protected void DrawSooner(ACS1Primitive primitive)
	{
		if (mDrawLayers != null)
			mDrawLayers.get(primitive.mCurrLayer).DrawSooner(primitive);
	}
	
	//Draw primitive later than other objects (again, only relative within the set)
	protected void DrawLater(ACS1Primitive primitive)
	{
		if (mDrawLayers != null)
			mDrawLayers.get(primitive.mCurrLayer).DrawLater(primitive);
	}
	
	//Draw primitive a certain amount sooner than other objects
	protected void DrawSooner(ACS1Primitive primitive, int howMuchSooner)
	{
		if (mDrawLayers != null)
			mDrawLayers.get(primitive.mCurrLayer).DrawSooner(primitive, howMuchSooner);
	}
	
	//Draw primitive a certain amount later than other objects
	protected void DrawLater(ACS1Primitive primitive, int howMuchLater)
	{
		if (mDrawLayers != null)
			mDrawLayers.get(primitive.mCurrLayer).DrawLater(primitive, howMuchLater);
	}
	
	//Draws all primitives on screen
	public void DrawAll(float scale, Vector2 camPosition, Vector2 dragScreen, float moveX, float moveY)
	{
		// The matrix calls below are post-multiplied, so the scale is applied to vertices first,
		// then the drag, camera and move offsets. That is why the camera offset is multiplied by
		// scale and the drag offset is not.
		mUI.clear();
		
		int num = mDrawSet.size();
		
		mGL.glTranslatef(moveX, moveY, 0.0f); //Translate everything at the end by how much space there is
		
		if (!mOrientationChanged)
			mGL.glTranslatef(camPosition.X * scale, camPosition.Y * scale, 0.0f); //Translate everything the same way, depending on camera position (Move around)
		else
		{
			// After rotation, landscape swaps the camera axes as (Y, X), while portrait uses (Y,
			// -X). The drag below uses (Y, X) and (-Y, X).
			if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				//Map the x axis to the y axis
				mGL.glTranslatef((camPosition.Y * scale), ((camPosition.X * scale)), 0.0f);
			}
			else
			{
				mGL.glTranslatef((camPosition.Y * scale), (-(camPosition.X * scale)), 0.0f);
			}
		}
		
		
		if (!mOrientationChanged)
			mGL.glTranslatef(dragScreen.X, dragScreen.Y, 0.0f); //Translate everything the same way, depending on user's FINGER position (only dragging)
		else
		{
			if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				mGL.glTranslatef(dragScreen.Y, dragScreen.X, 0.0f);
			else
				mGL.glTranslatef(-dragScreen.Y, dragScreen.X, 0.0f);
		}
		
		// A z scale of 0 flattens depth, so layering depends only on draw order.
		mGL.glScalef(scale, scale, 0.0f); //Scale the screen if necessary
		
		num = mDrawLayers.size();
		
		// Layers draw in index order, so higher layers paint over lower ones.
		for (int i = 0; i < num; i++)
			mDrawLayers.get(i).DrawAll();
	}
	
	//Travels all primitives
	public void TravelAll()
	{
		int num = mDrawLayers.size();
		
		// Each layer advances its contents in index order, separately from drawing.
		for (int i = 0; i < num; i++)
			mDrawLayers.get(i).TravelAll();
	}
	
	//Returns the number of primitives in the current autodraw list
	//(Primitives ready to be drawn on screen by the GL Draw Helper)
	protected int DrawSetSize()
	{
		// Counts only the flat mDrawSet, not the primitives held by layers.
		return mDrawSet.size();
	}
	
	//Get and set gl
	public void setupGL(GL10 gl, Context context)
	{
		mGL = gl;
		
		// Only the first context is kept here; setupContext replaces it unconditionally.
		if (mContext == null)
			mContext = context;
		
		// DrawLayer holds the GL handle in a static field, shared by all layers.
		DrawLayer.mGL = gl;
	}
	
	public void setupContext(Context context)
	{
		mContext = context;
	}
	
	//Find texture and load texture into table
	public void LoadTexture(String name)
	{
		// Loads the texture into the table without binding it or changing mCurrentTexture.
		mTextureTable.findTexture(name, mGL, mContext);
	}
	
	//Find texture and bind it for use
	protected boolean BindTexture(String texName)
	{
		boolean drawn = false;
		
		// A null name skips the lookup, so nothing is bound and false is returned.
		if (texName != null)
		{
			drawn = mTextureTable.findTexture(texName, mGL, mContext); //drawn = true if the texture is drawn properly
		}
		
		if (drawn == true)
		{
			//Start up OpenGL texture for use
			mGL.glBindTexture(GL10.GL_TEXTURE_2D, mTextureTable.mTextureIDs[mTextureTable.findResourceIndex(texName)]);
			// Recording the bound name lets drawTexture skip a redundant glBindTexture when the
			// next primitive uses the same texture.
			mCurrentTexture = texName;
		}
			
		return drawn;
	}
	
	protected boolean BindFontTexture(boolean isDynamic)
	{
		boolean drawn = false;
		
		// The dynamic score texture is looked up and its index refreshed on every call.
		if (isDynamic)
		{
			drawn = mTextureTable.findTexture("dynamicscoretext", mGL, mContext);
			mDynamicID = mTextureTable.findResourceIndex("dynamicscoretext");
			
			if (drawn == true)
			{
				mGL.glBindTexture(GL10.GL_TEXTURE_2D, mTextureTable.mTextureIDs[mDynamicID]);
				mCurrentTexture = "dynamicscoretext";
			}
		}
		else
		{
			
			// The font is looked up only while mFontBitmap is null. Otherwise drawn stays false
			// and nothing is bound.
			if (mFontBitmap == null)
			{
				drawn = mTextureTable.findTexture("defaultfont", mGL, mContext); //drawn = true if the texture is drawn properly
				mFontID = mTextureTable.findResourceIndex("defaultfont");
			}
			
			if (drawn == true)
			{
				mGL.glBindTexture(GL10.GL_TEXTURE_2D, mTextureTable.mTextureIDs[mFontID]);
				mCurrentTexture = "defaultfont";
			}
		}
		
		return drawn;
	}

	//Find texture for particle emitter and bind it for use
		protected boolean BindTexture(ACS1Emitter emitter)
		{
			boolean drawn = false;
					
			// Same flow as the String overload, using the emitter's default texture name.
			if (emitter.GetDefaultTexture() != null)
			{
				drawn = mTextureTable.findTexture(emitter.GetDefaultTexture(), mGL, mContext); //drawn = true if the texture is drawn properly
			}
			
			if (drawn == true)
			{
				//Start up OpenGL texture for use
				mGL.glBindTexture(GL10.GL_TEXTURE_2D, mTextureTable.mTextureIDs[mTextureTable.findResourceIndex(emitter.GetDefaultTexture())]);
				mCurrentTexture = emitter.GetDefaultTexture();
			}
			
			return drawn;
		}
	
	//Finds a primitive in the autodraw list by its ID
	public ACS1Primitive GetPrimitiveByID(int ID)
	{
		// Linear search of the flat mDrawSet only, returning the first match or null; primitives
		// held only by layers are not found.
		Iterator<ACS1Primitive> iterator = mDrawSet.iterator();
		
		while (iterator.hasNext())
		{
			ACS1Primitive p = iterator.next();
			
			if (p.mID == ID)
				return p;
		}
		
		return null;
	}
	
	public void DeleteTexture(String texname)
	{
		mTextureTable.deleteTexture(texname, mGL);
	}
	
	protected void DrawTextLabel(Vector2 center, String label, ACS1Color color, TextAlignment alignment, float fontSize, TextLabel lbl, float rotate)
	{
		//If this is a user interface label...
		if (lbl.mAttachedPrimitive != null)
		if (lbl.mAttachedPrimitive.mIsUIPrimitive)
			mGL.glLoadIdentity();
		
		// The identity load just above means UI labels ignore the camera move, drag and zoom
		// applied in DrawAll.
		BindFontTexture(false);
		
		if (label != null)
		{
			int len = label.length();
			// -999 marks "no newline". After the scan it holds the index just past the first '\n'.
			int lastNewLine = -999;
			
			float xPos, yPos, X, Y;
			if (!mOrientationChanged)
			{
				X = center.X;
				Y = center.Y;
			}
			else
			{
				if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
				{
					X = World.WorldMax().Y - center.Y; //Map the x axis to the y axis
					Y = center.X;
				}
				else
				{
					X = center.Y; //Map y axis to x axis
					Y = World.WorldMax().X - center.X;
				}
			}
			
			// The fontSize/9 nudge survives only if the alignment matches none of the three switch
			// cases.
			xPos = X + (fontSize / 9);
			yPos = Y;
			
			boolean changedColor = false;
			int stringLen = 0;
			float labelLength = fontSize;
			int column = -1;
			int row = -1;
			int lineOffset = 0;
			int keepTill = 0;
			float numNewLines = 0;
			
			//Figure out how many newlines
			for (int j = 0; j < len; j++)
			{
				// Counts every '\n' for vertical centering and records where the first line ends.
				if (label.charAt(j) == '\n')
				{
					if (lastNewLine == -999)
						lastNewLine = j+1;
					
					numNewLines++;
				}
			}
			
			// keepTill is the exclusive end of the first line. For "AB\nC", the first '\n' is at
			// 2, lastNewLine is 3 and keepTill is 2.
			if (lastNewLine == -999)
				keepTill = len;
			else keepTill = lastNewLine-1;
			
			//Get the length of the first line
			//The first letter is already counted by the initial font size
			for (int j = 1; j < keepTill; j++) 
			{
				char letter = label.charAt(j);
				
				// Each letter after the first adds fontSize/1.5 and fontSize/padding, and
				// subtracts fontSize minus fontSize over that letter's FontTexSizes entry. An
				// entry of 1 subtracts nothing; larger entries subtract more.
				labelLength += (fontSize / 1.5f);
				labelLength -= (fontSize - (fontSize / (FontTexSizes.fonts[(int)letter])));
				if (mFontPadding != 0)
					labelLength += (fontSize / mFontPadding);
			}
			
			// Example: a measured width of 100 at X 200 starts Left at 200, Center at 150 and
			// Right at 100.
			switch (alignment)
			{
				case Left: xPos = X; break;
				case Center: xPos = X - (0.5f * labelLength); break;
				case Right: xPos = X - labelLength; break;
				default: break;
			}
			
			// Lifts the first line by half the extra lines' height, so the block stays centered on
			// Y. Two newlines at size 20 lift it by 20.
			yPos += (numNewLines * fontSize) / 2.0f;
			
			if ((color.equals(ACS1Color.White)) == false)
			{
				// Colour is premultiplied by alpha to match the GL_ONE, GL_ONE_MINUS_SRC_ALPHA
				// blend. For example, (255, 0, 0, 128) becomes about (0.5, 0, 0, 0.5). White skips
				// glColor4f entirely.
				float aVal = color.A / 255.0f;
				float rVal = color.R / 255.0f;
				float gVal = color.G / 255.0f;
				float bVal = color.B / 255.0f;
								
				mGL.glColor4f(rVal * aVal, gVal * aVal, bVal * aVal, aVal);
				changedColor = true;
			}
			
			mGL.glPushMatrix();
			// Translating to (X, Y), rotating, then translating back turns the whole label about
			// its anchor point.
			if (rotate != 0)
			{
				mGL.glTranslatef(X, Y, 0);
				mGL.glRotatef(rotate, 0, 0, 1);
				mGL.glTranslatef(-X, -Y, 0);
			}
			
			for (int j = 0; j < len; j++) 
			{
				char letter = label.charAt(j);

				//Letter is one of the upper case letters A-J
				if ((letter >= 65) && (letter <= 74))
				{
					// Glyphs sit in rows of 10 and the frame is column + row * 10. Example: 'C' gives
					// frame 2, 'm' gives 2 + 40 = 42 and '5' gives 5 + 80 = 85.
					column = letter - 65;
					row = 0;
				}
				//Upper case letters K-T
				else if ((letter >= 75) && (letter <= 84))
				{
					column = letter - 75;
					row = 1;
				}
				//Upper case letters U-Z
				else if ((letter >= 85) && (letter <= 90))
				{
					column = letter - 85;
					row = 2;
				}
				//Letter is one of the lower case letters a-j
				else if ((letter >= 97) && (letter <= 106))
				{
					column = letter - 97;
					row = 3;
				}
				else if ((letter >= 107) && (letter <= 116))
				{
					column = letter - 107;
					row = 4;
				}
				else if ((letter >= 117) && (letter <= 122))
				{
					column = letter - 117;
					row = 5;
				}
				else if ((letter >= 32) && (letter <= 42))
				{
					// '!' maps to frame 60. Space would give column -1, so it is overridden below.
					column = letter - 33;
					row = 6;
					
					if (letter == ' ')
					{
						column = 9;
						row = 9;
					}
				}
				else if ((letter >= 43) && (letter <= 47))
				{
					column = letter - 43;
					row = 7;
				}
				else if ((letter >= 48) && (letter <= 57))
				{
					column = letter - 48;
					row = 8;
				}
				else if ((letter >= 58) && (letter <= 64))
				{
					column = letter - 58;
					row = 9;
				}
				else
				{
					// A newline moves yPos down one font size, re-measures the following line with
					// the same per-letter formula and re-applies the alignment. The continue then
					// skips drawing a glyph for the '\n'.
					if (letter == '\n')
					{
						stringLen = -999;
						yPos -= fontSize;
						
						lineOffset = (lastNewLine+1);
						
						// Setting k to len ends the search at the next '\n'. lastNewLine is moved
						// past it, so the following newline continues the search from there.
						for (int k = lastNewLine; k < len; k++)
						{
							if (label.charAt(k) == '\n')
							{
								stringLen = k - lastNewLine;
								lastNewLine = (k+1);
								k = len;
							}
						}
						
						// The width loop below stops at keepTill - 1, one past the line's last
						// glyph, so for the last line that is len.
						if (stringLen == -999)
							keepTill = len + 1;
						else keepTill = lineOffset + stringLen;
						
						//Get length again
						labelLength = fontSize;
						for (int k = lineOffset; k < keepTill-1; k++) 
						{
							char ltr = label.charAt(k);
							
							labelLength += (fontSize / mFontPadding);
							labelLength -= (fontSize - (fontSize / (FontTexSizes.fonts[(int)ltr])));
							labelLength += (fontSize / 1.5f);
						}
						
						switch (alignment)
						{
							case Left: xPos = X; break;
							case Center: xPos = X - (0.5f * labelLength); break;
							case Right: xPos = X - labelLength; break;
							default: break;
						}
						
						continue;
					}
					
					// Any other character, such as '[' or one above 'z', uses frame 99, the same
					// cell as space.
					column = 9;
					row = 9;
				}
				

				// Each glyph gets its own pushed matrix, so its translate and scale do not build
				// up across letters.
				mGL.glPushMatrix();
				mGL.glTranslatef(xPos, yPos - (fontSize / 2.0f), 0.0f);
				mGL.glScalef(fontSize, fontSize, 0.0f);
				mGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
				mGL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				mGL.glVertexPointer(3, GL10.GL_FLOAT, 0, lbl.GetVertexBuffer());

				int frame = column + (row * 10);		
				
				mGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, TextLabel.mSpriteFormat.mSpriteTexBuffer[frame]);
				
				mGL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
				mGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
				mGL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
				mGL.glPopMatrix();

				// Uses the same advance formula as the width measurement, so the alignment matches
				// the drawn width.
				xPos += (fontSize / 1.5f);
				xPos += (fontSize / mFontPadding);
				xPos -= (fontSize - (fontSize / (FontTexSizes.fonts[(int)letter])));
			}
						
			mGL.glPopMatrix();
						
			// Resets the tint, so later primitives drawn with white, which skip glColor4f, are not
			// left tinted.
			if (changedColor == true)
				mGL.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
	}
	
	/**
	 * Draws a digit string from the 4-column score sheet in DynamicScoreBoard.mScoreSpriteFormat,
	 * with a fixed advance and no newline handling. No texture is bound here, so it draws with
	 * whatever is bound, such as the texture from BindFontTexture(true). An empty string draws
	 * nothing.
	 */
	protected void DrawTextLabelScore(Vector2 center, String score, ACS1Color color, TextAlignment alignment, float fontSize, TextLabel lbl, int rotate)
	{
		String label = score;				
		int len = label.length();
		float xPos, yPos, X, Y;
		if (!mOrientationChanged)
		{
			X = center.X;
			Y = center.Y;
		}
		else
		{
			if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				X = World.WorldMax().Y - center.Y; //Map the x axis to the y axis
				Y = center.X;
			}
			else
			{
				X = center.Y; //Map y axis to x axis
				Y = World.WorldMax().X - center.X;
			}
		}
		
		xPos = X;
		yPos = Y;
		
		boolean changedColor = false;
		int column = -1;
		int row = -1;
		float labelLength = fontSize;
		
		// Width is fontSize plus fontSize/1.5 per extra digit, so "123" at size 30 measures 30 +
		// 40 = 70.
		for (int j = 1; j < len; j++)
		{
			labelLength += (fontSize / 1.5f);
		}
		
		switch (alignment)
		{
			case Left: xPos = X; break;
			case Center: xPos = X - (0.5f * labelLength); break;
			case Right: xPos = X - labelLength; break;
			default: break;
		}
		
		if ((color.equals(ACS1Color.White)) == false)
		{
			float aVal = color.A / 255.0f;
			float rVal = color.R / 255.0f;
			float gVal = color.G / 255.0f;
			float bVal = color.B / 255.0f;
							
			mGL.glColor4f(rVal * aVal, gVal * aVal, bVal * aVal, aVal);
			changedColor = true;
		}
		
		mGL.glPushMatrix();
		if (rotate != 0)
		{
			mGL.glTranslatef(X, Y, 0);
			mGL.glRotatef(rotate, 0, 0, 1);
			mGL.glTranslatef(-X, -Y, 0);
		}
		
		for (int j = 0; j < len; j++) 
		{
			char letter = label.charAt(j);

			//Digits 0-3
			if ((letter >= 48) && (letter <= 51))
			{
				// Rows of four cells, so digit d lands in frame d. For example, '6' gives column 2
				// plus row 1 times 4, which is 6. Any non-digit uses frame 15.
				column = letter - 48;
				row = 0;
			}
			//Digits 4-7
			else if ((letter >= 52) && (letter <= 55))
			{
				column = letter - 52;
				row = 1;
			}
			//Digits 8-9
			else if ((letter >= 56) && (letter <= 57))
			{
				column = letter - 56;
				row = 2;
			}
			else
			{
				column = 3;
				row = 3;
			}

			mGL.glPushMatrix();
			mGL.glTranslatef(xPos, yPos - (fontSize / 2.0f), 0.0f);
			mGL.glScalef(fontSize, fontSize, 0.0f);
			mGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			mGL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

			int frame = column + (row * 4);
			mGL.glVertexPointer(3, GL10.GL_FLOAT, 0, lbl.GetVertexBuffer());
			
			mGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, DynamicScoreBoard.mScoreSpriteFormat.mSpriteTexBuffer[frame]);
			
			mGL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			mGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			mGL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			mGL.glPopMatrix();

			// A fixed step, unlike DrawTextLabel's per-letter widths.
			xPos += (fontSize / 1.5f);
		}
					
		mGL.glPopMatrix();
					
		if (changedColor == true)
			mGL.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
	}
	
	//Draw a generic particle texture onto GL View
	protected boolean DrawParticleTexture(float dcX, float dcY, int rad, ACS1Color color, ACS1Particle prim)
	{
		// Places one particle quad in one of three ways. Particles with a parent are rotated about
		// the parent's center when first drawn, keep their birth angle afterwards, or are just
		// offset. Particles without a parent are swapped like rectangles. The accumulated travel
		// is added in the last two cases. Nothing is untranslated here.
		boolean drawn = false;
		boolean changedColor = false;
		
		ACS1Primitive attachedP = prim.GetAttachedPrimitive();
		
		// Integer size; dcW/2 gives rad back, so radius 5 gives 10 and an offset of 5. The actual
		// quad scale comes from prim.GetWidth and GetHeight.
		int dcH = rad * 2;
		int dcW = rad * 2;
		
		if ((color.equals(ACS1Color.White)) == false)
		{
			float aVal = color.A / 255.0f;
			float rVal = color.R / 255.0f;
			float gVal = color.G / 255.0f;
			float bVal = color.B / 255.0f;
							
			mGL.glColor4f(rVal * aVal, gVal * aVal, bVal * aVal, aVal);
			changedColor = true;
		}
		
		if (attachedP != null)
		{
			// After an orientation change, the parent's angle gains 90 degrees in landscape and
			// loses 90 in portrait.
			float rotate = attachedP.GetRotateAngle();
			
			if (mOrientationChanged)
				if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
					rotate += 90.0f;
				else
					rotate -= 90.0f;
			
			// A dead particle is still drawn, but with zero colour and zero alpha.
			if (!prim.IsAlive())
			{
				mGL.glColor4f(0, 0, 0, 0.0f);
				changedColor = true;
			}
			
			// The test uses the parent's raw angle, so an unrotated parent skips this branch even
			// when the orientation adds 90 degrees. This first-draw path records the birth angle
			// and origin, and does not add travel.
			if (attachedP.GetRotateAngle() != 0 && prim.IsBorn() == false && prim.IsRotatingWithParentPrimitive())
			{
				//Get rotate angle
				prim.SetBirthRotation(rotate);
				
				//Get distance between prim center and particle
				float wid = (attachedP.GetCenterX() - dcX);
				// The offset to the parent's center is taken before the axis swap below, in
				// unswapped coordinates.
				float hei = (attachedP.GetCenterY() - dcY);
				
				if (mOrientationChanged)
				{
					if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
					{
						
						float tempCenter = dcX;
						// Landscape swap: x becomes WorldMax.Y minus y and y becomes the old x,
						// each shifted by half the parent's height or width.
						dcX = (World.WorldMax().Y - dcY) + (prim.GetAttachedPrimitive().GetHeight() / 2.0f);
						dcY = tempCenter + (prim.GetAttachedPrimitive().GetWidth() / 2.0f);
					}
					else if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
					{
						float tempCenter = dcX;
						dcX = (dcY) - (prim.GetAttachedPrimitive().GetHeight() / 2.0f);
						dcY = (World.WorldMax().X - tempCenter) + (prim.GetAttachedPrimitive().GetWidth() / 2.0f);
					}
				}
				
				// The stored origin lets later frames rotate about the same point.
				prim.SetRotationOrigin(wid, hei);
				mGL.glTranslatef(dcX + wid, dcY + hei, 0.0f);
				
				mGL.glRotatef(rotate, 0.0f, 0.0f, 1.0f);
				mGL.glTranslatef(-wid - (dcW/2), -hei - (dcH/2), 0.0f);
			}
			else if (prim.IsBorn() == true && prim.GetBornRotate() != 0 && prim.IsRotatingWithParentPrimitive())
			{
				//Translate using the rotation origin stored at birth
				float wid = prim.GetRotationOrigin().X;
				float hei = prim.GetRotationOrigin().Y;
				
				if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && mOrientationChanged)
				{
					float tempCenter = dcX;
					dcX = (World.WorldMax().Y - dcY) + (prim.GetAttachedPrimitive().GetHeight() / 2.0f);
					dcY = tempCenter + (prim.GetAttachedPrimitive().GetWidth() / 2.0f);
				}
				else if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && mOrientationChanged)
				{
					float tempCenter = dcX;
					dcX = (dcY) - (prim.GetAttachedPrimitive().GetHeight() / 2.0f);
					dcY = (World.WorldMax().X - tempCenter) + (prim.GetAttachedPrimitive().GetWidth() / 2.0f);
				}
				
				// Replays the stored birth angle about the stored origin, so the particle keeps
				// the angle it was born with even if the parent turns later.
				mGL.glTranslatef(dcX + wid, dcY + hei, 0.0f);
				
				mGL.glRotatef(prim.GetBornRotate(), 0.0f, 0.0f, 1.0f);
				
				mGL.glTranslatef(-wid - (dcW/2), -hei - (dcH/2), 0.0f);
				
				if (!mOrientationChanged)
				{
					// Travel is swapped after rotation: landscape uses (-Y, -X) and portrait uses
					// (Y, X).
					mGL.glTranslatef(prim.GetTotalTravelled().X, prim.GetTotalTravelled().Y, 0.0f);
				}
				else //Orientation has changed
					if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
						mGL.glTranslatef(-prim.GetTotalTravelled().Y, -prim.GetTotalTravelled().X, 0.0f);
					else
						mGL.glTranslatef(prim.GetTotalTravelled().Y, prim.GetTotalTravelled().X, 0.0f);
			}
			else
			{
				if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && mOrientationChanged)
				{
					float tempCenter = dcX;
					dcX = (World.WorldMax().Y - dcY) + (prim.GetAttachedPrimitive().GetHeight() / 2.0f);
					dcY = tempCenter + (prim.GetAttachedPrimitive().GetWidth() / 2.0f);
				}
				else if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && mOrientationChanged)
				{
					float tempCenter = dcX;
					dcX = (dcY) - (prim.GetAttachedPrimitive().GetHeight() / 2.0f);
					dcY = (World.WorldMax().X - tempCenter) + (prim.GetAttachedPrimitive().GetWidth() / 2.0f);
				}
				
				// Moves from the particle's center to its corner by half the integer size, then
				// applies the travel.
				mGL.glTranslatef(dcX - (dcW/2), dcY - (dcH/2), 0.0f);
				
				if (!mOrientationChanged)
				{
					mGL.glTranslatef(prim.GetTotalTravelled().X, prim.GetTotalTravelled().Y, 0.0f);
				}
				else //Orientation has changed
					if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
						mGL.glTranslatef(-prim.GetTotalTravelled().Y, -prim.GetTotalTravelled().X, 0.0f);
					else
						mGL.glTranslatef(prim.GetTotalTravelled().Y, prim.GetTotalTravelled().X, 0.0f);
			}
		}
		else
		{
			// With no attached primitive the point is mapped as rectangles and polygons map their
			// centers.
			if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && mOrientationChanged)
			{
				float tempCenter = dcX;
				dcX = World.WorldMax().Y - dcY;
				dcY = tempCenter;
			}
			else if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && mOrientationChanged)
			{
				float tempCenter = dcX;
				dcX = dcY;
				dcY = World.WorldMax().X - tempCenter;
			}
			
			mGL.glTranslatef(dcX - (dcW/2), dcY - (dcH/2), 0.0f);
			
			if (!mOrientationChanged)
			{
				mGL.glTranslatef(prim.GetTotalTravelled().X, prim.GetTotalTravelled().Y, 0.0f);
			}
			else
			{
				//Landscape
				if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
					mGL.glTranslatef(-prim.GetTotalTravelled().Y, -prim.GetTotalTravelled().X, 0.0f);
				//Portrait
				else
					mGL.glTranslatef(prim.GetTotalTravelled().Y, prim.GetTotalTravelled().X, 0.0f);
			}
		}
		
		// The scale comes last, so it stretches the quad without scaling the translations above.
		mGL.glScalef(prim.GetWidth(), prim.GetHeight(), 1.0f);
		mGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		mGL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		mGL.glVertexPointer(3, GL10.GL_FLOAT, 0, prim.GetVertexBuffer());
		mGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, prim.GetTextureBuffer());
		mGL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		mGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		mGL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		
		if (changedColor == true)
			mGL.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		
		// Returns true unconditionally.
		drawn = true;
		
		return drawn;
	}
	
	//Draw a texture onto GL View
	protected boolean drawTexture(float x, float y, float width, float height, String texName, ACS1Color color, ACS1Primitive prim, float rotate, BlendingMode blend)
	{
		// Draws a textured quad centered on (x, y), taking the size from prim.GetWidth and
		// GetHeight. The width and height parameters only set the centering offset. It returns
		// true when the primitive has a valid bitmap index, otherwise false with nothing drawn,
		// which lets shape callers fall back to flat drawing.
		boolean drawn = false;
		
		// -1 means not yet loaded, so the first draw initialises the primitive's texture from the
		// table.
		if (prim.mBitmapID == -1)
		{
			prim.InitTex(texName, mTextureTable, mGL, mContext);
		}
		
		//If properly binded to texture index
		float translateX = 0.0f;
		float translateY = 0.0f;
		if (prim.mBitmapID >= 0)
		{
			boolean changedColor = false;
			boolean changedBlend = false;
			
			// Additive mode adds source times alpha onto the destination. The default blend is
			// restored after the draw.
			if (blend == BlendingMode.Additive)
			{
				mGL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
				
				changedBlend = true;
			}
			
			// Compares by name, so two primitives sharing a texture name bind it only once in a
			// row.
			if ((mCurrentTexture == null) || (mCurrentTexture.equals(texName) == false))
			{
				mGL.glBindTexture(GL10.GL_TEXTURE_2D, mTextureTable.mTextureIDs[prim.mBitmapID]);
				mCurrentTexture = texName;
			}
			
			if ((color.equals(ACS1Color.White)) == false)
			{
				float aVal = color.A / 255.0f;
				float rVal = color.R / 255.0f;
				float gVal = color.G / 255.0f;
				float bVal = color.B / 255.0f;
								
				mGL.glColor4f(rVal * aVal, gVal * aVal, bVal * aVal, aVal);
				changedColor = true;
			}
			
			FloatBuffer sheetFormat;
			
			// Sprite primitives draw only their current frame's texture coordinates; others use
			// the whole texture buffer.
			if (prim.mUseSpriteSheet || prim.mUseSpriteSheetAnimation)
			{
				sheetFormat = prim.mSpriteSheetFormat.mSpriteTexBuffer[prim.mSpriteCurrentFrame];
			}
			else sheetFormat = prim.mTextureBuffer;
			
			// Callers pass the unadjusted angle, so the orientation turn is added here once.
			if (mOrientationChanged)
			{
				//Landscape
				if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
					rotate += 90.0f;
				else
					rotate -= 90.0f;
			}
			
			if (rotate != 0.0f)
			{
				// With a pivot, the translate-rotate-translate sequence turns the quad about the
				// pivot point rather than about its own center.
				if (prim.IsUsingPivotPoint())
				{
					float orgnX = prim.GetPivotPoint().X;
					float orgnY = prim.GetPivotPoint().Y;
					mGL.glTranslatef(orgnX - x, orgnY - y, 0.0f);
					translateX += (orgnX - x);
					translateY += (orgnY - y);
				}
				
				translateX += x;
				translateY += y;
				
				mGL.glTranslatef(x, y, 0.0f);
				mGL.glRotatef(rotate, 0.0f, 0.0f, 1.0f);
				
				// Without a pivot, it rotates about (x, y) and then moves half the size back to
				// the quad's corner.
				if (!prim.IsUsingPivotPoint())
				{
					mGL.glTranslatef(-width/2.0f, -height/2.0f, 0.0f);
					translateX += (-width/2.0f);
					translateY += (-height/2.0f);
				}
				else
				{
					float orgnX = prim.GetPivotPoint().X;
					float orgnY = prim.GetPivotPoint().Y;
					mGL.glTranslatef(x - orgnX, y - orgnY, 0.0f);
					mGL.glTranslatef(-width/2.0f, -height/2.0f, 0.0f);
					
					translateX += (x - orgnX);
					translateY += (y - orgnY);
					
					translateX += (-width/2.0f);
					translateY += (-height/2.0f);
				}
			}
			else
			{
				// Unrotated: goes straight to the corner, so x 100, y 50, width 40, height 20
				// starts at (80, 40).
				mGL.glTranslatef(x - width/2.0f, y - height/2.0f, 0.0f);
				translateX += x;
				translateY += y;
				
				translateX += (-width/2.0f);
				translateY += (-height/2.0f);
			}			
			
			// The scale applies after the translations, so they stay in world units.
			mGL.glScalef(prim.GetWidth(), prim.GetHeight(), 1.0f);
			mGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
			mGL.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			mGL.glVertexPointer(3, GL10.GL_FLOAT, 0, prim.GetVertexBuffer());
			mGL.glTexCoordPointer(2, GL10.GL_FLOAT, 0, sheetFormat);
			mGL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			mGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
			mGL.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			
			if (changedColor == true)
			{
				mGL.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
			}
			
			// Puts back the premultiplied-alpha blend used by the default path.
			if (changedBlend == true)
			{
				mGL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
			}	
			
			//Undo all translations made for this primitive
			mGL.glTranslatef(-translateX, -translateY, 0.0f);
		}
		
		// Reflects the index after any lazy initialisation, so a failed load returns false.
		drawn = (prim.mBitmapID > -1);
		
		return drawn;
	}

	/**
	 * Draws a circle centered on (X, Y). A textured circle goes through drawTexture with a square
	 * of side 2r; an untextured circle, or a failed texture, is drawn as a flat tinted triangle
	 * fan.
	 */
	protected void drawCircle(float X, float Y, float r, String texName, ACS1Color color, ACS1Color texTint, ACS1Circle prim, float rotate, BlendingMode blend)
	{
		float translateX = 0.0f;
		float translateY = 0.0f;
		
		// The swap happens before the texture test, so drawTexture receives already-swapped
		// coordinates and does no swap of its own.
		if (mOrientationChanged)
		{
			if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				float tempX = X;
				
				X = World.WorldMax().Y - Y;
				Y = tempX;
			}
			else
			{
				float tempX = X;
				
				X = Y;
				Y = World.WorldMax().X - tempX;
			}
		}
		
		//Assume the circle has a texture to check for
		if (prim.GetTexture() != null && prim.GetTexture() != "")
		{
			// On success the circle is finished. On failure, execution falls through and draws a
			// flat circle instead.
			if (drawTexture(X, Y, r * 2, r * 2, texName, texTint, prim, rotate, blend))
				return;
		}
		
		
		boolean changedColor = false;
		boolean changedBlend = false;
		
		if (blend == BlendingMode.Additive)
		{
			mGL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			
			changedBlend = true;
		}
		
		if ((color.equals(ACS1Color.White)) == false)
		{
			float aVal = color.A / 255.0f;
			float rVal = color.R / 255.0f;
			float gVal = color.G / 255.0f;
			float bVal = color.B / 255.0f;
			
			mGL.glColor4f(rVal * aVal, gVal * aVal, bVal * aVal, aVal);
			changedColor = true;
		}
		
		translateX += X;
		translateY += Y;
		
		// The fan is drawn around the origin, so the circle is placed by its center with no
		// half-size offset.
		mGL.glTranslatef(X, Y, 0.0f);

		
		// The flat path rotates by the primitive's own angle, not by the rotate parameter, and
		// adds no orientation turn.
		if (prim.GetRotateAngle() != 0.0f)
		{
			if (prim.IsUsingPivotPoint())
			{
				float orgnX = prim.GetPivotPoint().X;
				float orgnY = prim.GetPivotPoint().Y;
				
				mGL.glTranslatef(orgnX - X, orgnY - Y, 0.0f);
				translateX += (orgnX - X);
				translateY += (orgnY - Y);
			}
			
			mGL.glRotatef(prim.GetRotateAngle(), 0.0f, 0.0f, 1.0f);
		}
		
		mGL.glScalef(prim.GetWidth(), prim.GetHeight(), 1.0f);
        // Texturing is switched off so glColor alone fills the shape, then switched back on for
        // the textured draws that follow.
        mGL.glDisable(GL10.GL_TEXTURE_2D);
    	
        mGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        
		mGL.glVertexPointer(3, GL10.GL_FLOAT, 0, prim.GetCircleVertexBuffer());
		
		// Draws 60 vertices from the circle buffer as a fan.
		mGL.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 60);
		
		mGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		mGL.glEnable(GL10.GL_TEXTURE_2D);
		
		mGL.glTranslatef(-translateX, -translateY, 0.0f);
		
		if (changedColor == true)
		{
			mGL.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		
		if (changedBlend == true)
		{
			mGL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
	}
	
	/**
	 * Same three placement cases as DrawParticleTexture, but the fan is centered, so there is no
	 * half-size corner offset. It draws 5 vertices from the circle buffer and always returns true.
	 */
	protected boolean DrawParticleCircle(float dcX, float dcY, float r, ACS1Color color, ACS1Particle prim)
	{
		boolean drawn = false;
		boolean changedColor = false;
		
		ACS1Primitive attachedP = prim.GetAttachedPrimitive();
		
		if ((color.equals(ACS1Color.White)) == false)
		{
			float aVal = color.A / 255.0f;
			float rVal = color.R / 255.0f;
			float gVal = color.G / 255.0f;
			float bVal = color.B / 255.0f;
							
			mGL.glColor4f(rVal * aVal, gVal * aVal, bVal * aVal, aVal);
			changedColor = true;
		}
		
		if (attachedP != null)
		{
			float rotate = attachedP.GetRotateAngle();
			
			if (mOrientationChanged)
				if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
					rotate += 90.0f;
				else
					rotate -= 90.0f;
			
			if (!prim.IsAlive())
			{
				mGL.glColor4f(0, 0, 0, 0.0f);
				changedColor = true;
			}
			
			if (attachedP.GetRotateAngle() != 0 && prim.IsBorn() == false && prim.IsRotatingWithParentPrimitive())
			{
				//Get rotate angle
				prim.SetBirthRotation(rotate);
				
				//Get distance between prim center and particle
				float wid = (attachedP.GetCenterX() - dcX);
				float hei = (attachedP.GetCenterY() - dcY);
				
				if (mOrientationChanged)
				{
					if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
					{
						
						float tempCenter = dcX;
						dcX = (World.WorldMax().Y - dcY) + (prim.GetAttachedPrimitive().GetHeight() / 2.0f);
						dcY = tempCenter + (prim.GetAttachedPrimitive().GetWidth() / 2.0f);
					}
					else if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
					{
						float tempCenter = dcX;
						dcX = (dcY) - (prim.GetAttachedPrimitive().GetHeight() / 2.0f);
						dcY = (World.WorldMax().X - tempCenter) + (prim.GetAttachedPrimitive().GetWidth() / 2.0f);
					}
				}
				
				prim.SetRotationOrigin(wid, hei);
				mGL.glTranslatef(dcX + wid, dcY + hei, 0.0f);
				
				mGL.glRotatef(rotate, 0.0f, 0.0f, 1.0f);
				// Moves back by the origin only. Unlike the texture version, there is no half-size
				// step because the fan is centered.
				mGL.glTranslatef(-wid, -hei, 0.0f);
			}
			else if (prim.IsBorn() == true && prim.GetBornRotate() != 0 && prim.IsRotatingWithParentPrimitive())
			{
				//Translate using the rotation origin stored at birth
				float wid = prim.GetRotationOrigin().X;
				float hei = prim.GetRotationOrigin().Y;
				
				if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && mOrientationChanged)
				{
					float tempCenter = dcX;
					dcX = (World.WorldMax().Y - dcY) + (prim.GetAttachedPrimitive().GetHeight() / 2.0f);
					dcY = tempCenter + (prim.GetAttachedPrimitive().GetWidth() / 2.0f);
				}
				else if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && mOrientationChanged)
				{
					float tempCenter = dcX;
					dcX = (dcY) - (prim.GetAttachedPrimitive().GetHeight() / 2.0f);
					dcY = (World.WorldMax().X - tempCenter) + (prim.GetAttachedPrimitive().GetWidth() / 2.0f);
				}
				
				mGL.glTranslatef(dcX + wid, dcY + hei, 0.0f);
				
				mGL.glRotatef(prim.GetBornRotate(), 0.0f, 0.0f, 1.0f);
				
				mGL.glTranslatef(-wid, -hei, 0.0f);
				
				if (!mOrientationChanged)
				{
					mGL.glTranslatef(prim.GetTotalTravelled().X, prim.GetTotalTravelled().Y, 0.0f);
				}
				else //Orientation has changed
					if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
						mGL.glTranslatef(-prim.GetTotalTravelled().Y, -prim.GetTotalTravelled().X, 0.0f);
					else
						mGL.glTranslatef(prim.GetTotalTravelled().Y, prim.GetTotalTravelled().X, 0.0f);
			}
			else
			{
				if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && mOrientationChanged)
				{
					float tempCenter = dcX;
					dcX = (World.WorldMax().Y - dcY) + (prim.GetAttachedPrimitive().GetHeight() / 2.0f);
					dcY = tempCenter + (prim.GetAttachedPrimitive().GetWidth() / 2.0f);
				}
				else if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && mOrientationChanged)
				{
					float tempCenter = dcX;
					dcX = (dcY) - (prim.GetAttachedPrimitive().GetHeight() / 2.0f);
					dcY = (World.WorldMax().X - tempCenter) + (prim.GetAttachedPrimitive().GetWidth() / 2.0f);
				}
				
				mGL.glTranslatef(dcX, dcY, 0.0f);
				
				if (!mOrientationChanged)
				{
					mGL.glTranslatef(prim.GetTotalTravelled().X, prim.GetTotalTravelled().Y, 0.0f);
				}
				else //Orientation has changed
					if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
						mGL.glTranslatef(-prim.GetTotalTravelled().Y, -prim.GetTotalTravelled().X, 0.0f);
					else
						mGL.glTranslatef(prim.GetTotalTravelled().Y, prim.GetTotalTravelled().X, 0.0f);
			}
		}
		else
		{
			// With no attached primitive the point is mapped as rectangles and polygons map their
			// centers.
			if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE && mOrientationChanged)
			{
				float tempCenter = dcX;
				dcX = World.WorldMax().Y - dcY;
				dcY = tempCenter;
			}
			else if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && mOrientationChanged)
			{
				float tempCenter = dcX;
				dcX = dcY;
				dcY = World.WorldMax().X - tempCenter;
			}
			
			mGL.glTranslatef(dcX, dcY, 0.0f);
			
			if (!mOrientationChanged)
			{
				mGL.glTranslatef(prim.GetTotalTravelled().X, prim.GetTotalTravelled().Y, 0.0f);
			}
			else
			{
				//Landscape
				if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
					mGL.glTranslatef(-prim.GetTotalTravelled().Y, -prim.GetTotalTravelled().X, 0.0f);
				//Portrait
				else
					mGL.glTranslatef(prim.GetTotalTravelled().Y, prim.GetTotalTravelled().X, 0.0f);
			}
		}
		
		mGL.glScalef(prim.GetWidth(), prim.GetHeight(), 1.0f);
        mGL.glDisable(GL10.GL_TEXTURE_2D);
    	
        mGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		mGL.glVertexPointer(3, GL10.GL_FLOAT, 0, prim.GetCircleVertexBuffer());
		
		// Only 5 vertices are drawn here, compared with 60 in drawCircle.
		mGL.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 5);
		
		mGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		mGL.glEnable(GL10.GL_TEXTURE_2D);
		
		if (changedColor == true)
		{
			mGL.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}
		
		drawn = true;
		
		return drawn;
	}
	
	//Draw rectangle using GL
	protected void drawRectangle(float X, float Y, float wid, float hei, String texName, ACS1Color color, ACS1Color texTint, ACS1Primitive prim, float rotate, BlendingMode blend)
	{
		// Draws a rectangle centered on (X, Y). With a texture it goes through drawTexture;
		// otherwise, or if that fails, it draws a flat tinted quad using the same pivot and
		// rotation steps as drawTexture.
		boolean changedColor = false;
		float translateX = 0.0f;
		float translateY = 0.0f;
		
		// Landscape maps (X, Y) to (WorldMax.Y minus Y, X); portrait maps it to (Y, WorldMax.X
		// minus X).
		if (mOrientationChanged)
		{
			if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				float tempX = X;
				
				X = World.WorldMax().Y - Y;
				Y = tempX;
			}
			else
			{
				float tempX = X;
				
				X = Y;
				Y = World.WorldMax().X - tempX;
			}
		}
		
		//Assume the rectangle has a texture to check for
		if (prim.GetTexture() != null)
		{
			// The unadjusted rotate is passed on because drawTexture adds the orientation turn
			// itself.
			if (drawTexture(X, Y, wid, hei, texName, texTint, prim, rotate, blend))
				return;
		}
		
		boolean changedBlend = false;
		
		if (blend == BlendingMode.Additive)
		{
			mGL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			
			changedBlend = true;
		}
		
		if ((color.equals(ACS1Color.White)) == false)
		{
			float aVal = color.A / 255.0f;
			float rVal = color.R / 255.0f;
			float gVal = color.G / 255.0f;
			float bVal = color.B / 255.0f;
							
			mGL.glColor4f(rVal * aVal, gVal * aVal, bVal * aVal, aVal);
			changedColor = true;
		}
		
        // Flat fill needs texturing off, and it is re-enabled after the draw.
        mGL.glDisable(GL10.GL_TEXTURE_2D); //Disable texture
        
        // The flat path adds the orientation turn here, matching drawTexture.
        if (mOrientationChanged)
        {
        	if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        		rotate += 90.0f;
        	else
        		rotate -= 90.0f;
        }
        
        if (rotate != 0.0f)
        {
        	if (prim.IsUsingPivotPoint())
			{
			
        		float orgnX = prim.GetPivotPoint().X;
        		float orgnY = prim.GetPivotPoint().Y;
				mGL.glTranslatef(orgnX - X, orgnY - Y, 0.0f);
				
				translateX += (orgnX - X);
				translateY += (orgnY - Y);
			}
        	
        	translateX += X;
        	translateY += Y;
        	
        	mGL.glTranslatef(X, Y, 0.0f);

        	mGL.glRotatef(rotate, 0.0f, 0.0f, 1.0f);
        	
        	if (!prim.IsUsingPivotPoint())
        	{
        		mGL.glTranslatef(-wid/2.0f, -hei/2.0f, 0.0f);
        		translateX += (-wid/2.0f);
        		translateY += (-hei/2.0f);
        	}
        	else
        	{
        		float orgnX = prim.GetPivotPoint().X;
    			float orgnY = prim.GetPivotPoint().Y;
    			mGL.glTranslatef(X - orgnX, Y - orgnY, 0.0f);
    			mGL.glTranslatef(-wid/2.0f, -hei/2.0f, 0.0f);
    			
    			translateX += (X - orgnX);
				translateY += (Y - orgnY);
				
				translateX += (-wid/2.0f);
				translateY += (-hei/2.0f);
        	}
        }
        else
        {
        	// Unrotated: the corner is X minus half the width, so X 100 and width 40 start at 80.
        	mGL.glTranslatef(X - wid/2.0f, Y - hei/2.0f, 0.0f);
        	translateX += X;
        	translateY += Y;
        	
        	translateX += (-wid/2.0f);
			translateY += (-hei/2.0f);
        }
        
        mGL.glScalef(prim.GetWidth(), prim.GetHeight(), 1.0f);
    	
        mGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		mGL.glVertexPointer(3, GL10.GL_FLOAT, 0, prim.GetVertexBuffer());
		
		mGL.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		
		mGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		// Restores texturing for later textured primitives.
		mGL.glEnable(GL10.GL_TEXTURE_2D);
		
		if (changedColor == true)
			mGL.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		
		if (changedBlend == true)
		{
			mGL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		mGL.glTranslatef(-translateX, -translateY, 0.0f);
		
	}
	
	protected void drawPolygon(float X, float Y, float wid, float hei, String texName, ACS1Color color, ACS1Color texTint, ACS1Primitive prim, float rotate, BlendingMode blend)
	{
		// Same flow as drawRectangle, but the untextured shape is drawn as a triangle fan.
		boolean changedColor = false;
		float translateX = 0.0f;
		float translateY = 0.0f;
		
		if (mOrientationChanged)
		{
			if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
			{
				float tempX = X;
				
				X = World.WorldMax().Y - Y;
				Y = tempX;
			}
			else
			{
				float tempX = X;
				
				X = Y;
				Y = World.WorldMax().X - tempX;
			}
		}
		
		//Assume the polygon has a texture to check for
		if (prim.GetTexture() != null)
		{
			if (drawTexture(X, Y, wid, hei, texName, texTint, prim, rotate, blend))
				return;
		}
		
		boolean changedBlend = false;
		
		if (blend == BlendingMode.Additive)
		{
			mGL.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			
			changedBlend = true;
		}
		
		if ((color.equals(ACS1Color.White)) == false)
		{
			float aVal = color.A / 255.0f;
			float rVal = color.R / 255.0f;
			float gVal = color.G / 255.0f;
			float bVal = color.B / 255.0f;
							
			mGL.glColor4f(rVal * aVal, gVal * aVal, bVal * aVal, aVal);
			changedColor = true;
		}
		
        mGL.glDisable(GL10.GL_TEXTURE_2D); //Disable texture
        
        if (mOrientationChanged)
        {
        	if (mActivityOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        		rotate += 90.0f;
        	else
        		rotate -= 90.0f;
        }
        
        if (rotate != 0.0f)
        {
        	if (prim.IsUsingPivotPoint())
			{
			
        		float orgnX = prim.GetPivotPoint().X;
        		float orgnY = prim.GetPivotPoint().Y;
				mGL.glTranslatef(orgnX - X, orgnY - Y, 0.0f);
				
				translateX += (orgnX - X);
				translateY += (orgnY - Y);
			}
        	
        	translateX += X;
        	translateY += Y;
        	
        	mGL.glTranslatef(X, Y, 0.0f);

        	mGL.glRotatef(rotate, 0.0f, 0.0f, 1.0f);
        	
        	if (!prim.IsUsingPivotPoint())
        	{
        		mGL.glTranslatef(-wid/2.0f, -hei/2.0f, 0.0f);
        		translateX += (-wid/2.0f);
        		translateY += (-hei/2.0f);
        	}
        	else
        	{
        		float orgnX = prim.GetPivotPoint().X;
    			float orgnY = prim.GetPivotPoint().Y;
    			mGL.glTranslatef(X - orgnX, Y - orgnY, 0.0f);
    			mGL.glTranslatef(-wid/2.0f, -hei/2.0f, 0.0f);
    			
    			translateX += (X - orgnX);
				translateY += (Y - orgnY);
				
				translateX += (-wid/2.0f);
				translateY += (-hei/2.0f);
        	}
        }
        else
        {
        	mGL.glTranslatef(X - wid/2.0f, Y - hei/2.0f, 0.0f);
        	translateX += X;
        	translateY += Y;
        	
        	translateX += (-wid/2.0f);
			translateY += (-hei/2.0f);
        }
        
        mGL.glScalef(prim.GetWidth(), prim.GetHeight(), 1.0f);
    	
        mGL.glEnableClientState(GL10.GL_VERTEX_ARRAY);

		mGL.glVertexPointer(3, GL10.GL_FLOAT, 0, prim.GetVertexBuffer());
		
		// The vertex count comes from the shared ACS1Primitive.mVertices array, three floats per
		// vertex to match glVertexPointer's size of 3, not from this primitive's own buffer.
		mGL.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, ACS1Primitive.mVertices.length / 3);
		
		mGL.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		mGL.glEnable(GL10.GL_TEXTURE_2D);
		
		if (changedColor == true)
			mGL.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		
		if (changedBlend == true)
		{
			mGL.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		}
		
		mGL.glTranslatef(-translateX, -translateY, 0.0f);
		
	}
}
