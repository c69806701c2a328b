/*
 * Holds a screen's visibility and a requested next level, where -1 means none; TriggerLevelChange
 * stores the target and hides the screen, and ResetSelection clears the request.
 */
package com.EvraRex;

public class Screen
{
	boolean mIsVisible;
	
	int mLevelType;
	int mNextLevel;
	
	protected boolean mResetPinch;
	
	Screen()
	{
		mNextLevel = -1;
		mResetPinch = true;
		Initialize();
	}
	
	void Initialize()
	{
		mIsVisible = true;
	}
	
	void Display()
	{
		mIsVisible = true;
	}
	
	void Hide()
	{
		mIsVisible = false;
	}
	
	public void UpdateScreen()
	{
	}
	
	public int GetNextLevel()
	{
		return mNextLevel;
	}
	
	void TriggerLevelChange(int nextLevel)
	{
		mNextLevel = nextLevel;
		Hide();
	}
	
	public void ResetSelection()
	{
		mNextLevel = -1; //then continue where we were
	}
	
	public boolean IsVisible()
	{
		return mIsVisible;
	}
	
}
