/*
 * Builds and owns the full set of monsties for a level from a text spec, then passes calls on to
 * every one of them. The constructor parses name and count pairs and hands each pair to
 * CreateMonstie, which adds that many instances to mMonsters, each given the same Level reference.
 * Later calls such as SetPath, ConnectPath, IncreaseDifficulty and HideAll loop over the whole
 * list in insertion order. MonsterWave reads mMonsters directly to pick the monsties for each
 * wave.
 */
package com.EvraRex;

import com.TelbeTec.MonstiesCollectionFreeBeta.BlubBlubMonstie;
import com.TelbeTec.MonstiesCollectionFreeBeta.BluebyMonstie;
import com.TelbeTec.MonstiesCollectionFreeBeta.ChilledSweetieWinger;
import com.TelbeTec.MonstiesCollectionFreeBeta.FireWinger;
import com.TelbeTec.MonstiesCollectionFreeBeta.LarvaMonstie;
import com.TelbeTec.MonstiesCollectionFreeBeta.LavaRockyMonstie;
import com.TelbeTec.MonstiesCollectionFreeBeta.MajesticWinger;
import com.TelbeTec.MonstiesCollectionFreeBeta.PynkclopseMonstie;
import com.TelbeTec.MonstiesCollectionFreeBeta.QuickKittyMonstie;
import com.TelbeTec.MonstiesCollectionFreeBeta.RainbowSnakeMonstie;
import com.TelbeTec.MonstiesCollectionFreeBeta.RockyMonstie;
import com.TelbeTec.MonstiesCollectionFreeBeta.ShadeMonstie;
import com.TelbeTec.MonstiesCollectionFreeBeta.SlyKittyMonstie;
import com.TelbeTec.MonstiesCollectionFreeBeta.SnowRocky;
import com.TelbeTec.MonstiesCollectionFreeBeta.SpeedyFeetMonstie;
import com.TelbeTec.MonstiesCollectionFreeBeta.SpikeyWinger;
import com.TelbeTec.MonstiesCollectionFreeBeta.SweetieWinger;
import com.TelbeTec.MonstiesCollectionFreeBeta.TribalMonstie;
import com.TelbeTec.MonstiesCollectionFreeBeta.TrollMonstie;
import com.TelbeTec.MonstiesCollectionFreeBeta.WaterMonstie;

import java.util.LinkedList;

public class MonsterPool {

	/**
	 * Package-private so waves in this package can pick monsties out of it; the monsties sit in
	 * the order the spec lists their types.
	 */
	LinkedList<Monstie> mMonsters;
	private Level mLevelPtr;
	
	/**
	 * The spec is a run of name and count pairs, each token separated by one space, such as "rocky
	 * 12 water 5"; every name must be followed by a count of one or two digits.
	 */
	public MonsterPool(String monsties, Level level)
	{
		mLevelPtr = level;
		mMonsters = new LinkedList<Monstie>();
		
		String monstieType;
		int numToAdd;
		int i = 0;
		int num = monsties.length();
		while(i < num)
		{
			monstieType = "";
			// Collects the name one char at a time until the next space or the end of the string.
			do
			{
				monstieType += monsties.charAt(i);
				i++;
				if(i >= num)
					break;
			}while(monsties.charAt(i)!= ' ');
			
			i++;
			//found space, check for 2 digit numbers
			numToAdd = monsties.charAt(i)-48;
			// A non-space char right after the first digit means a two-digit count; for "rocky 12"
			// the chars '1' and '2' are parsed together as 12 and i moves onto the second digit.
			if(i+1 < num && monsties.charAt(i+1) != ' ')
			{
				String numb = "";
				numb += monsties.charAt(i);
				numToAdd = Integer.parseInt(numb + monsties.charAt(i+1));
				i++;
			}
			// The two steps move past the last digit and the space after it, so i lands on the
			// next name; after the final count i passes num and the loop ends.
			i++;
			i++;
			
			CreateMonstie(numToAdd,monstieType);

		}
		
	}
	
