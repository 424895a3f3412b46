/*
 * Plays short sounds and background music through libGDX audio, first putting each name under the
 * sound/ folder. Short sounds are loaded once and cached as SoundPlayer objects keyed by that
 * path. Music is one current Music object, which is disposed whenever another track replaces it.
 * canPlaySound is read on every play call, while canPlayMusic is read when a track starts and by
 * the toggles, which pause or resume the current track.
 */
package gfx.sound;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Timer;

import gfx.data.Assets;

public class SoundManager {

	Music music;
	/**
	 * getSound does not add the sound/ prefix itself, so callers of it must pass the full path to
	 * share entries with playSound.
	 */
	ArrayMap<String, SoundPlayer> sounds = new ArrayMap<String, SoundPlayer>();
	int index = 0;

	/**
	 * Path of the current track; playMusic, switchMusic and playMusicNotLoop compare against it to
	 * avoid restarting the same track.
	 */
	private String musicName;

	private boolean canPlayMusic = true;
	private boolean canPlaySound = true;

	public SoundPlayer getSound(String soundName) {
		SoundPlayer snd = sounds.get(soundName);
		if (snd == null) {
			snd = new SoundPlayer(soundName);
			sounds.put(soundName, snd);
		}
		return snd;
	}

	/**
	 * Loads and caches the sound without playing it, so the first playSound call does not pay the
	 * load cost.
	 */
	public void loadSound(String soundName) {
		getSound(resolvePath(soundName));
	}

	public void playSound(String soundName) {
		SoundPlayer snd = getSound(resolvePath(soundName));
		if (canPlaySound) {
			snd.play();
		}
	}

	private String resolvePath(String soundName) {
		if (!soundName.startsWith("sound/")) {
			soundName = "sound/" + soundName;
		}
		return soundName;
	}

	public void playSoundAsMusic(String soundName) {

		soundName = resolvePath(soundName);

		SoundPlayer snd = sounds.get(soundName);
		if (snd == null) {
			snd = new SoundPlayer(soundName);
			sounds.put(soundName, snd);
		}
		if (canPlaySound) {
			snd.play();
		}
	}

	/**
	 * 请避免反复触发这个方法, 实现有dispose
	 */
	public void replayMusic(String soundName) {
		// The old track is disposed before the new one is created, even when it is the same file,
		// so each call reloads the music.
		if (music != null) {
			music.dispose();
		}
		soundName = resolvePath(soundName);
		musicName = soundName;
		music = Gdx.audio.newMusic(Gdx.files.internal(soundName));
		music.setLooping(true);
		if (canPlayMusic) {
			music.play();
		}
	}

	public void toggleMusic() {
		canPlayMusic = !canPlayMusic;
		// Before any track the flag alone is kept; the first track then follows it.
		if (music == null) {
			return;
		}
		if (!canPlayMusic) {
			music.pause();
		} else {
			music.play();
		}
	}

	public void toggleSound() {
		canPlaySound = !canPlaySound;
	}

	/**
	 * Sets the flag directly instead of flipping it, so calling it twice with the same value
	 * leaves the track paused or playing.
	 */
	public void toggleMusic(boolean canPlayMusic) {
		this.canPlayMusic = canPlayMusic;
		if (music == null) {
			return;
		}
		if (!canPlayMusic) {
			music.pause();
		} else {
			music.play();
		}
	}

	public void toggleSound(boolean canPlaySound) {
		this.canPlaySound = canPlaySound;
	}

	public void stopMusic() {
		if (music != null) {
			music.stop();
		}
	}

	public void dispose() {

	}

	public void switchMusic(String musictName) {
		musictName = resolvePath(musictName);
		// 同音乐，不切歌
		if (musictName.equals(musicName) && music != null)
			return;

		stopMusic();

		replayMusic(musictName);
	}

	/**
	 * 请避免反复触发这个方法, 实现有dispose
	 */
	public void playMusic(String musicName) {
		musicName = resolvePath(musicName);
		// 同音乐，不切歌
		if (musicName.equals(this.musicName) && music != null)
			return;
		if (music != null) {
			music.dispose();
		}
		this.musicName = musicName;
		music = Gdx.audio.newMusic(Gdx.files.internal(musicName));
		music.setLooping(true);
		if (canPlayMusic) {
			music.play();
		}
	}

	/**
	 * 不循环的，是个音效，但是一次性，到结尾就会停掉了。
	 */
	public void playMusicNotLoop(String soundName) {
		// Because of the isPlaying check, a track of the same name that has finished is loaded and
		// played again instead of being skipped.
		soundName = resolvePath(soundName);
		// 同音乐，不切歌
		if (soundName.equals(this.musicName) && music != null && music.isPlaying())
			return;
		if (music != null) {
			music.dispose();
		}
		this.musicName = soundName;
		music = Gdx.audio.newMusic(Gdx.files.internal(soundName));
		music.setLooping(false);
		if (canPlayMusic) {
			music.play();
		}
	}

	/**
	 * Plays a separate looping music track and stops it after the given
	 * number of seconds.
	 * 
	 * @param musicName
	 * @param second
	 */
	public void playMusicFor(String musicName, float second) {
		// The path is used as given, without resolvePath, and the track lives only in this local
		// variable, so stopMusic and the toggles never reach it. canPlayMusic is checked only at
		// start, and the timer stops and disposes it after second seconds.
		final Music music = Gdx.audio.newMusic(Gdx.files.internal(musicName));
		music.setLooping(true);
		if (canPlayMusic) {
			music.play();
		}

		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				music.stop();
				music.dispose();
			}
		}, second);
	}

	public class SoundPlayer {
		private Sound sound;
		String soundName;

		public SoundPlayer(String soundName) {
			super();
			this.soundName = soundName;
			sound = Gdx.audio.newSound(Assets.getFileHandle(soundName));
		}

		public void play() {
			sound.play();
		}
	}

	public boolean canPlayMusic() {
		return canPlayMusic;
	}

	public boolean canPlaySound() {
		return canPlaySound;
	}

	public Action playSoundAsMusicAction(final String soundName) {

		return Actions.run(new Runnable() {
			@Override
			public void run() {
				playSoundAsMusic(soundName);
			}
		});
	}
}
