package com.BrisaVio.Extras;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

/**
 * A vertical list of buttons that pans in from the right when shown
 *
 */
public class Menu 
{
	/**
	 * May be null; every use below checks for null first.
	 */
	ACS1Rectangle mBackground;
	
	//True if the menu is shown, false if not visible
	protected boolean mIsVisible;
	
	//The selection of the user
	private int mMenuSelection = -1;
	/**
	 * Negative, so ChangeCenterX(PAN_SPEED) moves left 14 units per update and -PAN_SPEED moves
	 * right.
	 */
	protected final float PAN_SPEED = -14;
	/**
	 * Buttons are stacked downward from start, each buttonHei below the previous one, and all
	 * share start's X as their resting X.
	 */
	public Menu(Vector2 start, int numButtons, float buttonWid,
			float buttonHei, String buttonTexture, ACS1Color touchColor,
			ACS1Color untouchedColor) {

			mMenuList = new MenuItem[numButtons];
			Vector2 buttonStart = new Vector2(start);
			// populate list of menu items
			for (int i = 0; i < numButtons; i++) {
				mMenuList[i] = new MenuItem(buttonStart, buttonWid,
						buttonHei, buttonTexture);
				mMenuList[i].SetAsUIPrimitive(true);
				// make next button start below
				buttonStart.Y -= buttonHei;
			}

			mTapColor = new ACS1Color(touchColor);
			mUntappedColor = new ACS1Color(untouchedColor);

			// default to hidden
			this.SetVisible(false);
	}
	
	/**
	 * Slides left 14 per call. On the call that reaches or passes the target it steps back right,
	 * and once past the target it snaps onto it and marks itself done. For a button starting 100
	 * right of mStartX, after 8 calls it is 12 left of it, steps back to 2 right of it, and snaps
	 * onto mStartX.
	 */
	private void PanIn() {
		if (!mBGPanned && mBackground != null) {
			if (!mBGBeginForwardPan) {
				mBackground.ChangeCenterX(PAN_SPEED);
			}
			// The background's target is the horizontal middle of the world.
			if (mBackground.GetCenterX() <= (World.WorldMax().X / 2)
					|| mBGBeginForwardPan) {
				mBackground.ChangeCenterX(-PAN_SPEED);
				mBGBeginForwardPan = true;
				if (mBackground.GetCenterX() > World.WorldMax().X / 2) {
					mBackground.SetCenterX(World.WorldMax().X / 2);
					mBGPanned = true;
				}
			}
		}

		// Buttons have no null check, so every slot in mMenuList must hold an item.
		int num = mMenuList.length;
		for (int i = 0; i < num; i++) {
			float start = mMenuList[i].mStartX;
			if (!mMenuList[i].mPanned) {
				if (!mMenuList[i].mBeginForwardPan) {
					mMenuList[i].ChangeCenterX(PAN_SPEED);
				}
				if (mMenuList[i].GetCenterX() <= start
						|| mMenuList[i].mBeginForwardPan) {
					mMenuList[i].ChangeCenterX(-PAN_SPEED);
					mMenuList[i].mBeginForwardPan = true;
					if (mMenuList[i].GetCenterX() > start) {
						mMenuList[i].SetCenterX(start);
						mMenuList[i].mPanned = true;
					}
				}
			}
		}
	}

	/** Set the image to use as the popup background
	 * 
	 * @param bg : The background rectangle
	 */
	public void SetPopupBackground(ACS1Rectangle bg)
	{
		//Simply set the background variable
		mBackground = bg;
		
		//Set it as a UI primitive. This allows us to add/remove buttons and bg to auto draw set without it
		//effecting Draw() in the main loop
		if(mBackground != null)
		{
			// Kept out of the auto draw set until SetVisible(true) adds it.
			mBackground.SetAsUIPrimitive(true);
			mBackground.RemoveFromAutoDrawSet();
		}
	}
	
	/** Sets the label for a specified button
	 * 
	 * @param buttonNum - The index number of the button to set the label on
	 * @param label - The label for the button
	 * @param size - The font size for the button to use
	 */
	public void SetButtonLabel(int buttonNum, String label, float size)
	{
		//If the button number is too high or too low, do nothing
		if(buttonNum < 0 || buttonNum >= mMenuList.length)
			return;
		ACS1Rectangle button = mMenuList[buttonNum];
		
		//First set the buttons label. 
		button.SetLabel(label);
		
		//Now set the font size
		button.SetLabelSize(size);
		
		//Now set the text to visible. All these commands should be on the UI buttons
		button.SetLabelShowing(true);
		
		//Set the label color
		button.SetLabelColor(ACS1Color.Red);
	}
	
