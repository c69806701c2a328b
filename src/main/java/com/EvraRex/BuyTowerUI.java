/*
 * Runs the tower-buying bar, which has three priced tower icons plus a visibility toggle, and the
 * pick-then-place flow for a new tower on the level's tile map. UpdateTouch finds the touched
 * tile. On a first touch of an affordable icon it creates the tower and shows the placer and range
 * circle, and a later tap either requests a build or cancels. UpdateScreen tints the icons by
 * affordability and fades them, then either places the pending tower or previews the hovered tile.
 * The level pointer, pending tower and selection flag are static and shared by every instance, so
 * SetLevell must run before any update or Reset.
 */
package com.EvraRex;

import com.BrisaVio.Internal.ACS1Color;
import com.BrisaVio.Internal.ACS1Rectangle;
import com.BrisaVio.Internal.Vector2;
import com.BrisaVio.World;

public class BuyTowerUI extends Menu {

	/**
	 * Set by a successful placement and consumed at the top of the next UpdateScreen, so the path
	 * is recomputed one call after the tower goes in.
	 */
	private boolean mUpdatePath=false;
	private static Level mLevelPtr;

	private Tile mCurrTile;

	/**
	 * Time of the last change of hovered tile, in ms; HoverTower waits 220 ms from it before
	 * running the flood-fill test.
	 */
	private long mCounter;

		private static Tower mCurrNewTower;

	/**
	 * True once the delayed flood-fill check has run for the current hover tile.
	 */
	private boolean mFilled=false;

	/**
	 * Last flood-fill result; it gates placement and the green/red preview.
	 */
	private boolean mFloodSuccess;
	
	/**
	 * Tile index under the last touch, computed in UpdateTouch and used by UpdateScreen.
	 */
	private int mTile=0;
	/**
	 * Set by a qualifying tap in UpdateTouch; UpdateScreen places the tower and clears it.
	 */
	private boolean mBuildTower=false;

	private static boolean mTowerSelected=false;
	/**
	 * Toggled by the eye icon; while true the tower icons fade out and cannot be picked.
	 */
	private boolean mFadeHidden=false;
	

	private ACS1Color mTGreen;
	private ACS1Color mTRed;

	/**
	 * Translucent green and red (alpha 150) for the range-circle preview.
	 */
	public BuyTowerUI() {
		mTGreen=new ACS1Color(ACS1Color.Green);
		mTGreen.A=150;
		
		mTRed=new ACS1Color(ACS1Color.Red);
		mTRed.A=150;
		
		
	}

	public static boolean TowerSelected(){
		return mTowerSelected;
	}

	public static void SetLevell(Level level){
		mLevelPtr=level;
	}

	@Override
	public void Initialize() {
		super.Initialize();

		
		// Entry order is indexed throughout: 0 slow tower (40), 1 arrow tower (20), 2 rock pile
		// (10), 3 visibility toggle.
		ACS1Rectangle menuItem= new ACS1Rectangle(new Vector2(62f,5.3f), 15f, 15f, "slowtowericon");
		menuItem.AddToAutoDrawSet(7);
		menuItem.GetTextureTintColor().A=255;
		menuItem.SetAsUIPrimitive(true);
		mMenuList.add(menuItem);

		
		menuItem= new ACS1Rectangle(new Vector2(74f,5.3f), 15f, 15f, "arrowtowericon");
		menuItem.AddToAutoDrawSet(7);
		menuItem.GetTextureTintColor().A=255;
		menuItem.SetAsUIPrimitive(true);
		mMenuList.add(menuItem);
		
		menuItem= new ACS1Rectangle(new Vector2(86f,5.3f), 15f, 15f, "rockpileicon");
		menuItem.AddToAutoDrawSet(7);
		menuItem.GetTextureTintColor().A=255;
		menuItem.SetAsUIPrimitive(true);
		mMenuList.add(menuItem);
		
		menuItem= new ACS1Rectangle(new Vector2(95f,5.3f), 8f, 8f, "see");
		menuItem.GetTextureTintColor().A=170;
		menuItem.AddToAutoDrawSet(7);
		menuItem.SetAsUIPrimitive(true);
		mMenuList.add(menuItem);
	}

