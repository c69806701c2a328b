package com.BrisaVio.Internal;

import java.util.Vector;

/**
 * Inheritable Resource Table Object
 * Inherited by SoundManager
 */
public abstract class ResourceTable {

	/**
	 * Entries are read with charAt(0) by the audio index finders, so every entry must be
	 * non-empty. Entries starting with '+' or '-' are counted separately.
	 */
	protected Vector<String> m_ResourceTable = new Vector<String>();


	/**
	 * Returns the name of the resource folder
	 * 
	 * @return Returns folder name
	 */
	protected abstract String getFolderName();

	/**
	 * Given a file name, this lets a back ground audio clip pair up
	 * 
	 * @param fileName Name of file to find index for
	 * @return Returns int value
	 */
	protected int findBGAudioResourceIndex(String fileName){

		// Returns the match's position after subtracting the '+' entries up to and including it.
		// Example: ["+a","-b","+c","-d"] and "-d" gives 4 - 2 - 1 = 1. Returns -1 when there is no
		// match.
		boolean found = false;
		int i = 0;
		int sndFX = 0; 

		while(i < m_ResourceTable.size() && !found){
			if(m_ResourceTable.get(i).charAt(0) == '+')
				sndFX++;
			found = (fileName.equals(m_ResourceTable.get(i)));
			i++;
		}

		if(found)
		{
			//offset by sound effects
			i = i - sndFX - 1;
		}
		else
			i = -1;

		return i;
	}

	/**
	 * Returns Index Value of specified file name into the ResourceTable
	 * 
	 * @param fileName Name of file to find index for
	 * @return Returns int value
	 */
	protected int findResourceIndex( String fileName ){

		// Plain linear search. Returns the first match's table position, or -1.
		boolean found = false;
		int i = 0;
		int len = m_ResourceTable.size();
		//find the index in the resource table vector that pertains to this resource
		while( i < len && !found ){

			found = (fileName.equals(m_ResourceTable.get(i)));
			i++;
		}

		if(found) //return if found
			i = i - 1;
		else
			i = -1;

		return i;
	}

	/**
	 * Same as findBGAudioResourceIndex, but discounts '-' entries instead of '+'.
	 */
	protected int findAudioClipResourceIndex( String fileName ){

		boolean found = false;
		int i = 0;
		int bgMusic = 0; 
		while( i < m_ResourceTable.size() && !found ){


			if(m_ResourceTable.get(i).charAt(0) == '-')
				bgMusic++;

			found = (fileName.equals(m_ResourceTable.get(i)));
			i++;
		}

		if(found) //offset by background music entries
			i = i - bgMusic - 1;
		else
			i = -1;

		return i;
	}

	/**
	 * Finds next index in array
	 * 
	 * @param fileName Name of file to find index for
	 * @param index Index to search after
	 * @return Returns int value
	 */
	protected int findNextAudioResourceIndex( String fileName , int index){
		boolean found = false;
		int i = index + 1; //take next object into account
		int bgMusic = 0; 

		if(i < m_ResourceTable.size())
		{
			for(int litr=0; litr < i; litr++)
				if(m_ResourceTable.get(litr).charAt(0) == '-')
					bgMusic++;
		}
		// Moves the start past the '-' entries that lie before it in the table.
		i +=  bgMusic;

		bgMusic = 0;
		while( i < m_ResourceTable.size() && !found ){
			if(m_ResourceTable.get(i).charAt(0) == '-')
				bgMusic++;

			found = (fileName.equals(m_ResourceTable.get(i)));
			i++;
		}

		if(found) //offset by background music entries
			i = i - bgMusic - 1;
		else
			i = -1;

		return i;
	}
}
