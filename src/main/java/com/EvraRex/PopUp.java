/*
 * Shows a full-screen UI panel with a label near the top and wraps a Menu, registering itself as
 * that menu's mPop. Display pauses world travel and draws panel, menu and label in set 7; Hide
 * undoes this and clears the menu's selection. Update closes the pop-up once the menu is no longer
 * visible and copies the menu's next-level choice into mLastSelect, where -1 means no choice.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.DrawHelper;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

public class PopUp extends ACS1Rectangle
{
	private ACS1Rectangle mLabel;
	final protected float OFFSET = 12.5f;
	protected float mOffAmmt = 0;
	Menu mMenu;
	boolean mIsVisible;

	/**
	 * -1 means nothing has been selected.
	 */
	private int mLastSelect = -1;

	public PopUp(Menu menu)
	{
		// Centered on the world and as large as it, so it covers the whole screen.
		super(new Vector2(World.WorldMax().X / 2, World.WorldMax().Y / 2), World.WorldMax().X, World.WorldMax().Y, "popup");

		this.SetAsUIPrimitive(true);


		// Zero size, so only its label text shows.
		mLabel = new ACS1Rectangle();
		mLabel.SetWidth(0);
		mLabel.SetHeight(0);
		mLabel.SetCenter(new Vector2(World.WorldMax().X / 2, (World.WorldMax().Y / 1.15f - DrawHelper.ScreenToWorldHeight(35))));
		mLabel.SetAsUIPrimitive(true);
		mLabel.SetLabelShowing(true);
		mLabel.SetLabelSize(Level.FONT_SIZE);
		mLabel.SetLabelColor(ACS1Color.White);


		mMenu = menu;
		// Starts hidden; Hide calls into mMenu, so the menu must be assigned first.
		this.Hide();

		mMenu.mPop = this;

	}


	public boolean IsVisible()
	{
		return mIsVisible;
	}

	void OffSet()
	{
	}


	public void Display()
	{
		World.PauseTravelling(true);
		mIsVisible = true;
		this.AddToAutoDrawSet(7);			
		mMenu.Display();
		mLabel.AddToAutoDrawSet(7);

	}

	public void Hide()
	{

		mLabel.RemoveFromAutoDrawSet();
		World.PauseTravelling(false);
		mIsVisible = false;

		this.RemoveFromAutoDrawSet();
		mMenu.Hide();
		mMenu.ResetSelection();
	}


	public void SetLabel(String lbl)
	{
		if (mLabel != null)
			mLabel.SetLabel(lbl);
	}

	public void SetLabelColor(ACS1Color c)
	{
		if (mLabel != null)
			mLabel.SetLabelColor(c);
	}

	public void SetLabelSize(float num)
	{
		if (mLabel != null)
			mLabel.SetLabelSize(num);
	}

	
	public void UpdateTouch()
	{
		mMenu.UpdateTouch();
	}
	
	public int GetSelection()
	{
		return mLastSelect;
	}


	public void ResetSelection()
	{
		mLastSelect = -1;
	}

	
	public void Update()
	{
		// Hides itself once the menu has closed.
		if (!mMenu.IsVisible())
		{
			this.Hide();
			this.mIsVisible = false;
			mMenu.ResetSelection();
		}

		// Copied every update, so it reflects the menu's latest answer.
		mLastSelect = mMenu.GetNextLevel();

		OffSet();

		mMenu.UpdateScreen();



	}


}
