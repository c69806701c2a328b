/*
 * Runs the menu that opens for a touched tower: one icon per upgrade kind is built once and
 * reused, and LoadTowerMenu empties the active list, lets the tower's own LoadTowerMenu fill it,
 * then centres whatever icons it holds in a row. UpdateTouch records the tapped icon and fills the
 * title, description and special labels from it. UpdateScreen then acts on GetNextLevel(): 0 buys
 * the selected upgrade, 1 closes the menu and 2 sells the current tower. Display dims the
 * scoreboard, lives and high score, and Hide restores them, takes every icon and label out of
 * drawing and resumes travel unless the level is paused.
 */
package com.EvraRex;

import com.BrisaVio.ACS1Base;
import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

import java.text.DecimalFormat;
import java.util.LinkedList;

public class UpgradeMenu extends Menu
{
	/**
	 * Tower whose menu was last loaded; purchases, the stats label and selling all act on it.
	 */
	private Tower mCurrTower;
	/**
	 * Icon last tapped; null means nothing is selected, which leaves the tick tinted red and makes
	 * the purchase step in UpdateScreen do nothing.
	 */
	private UpgradeIcon mCurrUpgrade;

	/**
	 * Keeps one decimal and groups thousands, e.g. 9 formats as "9.0" and 12345.67 as "12,345.7".
	 */
	private DecimalFormat mStatFormat = new DecimalFormat("#,###,###,##0.0");

	private Level mLevelPtr;

	/**
	 * Icons offered for the current tower, rebuilt by each LoadTowerMenu; the tick, X and sell
	 * buttons live in mMenuList instead.
	 */
	private LinkedList<UpgradeIcon> mUpgrades;

	/**
	 * Package-private, so other classes in the package can reach these prebuilt icons and put them
	 * in the list from GetList.
	 */
	UpgradeSpeed mSpeed;
	UpgradeSlow mSlow;
	UpgradeRange mRange;
	UpgradeDamage mDmg;

	UpgradeFrostCannon mFrostCannon;
	UpgradePetrifyCannon mPetrifyCannon;
	UpgradePoisonCannon mPoisonCannon;

	UpgradeFireTower mFireTower;
	UpgradeMagicTower mMagicTower;
	UpgradeWaterTower mWaterTower;

	UpgradeLifeShrine mLifeShrine;
	UpgradeTreasureChest mTreasureChest;

	UpgradeVolcano mVolcano;

	/**
	 * Kept in mMenuList rather than mUpgrades, so it sits at a fixed spot and is never centred
	 * with the upgrade icons.
	 */
	private UpgradeSell mSell;

	private ACS1Rectangle mStatsLabel;
	private ACS1Rectangle mDescription;
	private ACS1Rectangle mSpecial;
	private ACS1Rectangle mTitle;