	/**
	 * Stops at num-1, so the last entry, the visibility toggle, keeps its own alpha.
	 */
	void Fade(int alpha){
		int num=mMenuList.size();
		for (int i=0;i<num-1;i++){
			mMenuList.get(i).GetTextureTintColor().A+=alpha;
		}
	}

@Override
	public void Hide() {
		// Only stops drawing the pending tower; the selection flag and tower reference stay as
		// they were.
		super.Hide();

		if (mTowerSelected && mCurrNewTower!=null){
			mCurrNewTower.RemoveFromAutoDrawSet();

		}

	}
	
	@Override
	public void UpdateScreen() {
		super.UpdateScreen();
		
		// The first icon's alpha is read before the tint swaps and written back after each one, so
		// the fade level survives the color change.
		int A= mMenuList.get(0).GetTextureTintColor().A;
		

		// Icons the player cannot afford are tinted red wine, using the same prices that gate
		// selection in UpdateTouch.
		if (mLevelPtr.mMoneyBoard.GetScore()>=40){
			mMenuList.get(0).SetTextureTintColor(ACS1Color.White);
			mMenuList.get(0).GetTextureTintColor().A=A;
			
		}
		else
		{
			
			mMenuList.get(0).SetTextureTintColor(ACS1Color.RedWine);
			mMenuList.get(0).GetTextureTintColor().A=A;
			
									}

		if (mLevelPtr.mMoneyBoard.GetScore()>=20){
			mMenuList.get(1).SetTextureTintColor(ACS1Color.White);
			mMenuList.get(1).GetTextureTintColor().A=A;
		}
		else
		{
			
			mMenuList.get(1).SetTextureTintColor(ACS1Color.RedWine);
			mMenuList.get(1).GetTextureTintColor().A=A;
									}

		if (mLevelPtr.mMoneyBoard.GetScore()>=10){
			mMenuList.get(2).SetTextureTintColor(ACS1Color.White);
			mMenuList.get(2).GetTextureTintColor().A=A;

		}
		else
		{
			
			mMenuList.get(2).SetTextureTintColor(ACS1Color.RedWine);
			mMenuList.get(2).GetTextureTintColor().A=A;
			
									}
		
		// Alpha moves in steps of 15 per call: from 255 it reaches 0 after 17 calls, and the >=15
		// bound keeps it from going negative.
		if (mTowerSelected || mFadeHidden){
			if (mMenuList.get(0).GetTextureTintColor().A>=15){
				Fade(-15);
			}
		}
		else{
			if (mMenuList.get(0).GetTextureTintColor().A<255){
				Fade(15);
			}
		}

												
		// Runs before placement, so a flag raised by PlaceTower below is handled on the following
		// call.
		if (mUpdatePath){
			mLevelPtr.UpdatePath();
			mUpdatePath=false;
		}


		if (mTowerSelected){
			if (mBuildTower){
				PlaceTower(mTile,mLevelPtr.GetTileMap().mTowerMap);
				mBuildTower=false;
			}
			else{
				HoverTower(mTile,mLevelPtr.GetTileMap().mTowerMap);
			}
		}

		
		
	}

	@Override
	public void OffSet() {

	}

