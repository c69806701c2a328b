/*
 * Caches sprite sheet formats in one static list so callers asking for the same grid share one set
 * of buffers. Only the constructor creates the list, so an instance must exist before any static
 * call, and each new instance drops every cached sheet.
 */
package com.BrisaVio.Internal;

import java.util.Iterator;
import java.util.LinkedList;

public class SpriteSheetManager {
	//I'd rather have a static constructor...
	private static LinkedList<SpriteSheetFormat> mSpriteSheets;
	public SpriteSheetManager(){
		mSpriteSheets = new LinkedList<SpriteSheetFormat>();
	}
	
	/**
	 * Returns the first sheet whose column and row counts match, or null.
	 */
	public static SpriteSheetFormat GetSheet(int colsInSheet, int rowsInSheet, int padding){
		for(SpriteSheetFormat S : mSpriteSheets){
			if(S.Equals(colsInSheet, rowsInSheet, padding))
				return S;
		}
		return null;
	}
	
	/**
	 * Adds without checking for an existing match; TextLabel looks one up first.
	 */
	public static void AddSheet(int colsInSheet, int rowsInSheet, int padding){
		mSpriteSheets.add(new SpriteSheetFormat(colsInSheet, rowsInSheet, padding));
	}
	
	/**
	 * Removes every matching sheet through the iterator, which allows removal during the walk.
	 */
	public static void DestroySheet(int colsInSheet, int rowsInSheet, int padding){
		Iterator<SpriteSheetFormat> it = mSpriteSheets.iterator();
		while(it.hasNext()){
			if(it.next().Equals(colsInSheet, rowsInSheet, padding))
				it.remove();
		}
	}
}
