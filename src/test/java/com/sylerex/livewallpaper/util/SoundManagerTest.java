/*
 * Tests SoundManager with Robolectric's media shadows, each media lasting 1000 ms and each created
 * MediaPlayer collected in creation order. One test drives looping tracks through start, restart,
 * stop, mute, stopAll and destroy; the other plays SoundPool clips at the music volume and checks
 * that caps refuse more.
 */
package com.sylerex.livewallpaper.util;

import static com.sylerex.livewallpaper.christmas.R.raw.jengle_bell;
import static com.sylerex.livewallpaper.christmas.R.raw.silencenight;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
	private final Application mApp = RuntimeEnvironment.getApplication();
	private final List<MediaPlayer> mPlayers = new ArrayList<>();

	@Before
	public void standInForAudio() {
		// Every source lasts 1000 ms and prepares with no delay.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Collected in creation order, so index 0 is the first resource added.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> mPlayers.add(player));
	}

	private void play(int millis) {
		// Advances virtual time, and playing positions move with it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void tracksLoopRestartStopAndAreReleased() {
		SoundManager sounds = new SoundManager(mApp);
		sounds.addMediaPlayer(new int[] {jengle_bell, silencenight});
		MediaPlayer bell = mPlayers.get(0), night = mPlayers.get(1);
		assertTrue(bell.isLooping() && night.isLooping());
		for (MediaPlayer player : mPlayers)
			shadowOf(player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		// Stops before anything has started must not trip those checks.
		sounds.stopAll(); // nothing started yet
		sounds.stop(silencenight);
		sounds.startPlay(jengle_bell);
		sounds.startPlay(silencenight);
		play(300);
		// Started again after 300 ms, the bell restarts from 0, while the stopped night track is
		// back at 0.
		sounds.startPlay(jengle_bell);
		sounds.stop(silencenight);
		sounds.stop(0); // never added
		play(0);
		assertTrue(bell.isPlaying());
		assertEquals(0, bell.getCurrentPosition());
		assertFalse(night.isPlaying());
		assertEquals(0, night.getCurrentPosition());
		sounds.startPlay(silencenight);
		play(300);
		sounds.setMute(true);
		sounds.stop(jengle_bell);
		// While muted, stop leaves the bell playing.
		assertTrue(bell.isPlaying());
		sounds.stopAll();
		sounds.startPlay(jengle_bell);
		play(0);
		for (MediaPlayer player : mPlayers) {
			// After stopAll, a start while muted plays nothing, and every track is back at 0.
			assertFalse(player.isPlaying());
			assertEquals(0, player.getCurrentPosition());
		}
		sounds.destroy();
		for (MediaPlayer player : mPlayers)
			assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void clipsPlayAtMusicVolumeAndCapsRefuseMore() throws Exception {
		// The 0.4 volume expected below follows from this music volume.
		mApp.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, 6, 0);
		SoundManager sounds = new SoundManager(mApp, 1, 1);
		sounds.addStreamSoundPool(new int[] {jengle_bell, silencenight});
		sounds.startPlay(silencenight);
		sounds.startPlay(0); // never added
		sounds.addMediaPlayer(new int[] {silencenight, jengle_bell});
		// With the caps given, only the first of the two tracks gets a player.
		assertEquals(1, mPlayers.size());
		sounds.startPlay(jengle_bell);
		sounds.setMute(true);
		sounds.startPlay(jengle_bell);
		Field field = SoundManager.class.getDeclaredField("mSoundPool");
		field.setAccessible(true);
		ShadowSoundPool pool = shadowOf((SoundPool) field.get(sounds));
		// Only one bell playback, at volume 0.4 on both sides, no loop and rate 1: the play after
		// mute never reaches the pool.
		assertEquals(Arrays.asList(new ShadowSoundPool.Playback(1, .4f, .4f, 1, 0, 1)),
				pool.getResourcePlaybacks(jengle_bell));
		// silencenight, past the pool's cap, is never played.
		assertFalse(pool.wasResourcePlayed(silencenight));
		sounds.destroy();
		// destroy also clears the pool field.
		assertNull(field.get(sounds));
	}
}
