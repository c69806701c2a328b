/*
 * A tower sits on one tile. It caches the tiles inside its range, picks the nearest monster on
 * those tiles each update, and fires reusable Weapon objects at a rate set by mSpeed. Update
 * advances the tick counter, keeps or replaces the target, then calls Attack, which releases a
 * weapon once enough ticks have passed and updates every weapon. LoadRange must run before Update
 * can search, because the search walks mAttkTiles. Hits lower monster HP and add to the level and
 * achievement damage totals.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

import java.util.LinkedList;

public class Tower extends ACS1Rectangle
{
	final static int	ARROW_TOWER			= 0;
	final static int	FIRE_TOWER			= 1;
	final static int	WATER_TOWER			= 2;
	final static int	MAGIC_TOWER			= 3;
	static final int	SLIME_CANNON		= 4;
	final static int	FROST_CANNON		= 5;
	final static int	POISON_CANNON		= 6;
	final static int	STONE_CANNON		= 7;
	static final int	ROCK_PILE			= 8;
	static final int	VOLCANO				= 9;
	final static int	GRAVE_OF_LIFE		= 10;
	final static int	TREASURE_CHEST		= 11;

	/**
	 * mSpeed is a fire interval, so a lower value fires more often.
	 */
	int					mDamage, mSpeed, mDebuffTime, mTowerType;
	int					mTileID;
	float				mRange, mSlowReduction;
	
	Tile				mAttkTiles[];
	Monstie				mTarget;
	Level				mLevelPtr;
	static MonsterWave	smWave;
	LinkedList<Weapon>	mWeapons;
	int					mCurrTicks;
	/**
	 * Distance to the best candidate during a target search; the first match of each search
	 * overwrites it.
	 */
	private double lastClosest=0;
	
	/**
	 * Scratch list for LoadRange; it is empty between calls.
	 */
	private LinkedList<Tile>	mAttkTilesList;
	
	int				mCost;
	
	
	
	Tower(Vector2 ctr, Level level, int tileID)
	{
		super(ctr, level.GetTileMap().kTileSize, level.GetTileMap().kTileSize);
		mWeapons = new LinkedList<Weapon>();
		// mSpeed has not been assigned yet and is still 0, so the counter starts at 0.
		mCurrTicks = mSpeed;
		mLevelPtr = level;
		mTileID = tileID;
		mAttkTilesList = new LinkedList<Tile>();
		
	}
	
	public void AddToAutoDrawSet()
	{
		super.AddToAutoDrawSet(3);
	}

	/**
	 * Needs LoadRange to have run first, since mAttkTiles is only created there.
	 */
	public void HighlightAttackTiles()
	{
		int num = mAttkTiles.length;
		for (int i = 0; i < num; i++)
		{
			mAttkTiles[i].AddToAutoDrawSet();
			mAttkTiles[i].SetColor(ACS1Color.Yellow);
		}
	}
	
	/**
	 * Moves the level's shared range shape to this tower with radius mRange and copies every tile
	 * touching it into mAttkTiles. It must run again whenever range or position changes.
	 */
	public void LoadRange()
	{
		mAttkTilesList.clear();
		mLevelPtr.mTowerRange.SetCenter(mCenter);
		mLevelPtr.mTowerRange.SetRadius(mRange);
		int i;
		for (i = 0; i < mLevelPtr.GetTileMap().NUM_TILES; i++)
		{
			if (mLevelPtr.GetTileMap().mTowerMap[i]
					.Collided(mLevelPtr.mTowerRange))
			{
				mAttkTilesList.add(mLevelPtr.GetTileMap().mTowerMap[i]);
			}
		}
		int num = mAttkTilesList.size();
		mAttkTiles = new Tile[num];
		for (i = 0; i < num; i++)
		{
			mAttkTiles[i] = mAttkTilesList.get(i);
		}
		mAttkTilesList.clear();
		
	}
	
	void SaveTower()
	{
		MonstieWars.mGameDB
				.saveTower(mTowerType, mDamage, mSpeed, mRange, mSlowReduction, mCost, mTileID);
	}
	
	public void LoadTowerMenu(UpgradeMenu m)
	{
		m.GetList().add(m.mRange);
	}
	
	public int GetCost()
	{
		return mCost;
	}
	
	public void SetCost(int cost)
	{
		mCost = cost;
	}
	
	/**
	 * Lowers the interval, so the tower fires sooner.
	 */
	public void UpgradeSpeed(int ammt)
	{
		mSpeed -= ammt;
	}
	
	public void UpgradeSlow(float ammt)
	{
		mSlowReduction += ammt;
	}
	
	public void UpgradeRange(float ammt)
	{
		mRange += ammt;
		LoadRange();
	}
	
	public void UpgradeDamage(int ammt)
	{
		mDamage += ammt;
	}
	
	public int GetDamage()
	{
		return mDamage;
	}
	
	public float GetSlow()
	{
		return mSlowReduction;
	}
	
	public float GetRange()
	{
		return mRange;
	}
	
	public float GetSpeed()
	{
		return mSpeed;
	}
	
	public void Destroy()
	{
		for (Weapon w : mWeapons)
		{
			w.RemoveFromAutoDrawSet();
		}
		RemoveFromAutoDrawSet();
	}
	
	void Attack(boolean keepAttking)
	{
		int i;
		if (keepAttking)
		{
			if (mTarget != null
					&& mCurrTicks >= mSpeed
							/ (((float) World.GetUpdateSpeed()) * 1.34))
			{
				mCurrTicks = 0;
				boolean found = false;
								
				// Reuses the first inactive weapon. If none is free, AddWeapon copies the texture
				// of weapon 0, so at least one weapon must already exist.
				int num = mWeapons.size();
				for (i = 0; i < num; i++)
				{
					Weapon w = mWeapons.get(i);
					if (!w.mActive)
					{
						w.Release(mTarget);
						mLevelPtr.mStatShotsFired++;
						found = true;
						break;
					}
				}
				if (!found)
				{
					AddWeapon();
					mWeapons.getLast().Release(mTarget);
					mLevelPtr.mStatShotsFired++;
				}
			}
		}
		// Weapons update on every call, including Attack(false), so shots already in flight keep
		// moving.
		int num = mWeapons.size();
		for (i = 0; i < num; i++)
		{
			mWeapons.get(i).Update();
		}
		
	}
	
	void AddWeapon()
	{
		mWeapons.add(new Weapon(mWeapons.get(0).GetTexture(), this));
	}
	
	public void Hit(Monstie target)
	{
		target.ReduceHP(mDamage);
		mLevelPtr.mStatDmgDone += mDamage;
		// Unlocks only on the hit that takes total damage to ten million or past it, for example
		// 9,999,990 plus 10 or 20.
		if (Achievements.DmgDone < 10000000 && Achievements.DmgDone + mDamage >= 10000000)
		{
			MonstieWars.UnlockAchievement(Achievements.MASS_DAMAGE);
		}
		Achievements.DmgDone += mDamage;
	}
	
	public void Update()
	{
		mCurrTicks++;
		try
		{
			boolean found = true;
			// look for a new target when the current one is missing, dead,
			// fading, finished or out of range
			if (mAttkTiles != null && mTarget == null
					|| !mTarget.mIsAlive
					|| mTarget.GetTextureTintColor().A < 255
					|| !mTarget.IsInAutoDrawSet()
					|| mTarget.mReachedEnd
					|| Math.abs(mCenter.X - mTarget.GetCenterX()) > mRange
					|| Math.abs(mCenter.Y - mTarget.GetCenterY()) > mRange
					|| !mTarget.IsInAutoDrawSet()
							&& mTarget.mCenter.X > 0
							&& mTarget.mCenter.Y > 0
							&& mTarget.mCenter.X < 100
							&& mTarget.mCenter.Y < World.WorldMax().Y)
			{
				found = false;
				Monstie closestMons=null;
				// Example: tower at (0, 0) with range 10. A monster at (6, 8) is 10 away and
				// becomes the target. A later one at (3, 4), 5 away, replaces it.
				for (Tile t:mAttkTiles)
				{
					if (t.mHasMonster)
					{
						Monstie m = t.mCurrMonster;
						if (m != null)
						{
							float closeX = Math.abs(mCenter.X - m.mCenter.X);
							if (closeX > mRange)
							{
								// do nothing
							}
							else
							{
								float closeY = Math.abs(mCenter.Y
										- m.mCenter.Y);
								if (closeY > mRange)
								{
									// do nothing
								}
								else
								{
									double dis = Math
											.sqrt(Math.pow(closeX, 2)
													+ Math.pow(closeY, 2));
									if (dis <= mRange)
									{
										if (closestMons == null)
										{
											//we found our monstie to track
											mTarget = m;
											closestMons = mTarget;
											lastClosest = dis;
										}
										else
										{
											if (dis < lastClosest)
											{
												mTarget = m;
												lastClosest = dis;
											}
										}
										found = true;
									}
								}
							}
						}
					}
				}
			}
			
			// A still-valid target leaves found true and is attacked. A failed search keeps the
			// old mTarget but only updates weapons.
			if (mTarget != null)
			{
				if (!found)
				{
					Attack(false);
				}
				else
				{
					mTarget.ShowHPBar();
					
					Attack(true);
				}
			}
			else
			{
				Attack(true);
			}
			
		}
		catch (Exception e) // a missing target or tile list ends the update
		{
			
		}
	}
	
}