	private void PlaceTower(int i,Tile[] tileMap){
		try{
			// Placement needs three conditions: the flood-fill result for tile i is true, the tile
			// is unoccupied, and any monster on it is not a ground monster.
			mFloodSuccess=mLevelPtr.FloodFillCall(i);
		
		if (!tileMap[i].mIsOccupied && (!tileMap[i].mHasMonster || tileMap[i].mHasMonster && !tileMap[i].mCurrMonster.mIsGround) && mFloodSuccess){
			
			mCurrNewTower.SetCenter(tileMap[i].mCenter);

			mLevelPtr.GetTileMap().changeOccupancy(i, true,mCurrNewTower);
			tileMap[i].mCurrTower=mCurrNewTower;
			mLevelPtr.mTowerPlacer.SetCenter(tileMap[i].mCenter);
			mLevelPtr.mTowerRange.SetCenter(tileMap[i].mCenter);
			
			mUpdatePath=true;
			// The price is deducted by changing the money label by the negative cost.
			mLevelPtr.mMoneyBoard.ChangeLabel(-(mCurrNewTower.GetCost()));
			mLevelPtr.mTowers.add(mCurrNewTower);
			mLevelPtr.mFirstTowerBuilt=true;
			mLevelPtr.mBuildTowerToBegin.RemoveFromAutoDrawSet();
			mCurrNewTower.mTileID=i;
			
			
			// For a top-row tile, i-NUM_COL is negative and the array access throws; the catch
			// then skips both draw-order links.
			try{

				// the tile one row up (17 tiles per row)
				mCurrNewTower.SetBelow(tileMap[i-mLevelPtr.GetTileMap().NUM_COL].mCurrTower);
				mCurrNewTower.SetAbove(mLevelPtr.mBackground);
		
			}
			catch(Exception e){
			}
			mCurrNewTower.LoadRange();
			
			// Every monster of the current wave is moved to the top of the auto-draw set after the
			// tower is added.
			Monstie[] mon=mLevelPtr.mMonsterWaves.get(mLevelPtr.mCurrentWave).mMonsters;

			for (Monstie mm : mon){

				mm.TopOfAutoDrawSet();
							}

			// The counts are checked with ==, so each unlock fires on exactly the 20th tower. Any
			// type other than arrow tower or rock pile counts as a slow cannon.
			if (mCurrNewTower.mTowerType==Tower.ARROW_TOWER){
				Achievements.ArrowTowersBuilt++;
				
				if (Achievements.ArrowTowersBuilt==20){
					MonstieWars.UnlockAchievement(Achievements.ARROW_INSANITY);
				}
				
				
				
			}
			else if(mCurrNewTower.mTowerType==Tower.ROCK_PILE){
				Achievements.RockTowersBuilt++;

				// Checked with ==, so it unlocks on the placement of the 100th rock pile.
				if (Achievements.RockTowersBuilt==100){
					MonstieWars.UnlockAchievement(Achievements.YOU_ROCK);
				}
				
				
				
			}
			else{
				Achievements.SlowCannonsBuilt++;

				if (Achievements.SlowCannonsBuilt==20){
					MonstieWars.UnlockAchievement(Achievements.SLOW_CRAZY);
				}
				
			}
			
			// These are checked before MoneySpent grows, so they fire only on the purchase that
			// reaches or passes 5000 or 15000. The else-if lets one purchase unlock at most one of them.
			if (Achievements.MoneySpent<5000 && Achievements.MoneySpent+mCurrNewTower.GetCost()>=5000){
				MonstieWars.UnlockAchievement(Achievements.BIG_SPENDER);
				
				
			}else if(Achievements.MoneySpent<15000 && Achievements.MoneySpent+mCurrNewTower.GetCost()>=15000){
				MonstieWars.UnlockAchievement(Achievements.HOLE_POCKET);
				
				
			}
			Achievements.MoneySpent+=mCurrNewTower.GetCost();

			
			
			// Per-level statistics grow by one tower and its cost, separately from the static
			// achievement totals.
			mLevelPtr.mStatTowersBuilt++;
			mLevelPtr.mStatMoneySpent+=mCurrNewTower.GetCost();
	
		}
		else{
			// On a rejected tile the preview tower is dropped from drawing and no money is taken.
			mCurrNewTower.RemoveFromAutoDrawSet();
		 
		}
		
		// Both outcomes end the selection: the placer, range circle and grid are hidden and the
		// pending tower reference is cleared.
		mTowerSelected=false;
		mLevelPtr.mTowerPlacer.RemoveFromAutoDrawSet();
		mLevelPtr.mTowerRange.RemoveFromAutoDrawSet();
		mCurrTile=null;
		mCurrNewTower=null;
		mLevelPtr.GetTileMap().ShowTileGrid(false);
		}catch(Exception e){
			
		}
		
		
	}
	private void HoverTower(int i,Tile[] tileMap){
		try{
		// Moving to a new tile restarts the 220 ms timer, so the flood fill runs only after the
		// finger rests on one tile that long.
		if (tileMap[i]!=mCurrTile){
			mCounter=System.currentTimeMillis();
			mFilled=false;
			
			mCurrNewTower.SetCenter(tileMap[i].mCenter);
			mLevelPtr.mTowerPlacer.SetCenter(tileMap[i].mCenter);
			mLevelPtr.mTowerRange.SetCenter(tileMap[i].mCenter);
			mCurrTile=tileMap[i];
		}
		
		if (!mFilled  && System.currentTimeMillis()-mCounter>220){
			mFilled=true;
			
			mFloodSuccess=mLevelPtr.FloodFillCall(i);
			
			if (!tileMap[i].mIsOccupied  && !tileMap[i].mHasMonster && mFloodSuccess){
				mLevelPtr.mTowerRange.SetColor(mTGreen);
				mLevelPtr.mTowerPlacer.SetColor(ACS1Color.ForestGreen);
			}
			else{
				mLevelPtr.mTowerRange.SetColor(mTRed);
				mLevelPtr.mTowerPlacer.SetColor(ACS1Color.RedWine);
			}
			mLevelPtr.mTowerRange.GetColor().A=150;
		}
		else
			if ((!tileMap[i].mIsOccupied && !tileMap[i].mHasMonster || tileMap[i].mHasMonster && !tileMap[i].mCurrMonster.mIsGround)   
				&& (mLevelPtr.mTowerRange.GetColor().R!=ACS1Color.Green.R) && mFloodSuccess){
				mLevelPtr.mTowerRange.SetColor(mTGreen);
				mLevelPtr.mTowerPlacer.SetColor(ACS1Color.ForestGreen);
			 
			 
			 
				mLevelPtr.mTowerRange.GetColor().A=150;
			 }
			else
				if (!mFloodSuccess || tileMap[i].mIsOccupied || tileMap[i].mHasMonster && tileMap[i].mCurrMonster.mIsGround){
					mLevelPtr.mTowerRange.SetColor(mTRed);
					mLevelPtr.mTowerPlacer.SetColor(ACS1Color.RedWine);
					
					mLevelPtr.mTowerRange.GetColor().A=150;
				}
	}
	catch (Exception e){
	}
	
	}
	
