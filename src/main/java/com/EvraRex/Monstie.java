/*
 * Moves one enemy along a tile path toward the level end, applies timed status effects, scales its
 * HP with difficulty and wave, and saves or restores its state. A level creates the monster, then
 * calls SetHP and SetRunSpeed, SetPath or ConnectToPath, and Reset. After that it calls Update
 * once per frame, which runs effects, handles death, picks a path, steps along it and finally
 * walks off the screen edge. Reset, Update and the status methods share the speed fields, so the
 * speed divided by an effect is restored when that effect's timer runs out.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

import java.util.LinkedList;

public class Monstie extends ACS1Rectangle {
	/**
	 * mReachedEnd is set once the monster has walked past the world edge after finishing its path,
	 * and it stays set until Reset.
	 */
	protected boolean mBoss = false, mIsGround = true, mReachedEnd = false;
	public String mType;
	boolean mIsAlive, mBeenInit;
	protected float mCurrSpeed;
	int mCurrHP, mMaxHP;

	private static final int DOWN = 1, UP = 2, LEFT = 3, RIGHT = 4;

	/**
	 * Raised by IncreaseDifficulty only; MakeDifficultyAdjustments reads the level's own
	 * difficulty instead.
	 */
	private float mDifficulty = 0;

	/**
	 * List of tiles to traverse (to make path)
	 * 
	 */
	protected LinkedList<Tile> mPath;
	/**
	 * Index in mPath of the tile the monster is walking toward; it equals mPath.size() once the
	 * last tile has been reached.
	 */
	private int mCurrPathIndex = 0;
	/**
	 * Set when the monster stops following tiles and heads straight off screen toward the level's
	 * end direction.
	 */
	private boolean mBeganExit = false;

	protected int mPoisonTimer = 0;
	protected float mPoisonDamage = 0;
	protected int mSlowTimer = 0;
	protected float mSlowSpeedReduction = 0, mFrostSpeedReduction = 0;
	private float mDefaultSpeed;
	protected int mFrostTimer = 0;
	private int mPetrifiedTimer = 0;

	protected ACS1Color mPoisonColor = ACS1Color.ForestGreen, mSlowColor = ACS1Color.Green,
			mFreezeColor = ACS1Color.BabyBlue;
	private ACS1Color mStoneColor = ACS1Color.Gray;

	/**
	 * Position before the last Move, compared after each step to see whether the monster moved at
	 * all.
	 */
	private Vector2 mLastSpot;

	protected Level mLevelPtr;

	/**
	 * The tile the monster is heading to; save, load and path reconnection all use it as the
	 * monster's location.
	 */
	private Tile mCurrTile;
	/**
	 * Buffer owned by this monster that aStarPathFind fills when it needs its own route, so mPath
	 * may point at this list.
	 */
	private LinkedList<Tile> mTrapPath;
	/**
	 * Holds one of the DOWN, UP, LEFT or RIGHT constants, or 0 until a direction has been chosen;
	 * Update picks one when it is still 0.
	 */
	private int mMoveDirection;
	
	private boolean mIsFaded;

	private HealthBar mHealthBar;
	int mMonsterID;

	private int mStartHP;

	/**
	 * The monster starts off screen at (-5, -5), sized to two thirds of a tile, with an 8x8 sprite
	 * sheet; the level then gives it the ID used for saving.
	 */
	protected Monstie(Level level) {
		super(new Vector2(-5, -5), level.GetTileMap().kTileSize / 1.5f, level.GetTileMap().kTileSize / 1.5f,
				"bluemonstiesheet", false);
		mLevelPtr = level;
		SetSpriteSheetTexture(8, 8, 0);
		SetSpriteSheetIsUsingAnimation(true);
		mTrapPath = new LinkedList<Tile>();

		mHealthBar = new HealthBar(this, level);

		mLevelPtr.AssignMonsterID(this);
	}

	/**
	 * The health bar is refreshed before it is removed, so it leaves the draw set with the
	 * monster.
	 */
	public void RemoveFromAutoDrawSet() {
		super.RemoveFromAutoDrawSet();
		if (mHealthBar != null) {
			mHealthBar.Update();
			mHealthBar.RemoveFromAutoDrawSet();
		}
	}

	public void AddToAutoDrawSet() {
		// Ground monsters pass 3 to the draw set and flying monsters pass 4.
		if (mIsGround) {
			super.AddToAutoDrawSet(3);
		} else
			super.AddToAutoDrawSet(4);
	}

	public void ShowHPBar() {
		mHealthBar.mVisTimer = 200;
	}

	/**
	 * Changes current and max HP but leaves mStartHP alone, so difficulty scaling always starts
	 * from the base value set by SetHP.
	 */
	void SetIncreasedHP(int hp) {
		mCurrHP = hp;
		mMaxHP = hp;
	}

	protected void SetHP(int hp) {
		mCurrHP = hp;
		mMaxHP = hp;
		mStartHP = hp;
	}

	/**
	 * Reduce the HP of the monster
	 * 
	 * @param hp
	 */
	void ReduceHP(int hp) {
		mCurrHP -= hp;
		mHealthBar.UpdateHP();
	}

	/**
	 * Get the current HP of the monster
	 * 
	 * @return Current HP of the monster
	 */
	protected int GetHP() {
		return mCurrHP;
	}

	protected void SetRunSpeed(float spd) {
		// Speed is stored at 1.5 times the given value, and mDefaultSpeed keeps that value so slow
		// and frost effects can be undone.
		mDefaultSpeed = mCurrSpeed = spd * 1.5f;
	}

	void SaveMonster() {
		int reachedEnd = 0;
		// A monster that is dead, has finished, or has begun fading (alpha below 255) is saved
		// with flag 1 so it is not brought back.
		if (mReachedEnd || !mIsAlive || mTextureTintColor.A < 255)
			reachedEnd = 1;

		// -20 marks a monster with no current tile; LoadMonster reads it back as the level's start
		// tile.
		if (mCurrTile != null)
			MonstieWars.mGameDB.saveMonster(mMonsterID, mCurrHP, mCenter, mCurrTile.mTileID, reachedEnd);
		else
			MonstieWars.mGameDB.saveMonster(mMonsterID, mCurrHP, mCenter, -20, reachedEnd);

	}

	void LoadMonster() {
		LinkedList<String> datas = MonstieWars.mGameDB.loadMonster(mMonsterID);
		// Record fields from index 1 are HP, center X, center Y, tile ID and finished flag; an
		// empty result leaves the monster as it is.
		if (!datas.isEmpty()) {
			mCurrHP = Integer.parseInt(datas.get(1));
			mCenter.X = Float.parseFloat(datas.get(2));
			mCenter.Y = Float.parseFloat(datas.get(3));

			int tileID = Integer.parseInt(datas.get(4));
			if (tileID != -20) {
				mCurrTile = mLevelPtr.GetTileMap().mTowerMap[tileID];
				// A position within 0.4 of the tile center on an axis snaps to it, so the next
				// arrival test in Update still matches that tile.
				if (Math.abs(mCenter.X - mCurrTile.mCenter.X) < .4f)
					mCenter.X = mCurrTile.mCenter.X;
				if (Math.abs(mCenter.Y - mCurrTile.mCenter.Y) < .4f)
					mCenter.Y = mCurrTile.mCenter.Y;
			} else {
				mCurrTile = mLevelPtr.GetTileMap().mTowerMap[mLevelPtr.mStart];
				if (Math.abs(mCenter.X - mCurrTile.mCenter.X) < .4f)
					mCenter.X = mCurrTile.mCenter.X;
				if (Math.abs(mCenter.Y - mCurrTile.mCenter.Y) < .4f)
					mCenter.Y = mCurrTile.mCenter.Y;
			}

			int reachedEnd = Integer.parseInt(datas.get(5));
			if (reachedEnd == 1) {
				mIsAlive = false;
				mReachedEnd = true;
				RemoveFromAutoDrawSet();
			}
			if (mCurrHP <= 0) {
				mIsAlive = false;
				RemoveFromAutoDrawSet();
			}
		}
	}

	public void LoadAir() {
		// Flying monsters rebuild their path index after loading by finding the current tile in
		// mPath; if it appears twice, the last match wins.
		if (!mIsGround && mCurrTile != null && mPath != null) {
			int num = mPath.size();
			for (int i = 0; i < num; i++) {
				if (mPath.get(i) == mCurrTile) {
					mCurrPathIndex = i;
				}
			}
		}
	}

	/**
	 * A new poison replaces the damage and timer of any earlier poison instead of adding to it.
	 */
	public void Poison(float poisonDmg, int time) {
		mPoisonDamage = poisonDmg;
		mPoisonTimer = time;
		mTextureTintColor.SetColor(mPoisonColor);
	}

	public void Petrify(int time) {
		mPetrifiedTimer = time;
		mTextureTintColor.SetColor(mStoneColor);
		SetSpriteSheetIsUsingAnimation(false);
		SetSpriteSheetUsed(true);

	}

	public void Frost(float speedReduction, int time) {
		// The first frost divides the current speed, so it stacks with an active goop. A repeat
		// while frost is active starts again from default speed, e.g. default 3 with reduction 2
		// gives 1.5.
		if (mFrostTimer <= 0)
			mCurrSpeed /= speedReduction;
		else
			mCurrSpeed = mDefaultSpeed / speedReduction;
		mFrostTimer = time;
		mTextureTintColor.SetColor(mFreezeColor);
		mFrostSpeedReduction = speedReduction;
	}

	public void Goop(float speedReduction, int time) {
		// Same rule as Frost but with its own timer and factor. UpdateDebuffs multiplies the
		// factor back in when the timer ends, e.g. 1.5 * 2 = 3.
		if (mSlowTimer <= 0)
			mCurrSpeed /= speedReduction;
		else
			mCurrSpeed = mDefaultSpeed / speedReduction;
		mSlowTimer = time;
		mTextureTintColor.SetColor(mSlowColor);
		mSlowSpeedReduction = speedReduction;
	}

	/**
	 * Each timer counts down by the world update speed. When one runs out, the tint goes to the
	 * first effect still active in its list, or white if none are.
	 */
	private void UpdateDebuffs() {
		if (mPoisonTimer > 0) {
			mPoisonTimer -= World.GetUpdateSpeed();
			// Poison damage lands on frames where the remaining timer is a multiple of 20 or has
			// dropped to zero or below. The float damage is truncated when it is subtracted from
			// the int HP.
			if (mPoisonTimer % 20 <= 0)
				mCurrHP -= mPoisonDamage;
			if (mPoisonTimer <= 0) {
				if (mPetrifiedTimer > 0)
					mTextureTintColor.SetColor(mStoneColor);
				else if (mFrostTimer > 0)
					mTextureTintColor.SetColor(mFreezeColor);
				else if (mSlowTimer > 0)
					mTextureTintColor.SetColor(mSlowColor);
				else
					mTextureTintColor.SetColor(ACS1Color.White);
			}
		}

		if (mPetrifiedTimer > 0) {
			mPetrifiedTimer -= World.GetUpdateSpeed();
			if (mPetrifiedTimer <= 0) {
				SetSpriteSheetIsUsingAnimation(true);
				if (mPoisonTimer > 0)
					mTextureTintColor.SetColor(mPoisonColor);
				else if (mFrostTimer > 0)
					mTextureTintColor.SetColor(mFreezeColor);
				else if (mSlowTimer > 0)
					mTextureTintColor.SetColor(mSlowColor);
				else
					mTextureTintColor.SetColor(ACS1Color.White);
			}

		}
		if (mFrostTimer > 0) {
			mFrostTimer -= World.GetUpdateSpeed();
			if (mFrostTimer <= 0) {
				// Multiplying by the stored factor undoes the division done in Frost.
				mCurrSpeed *= mFrostSpeedReduction;
				if (mPetrifiedTimer > 0)
					mTextureTintColor.SetColor(mStoneColor);
				else if (mPoisonTimer > 0)
					mTextureTintColor.SetColor(mPoisonColor);
				else if (mSlowTimer > 0)
					mTextureTintColor.SetColor(mSlowColor);
				else
					mTextureTintColor.SetColor(ACS1Color.White);
			}

		}
		if (mSlowTimer > 0) {
			mSlowTimer -= World.GetUpdateSpeed();
			if (mSlowTimer <= 0) {
				mCurrSpeed *= mSlowSpeedReduction;
				if (mPetrifiedTimer > 0)
					mTextureTintColor.SetColor(mStoneColor);
				else if (mPoisonTimer > 0)
					mTextureTintColor.SetColor(mPoisonColor);
				else if (mFrostTimer > 0)
					mTextureTintColor.SetColor(mFreezeColor);
				else
					mTextureTintColor.SetColor(ACS1Color.White);
			}

		}
	}

	void IncreaseDifficulty() {
		mDifficulty += .15f;

		MakeDifficultyAdjustments();

	}

	/**
	 * HP becomes mStartHP * (1 + incAmmt). incAmmt is the level's mHardIncrease scaled by
	 * difficulty 1 to 6, then divided by a level-type divisor that shrinks with the wave number. A
	 * difficulty outside 1 to 6 gives incAmmt 0, which leaves the HP at its start value.
	 */
	protected void MakeDifficultyAdjustments() {
		float incAmmt = 0;
		// With cheats on, each call adds 5 to the level's shared mHardIncrease, so the increase
		// grows with every monster adjusted.
		if (MonstieWars.cheats)
			mLevelPtr.mHardIncrease += 5;
		switch (mLevelPtr.mDifficulty) {
		case 1:
			incAmmt = mLevelPtr.mHardIncrease * (1 / 3.3f);
			break;
		case 2:
			incAmmt = mLevelPtr.mHardIncrease * (1 / 2.3f);
			break;
		case 3:
			incAmmt = mLevelPtr.mHardIncrease * (1 / 1.8f);
			break;
		case 4:
			incAmmt = mLevelPtr.mHardIncrease * (2 / 3f);
			break;
		case 5:
			incAmmt = mLevelPtr.mHardIncrease * (1 / 1.3f);
			break;
		case 6:
			incAmmt = mLevelPtr.mHardIncrease * 1.2f;
			break;
		}
		float divisor = 0;
		switch (mLevelPtr.mLevelType) {
		// Example: difficulty 2 with mHardIncrease 2.3 gives 1.0. On wave 10 the divisor is 2.7 -
		// 2 * 0.08 = 2.54, so incAmmt is about 0.394 and start HP 100 becomes 139.
		case Level.MEADOW_LEVEL:
			divisor = 2.7f;
			// The divisor shrinks as waves advance, so later waves gain more HP. It is floored at
			// 1 here, and at 0.8 for Crystal.
			divisor -= ((mLevelPtr.mWaveNum / 5.0f) * .08f);
			if (divisor < 1)
				divisor = 1;
			incAmmt /= divisor;
			break;
		case Level.ISLAND_LEVEL:
			divisor = 3.8f;
			divisor -= ((mLevelPtr.mWaveNum / 5f) * .04f);
			if (divisor < 1)
				divisor = 1;
			incAmmt /= divisor;
			break;
		case Level.SNOW_LEVEL:
			divisor = 4;
			divisor -= ((mLevelPtr.mWaveNum / 5f) * .08f);
			if (divisor < 1)
				divisor = 1;
			incAmmt /= divisor;
			break;
		case Level.LAVA_LEVEL:
			divisor = 4.50f;
			divisor -= ((mLevelPtr.mWaveNum / 5f) * .15f);
			if (divisor < 1)
				divisor = 1;
			incAmmt /= divisor;
			break;
		case Level.CRYSTAL_LEVEL:
			divisor = 2.4f;
			divisor -= ((mLevelPtr.mWaveNum / 5f) * .1f);
			if (divisor < .8f)
				divisor = .8f;
			incAmmt /= divisor;
			break;
		case Level.HAYFIELD_LEVEL:
			divisor = 2.7f;
			divisor -= ((mLevelPtr.mWaveNum / 5f) * .1f);
			if (divisor < 1)
				divisor = 1;
			incAmmt /= divisor;
			break;
		}
		// A level type not listed in the switch leaves the divisor at 0 and skips the division, so
		// incAmmt is used unscaled.
		SetIncreasedHP((int) (mStartHP * (1 + incAmmt)));
	}

	/**
	 * Prepares the monster to re-enter a wave: it clears effects and path progress, puts the
	 * monster two tiles from the start tile along the start direction, and restores full HP and
	 * speed. It also takes the monster out of the draw set.
	 */
	public void Reset() {
		mHealthBar.mVisTimer = 0;
		ResetDebuffs();
		mCurrPathIndex = 0;
		// Flying monsters keep their air path between waves. Ground monsters drop theirs so Update
		// reconnects to the current ground path.
		if (mIsGround)
			mPath = null;
		mCurrTile = null;
		mIsAlive = true;
		mBeganExit = false;
		mReachedEnd = false;
		mIsFaded = false;
		mMoveDirection = 0;
		mSlowTimer = 0;
		mFrostTimer = 0;
		mPoisonTimer = 0;
		mPetrifiedTimer = 0;
		// Factors of 1 keep a multiply on expiry harmless even if no effect was applied.
		mSlowSpeedReduction = 1;
		mFrostSpeedReduction = 1;
		SetSpriteSheetIsUsingAnimation(true);
		switch (mLevelPtr.mStartDirection) {
		case DOWN:
			this.SetCenterX(mLevelPtr.GetTileMap().mTowerMap[mLevelPtr.mStart].GetCenterX());
			this.SetCenterY(mLevelPtr.GetTileMap().mTowerMap[mLevelPtr.mStart].GetCenterY()
					- mLevelPtr.GetTileMap().kTileSize * 2);
			break;
		case UP:
			this.SetCenterX(mLevelPtr.GetTileMap().mTowerMap[mLevelPtr.mStart].GetCenterX());
			this.SetCenterY(mLevelPtr.GetTileMap().mTowerMap[mLevelPtr.mStart].GetCenterY()
					+ mLevelPtr.GetTileMap().kTileSize * 2);
			break;
		case LEFT:
			this.SetCenterX(mLevelPtr.GetTileMap().mTowerMap[mLevelPtr.mStart].GetCenterX()
					- mLevelPtr.GetTileMap().kTileSize * 2);
			this.SetCenterY(mLevelPtr.GetTileMap().mTowerMap[mLevelPtr.mStart].GetCenterY());
			break;
		case RIGHT:
			this.SetCenterX(mLevelPtr.GetTileMap().mTowerMap[mLevelPtr.mStart].GetCenterX()
					+ mLevelPtr.GetTileMap().kTileSize * 2);
			this.SetCenterY(mLevelPtr.GetTileMap().mTowerMap[mLevelPtr.mStart].GetCenterY());
			break;
		}
		UpdateMoveDir();
		UpdateMoveGraphics();
		mCurrHP = mMaxHP;
		mCurrSpeed = mDefaultSpeed;
		RemoveFromAutoDrawSet();
		mHealthBar.UpdateHP();
		mTextureTintColor.SetColor(ACS1Color.White);
		mTextureTintColor.A = 255;
	}

	private void ResetDebuffs() {
		// Frost speed factors and the frost timer are not cleared here, only in Reset.
		mCurrSpeed = mDefaultSpeed;
		mPoisonTimer = 0;
		mSlowTimer = 0;
		mPetrifiedTimer = 0;
		mTextureTintColor.SetColor(ACS1Color.White);
	}

	/**
	 * Called each frame while the monster fades. The sprite stops on its last frame, and alpha
	 * falls by 10 per update-speed unit until it is clamped at 0, which marks the monster as
	 * faded.
	 */
	private void Die() {
		if (this.GetSpriteSheetCurrentX() >= 7 && this.GetSpriteSheetIsUsingAnimation()) {
			this.SetSpriteSheetIsUsingAnimation(false);
			this.SetSpriteSheetUsed(true);
		}
		ACS1Color c = GetTextureTintColor();
		if (c.A > 0)
			c.A -= World.GetUpdateSpeed() * 10;
		if (c.A <= 0) {
			c.A = 0;
			mIsFaded = true;
		}
	}

	/**
	 * A monster is free for reuse once it has fully faded or has left through the end.
	 */
	public boolean IsAvailable() {
		return mIsFaded || mReachedEnd;
	}

	public boolean IsAlive() {
		return mIsAlive;
	}

	/**
	 * Steps the center by speed times update speed in the current direction. DOWN and LEFT
	 * decrease the coordinate; UP and RIGHT increase it.
	 */
	void Move() {
		if (mLastSpot == null)
			mLastSpot = new Vector2(this.mCenter);
		switch (mMoveDirection) {
		case DOWN:
			this.mCenter.Y -= mCurrSpeed * World.GetUpdateSpeed();
			break;
		case UP:
			this.mCenter.Y += mCurrSpeed * World.GetUpdateSpeed();
			break;
		case LEFT:
			this.mCenter.X -= mCurrSpeed * World.GetUpdateSpeed();
			break;
		case RIGHT:
			this.mCenter.X += mCurrSpeed * World.GetUpdateSpeed();
			break;
		}
		// If the position did not change, the monster is not petrified, and its center lies inside
		// the bounds tested here, it is marked dead and starts fading.
		if (mLastSpot.equals(this.mCenter)) {
			if (mPetrifiedTimer <= 0 && this.mCenter.X > 0 && this.mCenter.X < 102 && this.mCenter.Y > 0
					&& this.mCenter.Y < World.WorldMax().Y) {
				mIsAlive = false;
				Die();
			}
		}
		mLastSpot.Clone(this.mCenter);
	}

	void UpdateMoveDir() {
		// Nothing is changed when there is no path, only one tile, or the index is past the end.
		// The X difference is checked before Y, so the monster moves along one axis at a time.
		if (mPath == null || mPath.size() <= 1 || mCurrPathIndex >= mPath.size())
			return;
		if (mPath.get(mCurrPathIndex).GetCenterX() > this.mCenter.X) {
			mMoveDirection = RIGHT;
		} else if (mPath.get(mCurrPathIndex).GetCenterX() < this.mCenter.X) {
			mMoveDirection = LEFT;
		} else if (mPath.get(mCurrPathIndex).GetCenterY() > this.mCenter.Y) {
			mMoveDirection = UP;
		} else if (mPath.get(mCurrPathIndex).GetCenterY() < this.mCenter.Y) {
			mMoveDirection = DOWN;
		}
	}

	/**
	 * Living monsters use sheet rows 0, 6, 2 and 4 for down, up, left and right, and dying
	 * monsters rows 1, 7, 3 and 5. The current frame column is restored so switching rows does not
	 * restart the cycle.
	 */
	void UpdateMoveGraphics() {
		int currFrame = this.GetSpriteSheetCurrentX();
		if (mIsAlive) {
			switch (mMoveDirection) {
			case DOWN:
				this.SetSpriteTextureAnimationFrames(0, 0, 7, 0, 20, ACS1Base.SpriteAnimateMode.AnimateForward);
				break;

			case UP:
				this.SetSpriteTextureAnimationFrames(0, 6, 7, 6, 20, ACS1Base.SpriteAnimateMode.AnimateForward);
				break;

			case LEFT:
				this.SetSpriteTextureAnimationFrames(0, 2, 7, 2, 20, ACS1Base.SpriteAnimateMode.AnimateForward);
				break;

			case RIGHT:
				this.SetSpriteTextureAnimationFrames(0, 4, 7, 4, 20, ACS1Base.SpriteAnimateMode.AnimateForward);
			}
			// update animations
			this.SetSpriteSheetCurrentFrameX(currFrame);
		} else {
			switch (mMoveDirection) {
			case DOWN:
				this.SetSpriteTextureAnimationFrames(0, 1, 7, 1, 20, ACS1Base.SpriteAnimateMode.AnimateForward);
				break;

			case UP:
				this.SetSpriteTextureAnimationFrames(0, 7, 7, 7, 20, ACS1Base.SpriteAnimateMode.AnimateForward);
				break;

			case LEFT:
				this.SetSpriteTextureAnimationFrames(0, 3, 7, 3, 20, ACS1Base.SpriteAnimateMode.AnimateForward);
				break;

			case RIGHT:
				this.SetSpriteTextureAnimationFrames(0, 5, 7, 5, 20, ACS1Base.SpriteAnimateMode.AnimateForward);
			}
			// update animations
			this.SetSpriteSheetCurrentFrameX(currFrame);
		}

	}

	/**
	 * Set the path this monster will take to the end
	 * @param ground - list of tiles to hit for ground monsters
	 * @param air - list of tiles to hit for flying monsters
	 */
	public void SetPath(LinkedList<Tile> ground, LinkedList<Tile> air) {
		// The list itself is stored, not copied, so later changes to the level's lists show up
		// here.
		if (mIsGround)
			mPath = ground;
		else
			mPath = air;
	}

	/**
	 * Ground monsters look for their current tile in the new path by tile ID and continue from the
	 * last match. With no tile yet they start at index 0. If the tile is not on the path, A*
	 * routes from it to the end through mTrapPath.
	 */
	public void ConnectToPath(LinkedList<Tile> ground) {
		if (mIsGround) {
			int num = ground.size();
			boolean found = false;
			if (mCurrTile != null) {
				for (int i = 0; i < num; i++) {
					if (ground.get(i).mTileID == mCurrTile.mTileID) {
						mPath = ground;
						mCurrPathIndex = i;
						found = true;
					}
				}
			}
			if (!found) {
				// for ground monsters, if the monster is on a different path, make
				// him search for another path
					if (mCurrTile == null) {
						mPath = ground;
						mCurrPathIndex = 0;
					} else {
						mLevelPtr.GetTileMap().aStarPathFind(mCurrTile.mTileID, mLevelPtr.mEnd, mTrapPath,
								!mIsGround);
						mPath = mTrapPath;
						mCurrPathIndex = 0;
					}
				UpdateMoveDir();
				UpdateMoveGraphics();
			}
		}
	}
	
	/**
	 * Flying monsters always re-route with A* into mTrapPath, starting from the current tile or
	 * the level start, and begin again at index 0.
	 */
	public void ConnectToAirPath(LinkedList<Tile> air) {
		if (!mIsGround) {
			if (mCurrTile != null) {
				mLevelPtr.GetTileMap().aStarPathFind(mCurrTile.mTileID, mLevelPtr.mEnd, mTrapPath, !mIsGround);
			} else
					mLevelPtr.GetTileMap().aStarPathFind(mLevelPtr.mStart, mLevelPtr.mEnd, mTrapPath, !mIsGround);
			mPath = mTrapPath;
			mCurrPathIndex = 0;
		}
	}
	

	/**
	 * Update this monster and return whether or not it has hit the end tile
	 * @return boolean of whether or not it has hit the end tile
	 */
	public boolean Update() {
		// Returns true when this monster no longer needs updating: it has reached the end, or it
		// is dead and fully faded. It returns false while it is petrified or fading.
		if (mMoveDirection == 0) {
			UpdateMoveDir();
			UpdateMoveGraphics();
		}
		boolean reachedEnd;
		if (mIsAlive && !mReachedEnd) {
			// Marks the tile the monster occupies so other code can find it through the tile.
			if (mCurrTile != null) {
				this.mCurrTile.mCurrMonster = this;
				this.mCurrTile.mHasMonster = true;
			}
			UpdateDebuffs();

			Monstie[] monsties = mLevelPtr.mMonsterWaves.get(mLevelPtr.mCurrentWave).mMonsters;
			if (mCurrHP <= 0) {
				mLevelPtr.mStatMonstiesKilled++;
				mHealthBar.RemoveFromAutoDrawSet();
				mIsAlive = false;
				// Reorders drawing against the other monsters of the wave and the background. Any
				// exception in this loop is ignored so the kill is still counted.
				try {
					for (Monstie m : monsties) {
						if (mCenter.Y < m.mCenter.Y) {
							this.SetBelow(m);
							this.SetAbove(mLevelPtr.mBackground);
						} else if (mCenter.X < m.mCenter.X) {
							this.SetBelow(m);
							this.SetAbove(mLevelPtr.mBackground);
						}
					}
				} catch (Exception e) {}
				// Score for a kill is max HP plus (wave + 1) * (difficulty + 1), e.g. 100 + 3 * 2
				// = 106 on wave index 2 at difficulty 1. Flying monsters add a second amount.
				mLevelPtr.mScoreboard.ChangeLabel(
						(int) (mMaxHP + (mLevelPtr.mCurrentWave + 1.0f) * (mLevelPtr.mDifficulty + 1)));
				if (!mIsGround)
					mLevelPtr.mScoreboard.ChangeLabel(
							(int) ((mLevelPtr.mCurrentWave * mLevelPtr.mTowers.size() + mLevelPtr.mWaveNum / 1000)
									* mMaxHP / 50f));
				// The counter is checked before it is incremented, so each unlock happens on the
				// kill that takes the count to 1000, 10000 or 25000.
				if (Achievements.MonstersKilled == 999)
					MonstieWars.UnlockAchievement("645992");
				else if (Achievements.MonstersKilled == 9999)
					MonstieWars.UnlockAchievement("646002");
				else if (Achievements.MonstersKilled == 24999)
					MonstieWars.UnlockAchievement("646012");
				if (mBoss)
					MonstieWars.UnlockAchievement("646022");
				Achievements.MonstersKilled++;
				// Money reward uses integer division, e.g. max HP 2400 gives 2400 / 1200 + 3 = 5.
				int reward = mMaxHP / 1200 + 3;
				int score = mLevelPtr.mMoneyBoard.GetScore();
				// A money milestone unlocks only when this reward carries the score across 1000 or
				// 5000.
				if (score < 1000 && score + reward >= 1000) {
					MonstieWars.UnlockAchievement("645972");
				} else if (score < 5000 && score + reward >= 5000) {
					MonstieWars.UnlockAchievement("645982");
				}
				mLevelPtr.mMoneyBoard.ChangeLabel(reward);
				for (Monstie m : monsties) {
					if (!m.IsAvailable()) {
						this.SetBelow(m);
						break;
					}
					if (mCenter.X + GetWidth() > m.mCenter.X - m.GetWidth()) {
						this.SetAbove(m);
					}
					if (mCenter.Y - GetHeight() > m.mCenter.Y + m.GetHeight()) {
						this.SetBelow(m);
					}
				}
				this.SetSpriteSheetCurrentFrameX(0);
				this.UpdateMoveGraphics();
				ResetDebuffs();
			} else {
				mHealthBar.Update();
			}

			//check for path
			if (mPath == null && mIsGround)
				ConnectToPath(mLevelPtr.mGroundPath);

			if (mPetrifiedTimer <= 0) {

				// A path that does not finish at the level end is stale, so the monster reconnects
				// to the current ground path. An empty path is left to the check below.
				if (!mPath.isEmpty() && mPath.getLast().mTileID != mLevelPtr.mEnd && mIsGround)
					ConnectToPath(mLevelPtr.mGroundPath);
				// recalculate the path if it is empty
				if (mPath.size() == 0) {
					// An empty path makes the level recompute its ground path before the monster
					// reconnects.
					mLevelPtr.UpdatePath();
					ConnectToPath(mLevelPtr.mGroundPath);
				}

				// Once every path tile has been visited, the monster switches to the level's end
				// direction and leaves the screen.
				if (mCurrPathIndex >= mPath.size() && !mBeganExit) {
					// start moving directly off screen
					mBeganExit = true;
					switch (mLevelPtr.mEndDirection) {
					case UP:
						mMoveDirection = UP;
						break;
					case DOWN:
						mMoveDirection = DOWN;
						break;
					case LEFT:
						mMoveDirection = LEFT;
						break;
					case RIGHT:
						mMoveDirection = RIGHT;
						break;
					}
					UpdateMoveGraphics();
				} else if (!mBeganExit) {
					// The arrival tolerance is 1.2 steps, so a step cannot jump over a tile
					// center; e.g. speed 0.5 at update speed 1 gives 0.6.
					float h = mCurrSpeed * World.GetUpdateSpeed() * 1.2f;
					float x = mPath.get(mCurrPathIndex).GetCenterX(), y = mPath.get(mCurrPathIndex).GetCenterY();
					// if at a tile, go to the next tile
					if (this.mCenter.X >= x - h && this.mCenter.X <= x + h && this.mCenter.Y >= y - h
							&& this.mCenter.Y <= y + h) {
						// Snapping to the exact center keeps the axis-by-axis direction choice in
						// UpdateMoveDir exact for the next tile.
						this.mCenter.Clone(mPath.get(mCurrPathIndex).mCenter);
						mCurrPathIndex++;

						if (mCurrPathIndex < mPath.size()) {
							// mCurrTile is taken from the tower map by the ID of the next tile, so
							// save and tile occupancy use the map's tile object.
							mCurrTile = mLevelPtr.GetTileMap().mTowerMap[mPath.get(mCurrPathIndex).mTileID];
							UpdateMoveDir();
							UpdateMoveGraphics();
						}

					} else
							if (this.mCenter.X > 100 + mLevelPtr.GetTileMap().kTileSize * 3
									|| this.mCenter.X < 0 - mLevelPtr.GetTileMap().kTileSize * 3
									|| this.mCenter.Y > World.WorldMax().Y + mLevelPtr.GetTileMap().kTileSize * 3
									|| this.mCenter.Y < 0 - mLevelPtr.GetTileMap().kTileSize * 3) {
						mBeganExit = true;
						switch (mLevelPtr.mEndDirection) {
						case UP:
							mMoveDirection = UP;
							break;
						case DOWN:
							mMoveDirection = DOWN;
							break;
						case LEFT:
							mMoveDirection = LEFT;
							break;
						case RIGHT:
							mMoveDirection = RIGHT;
							break;
						}
						UpdateMoveGraphics();
					}
				} else if (!mReachedEnd) {
					// The end counts as reached once the center passes half the monster's width
					// beyond the world edge in the exit direction.
					switch (mMoveDirection) {
					case DOWN:
						mReachedEnd = (this.mCenter.Y < World.WorldMin().Y - this.GetWidth() / 2);
						break;
					case UP:
						mReachedEnd = (this.mCenter.Y > World.WorldMax().Y + this.GetWidth() / 2);
						break;
					case LEFT:
						mReachedEnd = (this.mCenter.X < World.WorldMin().X - this.GetWidth() / 2);
						break;
					case RIGHT:
						mReachedEnd = (this.mCenter.X > World.WorldMax().X + this.GetWidth() / 2);
						break;
					}

				}
				if (!mReachedEnd) {
					Move();
				} else {
					mHealthBar.RemoveFromAutoDrawSet();
					if (SettingsMenu.mVibrateEnabled)
						ACS1Base.Vibrate(new long[] { 50, 20, 50, 20, 50, 20, 50 });
					ACS1Base.PlayACue("lifeloss", SettingsMenu.mSndFXVolume / 100f);
					if (this.mIsInAutoDrawSet)
						this.RemoveFromAutoDrawSet();
					// When the lives label already reads 0 it is taken off screen before it is
					// decremented.
					if (mLevelPtr.mLives.GetScore() == 0)
						mLevelPtr.mLives.RemoveFromAutoDrawSet();
					mLevelPtr.mLives.ChangeLabel(-1);
				}
				reachedEnd = mReachedEnd;
			} else {
				reachedEnd = false;
			}
		} else if (!mIsAlive && mTextureTintColor.A > 0) {
			// Dead monsters keep fading each frame until alpha reaches 0, and then the last branch
			// reports them as finished.
			Die();
			SetSpriteSheetIsUsingAnimation(true);
			reachedEnd = false;
		} else {

			reachedEnd = true;
		}
		return reachedEnd;
	}
}
