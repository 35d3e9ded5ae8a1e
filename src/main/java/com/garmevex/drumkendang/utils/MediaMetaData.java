/*
 * Holds the strings read for one song in ten package-visible fields. It has setters and no
 * getters, so only code in this package can read the fields.
 */
package com.garmevex.drumkendang.utils;

/**
 * What music.json tells of one bundled song.
 */
public class MediaMetaData {
	/**
	 * Every field starts null and stays null until its setter runs. No setter checks, trims or
	 * copies its argument.
	 */
	String mediaId, mediaUrl, mediaTitle, mediaArtist, mediaAlbum, mediaComposer, mediaDuration, mediaSite, lirik, mediaArt;

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	public void setMediaTitle(String mediaTitle) {
		this.mediaTitle = mediaTitle;
	}

	public void setMediaArtist(String mediaArtist) {
		this.mediaArtist = mediaArtist;
	}

	public void setMediaAlbum(String mediaAlbum) {
		this.mediaAlbum = mediaAlbum;
	}

	public void setMediaComposer(String mediaComposer) {
		this.mediaComposer = mediaComposer;
	}

	public void setMediaDuration(String mediaDuration) {
		this.mediaDuration = mediaDuration;
	}

	public void setMediaSite(String mediaSite) {
		this.mediaSite = mediaSite;
	}

	public void setLirik(String lirik) {
		this.lirik = lirik;
	}

	public void setMediaArt(String mediaArt) {
		this.mediaArt = mediaArt;
	}
}