	public UpgradeMenu(Level level)
	{
		super();

		mLevelPtr = level;

		// Icon row height is about 0.7 of the world height, e.g. 69.7 when the height is 100; the
		// x of 9999 or 999 keeps icons off screen until LoadTowerMenu sets their x.
		float Y = World.WorldMax().Y-World.WorldMax().Y/3.3f;
		mUpgrades = new LinkedList<UpgradeIcon>();

		mSpeed = new UpgradeSpeed(new Vector2(9999.0f,Y), mLevelPtr);
		mSpeed.RemoveFromAutoDrawSet();

		mSlow = new UpgradeSlow(new Vector2(9999.0f,Y), mLevelPtr);
		mSlow.RemoveFromAutoDrawSet();

		mRange = new UpgradeRange(new Vector2(9999.0f,Y), mLevelPtr);
		mRange.RemoveFromAutoDrawSet();

		mDmg = new UpgradeDamage(new Vector2(9999.0f,Y), mLevelPtr);
		mDmg.RemoveFromAutoDrawSet();


		mFrostCannon = new UpgradeFrostCannon(new Vector2(9999.0f,Y), mLevelPtr);
		mFrostCannon.RemoveFromAutoDrawSet();

		mPetrifyCannon = new UpgradePetrifyCannon(new Vector2(9999.0f,Y), mLevelPtr);
		mPetrifyCannon.RemoveFromAutoDrawSet();

		mPoisonCannon = new UpgradePoisonCannon(new Vector2(999.0f,Y), mLevelPtr);
		mPoisonCannon.RemoveFromAutoDrawSet();


		mFireTower = new UpgradeFireTower(new Vector2(999.0f,Y), mLevelPtr);
		mFireTower.RemoveFromAutoDrawSet();

		mMagicTower = new UpgradeMagicTower(new Vector2(999.0f,Y), mLevelPtr);
		mMagicTower.RemoveFromAutoDrawSet();

		mWaterTower = new UpgradeWaterTower(new Vector2(999.0f,Y), mLevelPtr);
		mWaterTower.RemoveFromAutoDrawSet();

		mLifeShrine = new UpgradeLifeShrine(new Vector2(999.0f,Y), mLevelPtr);
		mLifeShrine.RemoveFromAutoDrawSet();
		
		mTreasureChest = new UpgradeTreasureChest(new Vector2(999.0f,Y), mLevelPtr);
		mTreasureChest.RemoveFromAutoDrawSet();

		mVolcano = new UpgradeVolcano(new Vector2(999.0f,Y), mLevelPtr);
		mVolcano.RemoveFromAutoDrawSet();

		mSell = new UpgradeSell(new Vector2(80f,Y), mLevelPtr);
		mSell.RemoveFromAutoDrawSet();
		mSell.SetLabelSize(level.FONT_SIZE/1.5f);
		
		// Stats label for the selected tower
		mStatsLabel = new ACS1Rectangle(new Vector2(World.WorldMax().X/2.0f, (World.WorldMax().Y/1.9f)), 0.0f, 0.0f,"",false);
		mStatsLabel.RemoveFromAutoDrawSet();
		mStatsLabel.SetLabelShowing(true);
		mStatsLabel.SetLabelSize((int)level.FONT_SIZE);
		mStatsLabel.SetLabelColor(ACS1Color.White);
		mStatsLabel.SetAsUIPrimitive(true);

		mDescription = new ACS1Rectangle(new Vector2(8.0f, World.WorldMax().Y/3.6f), 0.0f, 0.0f,"",false);
		mDescription.RemoveFromAutoDrawSet();
		mDescription.SetAsUIPrimitive(true);
		mDescription.SetColor(ACS1Color.InvisibleWhite);
		mDescription.SetLabelShowing(true);
		mDescription.SetLabelColor(ACS1Color.White);
		mDescription.SetLabelAlignment(ACS1Base.TextAlignment.Left);
		mDescription.SetLabelSize(level.FONT_SIZE*0.85f);

		mSpecial = new ACS1Rectangle(new Vector2(40.0f, World.WorldMax().Y/3.6f), 0.0f, 0.0f,"",false);
		mSpecial.RemoveFromAutoDrawSet();
		mSpecial.SetAsUIPrimitive(true);
		mSpecial.SetColor(ACS1Color.InvisibleWhite);
		mSpecial.SetLabelShowing(true);
		mSpecial.SetLabelColor(ACS1Color.Orange);
		mSpecial.SetLabelAlignment(ACS1Base.TextAlignment.Left);
		mSpecial.SetLabelSize(level.FONT_SIZE*0.85f);

		mTitle = new ACS1Rectangle(new Vector2(7.0f, World.WorldMax().Y/2.4f), 0.0f, 0.0f,"",false);
		mTitle.RemoveFromAutoDrawSet();
		mTitle.SetAsUIPrimitive(true);
		mTitle.SetColor(ACS1Color.InvisibleWhite);
		mTitle.SetLabelShowing(true);
		mTitle.SetLabelColor(ACS1Color.Red);
		mTitle.SetLabelAlignment(ACS1Base.TextAlignment.Left);
		mTitle.SetLabelSize(level.FONT_SIZE*1.5f);

		// TICK
		ACS1Rectangle menuItem = new ACS1Rectangle(new Vector2(43,World.WorldMax().Y/10),15,7,"buydone",false);
		menuItem.AddToAutoDrawSet(7);
		menuItem.SetSpriteSheetUsed(true);
		menuItem.SetSpriteSheetTexture(1, 2, 0);
		menuItem.SetSpriteSheetCurrentFrame(0);
		menuItem.SetAsUIPrimitive(true);
		// Added first, so get(0) and getFirst() are the tick: Display anchors the coin icon above
		// it and UpdateScreen and UpdateTouch tint it red when nothing buyable is chosen.
		mMenuList.add(menuItem);

		// X
		menuItem = new ACS1Rectangle(new Vector2(58,World.WorldMax().Y/10),15,7,"buydone",false);
		menuItem.AddToAutoDrawSet(7);
		menuItem.SetSpriteSheetUsed(true);
		menuItem.SetSpriteSheetTexture(1, 2, 0);
		menuItem.SetSpriteSheetCurrentFrame(1);// this is the X
		menuItem.SetAsUIPrimitive(true);
		mMenuList.add(menuItem);

		// Called once the tick and X exist, so they and every prebuilt icon start out hidden; Hide
		// also reads the level's scoreboard and lives, so those must already be set up.
		this.Hide();

		mSell.SetCenter(new Vector2(20f, World.WorldMax().Y/10));
		mMenuList.add(mSell);

		mDescription.SetColor(ACS1Color.InvisibleWhite);
	}

