/*
 * Stores a game's saved state in a local SQLite database of seven tables: monsters, towers, the
 * current level with its run statistics, settings, best scores, achievement counters and unlock
 * flags. Save methods fill the inherited shared values map and call insertOrThrow, falling back to
 * replace and printing the message when the insert throws. Load methods query a fixed column list
 * and either return each column as a string in that order or parse the values into static fields
 * of MonstieWars and Achievements. Every save except saveTower and saveMonster deletes its table
 * first, so each of those tables holds one row that its loader reads from the first cursor
 * position. The nested helper builds the schema for a new database and rebuilds it when the stored
 * version is below 3.
 */
package com.EvraRex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.BrisaVio.Internal.DBHelper;
import com.BrisaVio.Internal.Vector2;

import java.util.LinkedList;

/**
 * Table and column names are short codes that must match between the CREATE statements in
 * GameDBHelper and every query here. Changing a constant's value changes the schema only for
 * databases created afterwards, while databases that already exist keep the old names, so queries
 * against them would no longer find the column.
 */
public class GameDB extends DBHelper  {

	/**
	 * The monster table is the only one hasSaveData inspects when deciding whether a saved game
	 * exists.
	 */
	private static final String MONSTER_TABLE= "fz"; 
	private static final String HIGH_SCORE_TABLE = "a"; 
	private static final String TOWER_TABLE = "mz"; 
	private static final String LEVEL_TABLE = "uz"; 
	private static final String SETTINGS_TABLE = "ox"; 
	private static final String ACHIEVEMENTS_TABLE = "oy"; 
	private static final String UNLOCK_TABLE = "zy"; 
	

	//FOLLOWING USED FOR STATISTICS
private static final String MONS_KILLED = "jy";
/**
 * Constants without the private modifier are package-visible, so other classes in the same package
 * can refer to these column names directly.
 */
static final String MONSTIE_KILLS = "py";
static final String ROCK_PILES_BUILT = "ty";
private static final String VOLCANOS_BUILT = "ry";
private static final String ARROW_TOWERS_BUILT = "qy";
private static final String SLOW_CANNONS_BUILT = "sy";
static final String NUM_UPGRADES = "uy";
static final String MONEY_SPENT = "ly";
static final String TOTAL_CASH_MADE = "vy";
static final String LIVES_RECOVERED = "wy";
static final String COINS_RECOVERED = "xy";
static final String SURVIVOR_WAVES = "yy";
static final String DMG_DONE = "gy";
private static final String TOTAL_TIME = "fy";
private static final String SHOTS_FIRED = "hy";
private static final String TWRS_BUILT = "ky";

//TABLE 1: LEVEL DATA
private static final String SCORE		= "wz";
private static final String LIVES      	= "yz";
static final String MONEY   	= "xz";
private static final String WAVE_TIMER   	= "dy";
private static final String WAVE_NUM 	= "bh"; 
/**
 * CURR_WAVE is the column at index 0 of the list loadLevel returns, and it is also the null column
 * hack passed by saveLevel.
 */
private static final String CURR_WAVE    = "zz";
private static final String DIFFICULTY	= "ay";
private static final String LEVEL_TYPE   	= "pz";
private static final String CURR_TILE = "iz"; 
private static final String WAVE_START = "ey"; 
private static final String START_DIR = "my"; 
private static final String END_DIR = "ny"; 
private static final String HARD_INCREASE = "cy"; 

//TABLE 2: MONSTER DATA
private static final String HEALTH_POINTS		= "gz";
/**
 * MONSTER_ID is the monster table's INTEGER PRIMARY KEY, so saving a second monster with the same
 * id sends saveMonster down its replace path, which overwrites the earlier row.
 */
private static final String MONSTER_ID 	= "hz";

/**
 * Columns for the X and Y fields copied from the Vector2 passed to saveMonster; they come back at
 * indexes 2 and 3 of loadMonster's list.
 */
private static final String X 	= "jz";
private static final String Y 	= "kz";
private static final String REACHED_END 		= "lz";

//TABLE 3: TOWER DATA
private static final String TOWER_TYPE 		= "nz"; 
private static final String TOWER_DMG 	= "oz"; 
/**
 * This has the same string as LEVEL_TYPE without clashing, because it names a column of the tower
 * table rather than the level table.
 */
private static final String TOWER_SPD  		= "pz";   
private static final String TOWER_RNG 	= "qz";  
private static final String TOWER_SLOW 	= "rz"; 
private static final String TOWER_COST 	= "sz";
/**
 * TOWER_TILE is the tower table's INTEGER PRIMARY KEY, so at most one tower row can exist per
 * tile, and a save on an occupied tile replaces that row.
 */
private static final String TOWER_TILE = "tz";

//TABLE 4: SETTINGS DATA
private static final String MUSIC_VOLUME = "px"; 
private static final String SOUNDFX_VOLUME = "qx"; 
private static final String VIBRATE_STATUS = "rx"; 
private static final String GRID_STATUS = "sx";

//TABLE 5 : HIGHSCORE

//BEST SCORE CLASSIC 
private static final String BEST_SCORE_CLASSIC_MEADOW = "b";
/**
 * Only the meadow, island, winter, magma, crystal, hayfield and level 5 to 7 columns of each mode
 * are written and read. The level 8 to 13 columns exist in the schema and are left NULL by
 * saveHighScore.
 */
private static final String BEST_SCORE_CLASSIC_ISLAND = "h";
private static final String BEST_SCORE_CLASSIC_WINTER = "f";
private static final String BEST_SCORE_CLASSIC_MAGMA = "d";
private static final String BEST_SCORE_CLASSIC_CRYSTAL = "bz";
private static final String BEST_SCORE_CLASSIC_HAYFIELD = "dz";
private static final String BEST_SCORE_CLASSIC_LEVEL5 = "j";
private static final String BEST_SCORE_CLASSIC_LEVEL6 = "l";
private static final String BEST_SCORE_CLASSIC_LEVEL7 = "n";
private static final String BEST_SCORE_CLASSIC_LEVEL8 = "p";
private static final String BEST_SCORE_CLASSIC_LEVEL9 = "r";
private static final String BEST_SCORE_CLASSIC_LEVEL10 = "t";
private static final String BEST_SCORE_CLASSIC_LEVEL11 = "v";
private static final String BEST_SCORE_CLASSIC_LEVEL12 = "x";
private static final String BEST_SCORE_CLASSIC_LEVEL13 = "z";


//BEST SCORE SURVIVAL
private static final String BEST_SCORE_SURVIVAL_MEADOW = "c";
private static final String BEST_SCORE_SURVIVAL_ISLAND = "i";
private static final String BEST_SCORE_SURVIVAL_WINTER = "g";
private static final String BEST_SCORE_SURVIVAL_MAGMA = "e";
private static final String BEST_SCORE_SURVIVAL_CRYSTAL = "cz";
private static final String BEST_SCORE_SURVIVAL_HAYFIELD = "ez";
private static final String BEST_SCORE_SURVIVAL_LEVEL5 = "k";
private static final String BEST_SCORE_SURVIVAL_LEVEL6 = "m";
private static final String BEST_SCORE_SURVIVAL_LEVEL7 = "o";
private static final String BEST_SCORE_SURVIVAL_LEVEL8 = "q";
private static final String BEST_SCORE_SURVIVAL_LEVEL9 = "s";
private static final String BEST_SCORE_SURVIVAL_LEVEL10 = "u";
private static final String BEST_SCORE_SURVIVAL_LEVEL11 = "w";
private static final String BEST_SCORE_SURVIVAL_LEVEL12 = "y";
private static final String BEST_SCORE_SURVIVAL_LEVEL13 = "az";


//LEVEL UNLOCKS
private static final String ISLAND_UNLOCK = "ax";
private static final String LAVA_UNLOCK = "bx";
private static final String WINTER_UNLOCK = "cx";
private static final String CRYSTAL_UNLOCK = "gx";
private static final String HAYFIELD_UNLOCK = "hx";
private static final String LEVEL5_UNLOCK = "dx";
private static final String LEVEL6_UNLOCK = "ex";
private static final String LEVEL7_UNLOCKED = "fx";
private static final String LEVEL8_UNLOCKED = "ix";
private static final String LEVEL9_UNLOCKED = "jx";
private static final String LEVEL10_UNLOCKED = "kx";
private static final String LEVEL11_UNLOCKED = "lx";
private static final String LEVEL12_UNLOCKED = "mx";
/**
 * This column holds a game mode number rather than a flag. saveUnlocks writes
 * MonstieWars.mGameMode into it, saveGameMode writes CLASSIC_MODE, and loadUnlocks reads it back
 * into mGameMode.
 */
private static final String LEVEL13_UNLOCKED = "nx";


static final Object mGameSave = new Object();

/**
 * Stores the context, builds the helper and opens the database for writing immediately, so the
 * inherited db field can be used as soon as construction returns.
 */
public GameDB(Context context) {

    this.context = context; //keep reference to the context
    openHelper = new GameDBHelper(this.context);
    db = openHelper.getWritableDatabase();
   
}

/**
 * Returns true when the monster table has at least one row and false when moveToFirst reports an
 * empty result. Only monsters count, so a saved level with no monster rows is reported as no save.
 * Unlike most methods here, it queries db without calling OpenDB first.
 */
public boolean hasSaveData() {
	
	boolean returnBool = false;
	
	Cursor cursor = this.db.query(MONSTER_TABLE, new String[] {MONSTER_ID}, null, null, null, null, null);  	
	
	if(cursor.moveToFirst()) {
		
		returnBool = true;
		
		if(!cursor.isClosed()){
  			  cursor.close();
  		  } 
		
		cursor.close();
	} else {
		if(!cursor.isClosed()){
			  cursor.close();
		  } 
		
		   returnBool = false;
	}

	return returnBool;
}

/**
 * saveTower never removes rows, so towers that are not saved again remain in the table unless this
 * runs before the towers are written out.
 */
public void clearTowers() {

	this.db.delete(TOWER_TABLE, null, null);

}

