/*
 * Manages a pool of MediaPlayer clips for one raw resource, split between a paused list of clips
 * ready for reuse and a list of playing ones. Clips are created by AddSound, which hands both
 * lists to each new AudioClip. Playing reuses a paused clip before creating a new one, and the
 * volume form of PlayClip also keeps within mLimit.
 */
package com.BrisaVio.Internal;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;

public class SoundType
{
	protected String mName;
	private Context mContext;

	/**
	 * Caps how many clips PlayClip with a volume will create for this sound;
	 * SoundManager.SetPlayLimits changes it.
	 */
	protected int mLimit = 4;
	private ArrayList<AudioClip> mPausedSounds;
	private ArrayList<AudioClip> mPlayingSounds;
	
	public SoundType(String name,Context context)
	{
		mName = name;
		mContext = context;
		mPausedSounds = new ArrayList<AudioClip>();
		mPlayingSounds = new ArrayList<AudioClip>();
	}
	
	public void DeleteSound()
	{
		for(AudioClip s : mPausedSounds)
		{
			s.Release();
		}
		// A copy, since Pause moves the clip to the paused list.
		for(AudioClip s : new ArrayList<AudioClip>(mPlayingSounds))
		{
			s.Pause();
			s.Release();
		}
		
		mPausedSounds.clear();
		mPlayingSounds.clear();
		
	}
	
	public void DeleteNonBGSound()
	{
		for(AudioClip s : new ArrayList<AudioClip>(mPausedSounds))
		{
			if(s.mIsBG == false)
			{
				s.Release();
				mPausedSounds.remove(s);
			}
		}
		for(AudioClip s : new ArrayList<AudioClip>(mPlayingSounds))
		{
			if(s.mIsBG == false)
			{
				s.Pause();
				s.Release();
				// Pause has moved the clip to the paused list.
				mPausedSounds.remove(s);
			}
		}
		
	}
	
	public MediaPlayer FindBGMusic()
	{
		try
		{
			int size = mPausedSounds.size();
			
			for(int i = 0; i < size; i++)
			{
				AudioClip clip = mPausedSounds.get(i);
				if(clip.mIsBG)
					return clip.GetClip();
			}
		}
		catch(Exception e)
		{
			
		}
		// Only paused clips are searched, so a background clip that is already playing is not
		// returned and a second one is created here.
		AddSound(true);		
		
		try
		{
			int size = mPausedSounds.size();
			
			for(int i = 0; i < size; i++)
			{
				AudioClip clip = mPausedSounds.get(i);
				if(clip.mIsBG)
					return clip.GetClip();
			}
		}
		catch(Exception e)
		{
			
		}
		
		return null;
	}
	
	public void AddSound(boolean isBG)
	{
		String packageName = mContext.getPackageName(); 
		// Builds a package-qualified name of the form package:raw/name, which getIdentifier
		// resolves with its type and package arguments left null.
		packageName = packageName + ":raw/" + mName;
		int rID = 	mContext.getResources().getIdentifier(packageName, null, null);
		
		try
		{
			MediaPlayer musicClip = MediaPlayer.create(mContext, rID);
			new AudioClip(mName,musicClip, isBG,mPausedSounds,mPlayingSounds);
		}
		catch(Exception e)
		{
			
		}
	}
	
	public void PlayClip(boolean isBG)
	{
		try
		{
			int size = mPausedSounds.size();
			
			for(int i = 0; i < size; i++)
			{
				AudioClip clip = mPausedSounds.get(i);
				clip.Play();
				return;
				
			}
		}
		catch(Exception e)
		{
			
		}
		
		
		AddSound(isBG);
		
		try
		{
			int size = mPausedSounds.size();
			
			for(int i = 0; i < size; i++)
			{
				AudioClip clip = mPausedSounds.get(i);
				clip.Play();
				break;
				
			}
		}
		catch(Exception e)
		{
			
		}
		
		

	}
	
public void PlayClip(boolean isBG, float volume)
{
	
	try
	{
		// With the default limit of 4, four playing clips still pass this greater-than check, and
		// only a fifth blocks playback.
		if(mPlayingSounds.size() > this.mLimit)
		{
			return;
		}
		int size = mPausedSounds.size();
		
		for(int i = 0; i < size; i++)
		{
			AudioClip clip = mPausedSounds.get(i);
			// Tries each paused clip in order and stops at the first whose Play accepts the
			// volume.
			if(clip.Play(volume))
			{
				return;
			}
		}
	}
	catch(Exception e)
	{
		
	}
	
	
	// Creation counts both lists: with 2 playing clips and 1 paused clip whose Play refused, 3 is
	// under 4, so one more clip is added.
	if(mPlayingSounds.size() + mPausedSounds.size() < mLimit)
	{
		AddSound(isBG);
		
		try
		{
			int size = mPausedSounds.size();
			
			for(int i = 0; i < size; i++)
			{
				AudioClip clip = mPausedSounds.get(i);
				clip.Play(volume);
				break;
				
			}
		}
		catch(Exception e)
		{
			
		}
		
	}
	

}

public void PauseAll()
{
	try
	{
		int size = mPlayingSounds.size();
		
		// From the end, since Pause takes the clip out of the list.
		for(int i = size - 1; i >= 0; i--)
		{
			AudioClip clip = mPlayingSounds.get(i);
			clip.Pause();
			
		}
	}
	catch(Exception e)
	{
		
	}
	
}

public void FroyoPatch()
{
	try
	{
		int size = mPlayingSounds.size();
		
		for(int i = 0; i < size; i++)
		{
			AudioClip clip = mPlayingSounds.get(i);
			clip.FroyoPatch();
			// Because of this break, only the first playing clip is handed to FroyoPatch.
			break;
			
		}
	}
	catch(Exception e)
	{
		
	}
}


}