	@Override
	public void Hide()
	{
		super.Hide();
		mSpeed.RemoveFromAutoDrawSet();
		mSlow.RemoveFromAutoDrawSet();
		mRange.RemoveFromAutoDrawSet();
		mDmg.RemoveFromAutoDrawSet();

		mFrostCannon.RemoveFromAutoDrawSet();
		mPetrifyCannon.RemoveFromAutoDrawSet();
		mPoisonCannon.RemoveFromAutoDrawSet();

		mFireTower.RemoveFromAutoDrawSet();
		mMagicTower.RemoveFromAutoDrawSet();
		mWaterTower.RemoveFromAutoDrawSet();

		mLifeShrine.RemoveFromAutoDrawSet();
		mTreasureChest.RemoveFromAutoDrawSet();

		mVolcano.RemoveFromAutoDrawSet();
		mSell.RemoveFromAutoDrawSet();

		// Undoes the alpha of 60 set by Display; the high score goes back to 190, not 255.
		this.mLevelPtr.mScoreboard.GetColor().A = 255;
		this.mLevelPtr.mLives.GetColor().A = 255;
		this.mLevelPtr.mOldHighscore.GetColor().A = 190;

		mIsVisible = false;

		int num = mMenuList.size();
		for(int i =0;i<num;i++)
		{
			mMenuList.get(i).RemoveFromAutoDrawSet();
		}

		// Clearing the selection means the next opening shows a red tick until an icon is tapped.
		mCurrUpgrade = null;
		this.mStatsLabel.RemoveFromAutoDrawSet();
		this.mDescription.RemoveFromAutoDrawSet();
		this.mSpecial.RemoveFromAutoDrawSet();
		this.mTitle.RemoveFromAutoDrawSet();
		this.ResetSelection();

		ResetTexColors();
		
		// Travel resumes only when the level's own pause flag is off, so closing the menu doesn't
		// unpause a paused game.
		if(!mLevelPtr.mPaused)
		{
			World.PauseTravelling(false);
		}
	}

	public void OffSet()
	{
	}

	public void Display()
	{
		mLoaded = false;

		super.Display();

		this.mLevelPtr.mScoreboard.GetColor().A = 60;
		this.mLevelPtr.mOldHighscore.GetColor().A = 60;
		this.mLevelPtr.mLives.GetColor().A = 60;

		mLevelPtr.mCoinIcon.SetAbove(mMenuList.get(0));

		this.mStatsLabel.AddToAutoDrawSet(7);
	}


	public void LoadTowerMenu(Tower t)
	{
		// Sell price is half the tower's cost; each stat upgrade adds half its price to that cost,
		// e.g. a 100 tower plus one 150 range upgrade costs 175 and sells for half of that.
		this.mSell.SetLabel("$"+t.GetCost()/2);

		// i never advances: each pass takes out index 0 and removes it from drawing until the list
		// is empty.
		for(int i=0;i<mUpgrades.size();)
		{
			mUpgrades.get(i).RemoveFromAutoDrawSet();
			mUpgrades.remove(i);
		}
		mUpgrades.clear();
		mCurrUpgrade = null;

		mCurrTower = t;
		t.LoadTowerMenu(this);

		int num = mUpgrades.size();

		float xPos = World.WorldMax().X/2.0f;

		// Icons sit 15 apart and centred, e.g. 3 icons around a centre of 50 land at 35, 50 and
		// 65.
		xPos -=(num-1)*7.5f;

		for(int i=0;i<num;i++)
		{
			mUpgrades.get(i).SetCenterX(xPos);
			mUpgrades.get(i).AddToAutoDrawSet(7);	
			xPos+=15.0f;
		}

		// Speed is shown as 100 minus the tower's internal value, e.g. an mSpeed of 58 shows as
		// 42.
		this.mStatsLabel.SetLabel("Current Tower Stats\nSpeed:"+(100-t.mSpeed)+ " Damage:"+t.mDamage+ " Range:"+mStatFormat.format(t.mRange) + " Slow:"+mStatFormat.format(t.mSlowReduction));
	}

	public void TriggerLevelChange(int level)
	{
		// Only 1 acts at once; other values wait for UpdateScreen.
		mNextLevel = level;

		if(mNextLevel == 1)
		{
			Hide();
		}
	}

