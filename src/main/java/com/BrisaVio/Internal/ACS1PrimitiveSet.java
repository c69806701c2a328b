package com.BrisaVio.Internal;

import java.util.LinkedList;

/**
 * An ordered list of primitives with no duplicates. Membership uses equals, so each add or remove
 * is a linear scan.
 */
public class ACS1PrimitiveSet 
{
    protected LinkedList<ACS1Primitive> mDrawSet;

    public ACS1PrimitiveSet() 
    {
        mDrawSet = new LinkedList<ACS1Primitive>();
    }

    //------------------------------------------------------------------------
	// Post		: Adds a primitive to the set if it isn't in it already.
	//------------------------------------------------------------------------
    public void AddToSet(ACS1Primitive p)
    {
        // Because duplicates are refused, a single RemoveFromSet call fully removes a primitive.
        if(!mDrawSet.contains(p))
            mDrawSet.add(p);
    }
    
    //------------------------------------------------------------------------
	// Post		: Removes a primitive from the set.
	//------------------------------------------------------------------------
    public void RemoveFromSet(ACS1Primitive p)
    {
        if(mDrawSet.contains(p))
            mDrawSet.remove(p);
    }
    
    //------------------------------------------------------------------------
	// Post		: Removes all primitives from the set.
	//------------------------------------------------------------------------
    public void RemoveAllFromSet()
    {
    	mDrawSet.clear();
    }
    
    //------------------------------------------------------------------------
	// Post		: Gets the number of primitives in the set.
	//------------------------------------------------------------------------
    public int GetSize()
    {
        return mDrawSet.size();
    }
    
    //------------------------------------------------------------------------
	// Post		: Asserts whether a primitve is in the set or not.
	//------------------------------------------------------------------------
    public boolean IsInDrawSet(ACS1Primitive p)
    {
        return mDrawSet.contains(p);
    }
    
    //------------------------------------------------------------------------
	// Post		: Adds all primitives in the set to the auto draw set.
	//------------------------------------------------------------------------
    public void AddAllToAutoDrawSet()
    {
    	// An exception from any primitive silently ends the loop. Primitives before it stay added
    	// and those after it are skipped.
    	try
    	{
	    	for(ACS1Primitive p : mDrawSet)
	    	{
	    		p.AddToAutoDrawSet();
	    	}
    	}
    	catch(Exception e)
    	{
    		return;
    	}
    }
    
    //------------------------------------------------------------------------
	// Post		: Removes all primitives in the set from the auto draw set.
	//------------------------------------------------------------------------
    public void RemoveAllFromAutoDrawSet()
    {
    	// As above, a failure stops the loop partway, leaving later primitives still in the auto
    	// draw set.
    	try
    	{
	    	for(ACS1Primitive p : mDrawSet)
	    	{
	    		p.RemoveFromAutoDrawSet();
	    	}
    	}
    	catch(Exception e)
    	{
    		return;
    	}
    }
}
