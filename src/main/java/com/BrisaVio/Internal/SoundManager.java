/*
 * Routes play, stop, load and delete requests for named raw sounds to a list of SoundType entries,
 * matching by name and creating an entry only when none exists. Separately it tracks one current
 * background MediaPlayer, taken from an entry's background clip, together with its name, volume
 * and pause position. SetupContext must run before any entry is created, and SetDBHelper must run
 * before SaveState or LoadState.
 */
package com.BrisaVio.Internal;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Audio Class
 */
public class SoundManager extends ResourceTable{

	/**
	 * Player of the current background track; null until PlayBackgroundAudio finds one.
	 */
	private MediaPlayer m_BgAudio;
	private String m_CurrBgAudioName;
	private float m_CurrBgVolume = 1.0f;
	private long mPauseLocation;
	private Context mContext;
	private ArrayList<SoundType> mSoundTypes;
	private static DBHelper smDBHelper;
	
	public SoundManager()
	{
		mSoundTypes = new ArrayList<SoundType>();
	}
	
	public static void SetDBHelper(DBHelper dbHelper)
	{
		smDBHelper = dbHelper;
	}
	
	@Override
	protected String getFolderName() {
		return "raw";
	}
	
	public void SetupContext(Context context)
	{
		mContext = context;
	}
	
	/**
	 * Creates copies by playing them at volume 0. Because each copy goes through PlayAudioClip,
	 * the entry's limit, 4 by default, can stop further copies from being made.
	 */
	public void LoadAud(String name, int numCopies)
	{
		//assuming the audio clip is not already loaded.
		for(int i = 0; i < numCopies; i++)
			PlayAudioClip(name,false,0.0f);
	}
	
	/**
	 * Updates every entry with that name, and does nothing if the name has not been loaded yet.
	 */
	public void SetPlayLimits(String name, int limit)
	{
		SoundType type = null;
		int size = mSoundTypes.size();
		
		for(int i = 0; i < size; i++)
		{
			type = mSoundTypes.get(i);
			if(type.mName.equals(name))
			{
				type.mLimit = limit;
			}
		}
	}
	
	public void DeleteAudio(String name)
	{
		SoundType type = null;
		int size = mSoundTypes.size();
	
		for(int i = 0; i < size; i++)
		{
			type = mSoundTypes.get(i);
			if(type.mName.equals(name))
			{
				type.DeleteSound();
				// The break is required, since the loop keeps using the size read before removal
				// and would otherwise run past the end of the list.
				mSoundTypes.remove(type);
				break;
			}
		}
	}
	
	public void FroyoPatch()
	{
		try
		{
			
		SoundType sound = null;
		int size = mSoundTypes.size();
		for(int i = 0; i < size; i++)
		{
			sound = mSoundTypes.get(i);
			sound.FroyoPatch();
		}
		
		}
		catch(Exception e)
		{
			
		}
	}
	
	public void DeleteNonBGAudio()
	{
		SoundType sound = null;
		int size = mSoundTypes.size();
		for(int i = 0; i < size; i++)
		{
			sound = mSoundTypes.get(i);
			sound.DeleteNonBGSound();
		}
	}
	public void PlayAudioClip(String fileName, boolean playInBackground, float volume)
	{
		SoundType sound = null;
		int size = mSoundTypes.size();
		for(int i = 0; i < size; i++)
		{
			sound = mSoundTypes.get(i);
			if(sound.mName.equals(fileName))
			{
				sound.PlayClip(playInBackground, volume);
				return;
			}
		}

		// The new entry lands at index size, the length read before the add, which the next two
		// lines use to fetch it.
		mSoundTypes.add(new SoundType(fileName,mContext));
		mSoundTypes.get(size).AddSound(playInBackground);
		mSoundTypes.get(size).PlayClip(playInBackground, volume);
	}
	
	public void LoadAudioClip(String fileName, boolean playInBackground)
	{
		SoundType sound = null;
		int size = mSoundTypes.size();
		for(int i = 0; i < size; i++)
		{
			sound = mSoundTypes.get(i);
			if(sound.mName.equals(fileName))
			{
				sound.AddSound(playInBackground);
				return;
			}
		}
		mSoundTypes.add(new SoundType(fileName,mContext));
		mSoundTypes.get(size).AddSound(playInBackground);
	}
	
	public void StopAudioClips(String fileName)
	{
		SoundType sound = null;
		int size = mSoundTypes.size();
		for(int i = 0; i < size; i++)
		{
			sound = mSoundTypes.get(i);
			if(sound.mName.equals(fileName))
			{
				// Only the first entry with that name is paused, covering all of its playing
				// clips.
				sound.PauseAll();
				break;
			}
		}
	
	}
	
	public void CloseAllAudio()
	{
		SoundType sound = null;
		int size = mSoundTypes.size();
		for(int i = 0; i < size; i++)
		{
			sound = mSoundTypes.get(i);
			sound.PauseAll();
		}
	}

