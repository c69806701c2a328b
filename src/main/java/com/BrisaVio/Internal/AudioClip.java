package com.BrisaVio.Internal;

import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;

/** 
* @class AudioClip 
* 
* @brief the audioClip class that holds audio clips and gives direct access to MediaPlayer 
* and Attached SoundPool to AudioHelper.
*/
public class AudioClip 
{
	 
public AudioClip( String name, SoundPool  clip, boolean BG, 
		ArrayList<AudioClip> deadList , ArrayList<AudioClip> liveList)
{
	
	this.mDeadList = deadList;
	this.mLiveList = liveList;
	
	// Every clip starts in the dead list; Play moves it to the live list and Pause moves it back.
	this.mDeadList.add(this);
	this.mClipName = name;
	this.mPool = clip;
	this.mIsBG = BG;   
	this.mPaused = true;   
	this.mIsMediaPlayer = false;
	
	if (mIsBG)       
	{
		 mClip.setLooping(true);       
	}   
}
	private long mStart;
	private long mDuration;
	
	/** 
	* @brief AudioClip Constructor
	*/     
 public AudioClip(String name, MediaPlayer clip, boolean isBackgroundMusic, 
		 ArrayList<AudioClip> pausedList, ArrayList<AudioClip> playingList)     
 {        
	 this.mDeadList = pausedList;      
	 this.mLiveList = playingList;  
	 
	 
	 // Both lists are shared with the caller, so being in the live list marks a clip that Play
	 // started.
	 mDeadList.add(this);              
	 mClipName = name;       
	 mClip = clip;    
	 mIsBG = isBackgroundMusic;
	 mPaused = true;    
	  
	 if (mIsBG)       
	 {            
		 mClip.setLooping(true);        
	 }       
	 mIsMediaPlayer = true;
	 
	 // Read once, in milliseconds; FroyoPatch compares elapsed wall-clock time against it.
	 mDuration = mClip.getDuration();
}

 	/** 
	* @fn SeekTo( int rewindTo)
	* @brief Rewinds the MediaPlayer clip to its start; the argument is not used.
	*/
 public void SeekTo(int rewindTo)
 {     
	 mClip.seekTo(0);
 }
	
	/** 
	* @fn  Pause()
	* @brief Used to pause the audioClip
	*/
     public void Pause( )
     {         
    	 boolean playing = mClip.isPlaying();  
    	 
    	 // Only a playing MediaPlayer clip is paused. A clip that has already stopped on its own
    	 // is just moved back to the dead list, so the lists match the player state.
    	 if (mIsMediaPlayer && !mPaused && playing)        
    	 {               
    		 mClip.pause();                           
    		 this.mLiveList.remove(this);                         
    		 mDeadList.add(this);  
    		 
    		 mPaused = true;        
    	 }else if(!playing && !mPaused)
    	 {
    		 this.mLiveList.remove(this);                         
    		 mDeadList.add(this);  
    		 
    		 mPaused = true;  
    	 }
     }
     
	/** 
	* @fn  Play()
	* @brief Used to start the MediaPlayer clip.
	* 
	* @return if the audio clip was started successfully.
	*/
     public boolean Play()     
     { 
    	 mClip.start(); 
    	 // Wall-clock start time, used by FroyoPatch to tell when a clip has reached its end.
    	 mStart = System.currentTimeMillis();
    	 // A clip played again while live is listed once.
    	 if(!mLiveList.contains(this))
    		 mLiveList.add(this);                
       
    	 mDeadList.remove(this);   
    	 
    	 mPaused = false;  	 
                                
         return true;                  
     }
     	 
 	/** 
	* @fn  Play(float volume)
	* @brief Used to start the MediaPlayer clip.
	* 
	* @return if the audio clip was started successfully.
	*/
     public boolean Play(float volume)
     { 
    	 boolean hasStarted = false;
    	 
	     // If the clip is already playing, this returns false and leaves the volume unchanged.
	     if (mClip.isPlaying() == false)  
	     {      
	    	 // Only the upper bound is clamped: 1.5 becomes 1.0.
	    	 if(volume > 1.0f)
	    	 {
	    		 volume = 1.0f;
	    	 }
	    	 
		     mClip.setVolume(volume, volume);  
		 
		     hasStarted =  Play();  		        
	    	 
	     }      
     	return hasStarted;          
     }
     
  	/** 
	* @fn  FroyoPatch()
	* @brief Pauses and rewinds a non-background clip that has played to its end.
	*/
     public void FroyoPatch()
     {
    	 // Only clips that Play put in the live list are checked. Background clips loop and are
    	 // never stopped here.
    	 if(this.mLiveList.contains(this))
    	 {
		     if(mIsBG == false)
		     {
		    	// A clip counts as finished 50 ms before its duration. For example, a 2000 ms clip
		    	// is done once more than 1950 ms have passed since Play.
		    	if(System.currentTimeMillis() - mStart > mDuration - 50)
		    	{
		    		Pause();
		    		
		    		// Rewinds after Pause so the next Play starts from the beginning.
		    		mClip.seekTo(0);
		    	} 
		     } 
    	 }
     }
     
 	/** 
	* @fn  IsPlaying()
	* @brief Returns if the MediaPlayer associated with the audio clip is currently playing.
	*/ 
     public boolean  IsPlaying()     
     {               
         return mClip.isPlaying();        
     }
     
 	/** 
	* @fn  GetName()
	* @brief Returns the name associated with the clip.
	* 
	* @return The name of the clip.
	*/ 
     public String  GetName()           
     {               
    	 return mClipName;          
     }       
     
  	/** 
	* @fn  GetClip()
	* @brief Returns the MediaPlayer clip.
	* 
	* @return The MediaPlayer clip.
	*/
     public MediaPlayer GetClip()     
     {               
        return mClip;           
     }
     
     public void Release()
     {
    	 try
    	 {
	    	if(mClip != null)
	    	{
	    		mClip.release();
	    		// Nulled so that a second Release skips the release call.
	    		mClip = null;
	    	}
    	 }catch(Exception e)
    	 {
    		 
    	 }
     }
     
    String  mClipName;    
    boolean  mPaused = false;      
    
    boolean  mIsMediaPlayer;
      
    MediaPlayer  mClip;    
    SoundPool mPool;  
    
    boolean  mIsBG;     
    ArrayList<AudioClip> mDeadList;      
    ArrayList<AudioClip> mLiveList;
}
