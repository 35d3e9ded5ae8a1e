/*
 * Hosts the game inside an Android activity and serves its platform requests. It builds the game
 * view with a banner ad overlaid at the top right, and it keeps an interstitial ad loading. It
 * also fills three song lists into the BypassCommand object it shares with the game: device music,
 * the bundled JSON list and the recordings folder. Ad requests from the game arrive through
 * showAds, and a Handler passes them to the main thread, since only that thread may change views.
 * Each search method clears the list it stored last time, then stores a freshly built one.
 */
package com.garmevex.drumkendang;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.garmevex.drumkendang.utils.AdService;
import com.garmevex.drumkendang.utils.BypassCommand;
import com.garmevex.drumkendang.utils.IActivityRequestHandler;
import com.garmevex.drumkendang.utils.MediaMetaData;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler, AdService {

	private static final String TAG = "AndroidLauncher";
	protected AdView adView;

	private InterstitialAd interstitialAd;

	/**
	 * Message codes for handler; showAds picks one of them from its boolean argument.
	 */
	private final int HIDE_ADS = 0;
	private final int SHOW_ADS = 1;
	/**
	 * Starts at 0 and becomes 1 after the handler first shows the interstitial, so SHOW_ADS shows
	 * a full-screen ad at most once per activity instance; showInterstitial does not look at this
	 * flag.
	 */
	private int SHOW_ADS_FULL = 0;

    /**
     * Handed to MrDrumGame in onCreate; the three search methods store their lists here for the
     * game to read.
     */
    BypassCommand bypassCommand = new BypassCommand();
	/**
	 * A Handler built with no arguments binds to the looper of the thread that creates the
	 * activity, which is the main thread. So handleMessage may change views even when showAds is
	 * called from the game's render thread.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HIDE_ADS:
				adView.setVisibility(View.GONE);
				break;
			case SHOW_ADS:
				adView.setVisibility(View.VISIBLE);
				// If the ad isn't loaded yet, a new load is started and the flag stays 0, so the
				// next SHOW_ADS message tries again.
				if (SHOW_ADS_FULL == 0) {
					runOnUiThread(new Runnable() {
						public void run() {
							if (interstitialAd.isLoaded()) {
								interstitialAd.show();
								SHOW_ADS_FULL = 1;
                            } else {
								loadInterstitialAd();
							}
						}
					});
				}
				break;
            }
        }
    };
    /**
     * Each getPlayList method fills a new list here and returns it, so the lists stored in
     * bypassCommand stay apart and a later search leaves the earlier ones as they are.
     */
    ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();


    public ArrayList<HashMap<String, String>> getPlayList() {
        songsList = new ArrayList<HashMap<String, String>>();
        ContentResolver contentResolver = getContentResolver();
        Uri songUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Only rows flagged as music (IS_MUSIC non-zero) are returned, sorted by title ascending;
        // a null cursor or zero rows yields an empty list.
        Cursor songCursor = contentResolver.query(songUri, null, MediaStore.Audio.Media.IS_MUSIC + "!= 0", null, MediaStore.Audio.Media.TITLE + " ASC");
        if (songCursor != null) {
            if (songCursor.getCount() > 0) {
                while (songCursor.moveToNext()) {
                    // The DATA column holds the file's path on storage, which becomes songPath and
                    // the retriever's source.
                    File path = new File(songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.Media.DATA)));
                    HashMap<String, String> song = new HashMap<String, String>();
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();

                    try {
                        mmr.setDataSource(path.getPath());
                    } catch (RuntimeException e) {
                        // A file that the retriever can't read is left out of the list.
                        continue;
                    }

                    // The default title is the file name without its last four characters, so
                    // "beat.mp3" gives "beat". A non-empty embedded title replaces it, and the
                    // artist stays empty when the metadata has none.
                    String songName = path.getName().substring(0, (path.getName().length() - 4));
                    if (mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE) != null && mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE).length() > 0) {
                        songName = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
                    }
                    String songArtist = "";
                    if (mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST) != null && mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST).length() > 0) {
                        songArtist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
                    }
                    // All three playlist builders use these same three keys, so the game can read
                    // every list the same way.
                    song.put("songTitle", songName);
                    song.put("songArtist", songArtist);
                    song.put("songPath", path.getPath());
                    songsList.add(song);
                    try {
                        // Each retriever is released after its title and artist have been read.
                        mmr.release();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            songCursor.close();
        }

        return songsList;
    }


	public ArrayList<HashMap<String, String>> getPlayListassets() {
		songsList = new ArrayList<HashMap<String, String>>();
		ArrayList<MediaMetaData> data = new ArrayList<MediaMetaData>();

		// Holds null if the asset could not be read; see loadJSONFromAsset.
		String jsonString = loadJSONFromAsset(this);

		try {
			Log.d("RESPONKU", jsonString);
			// create new json object from json string
			JSONObject jsonObj = new JSONObject(jsonString);

			// getting json array data associated with key music.
			JSONArray docs = jsonObj.getJSONArray("music");

			// Each element of the "music" array becomes one entry. optString returns an empty
			// string for a missing key, so an absent field does not stop the loop.
			for (int i = 0; i < docs.length(); i++) {
				HashMap<String, String> song = new HashMap<String, String>();

				MediaMetaData mmData = new MediaMetaData();
				// take a single json object from array of objects.
				JSONObject jsonobject = docs.getJSONObject(i);
				mmData.setMediaId(jsonobject.optString("id"));
				mmData.setMediaUrl(jsonobject.optString("source"));
				mmData.setMediaTitle(jsonobject.optString("title"));
				mmData.setMediaArtist(jsonobject.optString("artist"));
				mmData.setMediaAlbum(jsonobject.optString("album"));
				mmData.setMediaComposer(jsonobject.optString(""));
				mmData.setMediaDuration(jsonobject.optString("duration"));
				mmData.setMediaSite(jsonobject.optString("site"));
				mmData.setLirik("");
				mmData.setMediaArt(jsonobject.optString("image"));


				data.add(mmData);

				song.put("songTitle", jsonobject.optString("title"));
				// songArtist holds the marker "assets" rather than a real artist, which tells this
				// list apart from the device and recording lists; songPath is the entry's "source"
				// value.
				song.put("songArtist", "assets");
				song.put("songPath", jsonobject.optString("source"));
				songsList.add(song);
			}


		} catch (JSONException e) {
			// A malformed document or a missing "music" array ends parsing here. Entries added
			// before the error stay in the returned list.
			e.printStackTrace();
		}

		return songsList;
	}




	public ArrayList<HashMap<String, String>> getPlayListrec() {
        songsList = new ArrayList<HashMap<String, String>>();
		//create folder drummer on external storage
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "drummer");

        //check if folder exists
        if (!folder.exists()) {
            // Created on first use so that the recordings folder exists before the listing below.
            folder.mkdirs();
        }
        Uri allSongsUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        ContentResolver cr = this.getContentResolver();
        //cari file
        String filter = "_data like ? ";
        String[] params = new String[] { "%drummer%" };
        Cursor cur = cr.query(allSongsUri, null, filter, params, null);
        if (cur != null) {
            cur.close();
        }
		Log.d("CARI","MULAI");
		// The same folder as above, listed directly with File.listFiles rather than through the
		// media store.
		String path = Environment.getExternalStorageDirectory().toString()+"/drummer/";
		Log.d("Files", "Path: " + path);
		File f = new File(path);
		File files[] = f.listFiles();
		Log.d("Files", "Size: "+ files.length);
		// Every file in the folder becomes an entry, without filtering or sorting. Its title keeps
		// the extension, and songArtist carries the marker "recpro".
		for (int i=0; i < files.length; i++)
		{
			HashMap<String, String> song = new HashMap<String, String>();
			song.put("songTitle", files[i].getName());
			song.put("songArtist", "recpro");
			song.put("songPath", files[i].getPath());
            songsList.add(song);
			Log.d("Files", "FileName:" + files[i].getName());
		}
        return songsList;
    }