	/**
	 * Returns the 18 best scores as strings, or an empty list when no row has been saved.
	 * Positions follow the column array: 0 to 6 are classic meadow, magma, island, winter and
	 * levels 5 to 7; 7 to 13 are the same places for survival; 14 and 15 are classic and survival
	 * crystal; 16 and 17 are classic and survival hayfield. A NULL column arrives as a null entry.
	 */
	public LinkedList<String> getHighScores() {
		
		  OpenDB();
	
		LinkedList<String> returnList = new LinkedList<String>();
	
		Cursor cursor = this.db.query(HIGH_SCORE_TABLE,
				new String[] {
				BEST_SCORE_CLASSIC_MEADOW,			            //0
				BEST_SCORE_CLASSIC_MAGMA,	
				BEST_SCORE_CLASSIC_ISLAND,
				BEST_SCORE_CLASSIC_WINTER,		
				BEST_SCORE_CLASSIC_LEVEL5,
				BEST_SCORE_CLASSIC_LEVEL6,		
				BEST_SCORE_CLASSIC_LEVEL7,
				BEST_SCORE_SURVIVAL_MEADOW,		
				BEST_SCORE_SURVIVAL_MAGMA,
				BEST_SCORE_SURVIVAL_ISLAND,		
				BEST_SCORE_SURVIVAL_WINTER,
				BEST_SCORE_SURVIVAL_LEVEL5,		
				BEST_SCORE_SURVIVAL_LEVEL6,
			    BEST_SCORE_SURVIVAL_LEVEL7,
			    BEST_SCORE_CLASSIC_CRYSTAL,
			    BEST_SCORE_SURVIVAL_CRYSTAL,
			    BEST_SCORE_CLASSIC_HAYFIELD,
			    BEST_SCORE_SURVIVAL_HAYFIELD
				}, 
                null, 
                null, 
                null, 
                null, 
                null);
		
			                    if(cursor.moveToFirst()) {
			               
			                    // The bound 18 equals the length of the column array, so a column
			                    // added to the query is skipped unless this bound is raised with
			                    // it.
			                    for(int i = 0; i < 18; i++) {
			                            	
			                                    returnList.add(cursor.getString(i));   
			                                    
			                         	}
			                          
			                            }
			                		
				
			                    
			 if(!cursor.isClosed()){
				  		                    cursor.close();
				  		                  } 

	
	
	return returnList;
}

/**
 * Replaces the high score table with a single row built from 18 static best-score fields of
 * MonstieWars. Deleting first keeps exactly one row, which getHighScores depends on because it
 * reads only the first row. Unlike the other saves, a failing insert is not caught here and the
 * exception reaches the caller.
 */
public void saveHighScore() {
	 OpenDB();
	
    this.db.delete(HIGH_SCORE_TABLE, null, null);        
    
    // values is shared by every save method, so it must be cleared before filling it; otherwise
    // columns left over from a save to another table would be sent with this insert and fail
    // because this table lacks them.
    values.clear(); 
    
	//BEST SCORE CLASSIC 
	values.put(BEST_SCORE_CLASSIC_MEADOW, MonstieWars.ClassicMeadow);
	values.put(BEST_SCORE_CLASSIC_MAGMA, MonstieWars.ClassicMagma);
	values.put(BEST_SCORE_CLASSIC_ISLAND, MonstieWars.ClassicIsland);
	values.put(BEST_SCORE_CLASSIC_WINTER, MonstieWars.ClassicWinter);
	values.put(BEST_SCORE_CLASSIC_LEVEL5, MonstieWars.ClassicLevel5);
	values.put(BEST_SCORE_CLASSIC_LEVEL6, MonstieWars.ClassicLevel6);
	values.put(BEST_SCORE_CLASSIC_LEVEL7, MonstieWars.ClassicLevel7);
	
	//BEST SCORE SURVIVAL
	values.put(BEST_SCORE_SURVIVAL_MEADOW, MonstieWars.SurvivalMeadow);
	values.put(BEST_SCORE_SURVIVAL_MAGMA, MonstieWars.SurvivalMagma);
	values.put(BEST_SCORE_SURVIVAL_ISLAND, MonstieWars.SurvivalIsland);
	values.put(BEST_SCORE_SURVIVAL_WINTER, MonstieWars.SurvivalWinter);
	values.put(BEST_SCORE_SURVIVAL_LEVEL5, MonstieWars.SurvivalLevel5);
	values.put(BEST_SCORE_SURVIVAL_LEVEL6, MonstieWars.SurvivalLevel6);
	values.put(BEST_SCORE_SURVIVAL_LEVEL7, MonstieWars.SurvivalLevel7);
	values.put(BEST_SCORE_SURVIVAL_CRYSTAL, MonstieWars.SurvivalCrystal);
	
	values.put(BEST_SCORE_CLASSIC_CRYSTAL, MonstieWars.ClassicCrystal);
	values.put(BEST_SCORE_SURVIVAL_HAYFIELD, MonstieWars.SurvivalHayfield);
	values.put(BEST_SCORE_CLASSIC_HAYFIELD, MonstieWars.ClassicHayfield);


	// The second argument is the null column hack, which Android uses only when values is empty,
	// and here values always holds 18 entries.
	this.db.insertOrThrow(HIGH_SCORE_TABLE, BEST_SCORE_CLASSIC_LEVEL5, values);
	  
}


/**
 * Adds one tower row keyed by its tile. For example, saving a tower on tile 14 when tile 14
 * already has a row makes insertOrThrow fail on the primary key, and replace then removes the old
 * row and inserts this one. Because the columns are NUMERIC, a range of 3.0 is stored as the
 * integer 3 and comes back from getTowers as "3", while 2.5 comes back as "2.5".
 */
public void saveTower(int type, int dmg, int spd, float rng, float slow, int cost, int tile) {

	  OpenDB();
    values.clear(); 
 
	values.put(TOWER_TYPE, type); 
	values.put(TOWER_DMG, dmg); 
	values.put(TOWER_SPD, spd); 
	values.put(TOWER_RNG, rng); 
	values.put(TOWER_SLOW, slow); 
	values.put(TOWER_COST, cost); 
	values.put(TOWER_TILE, tile);
	
	try {

		this.db.insertOrThrow(TOWER_TABLE, TOWER_DMG, values);
		
	} catch (Exception e) {

		// replace issues INSERT OR REPLACE, so a row that conflicts on the tile is deleted before
		// this one is inserted. The exception message goes only to standard output.
		this.db.replace(TOWER_TABLE, TOWER_DMG, values);
		
		System.out.println(e.getMessage());
		
	}

}

/**
 * Returns one inner list per saved tower, each holding seven strings in the order type, damage,
 * speed, range, slow, cost and tile. An empty table gives an empty outer list. No orderBy is
 * passed, so row order is whatever SQLite returns.
 */
public LinkedList<LinkedList<String>> getTowers() {
	
	OpenDB();
	LinkedList<LinkedList<String>> returnList = new LinkedList<LinkedList<String>>();
		
	Cursor cursor = this.db.query(TOWER_TABLE,
		                            new String[] {
										TOWER_TYPE, 
										TOWER_DMG, 
										TOWER_SPD, 
										TOWER_RNG, 
										TOWER_SLOW, 
										TOWER_COST, 
	                                    TOWER_TILE
		                             }, 
		                            null, 
		                            null, 
		                            null, 
		                            null, 
		                            null);
		
		 // The first row is read right after moveToFirst, and the remaining rows are read by
		 // moveToNext, which returns false once the cursor has passed the last row and ends the
		 // loop.
		 if(cursor.moveToFirst()) {
		
			 LinkedList<String> firstRow = new LinkedList<String> ();
			 
			 for(int i = 0; i < 7; i++) {
			 
				 firstRow.add(cursor.getString(i));
			 	 
				 
			 }
			 returnList.add(firstRow);
	
		while(cursor.moveToNext()) {
			
			LinkedList<String> row = new LinkedList<String> ();
			
			 for(int i = 0; i < 7; i++) {
			 
				 row.add(cursor.getString(i));
		 			}
				
			 returnList.add(row);
		 
			}
	 
		}
		
		if(!cursor.isClosed()){
			  cursor.close();
		  } 
		
		  return returnList;
	
}


/**
 * Overwrites the level table with one row describing the current run and its statistics, with each
 * parameter stored in its own column. The order of the puts does not matter; the positions callers
 * read back come from loadLevel's column array. mStatTotalTime is a long and is stored as an
 * integer, without narrowing.
 */
public void saveLevel(
					int currWave, 
					int difficulty, 
					int score,
					int money, 
				    int lives,
				    int levelType,
				    int hardIncrease,
				    int waveTimer,
				    int waveStart,
				    int waveNum,
				    long mStatTotalTime,
				    int mStatMoneySpent,
				    int mStatMonstiesKilled,
				    int mStatShotsFired,
				    int mStatTowersBuilt,
				    int mStatDmgDone,
				    int start, 
				     int end)
{ 
	OpenDB(); 
	// Deleting before inserting keeps exactly one level row, which is the row loadLevel reads
	// first.
	this.db.delete(LEVEL_TABLE, null, null); 
	values.clear(); 
	
   
	values.put(CURR_WAVE, currWave); 
	values.put(DIFFICULTY, difficulty);
	values.put(SCORE, score);
	values.put(LIVES, lives);
	values.put(MONEY, money);
	values.put(HARD_INCREASE, hardIncrease);
	values.put(LEVEL_TYPE, levelType);
	values.put(WAVE_TIMER, waveTimer);
	values.put(WAVE_START, waveStart);
	values.put(WAVE_NUM, waveNum);
	values.put(DMG_DONE, mStatDmgDone);
	values.put(TOTAL_TIME, mStatTotalTime);
	values.put(SHOTS_FIRED, mStatShotsFired);
	values.put(MONS_KILLED, mStatMonstiesKilled);
	values.put(TWRS_BUILT, mStatTowersBuilt);
	values.put(MONEY_SPENT, mStatMoneySpent);
	values.put(START_DIR, start); 
	values.put(END_DIR, end); 

	try {
		
		// The level table has no key or unique constraint, so the fallback is not reached through
		// a duplicate; if it runs, replace makes one more attempt at the same row.
		this.db.insertOrThrow(LEVEL_TABLE, CURR_WAVE, values);
		
	} catch (Exception e) {

		this.db.replace(LEVEL_TABLE, CURR_WAVE, values);
		
		System.out.println(e.getMessage());
	}

}