	public void UpdateScreen()
	{
		super.UpdateScreen();

		// Re-adds the menu buttons to drawing every frame, undoing the removal done by Hide.
		int num = mMenuList.size();
		for(int i =0;i<num;i++)
		{
			mMenuList.get(i).AddToAutoDrawSet(7);
		}

		if(this.GetNextLevel() == 0)
		{
			if(mCurrUpgrade != null && mCurrUpgrade.IsUpgradeable())
			{
				// Read before Upgrade because the cannon upgrades call m.Hide(), which sets
				// mCurrUpgrade to null.
				int cost = mCurrUpgrade.mCost;
				mCurrUpgrade.Upgrade(mCurrTower, this);
				Achievements.Upgrades++;
				
				// Uses == so the achievement fires only on exactly the fiftieth upgrade.
				if(Achievements.Upgrades == 50)
				{
					MonstieWars.UnlockAchievement(Achievements.THE_UPGRADER);
				}
				
				// Unlocks only when this purchase reaches or passes the mark. For example, 4900 spent
				// plus 150 gives 5050. Because of the else, at most one unlocks per purchase.
				if(Achievements.MoneySpent <5000 && (Achievements.MoneySpent+cost) >= 5000)
				{
					MonstieWars.UnlockAchievement(Achievements.BIG_SPENDER);
				}
				else if(Achievements.MoneySpent <15000 && (Achievements.MoneySpent+cost) >= 15000)
				{
					MonstieWars.UnlockAchievement(Achievements.HOLE_POCKET);
				}
				
				// Added only after both checks, so they compare the total from before this
				// purchase.
				Achievements.MoneySpent += cost;
				mCurrUpgrade = null;

				this.mStatsLabel.SetLabel("Current Tower Stats\nSpeed:"+(100-mCurrTower.mSpeed)+ " Damage:"+mCurrTower.mDamage+ " Range:"+mStatFormat.format(mCurrTower.mRange) + " Slow:"+mStatFormat.format(mCurrTower.mSlowReduction));
				ACS1Base.PlayACue("coin",SettingsMenu.mSndFXVolume/100f);
			}

			ResetSelection();
		}
		else if(this.GetNextLevel() == 1)
		{
			this.Hide();
			ResetSelection();

			mLevelPtr.mCurrTouchedTower = null;
		}
		else if(this.GetNextLevel() == 2)
		{
			Sell(mCurrTower);

			ACS1Base.PlayACue("coin",SettingsMenu.mSndFXVolume/100f);

			this.Hide();
			ResetSelection();

			mLevelPtr.mCurrTouchedTower = null;
		}

		// Resets the tint of every icon but the selected one, which keeps the green that
		// UpdateTouch gave it.
		num = mUpgrades.size();
		for(int i=0;i<num;i++)
		{
			if(mCurrUpgrade != mUpgrades.get(i))
			{
				mUpgrades.get(i).SetTextureTintColor(ACS1Color.White);
			}
		}

		if(mCurrUpgrade == null || !mCurrUpgrade.IsUpgradeable())
		{
			mMenuList.getFirst().SetTextureTintColor(ACS1Color.Red);
		}
	}

	public LinkedList<UpgradeIcon> GetList()
	{
		return this.mUpgrades;
	}

	public void ResetTexColors()
	{
		int num = mUpgrades.size();
		for(int i=0;i<num;i++)
		{
			mUpgrades.get(i).SetTextureTintColor(ACS1Color.White);
		}
	}

	/**
	 * Refunds half the tower's cost, frees its tile and recomputes the monster path; unlike
	 * UpgradeSell.Upgrade it does not call Destroy or hide the highlight.
	 */
	void Sell(Tower t)
	{
		t.RemoveFromAutoDrawSet();
		int num = t.mWeapons.size();
		for(int i=0;i<num;i++)
		{
			t.mWeapons.get(i).RemoveFromAutoDrawSet();
		}
		mLevelPtr.mTowers.remove(t);
		mLevelPtr.mMoneyBoard.ChangeLabel(+ t.GetCost()/2);
		mLevelPtr.GetTileMap().changeOccupancy(t.mTileID, false, null);
		// Runs after the tile is freed, so the new path can pass through it.
		mLevelPtr.UpdatePath();
		mLevelPtr.mTowerRange.RemoveFromAutoDrawSet();
		mLevelPtr.mTowerPlacer.RemoveFromAutoDrawSet();
	}

	@Override
	public void UpdateTouch()
	{
		super.UpdateTouch();

		int num = mUpgrades.size();
		for(int i=0;i<num;i++)
		{
			UpgradeIcon u = mUpgrades.get(i);
			// No break: if several icons report a tap, the last one in the list wins the
			// selection.
			if(World.PrimitiveTapped(u))
			{
				mCurrUpgrade = u;

				// Fills the title, description and special labels with this icon's text.
				u.Description(mDescription,mTitle,mSpecial);

				u.SetTextureTintColor(ACS1Color.Green);
			}
		}

		if(mCurrUpgrade == null || !mCurrUpgrade.IsUpgradeable())
		{
			mMenuList.getFirst().SetTextureTintColor(ACS1Color.Red);
		}
	}
}