//baca file dari asset
	public static String loadJSONFromAsset(Context context) {
		// Reads the bundled asset musik/music.json whole and decodes it as UTF-8; any IOException
		// is printed and null is returned.
		String json = null;
		try {

			InputStream is = context.getAssets().open("musik/music.json");

			// available() is taken as the whole length, and one read fills the buffer.
			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");


		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json;
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The RelativeLayout stacks the game view and the banner, so the banner lies over the game
        // instead of taking space from it.
        RelativeLayout layout = new RelativeLayout(this);

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        // The game gets the shared command store and this activity as its request handler before
        // initializeForView, so its screens can use both.
        MrDrumGame myDrummer = new MrDrumGame();
        myDrummer.bypassCommand = bypassCommand;
        myDrummer.myRequestHandler = this;

        View gameView = initializeForView(myDrummer, config);
        layout.addView(gameView);

        //create banner ads
        adView = new AdView(this);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.i(TAG, "Ad loaded...");
            }
        });

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The banner size is in density-independent pixels: half the screen width by 11% of its
        // height, rounded down. For example, 1080x1920 pixels at density 3 is 360x640 dp, which
        // gives a 180x70 banner.
        int width  = (int) (Math.floor(metrics.widthPixels / metrics.density * 50f / 100f ));
        int height = (int) (Math.floor(metrics.heightPixels / metrics.density * 11f / 100f));
        adView.setAdSize(new AdSize(width, height));
        // The ad unit id and the test-device id come from string resources.
        adView.setAdUnitId(getString(R.string.banner_admob));

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice(getString(R.string.id_device));
        //configuring and adding banner ads
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP); //Position at the top
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); //Aligned to the right
        layout.addView(adView, params);

        // Start loading the ad now so that it is ready by the time the user is ready to see it.
        adView.loadAd(adRequestBuilder.addTestDevice(getString(R.string.id_device)).build());

        setContentView(layout);

        // The interstitial is set up after setContentView and starts loading right away.
        // onAdClosed starts the next load, so an ad can be ready for the next show.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getString(R.string.intersial));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }
        });

        loadInterstitialAd();

    }


    @Override
    public void showAds(boolean show) {
        // Only posts a message; the visibility change and any interstitial happen later, on the
        // main thread, in handler.
        handler.sendEmptyMessage(show ? SHOW_ADS : HIDE_ADS);
    }

    /**
     * Starts an asynchronous load; isLoaded becomes true only once it finishes, which is why every
     * show path checks it first.
     */
    private void loadInterstitialAd() {
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void searchMusic() {
        // Clearing empties the old list for any code still holding it, then the field is replaced
        // by the new list from getPlayList.
        if (bypassCommand.songsListsdcard!=null){
            bypassCommand.songsListsdcard.clear();
        }
        bypassCommand.songsListsdcard = getPlayList();
    }

    @Override
	public void searchMusicasset() {
		if (bypassCommand.songsListassets!=null){
			bypassCommand.songsListassets.clear();
		}
		// Replaced by the list parsed from the bundled JSON asset.
		bypassCommand.songsListassets = getPlayListassets();
	}

	@Override
	public void searchMusicrec() {
		if (bypassCommand.songsListrec!=null){
			bypassCommand.songsListrec.clear();
		}
		// Replaced by the files found in the recordings folder.
		bypassCommand.songsListrec = getPlayListrec();
	}

	/**
	 * Below API 23 permissions are granted at install, so this returns true. Only requestCode 1 is
	 * checked, and any other code returns false.
	 */
	@Override
	public boolean checkPermission(int requestCode, boolean checkOnly) {
		// return true if android OS below 6
		if (Build.VERSION.SDK_INT < 23) {
			return true;
		}
		if(requestCode==1){
			// check permission granted, write external storage
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				// When checkOnly is true, this returns false without prompting. Otherwise it asks
				// with request code 1, and the answer arrives asynchronously, so this call still
				// returns false.
				if(!checkOnly) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
				return false;
			}else{
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean checkrecordPermission(int requestCode, boolean checkOnly) {
		// return true if android OS below 6
		if (Build.VERSION.SDK_INT < 23) {
			return true;
		}
		// Only requestCode 1 is handled; on API 23 and above, any other code returns false.
		if(requestCode==1){
			// check permission granted, record audio
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
					!= PackageManager.PERMISSION_GRANTED) {
				if(!checkOnly) {
					ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				}
				// Returns false even after a request, because the user's answer comes back
				// asynchronously.
				return false;
			}else{
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean isInterstitialLoaded(){
		// Reports the load state only and starts no load.
		return interstitialAd.isLoaded();
	}

	@Override
	public void showInterstitial(){
		// Unlike the SHOW_ADS path in handler, this shows the interstitial each time one is loaded
		// and ignores the once-only flag. If none is loaded, it starts a load and shows nothing
		// now.
		runOnUiThread(new Runnable() {
			public void run() {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				} else {
					loadInterstitialAd();
				}
			}
		});
	}
}
