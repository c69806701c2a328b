package com.EvraRex;

/**
 * One entry of a wave: a monstie type and how many of that type it holds.
 */
class WaveData
{
    //Type Of Monstie
    String mMonstieType;

    //How Many Of Type
    int mNumMonsties;

    //Constructor
    public WaveData(String name, int num)
    {
        //Set Values
        mMonstieType = name;
        mNumMonsties = num;
    }

}