	/**
	 * Returns the 18 level values as strings, or an empty list when no level has been saved.
	 * Positions: 0 current wave, 1 difficulty, 2 score, 3 lives, 4 money, 5 hard increase, 6 wave
	 * timer, 7 wave start, 8 wave number, 9 level type, 10 total time, 11 money spent, 12 monsters
	 * killed, 13 shots fired, 14 towers built, 15 damage done, 16 start direction, 17 end
	 * direction.
	 */
	public LinkedList<String> loadLevel() {
		
		  OpenDB();
	
		LinkedList<String> returnList = new LinkedList<String>();
	
		Cursor cursor = this.db.query(LEVEL_TABLE,
				new String[] {
			    CURR_WAVE,      //0
				DIFFICULTY,
				SCORE,
				LIVES,
				MONEY,
				HARD_INCREASE,
				WAVE_TIMER,		//6
				WAVE_START,
				WAVE_NUM,
				LEVEL_TYPE,
			    TOTAL_TIME,
				MONEY_SPENT,
				MONS_KILLED,
				SHOTS_FIRED,
				TWRS_BUILT,
				DMG_DONE,
				START_DIR,
				END_DIR
				}, 
                null, 
                null, 
                null, 
                null, 
                null);
		
			                    if(cursor.moveToFirst()) {
			               
			                    // The bound 18 equals the number of requested columns and has to
			                    // change along with that array.
			                    for(int i = 0; i < 18; i++) {
			                            	
			                                    returnList.add(cursor.getString(i));   
			                                    
			                         	}
			                          
			                            }
			                		
				
			                    
			 if(!cursor.isClosed()){
				  		                    cursor.close();
				  		                  } 

	
	
	return returnList;
}

/**
 * Encodes a flag in inverted form, so true gives 0 and false gives 1. loadUnlocks decodes with ==
 * 0, which keeps the round trip consistent: magmaUnlocked true is saved as 0 and loaded back as
 * true. Changing only one of the two sides would flip every unlock.
 */
public int boolToInt(final boolean flag) {
    
	int tempInt = 0;
			
	if(flag == true) {
		
		tempInt = 0;

	} else {
		
		tempInt = 1;
	}
	
	return tempInt;
	
}

/**
 * Works like saveUnlocks, except the last column receives MonstieWars.CLASSIC_MODE instead of the
 * current mGameMode. After this save, loadUnlocks therefore sets mGameMode to CLASSIC_MODE.
 */
public void saveGameMode() {

	OpenDB();
	values.clear(); 
		
	// Delete followed by insert keeps the unlock table at one row, and loadUnlocks reads only the
	// first row.
	this.db.delete(UNLOCK_TABLE, null, null);          
			
			values.put(LAVA_UNLOCK, boolToInt(MonstieWars.magmaUnlocked));
			values.put(WINTER_UNLOCK, boolToInt(MonstieWars.winterUnlocked));
			values.put(CRYSTAL_UNLOCK, boolToInt(MonstieWars.crystalUnlocked));
			values.put(HAYFIELD_UNLOCK, boolToInt(MonstieWars.hayfieldUnlocked));
			
			values.put(LEVEL5_UNLOCK, boolToInt(MonstieWars.lvl5Unlocked));
			values.put(LEVEL6_UNLOCK, boolToInt(MonstieWars.lvl6Unlocked));
			values.put(LEVEL7_UNLOCKED, boolToInt(MonstieWars.lvl7Unlocked));
			values.put(LEVEL8_UNLOCKED, boolToInt(MonstieWars.lvl8Unlocked));
			values.put(LEVEL9_UNLOCKED, boolToInt(MonstieWars.lvl9Unlocked));
			values.put(LEVEL10_UNLOCKED, boolToInt(MonstieWars.lvl10Unlocked));
			values.put(LEVEL11_UNLOCKED, boolToInt(MonstieWars.lvl11Unlocked));
			values.put(LEVEL12_UNLOCKED, boolToInt(MonstieWars.lvl12Unlocked));
			values.put(LEVEL13_UNLOCKED, MonstieWars.CLASSIC_MODE);




	try {
		
		this.db.insertOrThrow(UNLOCK_TABLE, LEVEL5_UNLOCK, values);
		
	} catch (Exception e) {

		this.db.replace(UNLOCK_TABLE, LEVEL5_UNLOCK, values);
		
		System.out.println(e.getMessage());
		
	}
	
	
}
/**
 * Writes the twelve stored unlock flags, each inverted by boolToInt, plus the current game mode as
 * the single unlock row.
 */
public void saveUnlocks() {

OpenDB();
	
	values.clear(); 
		
	this.db.delete(UNLOCK_TABLE, null, null);          
			
			values.put(LAVA_UNLOCK, boolToInt(MonstieWars.magmaUnlocked));
			values.put(WINTER_UNLOCK, boolToInt(MonstieWars.winterUnlocked));
			values.put(CRYSTAL_UNLOCK, boolToInt(MonstieWars.crystalUnlocked));
			values.put(HAYFIELD_UNLOCK, boolToInt(MonstieWars.hayfieldUnlocked));
			
			values.put(LEVEL5_UNLOCK, boolToInt(MonstieWars.lvl5Unlocked));
			values.put(LEVEL6_UNLOCK, boolToInt(MonstieWars.lvl6Unlocked));
			values.put(LEVEL7_UNLOCKED, boolToInt(MonstieWars.lvl7Unlocked));
			values.put(LEVEL8_UNLOCKED, boolToInt(MonstieWars.lvl8Unlocked));
			values.put(LEVEL9_UNLOCKED, boolToInt(MonstieWars.lvl9Unlocked));
			values.put(LEVEL10_UNLOCKED, boolToInt(MonstieWars.lvl10Unlocked));
			values.put(LEVEL11_UNLOCKED, boolToInt(MonstieWars.lvl11Unlocked));
			values.put(LEVEL12_UNLOCKED, boolToInt(MonstieWars.lvl12Unlocked));
			values.put(LEVEL13_UNLOCKED, MonstieWars.mGameMode);




	try {
		
		this.db.insertOrThrow(UNLOCK_TABLE, LEVEL5_UNLOCK, values);
		
	} catch (Exception e) {

		this.db.replace(UNLOCK_TABLE, LEVEL5_UNLOCK, values);
		
		System.out.println(e.getMessage());
		
	}
	
	
}

/**
 * Restores the unlock flags and the game mode from the single unlock row into MonstieWars static
 * fields; when there is no row, nothing changes. Each flag column is parsed and compared with 0 to
 * match boolToInt, so a stored 0 gives true and a stored 1 gives false. Index 1 is ISLAND_UNLOCK
 * and is not parsed.
 */
public void loadUnlocks() {

	  OpenDB();
	LinkedList<String> returnList = new LinkedList<String>();

	Cursor cursor = this.db.query(UNLOCK_TABLE,
		                                    new String[] {LAVA_UNLOCK,
		                                            ISLAND_UNLOCK,
		                                            WINTER_UNLOCK,
		                                            CRYSTAL_UNLOCK,		
		                                            HAYFIELD_UNLOCK,
		                                            LEVEL5_UNLOCK,
		                                            LEVEL6_UNLOCK,		
		                                            LEVEL7_UNLOCKED,
		                                            LEVEL8_UNLOCKED,		
		                                            LEVEL9_UNLOCKED,
		                                            LEVEL10_UNLOCKED,
		                                            LEVEL11_UNLOCKED,		
		                                            LEVEL12_UNLOCKED,
			    		                            LEVEL13_UNLOCKED
		                                     }, 
		                                    null, 
		                                    null, 
		                                    null, 
		                                    null, 
		                                    null);
		
		                            if(cursor.moveToFirst()) {
			    
		                              for(int i = 0; i < 14; i++) {
		                                              
	                                                              returnList.add(cursor.getString(i));   
	                                                              
	                                   	}  
	                                              // Integer.parseInt throws on a null string, so each
	                                              // flag column read here must have been written; only
	                                              // the game mode at index 13 is guarded.
	                                              MonstieWars.magmaUnlocked = (Integer.parseInt(returnList.get(0)) == 0 ); 
	                                               MonstieWars.winterUnlocked= (Integer.parseInt(returnList.get(2)) == 0 );
	                                               MonstieWars.crystalUnlocked= (Integer.parseInt(returnList.get(3)) == 0 );
	                                              MonstieWars.hayfieldUnlocked = (Integer.parseInt(returnList.get(4)) == 0 );
	                                             
	                                              MonstieWars.lvl5Unlocked = (Integer.parseInt(returnList.get(5)) == 0 );
	                                              MonstieWars.lvl6Unlocked = (Integer.parseInt(returnList.get(6)) == 0 );
	                                              MonstieWars.lvl7Unlocked = (Integer.parseInt(returnList.get(7)) == 0 );
	                                              MonstieWars.lvl8Unlocked= (Integer.parseInt(returnList.get(8)) == 0 );
	                                              MonstieWars.lvl9Unlocked = (Integer.parseInt(returnList.get(9)) == 0 );
	                                              MonstieWars.lvl10Unlocked = (Integer.parseInt(returnList.get(10)) == 0 );
	                                              MonstieWars.lvl11Unlocked = (Integer.parseInt(returnList.get(11)) == 0 );
	                                              MonstieWars.lvl12Unlocked = (Integer.parseInt(returnList.get(12)) == 0 );
	                                              
	                                              // A missing or non-numeric mode falls back to
	                                              // CLASSIC_MODE. For example, a NULL in that column
	                                              // arrives as null, parseInt throws, and mGameMode
	                                              // becomes CLASSIC_MODE.
	                                              try {
			                                              	  MonstieWars.mGameMode = Integer.parseInt(returnList.get(13));

	                                              } catch(Exception e) {
			                                              	  MonstieWars.mGameMode = MonstieWars.CLASSIC_MODE;

	                                              }
                              	
                                       
	                                            }
		                		
        if(!cursor.isClosed()){
	  		                    cursor.close();
	  		                  } 



	}
	
