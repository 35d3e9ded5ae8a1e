package com.garmevex.drumkendang.phone;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.SoundPool;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The phone stand-in's speaker (see README.md): a SoundPool that knows which bundled sound it
 * loaded, found by its place in the app's asset package, and lists each play with its volume and
 * each stop, as "sound NAME VOLUME" and "stop NAME".
 */
@Implements(SoundPool.class)
public class PhoneSoundPool extends ShadowSoundPool {
	final Map<Long, String> soundAt = new HashMap<Long, String>();
	final List<String> names = new ArrayList<String>();
	final List<String> streams = new ArrayList<String>();

	@Implementation
	protected int _load(FileDescriptor fd, long offset, long length, int priority) throws IOException {
		if (soundAt.isEmpty()) {
			AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
			for (String file : assets.list("sounds")) {
				try (AssetFileDescriptor asset = assets.openFd("sounds/" + file)) {
					soundAt.put(asset.getStartOffset(), file.substring(0, file.lastIndexOf('.')));
				}
			}
		}
		names.add(soundAt.getOrDefault(offset, "offset " + offset));
		return names.size();
	}

	@Implementation
	protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate, int playerIId) {
		Phone.heard.add("sound " + names.get(soundID - 1) + String.format(" %.2f", leftVolume));
		streams.add(names.get(soundID - 1));
		return streams.size();
	}

	@Implementation
	protected void stop(int streamID) {
		Phone.heard.add("stop " + streams.get(streamID - 1));
	}
}
