package com.garmevex.drumkendang.phone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The phone stand-in's MediaStore (see README.md): every query answers with the audio files on
 * external storage, a row each, in title order; a file's title is its name less the extension.
 */
public class PhoneMediaStore extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	/**
	 * This stub ignores the projection, selection, its arguments and sortOrder, and lists every
	 * audio file under external storage, whereas the platform's MediaStore applies them.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		List<File> files = new ArrayList<File>();
		collect(Environment.getExternalStorageDirectory(), files);
		files.sort(Comparator.comparing(PhoneMediaStore::title));
		MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.IS_MUSIC});
		for (File file : files) {
			cursor.addRow(new Object[] {cursor.getCount() + 1, title(file), file.getPath(), 1});
		}
		return cursor;
	}

	static void collect(File folder, List<File> files) {
		File[] list = folder.listFiles();
		for (int i = 0; list != null && i < list.length; i++) {
			if (list[i].isDirectory()) {
				collect(list[i], files);
			} else if (list[i].getName().matches("(?i).+\\.(mp3|ogg|m4a|aac|wav|flac)")) {
				files.add(list[i]);
			}
		}
	}

	static String title(File file) {
		return file.getName().substring(0, file.getName().lastIndexOf('.'));
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