	//returns -1 when no achievement row has been saved yet
	public int getLastAchStatus(String ID) {
		
		  OpenDB();
	
		// ID is used directly as the column to select, so it has to be one of the achievement
		// table's column names. Only the first row is read, and a NULL value there gives 0.
		Cursor cursor = this.db.query(ACHIEVEMENTS_TABLE,
				new String[] { 
				ID
				}, 
                null, 
                null, 
                null, 
                null, 
                null);
		
			                    if(cursor.moveToFirst()) {
			               
			                    	String tempStr = cursor.getString(0);
			                    	
			                    	if(!cursor.isClosed()){
			                    		cursor.close();
			                    	}
			                    	
			                    	// The cursor is closed before returning because this return
			                    	// skips the close further down.
			                    	return tempStr != null ? Integer.parseInt(tempStr) : 0;
			                          
			                            }
			                		
				
			                    
			 if(!cursor.isClosed()){
				  		                    cursor.close();
				  		                  } 
			 
	
	return -1;

}
/**
 * Loads the single achievement row into the Achievements counters, with nulls read as 0. When no
 * row exists the counters keep their current values.
 */
public void loadAchvs() {

	  OpenDB();
	
		LinkedList<String> returnList = new LinkedList<String>();
	
		Cursor cursor = this.db.query(ACHIEVEMENTS_TABLE,
				new String[] {
				MONSTIE_KILLS,				//0
				ARROW_TOWERS_BUILT,
				VOLCANOS_BUILT,
				SLOW_CANNONS_BUILT,
				ROCK_PILES_BUILT,
				NUM_UPGRADES,
				TOTAL_CASH_MADE,
				LIVES_RECOVERED,
				COINS_RECOVERED,
				SURVIVOR_WAVES,
				DMG_DONE,
				MONEY_SPENT
				}, 
                null, 
                null, 
                null, 
                null, 
                null);
		
			                    if(cursor.moveToFirst()) {
			               
			                    // The twelve positions follow the column array above: 0 kills, 1
			                    // arrow towers, 2 volcanos, 3 slow cannons, 4 rock piles, 5
			                    // upgrades, 6 total cash, 7 lives, 8 coins, 9 survivor waves, 10
			                    // damage, 11 money spent. The assignments below rely on this
			                    // order.
			                    for(int i = 0; i < 12; i++) {
			                            	
			                                    returnList.add(cursor.getString(i));   
			                                    
			                         	}
			                          
			                            	// Each value is parsed or defaulted on its own. A
			                            	// stored 250 arrives as "250" and becomes 250, while a
			                            	// NULL arrives as null and becomes 0 instead of making
			                            	// parseInt throw.
			                            	Achievements.MonstersKilled = returnList.get(0) != null ? Integer.parseInt(returnList.get(0)) : 0;
			                            	Achievements.ArrowTowersBuilt = returnList.get(1) != null ? Integer.parseInt(returnList.get(1)) : 0;
			                            	Achievements.VolcanosBuilt = returnList.get(2) != null ? Integer.parseInt(returnList.get(2)) : 0;
			                            	Achievements.SlowCannonsBuilt = returnList.get(3) != null ? Integer.parseInt(returnList.get(3)) : 0;
			                            	Achievements.RockTowersBuilt = returnList.get(4) != null ? Integer.parseInt(returnList.get(4)) : 0;
			                            
			                            	Achievements.Upgrades= returnList.get(5) != null ? Integer.parseInt(returnList.get(5)) : 0;
			                            	Achievements.TotalMoney= returnList.get(6) != null ? Integer.parseInt(returnList.get(6)) : 0;
			                            	Achievements.LivesRecovered= returnList.get(7) != null ? Integer.parseInt(returnList.get(7)) : 0;
			                            	Achievements.CoinsRecovered = returnList.get(8) != null ? Integer.parseInt(returnList.get(8)) : 0;
			                            	Achievements.SurvivorWaves= returnList.get(9) != null ? Integer.parseInt(returnList.get(9)) : 0;
			                            	Achievements.DmgDone= returnList.get(10) != null ? Integer.parseInt(returnList.get(10)) : 0;
			                            	Achievements.MoneySpent = returnList.get(11) != null ? Integer.parseInt(returnList.get(11)) : 0;

			                            }
			                		
				
			                    
			 if(!cursor.isClosed()){
				  		                    cursor.close();
				  		                  } 

	
}

/**
 * Overwrites the achievement table with one row taken from the Achievements static counters. It
 * uses the same twelve columns that loadAchvs reads, so the two methods must change together.
 */
public void saveAchvs() {

		  OpenDB();
		values.clear(); 
	
	    this.db.delete(ACHIEVEMENTS_TABLE, null, null);          
	    
		values.put(MONSTIE_KILLS, Achievements.MonstersKilled); 
		values.put(ARROW_TOWERS_BUILT, Achievements.ArrowTowersBuilt); 
		values.put(VOLCANOS_BUILT, Achievements.VolcanosBuilt); 
		values.put(SLOW_CANNONS_BUILT, Achievements.SlowCannonsBuilt); 
		values.put(ROCK_PILES_BUILT, Achievements.RockTowersBuilt); 
		values.put(NUM_UPGRADES, Achievements.Upgrades); 
		values.put(TOTAL_CASH_MADE, Achievements.TotalMoney); 
		values.put(LIVES_RECOVERED, Achievements.LivesRecovered); 
		values.put(COINS_RECOVERED, Achievements.CoinsRecovered); 
		values.put(SURVIVOR_WAVES, Achievements.SurvivorWaves); 		
		values.put(DMG_DONE, Achievements.DmgDone); 
		values.put(MONEY_SPENT, Achievements.MoneySpent); 


		try {

			this.db.insertOrThrow(ACHIEVEMENTS_TABLE, TOTAL_CASH_MADE, values);
			
		} catch (Exception e) {

			this.db.replace(ACHIEVEMENTS_TABLE, TOTAL_CASH_MADE, values);
			
			System.out.println(e.getMessage());
			
		}

	
}

//gets rid of the saved monsters
public void clearMonsters() {
 	   OpenDB();

     // saveMonster never deletes rows, so without this call, rows for monsters that were not saved
     // again would remain, and hasSaveData would keep reporting a save.
     this.db.delete(MONSTER_TABLE, null, null);

}
/**
 * Stores one monster keyed by id, with hp, the X and Y fields of center, the current tile and
 * reachedEnd each in its own column. An id already present makes insertOrThrow fail on the primary
 * key, and replace then overwrites that row.
 */
public void saveMonster(
                         int id, 
                         int hp,
                         Vector2 center, 
                         int currTile,
                         int reachedEnd) { 

	OpenDB();
	values.clear(); 

	 	values.put(HEALTH_POINTS, hp);  
	   	values.put(MONSTER_ID, id); 
	   	
	   	values.put(X,		center.X);  
	   	values.put(Y,		center.Y);  
	   	
	   	values.put(CURR_TILE, currTile); 
	   	values.put(REACHED_END, reachedEnd); 

	   	try {

						this.db.insertOrThrow(MONSTER_TABLE, HEALTH_POINTS, values);
						
					   } catch (Exception e) {

						this.db.replace(MONSTER_TABLE, HEALTH_POINTS, values);
						
						System.out.println(e.getMessage());
						
					}


	   }
	
/**
 * Replaces the settings table with a single row of the four given ints, in the order loadSettings
 * returns them.
 */
public void saveSettings(int musicVol, int soundVol, int vibrate, int grid) { 

	OpenDB();
	this.db.delete(SETTINGS_TABLE, null, null);   
	
	values.clear(); 


		values.put(MUSIC_VOLUME, musicVol); 
		values.put(SOUNDFX_VOLUME, soundVol); 
		values.put(VIBRATE_STATUS, vibrate);
		values.put(GRID_STATUS, grid);	

		try {

						this.db.insertOrThrow(SETTINGS_TABLE, VIBRATE_STATUS, values);
						
					   } catch (Exception e) {

						this.db.replace(SETTINGS_TABLE, VIBRATE_STATUS, values);
						
						System.out.println(e.getMessage());
						
					}
}
	
/**
 * Returns the four settings as strings: 0 music volume, 1 sound effects volume, 2 vibrate, 3 grid.
 * The list is empty when nothing has been saved, so callers have to check its size before
 * indexing.
 */
public LinkedList<String> loadSettings()
	{ 
	
	OpenDB();
	
		LinkedList<String> returnList = new LinkedList<String>();

			Cursor cursor = this.db.query(SETTINGS_TABLE,
		                                new String[] {MUSIC_VOLUME,
		                                              SOUNDFX_VOLUME,
		                                              VIBRATE_STATUS,
		                                              GRID_STATUS,
		                                 
		                                 }, 
		                                null, 
		                                null, 
		                                null, 
		                                null, 
		                                null);
		
		                            if(cursor.moveToFirst()) {
			    
		                              for(int i = 0; i < 4; i++) {
		                                              
		                                              returnList.add(cursor.getString(i));   
		                                              
		                                   	}  
		                              
                                       
		                            }
		                		
            if(!cursor.isClosed()){
			  		                    cursor.close();
			  		                  } 

	return returnList; 
	}

