// Stand-in for cocos2d-android's SoundEngine: remembers the music and effects asked for; plays no audio.
package org.cocos2d.sound;

import android.content.Context;

public class SoundEngine {
	private static final SoundEngine shared = new SoundEngine();
	private int sound, effect;
	private boolean loop, paused;
	private Float soundVolume = 1f, effectsVolume = 1f;

	public static SoundEngine sharedEngine() {
		return shared;
	}

	public void playSound(Context context, int resId, boolean loop) {
		sound = resId;
		this.loop = loop;
		paused = false;
	}

	public void stopSound() {
		sound = 0;
		loop = false;
		paused = false;
	}

	public void pauseSound() {
		paused = sound != 0;
	}

	public void resumeSound() {
		paused = false;
	}

	public void realesAllSounds() {
		stopSound();
	}

	public void setSoundVolume(Float volume) {
		soundVolume = volume;
	}

	public Float getSoundsVolume() {
		return soundVolume;
	}

	public void setEffectsVolume(Float volume) {
		effectsVolume = volume;
	}

	public Float getEffectsVolume() {
		return effectsVolume;
	}

	public void playEffect(Context context, int resId) {
		effect = resId;
	}

	/** The music resource playing (or paused), 0 when stopped. */
	public int getPlayingSound() {
		return sound;
	}

	public boolean isPaused() {
		return paused;
	}

	/** The resource of the last effect played, 0 if none. */
	public int getLastEffect() {
		return effect;
	}
}