	public void PlayACue(String fileName)
	{
		PlayAudioClip(fileName, false,1.0f);
	}
	
	/**
	 * Plays an audio sound from the sound manager
	 * @param fileName
	 */
	public void PlayACue(String fileName, float volume)
	{
		PlayAudioClip(fileName, false,volume);
	}
	
	/**
	 * Stops an audio sound from the sound manager
	 * @param fileName
	 */
	public void StopACue(String fileName)
	{
		StopAudioClips(fileName);
	}
	
	/**
	 * Returns the file name of the background audio that
	 * is playing
	 * @return
	 */
	public String GetBackgroundAudio()
	{
		return m_CurrBgAudioName;
	}
	
	/**
	 * Pauses the background audio
	 */
	public void PauseBackgroundAudio()
	{
		if(m_BgAudio != null && m_BgAudio.isPlaying())
		{
			mPauseLocation = m_BgAudio.getCurrentPosition();
			m_BgAudio.pause();
		}
	}
	
	/**
	 * Resumes a previously paused background audio
	 */
	public void ResumeBackgroundAudio()
	{
		if(m_BgAudio != null && m_BgAudio.isPlaying() == false)
		{
			m_BgAudio.start();
			m_BgAudio.seekTo((int)mPauseLocation);
		}
	}
	
	public boolean BackgroundIsPlaying()
	{
		if(m_BgAudio != null)
		{
			return m_BgAudio.isPlaying();
		}
		return false;
	}
	/**
	 * Changes the background music volume. Takes in level [0.0-1.0]
	 * 
	 * @param level Volume level of background music
	 */
	public void ChangeVolumeBackgroundAudio(float level)
	{
		if(m_BgAudio != null)
		{
			// Playback is started again after the change, so calling this while the music is
			// paused also resumes it.
			m_BgAudio.pause();
			m_BgAudio.setVolume(level, level);
			m_BgAudio.start();
			m_CurrBgVolume = level;
		}
	}
	
	public MediaPlayer FindBGAudio(String fileName)
	{
		int size = mSoundTypes.size();
		
		for(int j=0;j < size;j++)
		{
			SoundType sound = mSoundTypes.get(j);
			if(sound.mName.equals(fileName))
			{
				return sound.FindBGMusic();
			}
		}
		
		// With no entry yet, one is created with a background clip, and the second loop finds it
		// to return its player.
		mSoundTypes.add(new SoundType(fileName,mContext));
		mSoundTypes.get(size).AddSound(true);

		size = mSoundTypes.size();
		
		for(int j=0;j < size;j++)
		{
			SoundType sound = mSoundTypes.get(j);
			if(sound.mName.equals(fileName))
			{
				return sound.FindBGMusic();
			}
		}
		return null;
	}

	/**
	 * Plays background audio
	 * 
	 * @param fileName Name of background music to play
	 * @param level Volume level of background music
	 */
	public void PlayBackgroundAudio(String fileName, float level)
	{
	
		//handle null and empty string cases
		if(fileName == null || fileName.equals("")) {
			if(m_BgAudio != null)
				m_BgAudio.pause();
			return; 
		}

		MediaPlayer newBGMusic = FindBGAudio(fileName);
		
		// Compares references, not text: only the same String object as the stored name restarts
		// the current player without switching.
		if(fileName == m_CurrBgAudioName)
		{
			//already playing
			m_BgAudio.start();
		}
		else if(newBGMusic != null)
		{
			if(m_BgAudio != null)
				m_BgAudio.pause();
			
			m_BgAudio = newBGMusic;
			m_CurrBgAudioName = fileName;
			m_CurrBgVolume = level;
			// A new track is rewound near the start and set to loop, and its volume is remembered
			// for SaveState.
			m_BgAudio.seekTo(1);
			m_BgAudio.start();
			m_BgAudio.setLooping(true);
			m_BgAudio.setVolume(level, level);
		}
		else if(m_BgAudio != null)
			m_BgAudio.pause();
		
	}

	public void SaveState()
	{
		if(m_BgAudio != null)
		{
			int isPaused;
			// Saved as 0 when playing and 1 when paused; LoadState pauses again on '1'.
			if(m_BgAudio.isPlaying())
				isPaused = 0;
			else
				isPaused = 1;
			smDBHelper.saveBGMusic(this.m_CurrBgAudioName, m_BgAudio.getCurrentPosition(),isPaused ,this.m_CurrBgVolume);
		}
	}
	
	public void LoadState()
	{
		// The list is read by position: 0 name, 1 playback position, 2 paused flag, 3 volume,
		// which is the order SaveState passes them.
		LinkedList<String> datas = smDBHelper.loadBGMusic();
		if(!datas.isEmpty())
		{
			this.PlayBackgroundAudio(datas.get(0), Float.parseFloat(datas.get(3)));
			this.m_BgAudio.seekTo(Integer.parseInt(datas.get(1)));
			if(datas.get(2).charAt(0) == '1')
				PauseBackgroundAudio();
		}
	}
}