	/**
	 * Returns six strings for the monster with the given id: 0 id, 1 health, 2 and 3 the X and Y
	 * columns, 4 current tile, 5 reachedEnd. The list is empty if no row has that id.
	 */
	public LinkedList<String> loadMonster(int id)
	{ 
		OpenDB();
		// Built from an int, so the having clause only ever compares with a number.
		String monsterID = Integer.toString(id);

		LinkedList<String> returnList = new LinkedList<String>();

		//grouped by id, the having clause keeps only the requested monster
		Cursor cursor = this.db.query(MONSTER_TABLE,
			                            new String [] {
							                             MONSTER_ID, //0
							                             HEALTH_POINTS, 
							                             X, 
							                             Y, 
							                             CURR_TILE, 
							                             REACHED_END
		                                             }, 
		                            				null,
		                                            null, 
		                            				MONSTER_ID, 
		                            	MONSTER_ID + " = " + monsterID,
		                            				null);

			                    // MONSTER_ID is the primary key, so the matching group holds at
			                    // most one row and reading only the first row is enough.
			                    if(cursor.moveToFirst()) {
							
							                              for(int i = 0; i < 6; i++) {
							                                 
							                               		returnList.add(cursor.getString(i));
								                              									
							                             }
							
		                            }
		                		
         if(!cursor.isClosed()){
                   cursor.close();
            } 

	
	return returnList;
	}
	