	//Fx HideAll ()
	//=============================================================================
	// Removes every monster of the pool from the auto draw set.
	//=============================================================================
	void HideAll()
	{
		int num = mMonsters.size();
		for(int i = 0; i < num; i++)
		{
			mMonsters.get(i).RemoveFromAutoDrawSet();
		}
	}

	
	/**
	 * Adds numToAdd new monsties of the named type; a count of zero adds none and a name that
	 * matches no branch adds nothing.
	 */
	private void CreateMonstie(int numToAdd, String monstieType)
	{
		char check = monstieType.charAt(0);
		// Names are first sorted into buckets by their first letter, so "quickkitty" fails 'q' <
		// 'm', passes 'q' < 's' and is matched in the second bucket; a name must sit in the bucket
		// of its first letter to be found.
		if(check < 'm')
		{
			if(monstieType.equals("blubblub"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new BlubBlubMonstie(mLevelPtr));
			else if(monstieType.equals("blueby"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new BluebyMonstie(mLevelPtr));
			else if(monstieType.equals("chilledsweetiewinger"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new ChilledSweetieWinger(mLevelPtr));
			else if(monstieType.equals("firewinger"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new FireWinger(mLevelPtr));
			else if(monstieType.equals("larva"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new LarvaMonstie(mLevelPtr));
			else if(monstieType.equals("lavarocky"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new LavaRockyMonstie(mLevelPtr));
		}
		else if(check < 's')
		{
			if(monstieType.equals("majesticwinger"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new MajesticWinger(mLevelPtr));
			else if(monstieType.equals("pynkclopse"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new PynkclopseMonstie(mLevelPtr));
			else if(monstieType.equals("quickkitty"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new QuickKittyMonstie(mLevelPtr));
			else if(monstieType.equals("rainbowsnake"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new RainbowSnakeMonstie(mLevelPtr));
			else if(monstieType.equals("rocky"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new RockyMonstie(mLevelPtr));
		}
		else if(check < 't')
		{
			if(monstieType.equals("shade"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new ShadeMonstie(mLevelPtr));
			else if(monstieType.equals("snowrocky"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new SnowRocky(mLevelPtr));
			else if(monstieType.equals("slykitty"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new SlyKittyMonstie(mLevelPtr));
			else if(monstieType.equals("speedyfeet"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new SpeedyFeetMonstie(mLevelPtr));
			else if(monstieType.equals("spikeywinger"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new SpikeyWinger(mLevelPtr));
			else if(monstieType.equals("sweetiewinger"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new SweetieWinger(mLevelPtr));
		}
		else
		{
			if(monstieType.equals("tribal"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new TribalMonstie(mLevelPtr));
			else if(monstieType.equals("troll"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new TrollMonstie(mLevelPtr));
			else if(monstieType.equals("water"))
				for(int i = 0; i < numToAdd; i++)
					mMonsters.add(new WaterMonstie(mLevelPtr));
		}
		// Only the last monstie in the list is taken out of the auto draw set by this call.
		mMonsters.getLast().RemoveFromAutoDrawSet();
	}
	
	//Fx ConnectPath ()
	public void ConnectPath(LinkedList<Tile>ground)
	{
		int num = mMonsters.size();
		for(int i = 0; i < num; i++)
		{
			mMonsters.get(i).ConnectToPath(ground);
		}
	}
	
	//Fx SetPath ()
	public void SetPath(LinkedList<Tile> ground,LinkedList<Tile> air)
	{
		int num = mMonsters.size();
		for(int i = 0; i < num; i++)
		{
			mMonsters.get(i).SetPath(ground,air);
		}
	}
	
	public void IncreaseDifficulty()
	{
		int num = mMonsters.size();
		for(int i = 0; i < num; i++)
		{
			mMonsters.get(i).IncreaseDifficulty();
		}
	}

}