	//Used in 'UpdateTouch' to record which shown button has been tapped
	private void GetSelection()
	{	
		// The IsInAutoDrawSet check keeps taps on a hidden menu from counting. A selection also
		// hides the menu.
		int len = mMenuList.length;
		for(int i = 0; i < len; i++)
		{
			//If this button has been pushed, get its index
			if( World.PrimitiveTapped(mMenuList[i]) && mMenuList[i].IsInAutoDrawSet() )
			{
				//Set the index of this menu
				SetMenuSelection(i);
			}
		}
	}
	
	/** Gets the index of the last button selected
	 * 
	 * @return Returns integer representing index of last menu selection
	 */
	public int GetMenuSelection()
	{
		// -1 until a button is tapped, and again after ResetSelection. Hiding the menu does not
		// clear it.
		return mMenuSelection;
	}
	
	//Set menu  selection
	void SetMenuSelection(int nextLevel)
	{
		//Set the next level after taping on the menu. Execute code of MenuItem tapped
		//from the main game loop
		mMenuSelection = nextLevel;	
		
		//Hide the menu
		SetVisible(false);
	}
	
	/** Sets whether the menu is visible or not (and able to receive touch input)
	 * 
	 * @param isVisible - True to show menu, false to hide
	 */
	public void SetVisible(boolean isVisible)
	{
		//If a hide request has been made
		if(!isVisible)
		{
			//Hide all MenuItems by removing them from the Auto Draw set
			int num = mMenuList.length;
			for(int i = 0; i < num; i++)
			{
				mMenuList[i].RemoveFromAutoDrawSet();
			}

			//if we have a bg, remove it from the auto draw set as well
			if(mBackground != null)
				mBackground.RemoveFromAutoDrawSet();
			
			// The pan flags are left as they are; showing the menu resets them.
			mIsVisible = false;
		} else if (isVisible) {
			if(mBackground != null) {
				mBackground.AddToAutoDrawSet(3);
				// The background always restarts at x = 150 rather than at an offset from its
				// target.
				mBackground.SetCenterX(150.0f);
				// Clearing both flags makes PanIn replay the slide. Showing an already visible
				// menu restarts it.
				mBGPanned = false;
				mBGBeginForwardPan = false;
			}
			int num = mMenuList.length;
			for(int i = 0; i < num; i++) {
				mMenuList[i].AddToAutoDrawSet(3);
				// Each button restarts 100 units right of its resting X and pans back to mStartX.
				mMenuList[i].mPanned = false;
				mMenuList[i].mBeginForwardPan = false;
				// start to the right of the final position
				mMenuList[i].SetCenterX( mMenuList[i].mStartX + 100.0f);
			}
			mIsVisible = true;
		}
	}
	
	/** Resets whatever the current menu selection is in case the instance will be reused
	 */
	public void ResetSelection()
	{
		//Set the menu selection to it's default
		mMenuSelection = -1;
	}
	
	//Tells whether the menu is visible on the screen
	public boolean IsVisible()
	{
		return mIsVisible;
	}
	
	/** Pans the menu in
	 * 
	 */
	public void Update() {
		// Call once per frame. It only advances items that have not finished panning.
		PanIn();
	}
	
	/** Handles user input for the Menu. Call this method first, before
	 * any other input checks
	 */
	public void UpdateTouch() {
		//Get the menu selection
		GetSelection();
		
		// Only the first touched button in list order gets the tap tint.
		boolean sel = false;
		//Tint the first touched button, reset the others to the untouched color
		int len = mMenuList.length;
		for (int i = 0; i < len; i++) {
			MenuItem menu = mMenuList[i];
			if (World.PrimitiveTouched(menu) && !sel) {
				menu.SetTextureTintColor(mTapColor);
				sel = true;
			} else if (menu.GetTextureTintColor() != mUntappedColor) {
				menu.SetTextureTintColor(mUntappedColor);
			}
		}
	}
	
	//An array of button primitives to be used
	protected MenuItem[] mMenuList;
	
	//Used to set color of selected button
	protected ACS1Color mTapColor;
	
	//Used to set color of unselected button
	protected ACS1Color mUntappedColor;
	
	/**
	 * Set by PanIn once the background has settled; cleared by SetVisible(true).
	 */
	boolean mBGPanned = false;
	
	boolean mBGBeginForwardPan = false;
}
