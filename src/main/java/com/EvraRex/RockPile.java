/*
 * Builds a cheap tower that draws a rock pile, stands one tile plus two units tall, attacks at
 * speed 30 for 4 damage within range 10 and costs 10. It owns five small weapons kept out of
 * automatic drawing, and its upgrade menu adds three icons after the base entries.
 */
package com.EvraRex;

import com.BrisaVio.Internal.Vector2;

import java.util.LinkedList;

public class RockPile extends Tower
{

	public RockPile( Vector2 position, Level levelPtr, int tileID )
	{
		super( position, levelPtr, tileID );
		SetTexture( "rockpile" );
		SetHeight( mLevelPtr.GetTileMap().kTileSize + 2.0f);
		mSpeed = 30; 	// How quickly this tower can attack
		mDamage = 4; 	// Damage this tower does
		mRange = 10.0f; // Range of this tower
		SetCost( 10 );	// Cost to place tower
		mTowerType = ROCK_PILE;
		int i = 0;
		while ( i < 5)
		{
			AddWeapon();
			// getLast is the weapon AddWeapon just appended.
			mWeapons.getLast().RemoveFromAutoDrawSet();
			i++;
		}
        
        
	}
	
	public void AddWeapon()
	{
		Weapon w = new Weapon("rockpile", this);
		mWeapons.add(w);
		w.SetWidth( 2.0f );
		w.SetHeight( 2.0f );

	}
	
	public void LoadTowerMenu(UpgradeMenu upgradeMenu)
	{
		super.LoadTowerMenu( upgradeMenu );
		LinkedList<UpgradeIcon> menuIcons = upgradeMenu.GetList();
		menuIcons.add ( upgradeMenu.mLifeShrine );
		menuIcons.add ( upgradeMenu.mTreasureChest);
		menuIcons.add ( upgradeMenu.mVolcano);
		
		
	}
}
