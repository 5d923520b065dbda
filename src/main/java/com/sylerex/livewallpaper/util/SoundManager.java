/*
 * Plays sounds keyed by the raw resource id they were added with: looping or long clips through
 * one MediaPlayer each, short clips through a shared SoundPool. A clip must be added with
 * addMediaPlayer/addSingleMediaPlayer or addStreamSoundPool/addSingleStream before startPlay or
 * stop can find it; ids in neither map are ignored. Both lookups check the player map first, so an
 * id added both ways acts as a MediaPlayer. No other method may be called after destroy(), because
 * the maps it nulls are read without null checks.
 */
package com.sylerex.livewallpaper.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class SoundManager {
	private static final String TAG = "SoundManager";
	
	/**
	 * Default caps: at most 5 MediaPlayers, and 10 SoundPool sounds and simultaneous streams.
	 */
	private static final int MAX_PLAYER = 5;
	private static final int MAX_STREAM = 10;
	
	private SoundPool mSoundPool = null;
	private HashMap<Integer, MediaPlayer> mPlayerLists = new HashMap<Integer, MediaPlayer>();
	/**
	 * Resource id to the sound id returned by SoundPool.load, which play() needs in place of the
	 * resource id.
	 */
	private HashMap<Integer, Integer> mStreamSoundIDList = new HashMap<Integer, Integer>();
	/** The stream id that the last play() of each clip returned, which SoundPool.stop() takes. */
	private HashMap<Integer, Integer> mPlayingStreamIDList = new HashMap<Integer, Integer>();
	private int mMaxPlayer = MAX_PLAYER;
	private int mMaxStream = MAX_STREAM;
	private boolean mIsMuted = false;
	private AudioManager mAudioManager = null;
	private Context mContext = null;
	
	public SoundManager(Context context) {
		mContext = context;
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		// mMaxStream sets the pool's simultaneous stream limit, and through checkStream it also
		// caps how many sounds are loaded.
		mSoundPool = new SoundPool(mMaxStream, AudioManager.STREAM_MUSIC, 0);
	}
	
	public SoundManager(Context context, int maxPlayer, int maxStream){
		mContext = context;
		mMaxPlayer = maxPlayer;
		mMaxStream = maxStream;
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		mSoundPool = new SoundPool(mMaxStream, AudioManager.STREAM_MUSIC, 0);
	}
	
	public void destroy() {
		Log.d(TAG, "##### destroy()");
		
		releasePlayer();
		releaseSoundPool();
		
		mAudioManager = null;
		
	}

	private void releaseSoundPool() {
		if(mStreamSoundIDList != null && !mStreamSoundIDList.isEmpty())
			mStreamSoundIDList.clear();
		mStreamSoundIDList = null;
		
		if(mSoundPool != null){
			mSoundPool.release();
			mSoundPool = null;
		}
	}

	private void releasePlayer() {
		if(mPlayerLists != null){
			Set<Entry<Integer, MediaPlayer>> playerSets = mPlayerLists.entrySet();
			if(playerSets != null && !playerSets.isEmpty()){
				Iterator<Entry<Integer, MediaPlayer>> it = playerSets.iterator();
				while(it.hasNext()){
					Map.Entry<Integer, MediaPlayer> entry = it.next();
					if(entry.getValue() != null)
						entry.getValue().release();
				}
			}
			mPlayerLists.clear();
			mPlayerLists = null;
		}
	}
	
	public void setMute(boolean isMute) {
		mIsMuted = isMute;
	}
	
	public boolean isMute() {
		return mIsMuted;
	}
	
	public void startPlay(int soundId) {
		if(!mIsMuted){
			if(mPlayerLists.containsKey(soundId)){
				// Restarts a clip that is already playing from its start instead of leaving it
				// where it was.
				if (mPlayerLists.get(soundId).isPlaying()) {
					mPlayerLists.get(soundId).pause();
					mPlayerLists.get(soundId).seekTo(0);
				}
				mPlayerLists.get(soundId).start();
			}else{
				if(mStreamSoundIDList.containsKey(soundId)){
					int poolSoundId = mStreamSoundIDList.get(soundId);
					float streamVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				    float streamVolumeMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				    // Pool volume follows the music stream's system level, e.g. level 7 of 15
				    // gives 0.467 on both channels.
				    float volume = streamVolumeCurrent/streamVolumeMax;
				    
				    // Priority 1, no loop, normal rate; the stored stream id replaces the previous
				    // one, so stop() halts only the latest play of this clip.
				    mPlayingStreamIDList.put(soundId, mSoundPool.play(poolSoundId, volume, volume, 1, 0, 1f));
				}
			}
		}
	}
	
	public void stop(int soundId) {
		if(!mIsMuted){
			if(mPlayerLists.containsKey(soundId)){
				// pause() is valid only once a track has started; seekTo(0) rewinds it in any case.
				if (mPlayerLists.get(soundId).isPlaying())
					mPlayerLists.get(soundId).pause();
				mPlayerLists.get(soundId).seekTo(0);
			}else if(mPlayingStreamIDList.containsKey(soundId)){
				mSoundPool.stop(mPlayingStreamIDList.get(soundId));
			}
		}
	}
	
	/**
	 * Rewinds only MediaPlayers, and ignores mute; SoundPool streams are left playing.
	 */
	public void stopAll() {
		Set<Entry<Integer, MediaPlayer>> playerSets = mPlayerLists.entrySet();
		if(playerSets != null && !playerSets.isEmpty()){
			Iterator<Entry<Integer, MediaPlayer>> it = playerSets.iterator();
			while(it.hasNext()){
				Map.Entry<Integer, MediaPlayer> entry = it.next();
				if(entry.getValue() != null){
					if (entry.getValue().isPlaying())
						entry.getValue().pause();
					entry.getValue().seekTo(0);
				}
			}
		}
	}
	
	/**
	 * Every player added here loops; call addSingleMediaPlayer with false for a one-shot clip.
	 */
	public void addMediaPlayer(int[] resIds) {
		if(resIds != null){
			for (int i = 0; i < resIds.length; i++) {
				addSingleMediaPlayer(resIds[i], true);
			}
		}
	}
	
	/**
	 * Add a collection of sounds to the SoundPool, to be available for playback.
	 * @param resIds
	 */
	public void addStreamSoundPool(int[] resIds){
		if(resIds !=null){
			for (int i = 0; i < resIds.length; i++) {
				addSingleStream(resIds[i]);
			}
		}
	}
	
	/**
	 * Add just one MediaPlayer to the player map, to be available for playback 
	 * @param resId
	 */
	public void addSingleMediaPlayer(int resId, boolean isLoop) {
		if(this.checkMaxPlayer()){
			
			// MediaPlayer.create returns null when the resource can't be prepared, and such an id
			// is then skipped.
			MediaPlayer mp = MediaPlayer.create(mContext, resId);
			if(mp != null){
				mp.setLooping(isLoop);
				mPlayerLists.put(resId, mp);
			}
		}
	}
	
	/**
	 * Load just one sound into the SoundPool, to be available for playback
	 * @param resId
	 */
	public void addSingleStream(int resId) {
		if(this.checkStream()){
			int poolSoundId = mSoundPool.load(mContext, resId, 1);
			mStreamSoundIDList.put(resId, poolSoundId);
		}
	}
	
	private boolean checkMaxPlayer() {
		boolean isOk = true;
		// With the default cap, the sixth add is refused and logged, even when its id is already
		// in the map.
		if(mPlayerLists.size() >= mMaxPlayer ){
			Log.e(TAG, "Max player number is exceeded.");
			isOk = false;
		}
		return isOk;
	}
	
	private boolean checkStream() {
		boolean isOk = true;
		if(mStreamSoundIDList.size() >= mMaxStream ){
			Log.e(TAG, "Max stream number is exceeded.");
			isOk = false;
		}
		return isOk;
	}
}