	public boolean VisTriggered(){


		// True when the visibility toggle (entry 3) is tapped.
		if (World.PrimitiveTapped(mMenuList.get(3))){

												return true;


		}

		return false;
		
	}
	
	public boolean TowerTouched(){

		// True when an icon is touched and the money board covers its price (40, 20 or 10).
		if (World.PrimitiveTouched(mMenuList.get(0)) && mLevelPtr.mMoneyBoard.GetScore()>=40 ||
				World.PrimitiveTouched(mMenuList.get(1)) && mLevelPtr.mMoneyBoard.GetScore()>=20
				|| World.PrimitiveTouched(mMenuList.get(2)) && mLevelPtr.mMoneyBoard.GetScore()>=10){

										return true;


				}



								return false;

	}

	@Override
	public void GetSelection() {

	}

	@Override
	public void UpdateTouch() {
		try{
		Vector2 touchLocation=new Vector2();
		touchLocation.Clone( World.GetTouchLocation());
		
		// Example with a tile size of 10 and a touch at (25, 37): x is 2 and y is 3, raised to 4
		// because 37 exceeds 5, giving 2+4*NUM_COL.
		int tileXPos=(int)(((touchLocation.X)/(mLevelPtr.GetTileMap().kTileSize)));
		int tileYPos=(int)(((touchLocation.Y)/(mLevelPtr.GetTileMap().kTileSize)));
		if (touchLocation.Y>mLevelPtr.GetTileMap().kTileSize/2f){
			tileYPos+=1;
		}
		
		
		// 17 tiles per row
		int tileNumber=tileXPos+(mLevelPtr.GetTileMap().NUM_COL*tileYPos);

		// An index past the last tile is pulled back by one row.
		if (tileNumber>=mLevelPtr.GetTileMap().NUM_TILES)
			tileNumber=tileNumber-mLevelPtr.GetTileMap().NUM_COL;

		mTile=tileNumber;
		
		// A new selection needs a first touch-down on an affordable icon, with the bar not hidden
		// and no tower already pending.
		if (World.ScreenFirstTouchDown() && ((World.PrimitiveTouched(mMenuList.get(0)) && mLevelPtr.mMoneyBoard.GetScore()>=40) || World.PrimitiveTouched(mMenuList.get(1)) && mLevelPtr.mMoneyBoard.GetScore()>=20
				|| World.PrimitiveTouched(mMenuList.get(2)) && mLevelPtr.mMoneyBoard.GetScore()>=10) && !mFadeHidden && !mTowerSelected){

			Tile[] tileMap=mLevelPtr.GetTileMap().mTowerMap;

			// Starts true, so the hover preview can show green before the delayed flood-fill check
			// runs.
			mFloodSuccess=true;

			mTowerSelected=true;



			Tower newTower;

			// Arrow is tested before rock pile and slow cannon, so overlapping touches resolve in
			// that order; the final else undoes the selection.
			if (World.PrimitiveTouched(mMenuList.get(1)) && mLevelPtr.mMoneyBoard.GetScore()>=20){
				newTower=new ArrowTower(tileMap[tileNumber].GetCenter(),mLevelPtr,tileNumber);
			}
			else if (World.PrimitiveTouched(mMenuList.get(2)) && mLevelPtr.mMoneyBoard.GetScore()>=10){
				newTower=new RockPile(tileMap[tileNumber].GetCenter(),mLevelPtr,tileNumber);
			}
			else if (World.PrimitiveTouched(mMenuList.get(0)) && mLevelPtr.mMoneyBoard.GetScore()>=40){
				
				newTower=new CannonTower(tileMap[tileNumber].GetCenter(),mLevelPtr,tileNumber);
			}
			else{
				mTowerSelected=false;
				return;
			}

			mCurrNewTower=newTower;	


			try{

				mLevelPtr.mTowerPlacer.SetCenter(mCurrNewTower.GetCenter());
	
				mLevelPtr.mTowerRange.SetCenter(mCurrNewTower.GetCenter());
				mLevelPtr.mTowerRange.SetRadius(mCurrNewTower.mRange);
			}
			catch(Exception e){
			}

			mLevelPtr.mTowerRange.AddToAutoDrawSet(0);

			mLevelPtr.mTowerPlacer.AddToAutoDrawSet(0);

			mLevelPtr.mTowerRange.SetBelow(mLevelPtr.mTowerPlacer);

			mCurrTile=tileMap[tileNumber];

			if (SettingsMenu.mGridEnabled){
				mLevelPtr.GetTileMap().ShowTileGrid(true);
			}

		}
		else if (mTowerSelected){


			// A tap builds only after the icons have faded below 220, which takes three fade steps
			// from 255 (240, 225, 210); a tap before that cancels instead.
			if (World.ScreenTapped() && mTowerSelected && mMenuList.get(0).GetTextureTintColor().A<220){
				
					mBuildTower=true;
				
				
			}
			else if (World.ScreenTapped()){
				mTowerSelected=false;

				mLevelPtr.GetTileMap().ShowTileGrid(false);

				if (mCurrNewTower!=null){
					mCurrNewTower.RemoveFromAutoDrawSet();
					mCurrNewTower=null;
				}
				mLevelPtr.mTowerPlacer.RemoveFromAutoDrawSet();
				mLevelPtr.mTowerRange.RemoveFromAutoDrawSet();
			}




		}

		}catch(Exception e){}

		// Runs outside the try, so it is reached even when the block above throws; the toggle
		// works only with no tower pending.
		if (World.PrimitiveTapped(mMenuList.get(3)) && !mTowerSelected){

			mFadeHidden=!mFadeHidden;
			
			if (!mFadeHidden){
				mMenuList.get(3).SetTexture("see");
			}
			else{
				mMenuList.get(3).SetTexture("nosee");
			}
		}
	}

	/**
	 * Acts on the shared static state; it leaves the placer and range circle as they are.
	 */
	public static void Reset(){
		mTowerSelected=false;
		mLevelPtr.GetTileMap().ShowTileGrid(false);

		if (mCurrNewTower!=null){
			mCurrNewTower.RemoveFromAutoDrawSet();
			mCurrNewTower=null;
		}

	}
}