	/**
	 * Owns the schema of the database named "monsties". onCreate builds all seven tables for a new
	 * database, and onUpgrade rebuilds them only when the stored version is below 3.
	 */
	private static class GameDBHelper extends DBHelper.DatabaseHelper {

	GameDBHelper(Context context) {
		
		// The version checks in onUpgrade are written against this number 9, since any stored
		// version below 9 raises the update flag.
		super(context, "monsties", null, 9 /*Database Version*/);
			
	}
		
	@Override
	
	public void onCreate(SQLiteDatabase db) {
		
		// Column order in the CREATE statements differs from the order used in the save and load
		// methods. This does no harm because every query names its columns explicitly and every
		// insert uses named values.
		db.execSQL("CREATE TABLE " + MONSTER_TABLE+
			       "(" + MONSTER_ID + " INTEGER PRIMARY KEY, "
				   + HEALTH_POINTS + " NUMERIC, " 
				   + CURR_TILE + " NUMERIC, " 
				   + X + " NUMERIC, " 
				   + Y + " NUMERIC, " 
				   + REACHED_END + " NUMERIC " 
					       + ")");
		
		 // Declaring TOWER_TILE as INTEGER PRIMARY KEY makes the tile the row id, which is what
		 // sends saveTower to replace when a tile repeats.
		 db.execSQL("CREATE TABLE "  + TOWER_TABLE+
			        "(" 	+ TOWER_TYPE + " NUMERIC, " 
			        		+ TOWER_DMG + " NUMERIC, " 
			        		+ TOWER_SPD + " NUMERIC, " 
			        		+ TOWER_RNG + " NUMERIC, " 
			        		+  TOWER_SLOW + " NUMERIC, " 
			        		+ TOWER_COST + " NUMERIC, " 
			        		+ TOWER_TILE + " INTEGER PRIMARY KEY" 
			        	       + ")");
		 
		
		 // The level table has no key, so keeping it to one row depends entirely on saveLevel
		 // deleting before it inserts.
		 db.execSQL("CREATE TABLE " + LEVEL_TABLE +
				 	"(" + SCORE+ " NUMERIC, " 
	 					+ LEVEL_TYPE + " NUMERIC, "
	 					+ LIVES + " NUMERIC, " 
	 					+ MONEY + " NUMERIC, " 
	 					+ CURR_WAVE + " NUMERIC, " 	
	 					+ DIFFICULTY + " NUMERIC, "
						+ WAVE_NUM + " NUMERIC, "
	 					+ HARD_INCREASE + " NUMERIC, "    
						+ WAVE_TIMER + " NUMERIC, " 
						+ WAVE_START + " NUMERIC, "  
						+ DMG_DONE + " NUMERIC, " 	
						+ TOTAL_TIME + " NUMERIC, " 
						+ TWRS_BUILT + " NUMERIC, " 
						+ MONS_KILLED + " NUMERIC, " 	
						+ MONEY_SPENT + " NUMERIC, " 
						+ SHOTS_FIRED + " NUMERIC, " 
	 					+ START_DIR + " NUMERIC, " 	
	 					+ END_DIR + " NUMERIC"
				 + ")");
		 
		 db.execSQL("CREATE TABLE " + SETTINGS_TABLE +
				 	"(" + MUSIC_VOLUME + " NUMERIC, " 
	 					+ SOUNDFX_VOLUME + " NUMERIC, "
	 					+ VIBRATE_STATUS + " NUMERIC, "
	 					+ GRID_STATUS + " NUMERIC " 
	 					
				 + ")");
		 
		 // Thirty NUMERIC score columns are created, and saveHighScore and getHighScores use 18 of
		 // them.
		 db.execSQL("CREATE TABLE " + HIGH_SCORE_TABLE +
				 	"(" + BEST_SCORE_CLASSIC_MEADOW + " NUMERIC, " 
						+ BEST_SCORE_CLASSIC_MAGMA + " NUMERIC, " 
	 					+ BEST_SCORE_CLASSIC_WINTER + " NUMERIC, " 
	 					+ BEST_SCORE_CLASSIC_ISLAND + " NUMERIC, "
	 					+ BEST_SCORE_CLASSIC_LEVEL5 + " NUMERIC, " 
	 					+ BEST_SCORE_CLASSIC_LEVEL6 + " NUMERIC, " 
						+ BEST_SCORE_CLASSIC_LEVEL7 + " NUMERIC, "
	 					+ BEST_SCORE_CLASSIC_LEVEL8 + " NUMERIC, " 
	 					+ BEST_SCORE_CLASSIC_LEVEL9 + " NUMERIC, " 
	 					+ BEST_SCORE_CLASSIC_LEVEL10 + " NUMERIC, " 
						+ BEST_SCORE_CLASSIC_LEVEL11 + " NUMERIC, "
	 					+ BEST_SCORE_CLASSIC_LEVEL12 + " NUMERIC, "
	 					+ BEST_SCORE_CLASSIC_LEVEL13 + " NUMERIC, "
	 					+ BEST_SCORE_SURVIVAL_ISLAND + " NUMERIC, "
	 					+ BEST_SCORE_SURVIVAL_MEADOW + " NUMERIC, " 
	 					+ BEST_SCORE_SURVIVAL_MAGMA + " NUMERIC, " 
	 					+ BEST_SCORE_SURVIVAL_WINTER + " NUMERIC, " 
	 					+ BEST_SCORE_SURVIVAL_LEVEL5 + " NUMERIC, " 
	 					+ BEST_SCORE_SURVIVAL_LEVEL6 + " NUMERIC, "
	 					+ BEST_SCORE_SURVIVAL_LEVEL7 + " NUMERIC, "  
		 				+ BEST_SCORE_SURVIVAL_LEVEL8 + " NUMERIC, " 
		 				+ BEST_SCORE_SURVIVAL_LEVEL9 + " NUMERIC, " 
		 				+ BEST_SCORE_SURVIVAL_LEVEL10 + " NUMERIC, " 
		 				+ BEST_SCORE_SURVIVAL_LEVEL11 + " NUMERIC, " 
		 				+ BEST_SCORE_SURVIVAL_LEVEL12 + " NUMERIC, " 
		 				+ BEST_SCORE_SURVIVAL_LEVEL13 + " NUMERIC, "
		 				+ BEST_SCORE_CLASSIC_CRYSTAL + " NUMERIC, "
		 				+ BEST_SCORE_SURVIVAL_CRYSTAL + " NUMERIC, "
		 				+ BEST_SCORE_CLASSIC_HAYFIELD + " NUMERIC, "
		 				+ BEST_SCORE_SURVIVAL_HAYFIELD + " NUMERIC"

	 					
				 + ")");
		 
	 // These are the same twelve columns that saveAchvs writes and loadAchvs reads. DMG_DONE and
	 // MONEY_SPENT share names with level table columns, which is allowed because they belong to
	 // different tables.
	 db.execSQL("CREATE TABLE " + ACHIEVEMENTS_TABLE +
				 	"(" + MONSTIE_KILLS + " NUMERIC, " 
	 					+ ARROW_TOWERS_BUILT + " NUMERIC, " 
	 					+ VOLCANOS_BUILT + " NUMERIC, " 
	 					+ SLOW_CANNONS_BUILT + " NUMERIC, " 		
	 					+ ROCK_PILES_BUILT + " NUMERIC, " 
	 					+ NUM_UPGRADES + " NUMERIC, " 
	 					+ TOTAL_CASH_MADE + " NUMERIC, " 
	 					+ MONEY_SPENT + " NUMERIC, " 	
	 					+ DMG_DONE + " NUMERIC, " 	
	 					+ COINS_RECOVERED + " NUMERIC, " 
	 					+ LIVES_RECOVERED+ " NUMERIC, " 
	 					+ SURVIVOR_WAVES+ " NUMERIC" 
				 + ") ");
	 
	 // ISLAND_UNLOCK comes first here but second in loadUnlocks' query; that works because
	 // positions in the returned list follow the query's column array, not the table.
	 db.execSQL("CREATE TABLE " + UNLOCK_TABLE +
			 	"(" + ISLAND_UNLOCK + " NUMERIC, " 
					+ LAVA_UNLOCK + " NUMERIC, "
					+ WINTER_UNLOCK + " NUMERIC, "
					+ CRYSTAL_UNLOCK + " NUMERIC, "
					+ HAYFIELD_UNLOCK + " NUMERIC, "
					+ LEVEL5_UNLOCK + " NUMERIC, "
					+ LEVEL6_UNLOCK + " NUMERIC, "
					+ LEVEL7_UNLOCKED + " NUMERIC,"
					+ LEVEL8_UNLOCKED + " NUMERIC,"
					+ LEVEL9_UNLOCKED + " NUMERIC,"
					+ LEVEL10_UNLOCKED + " NUMERIC,"
					+ LEVEL11_UNLOCKED + " NUMERIC,"
					+ LEVEL12_UNLOCKED + " NUMERIC,"
					+ LEVEL13_UNLOCKED + " NUMERIC"
			 + ")");
	 
   					
		super.onCreate(db);
		
	}

