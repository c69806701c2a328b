package com.EvraRex;

import com.BrisaVio.World;

import java.util.LinkedList;

/**
 * A wave is an ordered set of monsties borrowed from the level's pool. Update releases them one at
 * a time.
 */
public class MonsterWave {
	
	private int mStart = 0;
	private int mCurTicks = 0;
	private Level mLevelPtr;
	private LinkedList<WaveData> mWaveData;
	private LinkedList<Monstie> mMonstersList;
	Monstie[] mMonsters;
	
	
	/**
	 * Uses the same "type count" format as MonsterPool. A digit minus 48 gives its value, e.g. '7'
	 * - 48 = 7.
	 */
	public MonsterWave(String monsties, Level level)
	{
		mLevelPtr = level;
		mWaveData = new LinkedList<WaveData>(); //contains monstie type and count
		mMonstersList = new LinkedList<Monstie>(); //contains only monstie pointers
		
		String monstieType;
		int numToAdd;
		int i = 0;
		int num = monsties.length();
		while(i < num)
		{
			monstieType = "";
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
			if(i+1 < num && monsties.charAt(i+1) != ' ')
			{
				String numb = "";
				numb += monsties.charAt(i);
				numToAdd = Integer.parseInt(numb + monsties.charAt(i+1));
				i++;
			}
			i++;
			i++;
			
			mWaveData.add(  new WaveData(monstieType, numToAdd)  );

		}
		
		//now parse all of the monsties into the monster list
		FillList();
		//Now capsulize in a Monstie[] for appropriate speed
		mMonsters = new Monstie[mMonstersList.size()];
		// The list is copied into an array. After this, mMonstersList is null and must not be
		// used.
		for(int j = 0; j < mMonsters.length; j++)
			mMonsters[j] = mMonstersList.get(j);
		
		//done with my list
		mMonstersList.clear();
		mMonstersList = null;
		
	}
	

	
	//Fx FillList ()
	//===============================================================================
	//    - Fills mMonstersList with monsties taken from the level's pool,
	//      as many of each type as mWaveData asks for. A pool monstie is
	//      never added twice.
	//===============================================================================
	void FillList()
	{
		
		// The wave shares monstie objects with the pool. If the pool holds fewer of a type than
		// asked for, the wave simply gets fewer. contains stops the same monstie from entering
		// twice when two entries name one type.
		LinkedList<Monstie>monsters = mLevelPtr.mPool.mMonsters;
		int num = monsters.size();
		int numEntries = mWaveData.size();
		for(int i = 0; i < numEntries; i++)
		{
			int numToGet = mWaveData.get(i).mNumMonsties;
			for(int j = 0; j < num; j++)
			{
				Monstie m = monsters.get(j);
				String targetMonstie = mWaveData.get(i).mMonstieType;
				if(m.mType.equals(targetMonstie))
				{
					if(!mMonstersList.contains(m))
					{
						mMonstersList.add(m);
						--numToGet;
						//check if we found all of this monstie type
						if(numToGet == 0)
						break;
					}
				}
				
				if(numToGet == 0)
				break;
			}
		}
		
		
	}
	
	//Fx SetStartIndex ( int start )
	public void SetStartIndex(int start) { mStart = start; }
	
	//Fx SetCurrTicks ( int ticks )
	public void SetCurrTicks(int ticks) { mCurTicks = ticks; }

	
	//Fx GetCurrTicks ()
	public int GetCurrTicks() { return mCurTicks; }
	
	//Fx GetStartIndex ()
	public int GetStartIndex() { return mStart; }
	
	/**
	 * Called once per tick. Releases the next monstie when its delay has passed, updates the
	 * released ones, and returns true once the wave is finished.
	 */
	public boolean Update ()
	{
		//mMonsters will be allocated exactly the size of # of monsters
		int num = mMonsters.length;
		// mWaveNum caps how many monsties are released, e.g. 10 monsties with mWaveNum 4 release
		// only the first 4.
		if(mLevelPtr.mWaveNum < num) num = mLevelPtr.mWaveNum;
		
		int defaultTicks = 39;
		
		//longer wait before the first monstie is released
		if(mStart == 0)
		{
			mCurTicks++;
			// The first release waits 39 * 4.5 = 175.5, so 176 ticks. Later releases wait 39 /
			// World.GetUpdateSpeed().
			if(mCurTicks >= defaultTicks * 4.5f)
			{
				mMonsters[mStart].AddToAutoDrawSet();
				mStart++; //shift to next point
				mCurTicks = 0; //and then reset our counter
				
			}
		}
		else if(mStart < num) //then we havent even released all of them
		{
			mCurTicks++;
			if(mCurTicks >= defaultTicks/World.GetUpdateSpeed())
			{
				mCurTicks = 0;
				mMonsters[mStart].AddToAutoDrawSet();
				mMonsters[mStart].mBeenInit = true;
				mStart++;
			}
		}
		
		boolean waveDone = true;
		
		//Update all possible monsties in play currently
		for(int i = 0; i < mStart; i++)
		{				
			// A monstie whose Update returns false keeps the wave running.
			if(!mMonsters[i].Update())
			{
				//DO NOT FULL STOP WAVE IF ANY ARE UN-UPDATED
				waveDone = false;
				
				mMonsters[i].mBeenInit = true;
			}
		}
		
		//if we have updated all of our monsties and all are dead/finished via Update
		//waveDone should still be =true
		if(waveDone && mStart == mMonsters.length)
		{
			mCurTicks = 0;
			mStart = 0;
			waveDone = true;
		}
		else if(waveDone && mMonsters.length > mLevelPtr.mWaveNum && mStart == mLevelPtr.mWaveNum)
		{
			//reset if we are finished on the current LevelWave
			mCurTicks = 0;
			mStart = 0;
			waveDone = true;
		}
		else if(waveDone && mStart != mMonsters.length)
		{
			waveDone = false;
		}
		
		return waveDone;
	}	
	
	//Fx IncreaseDifficulty ()
	//=============================================================================
	// Increases the difficulty of every monstie in this wave.
	//=============================================================================
	public void IncreaseDifficulty()
	{
		for(Monstie m:mMonsters)
			m.IncreaseDifficulty();
	}	
	
	public void Reset()
	{	
		for(Monstie m: mMonsters)
		{
			m.Reset();
			m.mBeenInit = false;
		}
	}
	
	/**
	 * Only monsties whose tint alpha is 255 are put back on the draw set.
	 */
	public void Start()
	{
		for(Monstie m:mMonsters)
			if(m.GetTextureTintColor().A == 255)
			m.AddToAutoDrawSet();		
	}
	
	public void End()
	{
		for(Monstie m:mMonsters)
			m.RemoveFromAutoDrawSet();
	}
	
	  public void ConnectPath(LinkedList<Tile> ground)
	  {
		  for(Monstie m:mMonsters)
			  m.ConnectToPath(ground);
	  }
	  
	  public void ConnectAirPath(LinkedList<Tile> air)
	  {
		  for(Monstie m:mMonsters)
			  m.ConnectToAirPath(air);
	  }
	
		public void SetPath(LinkedList<Tile> ground, LinkedList<Tile> air)
		{
			for(Monstie m:mMonsters)
				m.SetPath(ground,air);
		}

		
}
