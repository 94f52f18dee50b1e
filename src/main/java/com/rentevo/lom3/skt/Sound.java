/*
 * Plays the game's sound through Android: one looping MediaPlayer for music, rebuilt on every
 * start, and a SoundPool of effects preloaded from snd0 upward. Both kinds pick a sound by a
 * number n that maps to the raw resource snd<n>, so music and effects share one set of names.
 * pause and resume work as a pair through bMusicPaused. StopSound(0) resets that flag, so a
 * released player is never restarted by a later resume.
 */
package com.rentevo.lom3.skt;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

/**
 * Music (channel 0, MediaPlayer, looping) and effects (channel 1, SoundPool) from raw snd<n>,
 * and vibration.
 */
public class Sound {
	/* 0 until the effects are loaded, then 1; handed to runC each frame. */
	static int bLoadEffectSND = 0;

	Context ctx;
	MediaPlayer music;
	SoundPool effects;
	int[] effectIds;
	int effectStream;
	boolean bMusicPaused;

	public Sound(Context context) {
		ctx = context;
	}

	int rawId(int snd) {
		return ctx.getResources().getIdentifier("snd" + snd, "raw", ctx.getPackageName());
	}

	void loadEffSound(int count) {
		effects = new SoundPool(count, AudioManager.STREAM_MUSIC, 0);
		effectIds = new int[count];
		for (int i = 0; i < count; i++) {
			effectIds[i] = effects.load(ctx, rawId(i), 1);
		}
		bLoadEffectSND = 1;
	}

	void StartSound(int snd, int type) {
		if (type == 0) {
			StopSound(0);
			music = MediaPlayer.create(ctx, rawId(snd));
			if (music != null) {
				music.setLooping(true);
				music.start();
			}
		} else if (effects != null && snd >= 0 && snd < effectIds.length) {
			// Only the last effect's stream id is kept, so StopSound(1) stops just that effect and
			// not any played before it.
			effectStream = effects.play(effectIds[snd], 1f, 1f, 1, 0, 1f);
		}
	}

	void StopSound(int type) {
		if (type == 0) {
			if (music != null) {
				music.stop();
				music.release();
				music = null;
			}
			bMusicPaused = false;
		} else if (effects != null) {
			effects.stop(effectStream);
		}
	}

	void StartVib(int ms) {
		((Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
	}

	void pause() {
		if (music != null && music.isPlaying()) {
			music.pause();
			bMusicPaused = true;
		}
	}

	void resume() {
		if (music != null && bMusicPaused) {
			music.start();
			bMusicPaused = false;
		}
	}
}
