/*
 * A tower that slows monsters with goop. It sets its own stats and sprite sheet and keeps five
 * goop weapons. Each update, it turns toward a target that passes a set of range and screen
 * checks. The facing is shown by choosing a frame from two sprite-sheet rows, not by rotating the
 * image. Every hit runs the parent hit and then applies a goop slow.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.Vector2;

import java.util.LinkedList;

public class CannonTower extends Tower
{
	/**
	 * Sprite-sheet row used for angles from 0 up to 180; mEndFrameY is the row for angles from 180
	 * up to 360.
	 */
	int mStartFrameY;
	int mEndFrameY;
	/**
	 * Point that receives a copy of the target's center on each rotation pass, so no new vector is
	 * made per frame.
	 */
	private Vector2 mRotPt;
	/*****************************************************************************************************
	* Purpose: Constructor which initializes the tower given a center, level around, and ID
	* Parameters: Vector2,Level, int
	* Returns: 
	******************************************************************************************************/
	public CannonTower(Vector2 center,Level level,int ID) 
	{
		super(center, level, ID);
		mTowerType = SLIME_CANNON;
		
		mStartFrameY = 2;
		mEndFrameY = 3;
		
		SetTexture("slowtowers");
		SetSpriteSheetUsed(true);
		SetHeight(mLevelPtr.GetTileMap().kTileSize + 2f);
		SetSpriteSheetTexture(8, 8, 0);
		SetSpriteSheetCurrentFrameX(0);
		SetSpriteSheetCurrentFrameY(mStartFrameY);
		
		mSpeed = 35;
		mDamage = 15;
		mRange = 9f;
		mDebuffTime = 70;
		mSlowReduction = 2f;
		SetWidth(mLevelPtr.GetTileMap().kTileSize + 2f);
		
		// Five weapons are made up front, and each is taken out of the auto draw set, so none is
		// drawn right after construction.
		for(int i = 0; i < 5; ++i)
		{
			AddWeapon();
			mWeapons.getLast().RemoveFromAutoDrawSet();
		}
		
		mRotPt = new Vector2();
		
		mCost = 40;
		SetCost(40);
	}
	/*****************************************************************************************************
	 * Purpose: To add a goop projectile weapon to the tower.
	 * Parameters: void
	 * Returns: void
	 ******************************************************************************************************/
	@Override
	public void AddWeapon()
	{
		Weapon w = new Weapon("weapongoop", this);
		mWeapons.add(w);

		w.SetSpriteSheetTexture(4, 4, 0);
		w.SetSpriteTextureAnimationFrames(0, 0, 3, 1, 30, ACS1Base.SpriteAnimateMode.AnimateForward);
		w.SetSpriteSheetIsUsingAnimation(true);
		w.SetWidth(4f);
		w.SetHeight(4f);
		w.SetBlendingMode(ACS1Base.BlendingMode.Additive);
		w.mNoise = "spit";
	}
	/*****************************************************************************************************
	* Purpose: To pick the sprite frame that faces the tower toward its target.
	* Parameters: void
	* Returns: void
	******************************************************************************************************/
	void UpdateRotation()
	{
		if (mTarget != null && mTarget.IsAlive() && !mTarget.IsAvailable())
		{
			// The straight-line distance is tested against mRange here, a circle inside the square
			// box that Update already checks on each axis. For example, offsets of 8 and 8 pass
			// Update's test against 9, but they give a distance of about 11.3 and are skipped.
			float closeX = Math.abs(mCenter.X - mTarget.mCenter.X);
			float closeY = Math.abs(mCenter.Y - mTarget.mCenter.Y);

			double dis = Math.sqrt(Math.pow(closeX, 2) + Math.pow(closeY, 2));    // grab dist too
			
			if (dis <= mRange)
			{
				float rot;
				try
				{
					// A failed copy is ignored, which leaves mRotPt holding its previous value.
					mRotPt.Clone(mTarget.GetCenter());
				}
				catch (Exception e) { }
				// The tracking call is used only so GetRotateAngle gives an angle; a value above
				// 360 is brought back by one turn.
				TrackRotateTowardsPoint(mRotPt, 0, 0);
				rot = GetRotateAngle();
				if (rot > 360) rot -= 360;

				// Each half turn is split into eight slices of 22.5 degrees. The half picks the
				// row and the slice picks the column, so 100 gives row mStartFrameY, column 4, and
				// 250 gives row mEndFrameY, column 3.
				if (rot >= 0 && rot < 180)
				{
					SetSpriteSheetCurrentFrameY(mStartFrameY);
					if (rot >= 0 && rot < 22.5f)
						SetSpriteSheetCurrentFrameX(0);
					else if (rot >= 22.5&& rot < 45f)
						SetSpriteSheetCurrentFrameX(1);
					else if (rot >= 45f&& rot < 67.5f)
						SetSpriteSheetCurrentFrameX(2);
					else if (rot >= 67.5f && rot < 90f)
						SetSpriteSheetCurrentFrameX(3);
					else if (rot >= 90f && rot < 112.5f)
						SetSpriteSheetCurrentFrameX(4);
					else if (rot >= 112.5f && rot < 135)
						SetSpriteSheetCurrentFrameX(5);
					else if (rot >= 135f && rot < 157.5f)
						SetSpriteSheetCurrentFrameX(6);
					else if (rot >= 157.5f && rot < 180)
						SetSpriteSheetCurrentFrameX(7);
				}
				else
				{
					SetSpriteSheetCurrentFrameY(mEndFrameY);
					if (rot >= 180 && rot < 202.5f)
						SetSpriteSheetCurrentFrameX(0);
					else if (rot >= 202.5f && rot < 225)
						SetSpriteSheetCurrentFrameX(1);
					else if (rot >= 225 && rot < 247.5f)
						SetSpriteSheetCurrentFrameX(2);
					else if (rot >= 247.5f && rot < 270)
						SetSpriteSheetCurrentFrameX(3);
					else if (rot >= 270 && rot < 292.5f)
						SetSpriteSheetCurrentFrameX(4);
					else if (rot >= 292.5f && rot < 315)
						SetSpriteSheetCurrentFrameX(5);
					else if (rot >= 315f && rot < 337.5f)
						SetSpriteSheetCurrentFrameX(6);
					else if (rot >= 337.5f && rot < 360)
						SetSpriteSheetCurrentFrameX(7);
				}
				// The angle is cleared once the frame is chosen, so the facing comes only from the
				// frame and the sprite is not also drawn rotated.
				SetRotateAngle(0);
			}
		}
	}
	/*****************************************************************************************************
	* Purpose: To display the upgrades available for the cannon tower.
	* Parameters: UpgradeMenu
	* Returns: void
	******************************************************************************************************/
	@Override
	public void LoadTowerMenu(UpgradeMenu m)
	{
		super.LoadTowerMenu(m);
		
		LinkedList<UpgradeIcon> list = m.GetList();

		// The three cannon upgrades are appended after whatever the base menu has put in the list.
		list.add(m.mFrostCannon);
		list.add(m.mPetrifyCannon);
		list.add(m.mPoisonCannon);

	}
	/*****************************************************************************************************
	* Purpose: To turn the tower toward its target while the target is alive, in range and on screen
	* Parameters: void
	* Returns: void
	******************************************************************************************************/
	@Override
	public void Update()
	{
		super.Update();

		// Rotation runs only if the target exists, is alive and is not available. It must also be
		// within mRange on each axis, be in the auto draw set, and have its center between -1 and
		// 104 across and between -1 and 60 up.
		if (mTarget == null || !mTarget.IsAlive() || mTarget.IsAvailable() || (Math.abs(mCenter.X - mTarget.GetCenterX()) > mRange)
				|| (Math.abs(mCenter.Y - mTarget.GetCenterY()) > mRange) || !mTarget.IsInAutoDrawSet()
				|| mTarget.GetCenterX() < -1 || mTarget.GetCenterX() > 104
				|| mTarget.GetCenterY() < -1 || mTarget.GetCenterY() > 60) { }
		else
		{
			UpdateRotation();
		}
	}
	/*****************************************************************************************************
	* Purpose: To apply a status effect to the target being hit
	* Parameters: Monstie
	* Returns: void
	******************************************************************************************************/
	@Override
	public void Hit(Monstie target)
	{
		super.Hit(target);
		// The goop slow uses the reduction of 2 and the duration of 70 set in the constructor.
		target.Goop(mSlowReduction, mDebuffTime);
	}
}
