package com.garmevex.drumkendang.phone;

import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The phone stand-in's media player (see README.md): plays as Robolectric's does, and tells when a
 * song starts, with its volume, as "song VOLUME".
 */
@Implements(MediaPlayer.class)
public class PhoneMediaPlayer extends ShadowMediaPlayer {

	@Implementation
	protected void start() {
		super.start();
		Phone.heard.add(String.format("song %.2f", getLeftVolume()));
	}
}
