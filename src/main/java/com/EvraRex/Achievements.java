/*
 * Holds static counters that gameplay code increments, together with string IDs for achievements,
 * and turns those counters into fractional progress reports. UpdateProgression compares each
 * tracked counter with the last status stored in the static db. Only counters that differ cause a
 * report. For each tier whose stored status is still below that tier's target, it sends progress
 * capped at 1.0 to MonstieWars. Unlocking on reaching a target is left to the code that increments
 * a counter, as BuyTowerUI.PlaceTower does.
 */
package com.EvraRex;

class Achievements {
	/**
	 * Must be assigned before UpdateProgression runs, since every branch reads it first.
	 */
	static GameDB db;
	
	public final static String BOSS_SLAYER="646022";
	
	protected static int SlowCannonsBuilt=0;
	protected final static String SLOW_CRAZY="645962";
	protected static int MonstersKilled=0;
	protected final static String BEGINNER_SLAYER="645992";
	protected final static String INTERMEDIATE_SLAYER="646002";
	protected final static String GRAND_MASTER_SLAYER="646012";
	protected static int DmgDone=0;
	protected final static String MASS_DAMAGE="646062";
	protected static int ArrowTowersBuilt=0;
	protected final static String ARROW_INSANITY="645952";
	protected static int RockTowersBuilt=0;
	protected final static String VOLCANO="646052";
	protected final static String MONEY_BAGS="645972";
	protected final static String MASSIVE_MONEY_BAGS="645982";
	protected final static String BIG_SPENDER="646032";
	protected final static String HOLE_POCKET="646042";
	protected static int Upgrades=0;
	protected static int TotalMoney=0;
	protected static int MoneySpent=0;
	protected static int SurvivorWaves=0;
	protected static int VolcanosBuilt=0;
	protected static int LivesRecovered=0;
	protected static int CoinsRecovered=0;
	protected static int SettingsMenuOpens=0;
	protected static int WavesSurvived=0;
	protected final static String RESURRECTOR="646072";
	protected final static String THE_TREASURE_HUNTER="646082";
	protected final static String YOU_ROCK="646092";
	protected final static String THE_TINKERER="646112";
	protected final static String THE_UPGRADER="646102";	
	protected final static String THE_SURVIVOR="646122";
	

	/**
	 * Each counter is handled on its own, so the order of the blocks does not matter, and div is
	 * reassigned before each use.
	 */
	public static void UpdateProgression(){

		float div=1000.0f;
		float perc;

		if (db.getLastAchStatus(GameDB.MONSTIE_KILLS)!=MonstersKilled){
			// The float div forces float division: 250 kills give 0.25 here, 0.025 for the 10000
			// tier and 0.01 for the 25000 tier.
			perc=MonstersKilled/div;
			if (perc>1.0f){
				perc=1.0f;
			}
			
			// A tier is skipped once its stored status has reached the target, so finished tiers
			// get no further reports while higher tiers still do.
			if (db.getLastAchStatus(GameDB.MONSTIE_KILLS)<1000){
				MonstieWars.UpdateAchievementProgress(BEGINNER_SLAYER, perc);
			}
			

			div=10000.0f;
			perc=MonstersKilled/div;
			if (perc>1.0f){
				perc=1.0f;
			}
			
			if (db.getLastAchStatus(GameDB.MONSTIE_KILLS)<10000){
				MonstieWars.UpdateAchievementProgress(INTERMEDIATE_SLAYER, perc);
			}

			div=25000.0f;
			perc=MonstersKilled/div;
			if (perc>1.0f){
				perc=1.0f;
			}
			
			if (db.getLastAchStatus(GameDB.MONSTIE_KILLS)<25000){
				MonstieWars.UpdateAchievementProgress(GRAND_MASTER_SLAYER, perc);
			}

		}

		if (db.getLastAchStatus(GameDB.ROCK_PILES_BUILT)!=RockTowersBuilt){
			div=100.0f;
			perc=RockTowersBuilt/div;
			if (perc>1.0f){
				perc=1.0f;
			}
			
			if (db.getLastAchStatus(GameDB.ROCK_PILES_BUILT)<100){
				MonstieWars.UpdateAchievementProgress(YOU_ROCK, perc);
			}
		}

		if (db.getLastAchStatus(GameDB.COINS_RECOVERED)!=CoinsRecovered){
			div=100.0f;
			perc=CoinsRecovered/div;
			if (perc>1.0f){
				perc=1.0f;
			}
			
			if (db.getLastAchStatus(GameDB.COINS_RECOVERED)<100){
				MonstieWars.UpdateAchievementProgress(THE_TREASURE_HUNTER, perc);
			}
		}

		if (db.getLastAchStatus(GameDB.NUM_UPGRADES)!=Upgrades){
			div=50.0f;
			perc=Upgrades/div;
			if (perc>1.0f){
				perc=1.0f;
			}
			
			if (db.getLastAchStatus(GameDB.NUM_UPGRADES)<50){
				MonstieWars.UpdateAchievementProgress(THE_UPGRADER, perc);
			}
		}
		if (db.getLastAchStatus(GameDB.SURVIVOR_WAVES)!=SurvivorWaves){
			div=5.0f;
			perc=SurvivorWaves/div;
			if (perc>1.0f){
				perc=1.0f;
			}
			
			if (db.getLastAchStatus(GameDB.SURVIVOR_WAVES)<5){
				MonstieWars.UpdateAchievementProgress(THE_SURVIVOR, perc);
			}
		}

		if (db.getLastAchStatus(GameDB.DMG_DONE)!=DmgDone){

			div=10000000.0f;
			
			// Example: 2,500,000 damage gives 0.25, while 12,000,000 would give 1.2 and be clamped
			// to 1.0.
			perc=(DmgDone/div);
			if (perc>1.0f){
				perc=1.0f;
			}			
			
			// The bound here is div itself (10,000,000 as a float), the same target used for the
			// fraction.
			if (db.getLastAchStatus(GameDB.DMG_DONE)<div){
				MonstieWars.UpdateAchievementProgress(MASS_DAMAGE, perc);
			}
		}
		if (db.getLastAchStatus(GameDB.MONEY_SPENT)!=MoneySpent){
			div=5000.0f;
			// One spending counter feeds two tiers: 3000 spent reports 0.6 toward 5000 and 0.2
			// toward 15000.
			perc=MoneySpent/div;
			if (perc>1.0f){
				perc=1.0f;
			}
			
			if (db.getLastAchStatus(GameDB.MONEY_SPENT)<div){
				MonstieWars.UpdateAchievementProgress(BIG_SPENDER, perc);
			}
			div=15000.0f;
			perc=MoneySpent/div;
			if (perc>1.0f){
				perc=1.0f;
			}			
			
			if (db.getLastAchStatus(GameDB.MONEY_SPENT)<div){
				MonstieWars.UpdateAchievementProgress(HOLE_POCKET, perc);
			}
		}

	}

}