	@Override
	
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		// Databases stored at version 1 or 2 drop five tables by their literal names and create
		// the current seven. Versions 3 to 8 skip this block and keep their existing tables.
		if (oldVersion < 3) {
			System.out.println("DOING THE UPDATE ON MONSTIE WARS DB");
                
			//delete old tables for new sql tables
            db.execSQL("DROP TABLE IF EXISTS Achieves");
            db.execSQL("DROP TABLE IF EXISTS HighScoreTable");
            db.execSQL("DROP TABLE IF EXISTS Level");
            db.execSQL("DROP TABLE IF EXISTS Towers");
            db.execSQL("DROP TABLE IF EXISTS Monsters");

    		db.execSQL("CREATE TABLE " + MONSTER_TABLE+
	 			"(" + MONSTER_ID + " INTEGER PRIMARY KEY, "
	 			+ HEALTH_POINTS + " NUMERIC, " 
	 			+ CURR_TILE + " NUMERIC, " 
	 			+ X + " NUMERIC, " 
	 			+ Y + " NUMERIC, " 
	 			+ REACHED_END + " NUMERIC " 
	 			+ ")");
	 		
    		db.execSQL("CREATE TABLE "  + TOWER_TABLE+
	 			"(" 	+ TOWER_TYPE + " NUMERIC, " 
	 					+ TOWER_DMG + " NUMERIC, " 
	 					+ TOWER_SPD + " NUMERIC, " 
	 					+ TOWER_RNG + " NUMERIC, " 
	 					+  TOWER_SLOW + " NUMERIC, " 
	 					+ TOWER_COST + " NUMERIC, " 
	 					+ TOWER_TILE + " INTEGER PRIMARY KEY" 
	 					+ ")");
	 		
		 
    		db.execSQL("CREATE TABLE " + LEVEL_TABLE +
	 			"(" + SCORE+ " NUMERIC, " 
	 					+ LEVEL_TYPE + " NUMERIC, "
	 					+ LIVES + " NUMERIC, " 
	 					+ MONEY + " NUMERIC, " 
	 					+ CURR_WAVE + " NUMERIC, " 	
	 					+ DIFFICULTY + " NUMERIC, "
	 					+ WAVE_NUM + " NUMERIC, "
	 					+ HARD_INCREASE + " NUMERIC, "    
	 					+ WAVE_TIMER + " NUMERIC, " 
	 					+ WAVE_START + " NUMERIC, "  
	 					+ DMG_DONE + " NUMERIC, " 	
	 					+ TOTAL_TIME + " NUMERIC, " 
	 					+ TWRS_BUILT + " NUMERIC, " 
	 					+ MONS_KILLED + " NUMERIC, " 	
	 					+ MONEY_SPENT + " NUMERIC, " 
	 					+ SHOTS_FIRED + " NUMERIC, " 
	 					+ START_DIR + " NUMERIC, " 	
	 					+ END_DIR + " NUMERIC"
	 					+ ")");
	 		 
    		db.execSQL("CREATE TABLE " + SETTINGS_TABLE +
	 			"(" + MUSIC_VOLUME + " NUMERIC, " 
	 					+ SOUNDFX_VOLUME + " NUMERIC, "
	 					+ VIBRATE_STATUS + " NUMERIC, "
	 					+ GRID_STATUS + " NUMERIC " 
         
	 					+ ")");
	 		 
    		db.execSQL("CREATE TABLE " + HIGH_SCORE_TABLE +
	 			"(" + BEST_SCORE_CLASSIC_MEADOW + " NUMERIC, " 
	 					+ BEST_SCORE_CLASSIC_MAGMA + " NUMERIC, " 
	 					+ BEST_SCORE_CLASSIC_WINTER + " NUMERIC, " 
	 					+ BEST_SCORE_CLASSIC_ISLAND + " NUMERIC, "
	 					+ BEST_SCORE_CLASSIC_LEVEL5 + " NUMERIC, " 
	 					+ BEST_SCORE_CLASSIC_LEVEL6 + " NUMERIC, " 
	 					+ BEST_SCORE_CLASSIC_LEVEL7 + " NUMERIC, "
	 					+ BEST_SCORE_CLASSIC_LEVEL8 + " NUMERIC, " 
	 					+ BEST_SCORE_CLASSIC_LEVEL9 + " NUMERIC, " 
	 					+ BEST_SCORE_CLASSIC_LEVEL10 + " NUMERIC, " 
	 					+ BEST_SCORE_CLASSIC_LEVEL11 + " NUMERIC, "
	 					+ BEST_SCORE_CLASSIC_LEVEL12 + " NUMERIC, "
	 					+ BEST_SCORE_CLASSIC_LEVEL13 + " NUMERIC, "
	 					+ BEST_SCORE_SURVIVAL_ISLAND + " NUMERIC, "
	 					+ BEST_SCORE_SURVIVAL_MEADOW + " NUMERIC, " 
	 					+ BEST_SCORE_SURVIVAL_MAGMA + " NUMERIC, " 
	 					+ BEST_SCORE_SURVIVAL_WINTER + " NUMERIC, " 
	 					+ BEST_SCORE_SURVIVAL_LEVEL5 + " NUMERIC, " 
	 					+ BEST_SCORE_SURVIVAL_LEVEL6 + " NUMERIC, "
	 					+ BEST_SCORE_SURVIVAL_LEVEL7 + " NUMERIC, "  
	 					+ BEST_SCORE_SURVIVAL_LEVEL8 + " NUMERIC, " 
	 					+ BEST_SCORE_SURVIVAL_LEVEL9 + " NUMERIC, " 
	 					+ BEST_SCORE_SURVIVAL_LEVEL10 + " NUMERIC, " 
	 					+ BEST_SCORE_SURVIVAL_LEVEL11 + " NUMERIC, " 
	 					+ BEST_SCORE_SURVIVAL_LEVEL12 + " NUMERIC, " 
	 					+ BEST_SCORE_SURVIVAL_LEVEL13 + " NUMERIC, "
	 					+ BEST_SCORE_CLASSIC_CRYSTAL + " NUMERIC, "
	 					+ BEST_SCORE_SURVIVAL_CRYSTAL + " NUMERIC, "
	 					+ BEST_SCORE_CLASSIC_HAYFIELD + " NUMERIC, "
	 					+ BEST_SCORE_SURVIVAL_HAYFIELD + " NUMERIC"

	 					
         + ")");
	 		 
    		db.execSQL("CREATE TABLE " + ACHIEVEMENTS_TABLE +
	 			"(" + MONSTIE_KILLS + " NUMERIC, " 
	 					+ ARROW_TOWERS_BUILT + " NUMERIC, " 
	 					+ VOLCANOS_BUILT + " NUMERIC, " 
	 					+ SLOW_CANNONS_BUILT + " NUMERIC, " 		
	 					+ ROCK_PILES_BUILT + " NUMERIC, " 
	 					+ NUM_UPGRADES + " NUMERIC, " 
	 					+ TOTAL_CASH_MADE + " NUMERIC, " 
	 					+ MONEY_SPENT + " NUMERIC, " 	

	 					+ DMG_DONE + " NUMERIC, " 	
	 					+ COINS_RECOVERED + " NUMERIC, " 
	 					+ LIVES_RECOVERED+ " NUMERIC, " 
	 					+ SURVIVOR_WAVES  + " NUMERIC" 
	 					+ ") ");
	 		 
    		db.execSQL("CREATE TABLE " + UNLOCK_TABLE +
	 			"(" + ISLAND_UNLOCK + " NUMERIC, " 
	 					+ LAVA_UNLOCK + " NUMERIC, "
	 					+ WINTER_UNLOCK + " NUMERIC, "
	 					+ CRYSTAL_UNLOCK + " NUMERIC, "
	 					+ HAYFIELD_UNLOCK + " NUMERIC, "
	 					+ LEVEL5_UNLOCK + " NUMERIC, "
	 					+ LEVEL6_UNLOCK + " NUMERIC, "
	 					+ LEVEL7_UNLOCKED + " NUMERIC,"
	 					+ LEVEL8_UNLOCKED + " NUMERIC,"
	 					+ LEVEL9_UNLOCKED + " NUMERIC,"
	 					+ LEVEL10_UNLOCKED + " NUMERIC,"
	 					+ LEVEL11_UNLOCKED + " NUMERIC,"
	 					+ LEVEL12_UNLOCKED + " NUMERIC,"
	 					+ LEVEL13_UNLOCKED + " NUMERIC"
	 					+ ")");
	 		 
        }
        // Any stored version below 9, including versions just rebuilt above, sets this static flag
        // on MonstieWars. onCreate does not set it, so only an upgrade raises it.
        if(oldVersion < 9) {
        	
        	
        	MonstieWars.flag3Update = true;
          
         
        }
	 		
	        super.onUpgrade(db, oldVersion, newVersion);
	        
	  
	
		
	}
	
    
  }
}
