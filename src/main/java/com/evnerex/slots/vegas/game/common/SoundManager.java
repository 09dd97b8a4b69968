package com.evnerex.slots.vegas.game.common;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.sound.SoundEngine;

/**
 * Music and effects over the engine's SoundEngine, at the volumes that the options screen saves.
 */
public class SoundManager {

	private static SoundManager _sharedSoundManager = null;

	public static SoundManager sharedSoundManager() {
		if (_sharedSoundManager == null) {
			_sharedSoundManager = new SoundManager();
		}
		return _sharedSoundManager;
	}

	/** Applies the saved "BGM" and "Effect" settings; both are on, at 0.5, when never saved. */
	public void initialize() {
		// A setting that is off gives volume 0, not a paused or stopped engine.
		setSoundVolume(SharedPref.getBooleanValue("BGM", true) ? 0.5f : 0);
		setEffectVolume(SharedPref.getBooleanValue("Effect", true) ? 0.5f : 0);
	}

	public void pauseMusic() {
		// Pauses, so the music can resume where it was. stopMusic ends it instead.
		SoundEngine.sharedEngine().pauseSound();
	}

	public void stopMusic() {
		SoundEngine.sharedEngine().stopSound();
	}

	public void setSoundVolume(float volume) {
		SoundEngine.sharedEngine().setSoundVolume(volume);
	}

	public void setEffectVolume(float volume) {
		SoundEngine.sharedEngine().setEffectsVolume(volume);
	}

	public void playEffect(int rawId) {
		SoundEngine.sharedEngine().playEffect(CCDirector.sharedDirector().getActivity(), rawId);
	}
}
