/*
 * Runs the main drum-kit screen: it loads drum layout, volume and sound choices from a local JSON
 * file, builds the drums and the title-bar and options UI, and draws everything by hand through
 * one SpriteBatch. Each render frame refreshes GameEvent, works out per-pointer taps into
 * touch_tap and holdTouch, then runs the option panel, drum hits, keyboard play, the three
 * song-list handlers and the record buttons, and draws last. The json tree, the current song and
 * the soundList are shared by all these handlers, and any edit to json reaches disk only through
 * SaveJson or the constructor's own writes.
 */
package com.garmevex.drumkendang;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.garmevex.drumkendang.utils.Drum;
import com.garmevex.drumkendang.utils.GameEvent;
import com.garmevex.drumkendang.utils.SmartText;
import com.garmevex.drumkendang.utils.SoundList;
import com.garmevex.drumkendang.utils.Toast;
import com.garmevex.drumkendang.utils.TouchDrum;
import com.garmevex.drumkendang.utils.Trackbar;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

/**
 * A libGDX Screen whose actors are never added to the stage; all hit tests go through GameEvent
 * and all drawing goes through drawBatch.
 */
public class MainScreen implements Screen {
	OrthographicCamera camera;
	Stage stage;
	SpriteBatch batch;
	/**
	 * Each drum's name, set in createDrum, is both its key in the JSON file and the prefix of its
	 * sound files.
	 */
	Drum bass_drum, bass_drum2, snare, rimshot, hi_tom, mid_tom, low_tom, floor_tom, open_hh, close_hh, crash1, crash2, splash, ride, china, cowbell, tambourine, stick;
	/**
	 * One entry per pointer, each holding [touched flag, last x, last y]; touchDrum fills it
	 * lazily up to 10 entries.
	 */
	ArrayList<ArrayList<Integer>> activeTouched = new ArrayList<ArrayList<Integer>>();
	
	int amountPoint = 0;
	/**
	 * drumList keeps the fixed creation order used for JSON lookups and sound loading, while
	 * drum_array holds the same drums sorted by z-index for drawing and hit testing.
	 */
	ArrayList<Drum> drumList = new ArrayList<Drum>();
	ArrayList<Drum> drum_array = new ArrayList<Drum>();
	/**
	 * exit is only read in touchDrum, where a true value blocks every drum hit.
	 */
	boolean exit = false, getSongList = false, getSongListAssets = false, getSongListRec = false;
	String goToScene = "";
	
	Music song;
	Image wallpaper, titlebar, btn_option, btn_edit_drums, btn_exit, btn_song_sdcard, btn_myrec, btn_song_assets, rekam_mulai, rekam_selesai;
	Trackbar tb_drums_volume, tb_songs_volume;
	Group option_group, song_ctrl;
	SmartText txt_title;
	MrDrumGame game;
	/**
	 * Path of the settings file relative to local storage; the constructor sets it per platform.
	 */
	String game_data;
	GameEvent event;
	//unonce touch
	boolean[] holdTouch = new boolean[10];
	/**
	 * Maps a drum name to its loaded Sounds, where index i comes from name_i.ogg; a drum's soundid
	 * selects one entry.
	 */
	public HashMap<String, ArrayList<Sound>> loadSoundList = new HashMap<String, ArrayList<Sound>>();
	int nowAmountPoint = 0;
	int nowTouched = 0;
	int oldTouched = 0;
	boolean tap = false;
	boolean touchScoller = false;
	/**
	 * True for a pointer only in the single frame where it has been held exactly one frame and was
	 * not carried over from another screen.
	 */
	boolean[] touch_tap = new boolean[10];
	/**
	 * Frames each pointer has been held without a break; it returns to 0 as soon as the pointer
	 * lifts.
	 */
	int[] touch_timecount = new int[10];
	FileHandle file;
	/**
	 * In-memory tree of game_data; every write to the file is followed by a fresh parse, so
	 * references into an older tree must not be kept.
	 */
	JsonValue json;
	/**
	 * Listing of the internal sounds/ folder, searched by findFileHandle for extra sound variants.
	 */
	FileHandle[] oggFileList;
	//Load soundList
	SoundList soundList;

	//perekam suara
	private static final String LOG_TAG = "RecordAudio";
	private static String mFileName = null;

	private MediaRecorder recorder;
	private static final long NANOS_PER_SECOND = 1000000000;


	/**
	 * Set to System.nanoTime() each time recording starts.
	 */
	private long startTime;

	private static String fileName = null;
    private MediaRecorder mRecorder;

	boolean recordTurn = true;

	/**
	 * Built in the constructor from its own arial_black BitmapFont.
	 */
	private Toast.ToastFactory toastFactory;

	/**
	 * The constructor runs steps in order: camera and input, settings file, drums, missing JSON
	 * defaults, UI, sounds, then the song list.
	 */
	public MainScreen(MrDrumGame game) {
		this.game = game;
	
		camera = new OrthographicCamera();
		// Fixes a virtual 800x480 coordinate space with y pointing up; the StretchViewport then
		// scales that space to the real screen.
		camera.setToOrtho(false, 800, 480);
		batch = new SpriteBatch();
		stage = new Stage(new StretchViewport(camera.viewportWidth, camera.viewportHeight));
		Gdx.input.setInputProcessor(stage);
		//Filehandle game data
		String path;
		// On Android the settings live under assets/files/ in local storage; on other platforms
		// they live under files/.
		if(Gdx.app.getType() == Application.ApplicationType.Android){
			path = "assets/files/";
			game_data = path + "game_data.json";
		}else{
			path = "files/";
			game_data = path + "game_data.json";
		}
		event = new GameEvent(camera);
		// On first run the backup file is copied to game_data.json, so the backup must already
		// exist in local storage in the same folder.
		if(!Gdx.files.local(game_data).exists()){
			Gdx.files.local(path + "game_data_backup.json").copyTo(Gdx.files.local(path + "game_data.json"));
		}
		file = Gdx.files.local(game_data);
		json = new JsonReader().parse(Gdx.files.local(game_data));
		// Must run before the soundid loop below, because that loop walks drumList.
		createDrum();
		//Option
		if(!json.has("masterVolume")){
			// The default is stored as the string "100"; getInt later parses it as a number.
			json.addChild("masterVolume",  new JsonValue("100"));
			// Writing and then re-parsing keeps file and json matching after each default is
			// added; this pattern repeats in the blocks below.
			file.writeString(json.toString(), false);
			file = Gdx.files.local(game_data);
			json = new JsonReader().parse(Gdx.files.local(game_data));
		}
		if(!json.has("songsVolume")){
			json.addChild("songsVolume",  new JsonValue("100"));
			file.writeString(json.toString(), false);
			file = Gdx.files.local(game_data);
			json = new JsonReader().parse(Gdx.files.local(game_data));
		}
		for(int i = 0; i < drumList.size(); i++){
			// Each drum must already have an object in the JSON; a missing soundid falls back to
			// "0", the required name_0.ogg sample.
			if(!json.get(drumList.get(i).getName()).has("soundid")){
				json.get(drumList.get(i).getName()).addChild("soundid",  new JsonValue("0"));
				file.writeString(json.toString(), false);
				file = Gdx.files.local(game_data);
				json = new JsonReader().parse(Gdx.files.local(game_data));
			}
		}
		
		wallpaper = new Image(new Texture("wallpaper.png"));
		wallpaper.setSize(camera.viewportWidth, camera.viewportHeight);
		
		titlebar = new Image(new Texture("titlebar.png"));
		titlebar.setSize(camera.viewportWidth, 70);
		// Pins the 70-unit title bar to the top edge: y = 480 - 70 = 410.
		titlebar.setPosition(0, camera.viewportHeight - titlebar.getHeight());
		titlebar.setColor(1.0f, 1.0f, 1.0f, 0.9f);
		
		btn_option = new Image(new Texture("btn_option.png"));
		btn_option.setSize(45, 45);
		// Centres the 45-unit button vertically in the title bar: y = 410 + (35 - 22.5) = 422.5.
		btn_option.setPosition(10, titlebar.getY() + (titlebar.getHeight() / 2 - btn_option.getHeight() / 2));
		
		//option
		Image bg = new Image(new Texture("bg_black.png"));
		bg.setName("bg");
		bg.setColor(1.0f, 1.0f, 1.0f, 0.95f);
		bg.setSize(600, 200);
		// Centres the 600x200 options panel on screen: x = 400 - 300 = 100, y = 240 - 100 = 140.
		bg.setPosition(camera.viewportWidth / 2 - bg.getWidth() / 2, camera.viewportHeight / 2 - bg.getHeight() / 2);
		
		Image title = new Image(new Texture("bg_black.png"));
		title.setName("title");
		title.setColor(Color.BROWN);
		title.setSize(bg.getWidth(), 40);
		// The 40-unit title strip sits just above the panel at y = 140 + 200 = 340.
		title.setPosition(bg.getX(), bg.getY() + bg.getHeight());
		
		// This local variable shadows the txt_title field, which is built separately further down.
		SmartText txt_title = new SmartText(Gdx.files.internal("fonts/tahoma.fnt"));
		txt_title.setText("Preferences");
		txt_title.font.getData().setScale(0.7f);
		txt_title.setName("title");
		txt_title.setPosition(title.getX() + title.getWidth() / 2 - txt_title.getWidth() / 2, title.getY() + title.getHeight() / 2 + txt_title.getHeight() / 2);
		
		SmartText btn_done = new SmartText(Gdx.files.internal("fonts/tahoma.fnt"));
		btn_done.setText("Done");
		btn_done.font.getData().setScale(0.7f);
		btn_done.font.setColor(Color.SKY);
		btn_done.setName("btn_done");
		btn_done.setPosition(title.getX() + 10, title.getY() + title.getHeight() / 2 + btn_done.getHeight() / 2);
		
		Image img_drumsVolume = new Image(new Texture("img_drumsVolume.png"));
		img_drumsVolume.setSize(32, 32);
		// The first icon row sits 10 units below the panel top: y = 140 + (200 - 42) = 298.
		img_drumsVolume.setPosition(bg.getX() + 30, bg.getY() + (bg.getHeight() - ( img_drumsVolume.getHeight() + 10)));
		
		SmartText txt_drums_volume = new SmartText(Gdx.files.internal("fonts/tahoma.fnt"));
		txt_drums_volume.setText("Drums Volume");
		txt_drums_volume.font.getData().setScale(0.7f);
		txt_drums_volume.setName("txt_drums_volume");
		txt_drums_volume.setPosition(img_drumsVolume.getX() + img_drumsVolume.getWidth() + 10, img_drumsVolume.getY() + img_drumsVolume.getHeight() / 2 + txt_drums_volume.getHeight() / 2);
		
		Image img_songsVolume = new Image(new Texture("img_songsVolume.png"));
		img_songsVolume.setSize(32, 32);
		// The second row is one icon height plus 20 lower: y = 298 - (32 + 20) = 246.
		img_songsVolume.setPosition(bg.getX() + 30, img_drumsVolume.getY() - (img_drumsVolume.getHeight() + 20));
		
		SmartText txt_songs_volume = new SmartText(Gdx.files.internal("fonts/tahoma.fnt"));
		txt_songs_volume.setText("Songs Volume");
		txt_songs_volume.font.getData().setScale(0.7f);
		txt_songs_volume.setName("txt_songs_volume");
		txt_songs_volume.setPosition(img_songsVolume.getX() + img_songsVolume.getWidth() + 10, img_songsVolume.getY() + img_songsVolume.getHeight() / 2 + txt_songs_volume.getHeight() / 2);
		
		tb_drums_volume = new Trackbar(new Image(new Texture("img_trackbar_bg.png")), new Image(new Texture("img_scrollbar.png")), event);
		tb_drums_volume.trackSetSize(300, 10);
		// Right-aligns the trackbar with a 30-unit margin inside the panel and centres it
		// vertically on its label.
		tb_drums_volume.setPosition(bg.getX() + (bg.getWidth() - tb_drums_volume.getWidth() - 30), 
									txt_drums_volume.getY() - txt_drums_volume.getHeight() / 2 - tb_drums_volume.getHeight() / 2);
		// Starts from the stored master volume; Option_Ctrl writes changes back into json as a
		// string.
		tb_drums_volume.setValue(json.getInt("masterVolume"));
		tb_drums_volume.setName("tb_drums_volume");
		
		tb_songs_volume = new Trackbar(new Image(new Texture("img_trackbar_bg.png")), new Image(new Texture("img_scrollbar.png")), event);
		tb_songs_volume.trackSetSize(300, 10);
		tb_songs_volume.setPosition(bg.getX() + (bg.getWidth() - tb_songs_volume.getWidth() - 30), 
									txt_songs_volume.getY() - txt_songs_volume.getHeight() / 2 - tb_songs_volume.getHeight() / 2);
		tb_songs_volume.setValue(json.getInt("songsVolume"));
		tb_songs_volume.setName("tb_songs_volume");
		
		btn_edit_drums = new Image(new Texture("btn_edit_drums.png"));
		btn_edit_drums.setName("btn_edit_drums");
		// Scales the button to a height of 42 while keeping its aspect ratio; for example, a
		// 200x84 texture becomes 100x42.
		btn_edit_drums.setSize(btn_edit_drums.getWidth() / (btn_edit_drums.getHeight() / 42f), 42);
		btn_edit_drums.setPosition(bg.getX() + bg.getWidth() - (btn_edit_drums.getWidth() + 30), tb_songs_volume.getY() - (btn_edit_drums.getHeight() + 40));
		
		btn_exit = new Image(new Texture("btn_exit.png"));
		btn_exit.setName("btn_exit");
		btn_exit.setSize(btn_exit.getWidth() / (btn_exit.getHeight() / 42f), 42);
		// Shares the row with btn_edit_drums, which is why it uses that button's height (also 42)
		// to compute y.
		btn_exit.setPosition(bg.getX() + 30, tb_songs_volume.getY() - (btn_edit_drums.getHeight() + 40));
		
		//gruping
		option_group = new Group();
		option_group.addActor(bg);
		option_group.addActor(title);
		option_group.addActor(txt_title);
		option_group.addActor(btn_done);
		option_group.addActor(img_drumsVolume);
		option_group.addActor(txt_drums_volume);
		option_group.addActor(img_songsVolume);
		option_group.addActor(txt_songs_volume);
		option_group.addActor(tb_drums_volume);
		option_group.addActor(tb_songs_volume);
		option_group.addActor(btn_edit_drums);
		option_group.addActor(btn_exit);
		option_group.setVisible(false);

		//Songs control
		btn_song_sdcard = new Image(new Texture("sdcard.png"));
		btn_myrec = new Image(new Texture("myrec.png"));
		btn_myrec.setSize(42, 32);
		btn_song_assets = new Image(new Texture("assets.png"));
		btn_song_sdcard.setSize(42, 32);
		btn_song_assets.setSize(42, 32);
		rekam_mulai = new Image(new Texture("record.png"));
		rekam_mulai.setSize(32, 32);
        rekam_selesai = new Image(new Texture("record_dis.png"));
        rekam_selesai.setSize(32, 32);
		// Title-bar row from left to right: option, sdcard, assets, myrec, record, and
		// stop-record, each 10 units apart and centred on the bar.
		btn_song_sdcard.setPosition(btn_option.getX() + btn_option.getWidth() + 10, titlebar.getY() + titlebar.getHeight() / 2 - btn_song_sdcard.getHeight() / 2);
		btn_song_sdcard.setVisible(true);
		btn_song_assets.setPosition(btn_song_sdcard.getX() + btn_song_sdcard.getWidth() + 10, titlebar.getY() + titlebar.getHeight() / 2 - btn_song_assets.getHeight() / 2);
		btn_song_assets.setVisible(true);
		btn_myrec.setPosition(btn_song_assets.getX() + btn_song_assets.getWidth() + 10, titlebar.getY() + titlebar.getHeight() / 2 - rekam_mulai.getHeight() / 2);
		btn_myrec.setVisible(true);
		rekam_mulai.setPosition(btn_myrec.getX() + btn_myrec.getWidth() + 10, titlebar.getY() + titlebar.getHeight() / 2 - rekam_mulai.getHeight() / 2);
		rekam_mulai.setVisible(true);
		rekam_selesai.setPosition(rekam_mulai.getX() + rekam_mulai.getWidth() + 10, titlebar.getY() + titlebar.getHeight() / 2 - rekam_selesai.getHeight() / 2);
		// The stop button is shown only between a tap on rekam_mulai and a tap on itself.
		rekam_selesai.setVisible(false);

		
		Image btn_play = new Image(new Texture("btn_play.png"));
		btn_play.setName("btn_play");
		btn_play.setSize(32, 32);
		// The song controls take the sdcard button's place; the Songs_ handlers hide that button
		// while a song exists.
		btn_play.setPosition(btn_song_sdcard.getX(), btn_song_sdcard.getY());
		// Play starts hidden and pause shown; setSoundStatus swaps the two.
		btn_play.setVisible(false);
		
		Image btn_pause = new Image(new Texture("btn_pause.png"));
		btn_pause.setName("btn_pause");
		btn_pause.setSize(32, 32);
		btn_pause.setPosition(btn_play.getX(), btn_play.getY());
		
		Image btn_stop = new Image(new Texture("btn_stop.png"));
		btn_stop.setName("btn_stop");
		btn_stop.setSize(32, 32);
		btn_stop.setPosition(btn_pause.getX() + btn_pause.getWidth() + 5, btn_pause.getY());
		
		Image btn_delete = new Image(new Texture("btn_delete.png"));
		btn_delete.setName("btn_delete");
		btn_delete.setSize(32, 32);
		btn_delete.setPosition(btn_stop.getX() + btn_stop.getWidth() + 5, btn_stop.getY());
		
		song_ctrl = new Group();
		song_ctrl.addActor(btn_play);
		song_ctrl.addActor(btn_pause);
		song_ctrl.addActor(btn_stop);
		song_ctrl.addActor(btn_delete);
		song_ctrl.setVisible(false);
		
		//Volume
		int masterVolume = json.getInt("masterVolume");
		Image vScoller = new Image(new Texture("bg_black.png"));
		vScoller.setName("bg");
		vScoller.setSize(500, 200);
		vScoller.setPosition(camera.viewportWidth / 2 - vScoller.getWidth() / 2, camera.viewportHeight / 2 - vScoller.getHeight() / 2);
		
		SmartText lb_volume = new SmartText(Gdx.files.internal("fonts/arial_black.fnt"));
		lb_volume.setText("Master Volume");
		lb_volume.font.getData().setScale(0.6f, 0.6f);
		BitmapFont font = new BitmapFont(Gdx.files.internal("fonts/arial_black.fnt"));
		toastFactory = new Toast.ToastFactory.Builder().font(font).build();
		lb_volume.setPosition(vScoller.getX() + vScoller.getWidth() / 2 - lb_volume.getWidth() / 2, vScoller.getY() + vScoller.getHeight()  - 40);
		
		Image scoller_bg = new Image(new Texture("img_trackbar_bg.png"));
		scoller_bg.setSize(scoller_bg.getWidth() / 1.5f, scoller_bg.getHeight() / 1.5f);
		scoller_bg.setPosition(vScoller.getX() + vScoller.getWidth() / 2 - scoller_bg.getWidth() / 2, lb_volume.getY() - 80);
		scoller_bg.setName("scoller_bg");
		
		Image scoller = new Image(new Texture("img_scrollbar.png"));
		scoller.setName("scoller");
		scoller.setSize(scoller.getWidth() / 1.5f, scoller.getHeight() / 1.5f);
		// Places the knob centre at volume percent of the track width; for example, at 50 the knob
		// is centred on the track.
		scoller.setPosition(scoller_bg.getX() + (scoller_bg.getWidth() * ((float)masterVolume / 100) - scoller.getWidth() / 2), scoller_bg.getY() + scoller_bg.getHeight() / 2 - scoller.getHeight() / 2);
		
		Image btn_yes = new Image(new Texture("btn_yes.png"));
		btn_yes.setName("btn_yes");
		btn_yes.setSize(48, 48);
		btn_yes.setPosition(vScoller.getX() + vScoller.getWidth() - (btn_yes.getWidth() + 5), vScoller.getY() + vScoller.getHeight()  - (btn_yes.getHeight() + 5));
		
		Image btn_no = new Image(new Texture("btn_no.png"));
		btn_no.setName("btn_no");
		btn_no.setSize(48, 48);
		btn_no.setPosition(vScoller.getX() + 5, btn_yes.getY());

		this.txt_title = new SmartText(Gdx.files.internal("fonts/arial_black.fnt"));
		this.txt_title.setText("");
		this.txt_title.font.getData().setScale(0.8f, 0.8f); 
		// Right-aligns the title 20 units from the edge, with its width measured from the empty
		// text.
		this.txt_title.setPosition(camera.viewportWidth - this.txt_title.getWidth() - 20, titlebar.getY() + this.txt_title.getHeight() + (titlebar.getHeight() / 2 - this.txt_title.getHeight() / 2));

		// Must be listed before setDrums, which searches it for sound variants.
		oggFileList = Gdx.files.internal("sounds/").list();
		setDrums();

		//Load soundlist untuk dipilih
		soundList = new SoundList(camera.viewportWidth,camera.viewportHeight);
		soundList.addTouchEvent(camera);
		soundList.setSize(camera.viewportWidth,camera.viewportHeight);
		soundList.setVisible(false);
		
		// Only writes to stdout, based on whether GameEvent reports a touch-up on rekam_mulai at
		// this moment.
		if(!event.touchEventUp(rekam_mulai)){
			System.out.println("ya...");
		}else{
			System.out.println("tidak...");
		}

	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// event.update must run before any touch query this frame so that GameEvent answers from
		// current input.
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		event.update();
		// Ads are hidden while the song list is open and shown otherwise; this is skipped when
		// there is no request handler.
		if (game.myRequestHandler != null){
			if (soundList.isVisible()){
				game.myRequestHandler.showAds(false);
			} else {
				game.myRequestHandler.showAds(true);
			}
		}
		float song_ctrlPos = 0;
		if(song_ctrl.isVisible()){
			for(Actor obj : song_ctrl.getChildren()){
				if(obj.getX() + obj.getWidth() > song_ctrlPos){
					song_ctrlPos = obj.getX() + obj.getWidth();
				}
			}
		}else if(btn_song_sdcard.isVisible()){
		}

		// Runs before touch_tap is recomputed below, so the option panel reacts to the taps
		// computed in the previous frame.
		Option_Ctrl();
		// For example, a finger held for three frames gives counts 1, 2, 3, and a tap fires only
		// at count 1. holdTouch, set by show, blocks that tap until the pointer lifts and
		// GameEvent reports no touch-up for it.
		for(int i = 0; i < 10; i++){
			if(Gdx.input.isTouched(i)){
				touch_timecount[i] += 1;
			}else{
				touch_timecount[i] = 0;
				if(!event.isTouchUp(i)){
					holdTouch[i] = false;
				}
			}
			// Cleared every frame so that a tap lasts exactly one frame.
			touch_tap[i] = false;
			if(touch_timecount[i] == 1){
				if(!holdTouch[i]){
					touch_tap[i] = true;
				}
			}
		}
		// Drum hits, keys and song handlers all see the freshly computed taps; record buttons are
		// handled after them.
		touchDrum();
		PlayWithKeyboard();
		Songs_Ctrl();
		Songs_Assets();
		Songs_Rec();
		recordAudio();
		for(int i = 0; i < 10; i++){
			// Because of short-circuiting, the record permission is checked only when rekam_mulai
			// is actually tapped.
			if (touch_tap[i] && event.touchEvent(rekam_mulai, i) && game.myRequestHandler.checkrecordPermission(1, true)){
				System.out.println("mulai...");
				rekam_mulai.setVisible(false);
				rekam_selesai.setVisible(true);
				System.out.println("Record: Start");
				startRecording();
			}
			if (touch_tap[i] && event.touchEvent(rekam_selesai, i)) {
				System.out.println("stop...");
				rekam_mulai.setVisible(true);
				rekam_selesai.setVisible(false);
				stopRecording();
			}
		}


		// The listener is set again every frame while a song exists; when the song ends it
		// restores the play button.
		if(song != null){
			song.setOnCompletionListener(new Music.OnCompletionListener() {
			    @Override
			    public void onCompletion(Music song) {
			    	setSoundStatus("stop");
			    }
			});
		}


			// Drawn last so that every visibility change made this frame is reflected on screen.
			drawBatch();
	}

	/**
	 * Needs the recorder created by startRecording; it is nulled after release so the next start
	 * builds a new one.
	 */
	private void stopRecording() {
		Log.d(LOG_TAG,"stopRecording()");
		recorder.stop();
		recorder.release();
		recorder = null;
		Log.d(LOG_TAG,"stopRecording()");
	}


	/**
	 * Builds a unique name under drummer/ on external storage from a random UUID.
	 */
	private String randomFileName() {
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/drummer/" + UUID.randomUUID().toString() + ".mp3";
	}

	private void startRecording() {
		Log.i("REKAMAN", "startRecording()");
		startTime = System.nanoTime();
		fileName = randomFileName();
		// Creates the drummer folder if it is missing; the boolean result is not checked.
		new File(fileName).getParentFile().mkdirs();
		recorder = new MediaRecorder();
		// MediaRecorder requires this order: source, then output format, then encoder and its
		// settings, then output file, and prepare before start.
		recorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		recorder.setAudioEncodingBitRate(128000);
		// Uses the shared samples value of 44100 Hz, with AAC at 128 kbit/s set above.
		recorder.setAudioSamplingRate(samples);
		recorder.setOutputFile(fileName);

		try {
			recorder.prepare();
		} catch (IOException e) {
			Log.e(LOG_TAG, "prepare() failed", e);
			// Nothing is recorded: the recorder is let go and the record button comes back.
			recorder.release();
			recorder = null;
			rekam_mulai.setVisible(true);
			rekam_selesai.setVisible(false);
			return;
		}

		// Reached only when prepare succeeded.
		recorder.start();
	}

	/**
	 * recording and playing are set from worker threads while a record or play thread runs.
	 */
	boolean recording = false;
	boolean playing = false;
	/**
	 * Samples per second, used for both recording and playback; isMono selects a single channel.
	 */
	final int samples = 44100;
	boolean isMono = true;

	/**
	 * Plays a file of raw 16-bit samples on a new thread; writeSamples blocks that thread until
	 * all samples are written, and playing is cleared whether it succeeds or fails.
	 */
	private void playFile(final String filename) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					playing = true;
					short[] data = getAudioDataFromFile(filename);
					AudioDevice device = Gdx.audio.newAudioDevice(samples, isMono);
					device.writeSamples(data, 0, data.length);
					device.dispose();	
				} catch (GdxRuntimeException e) {
					Gdx.app.log("test", e.getMessage());
				} finally {
					playing = false;
				}
			}
		}).start();
	}

	private MediaPlayer player = null;

	/**
	 * Reads the whole file from external drummer/ and reads it as little-endian 16-bit samples.
	 * For example, 6 bytes give 3 samples, and an odd trailing byte is dropped by the division.
	 */
	private short[] getAudioDataFromFile(String filename) {
		FileHandle handle = Gdx.files.external("drummer/" + filename);
		byte[] data = handle.readBytes();
		short[] audioData = new short[data.length / 2];
		ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(audioData);
		return audioData;
	}

	/**
	 * Records numSeconds of audio on a new thread; for example, 5 seconds at 44100 Hz gives 220500
	 * samples. read blocks until the buffer is full, and the result is then saved as raw samples
	 * without a header.
	 */
	private void recordToFile(final String filename, final int numSeconds) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					recording = true;
					int totalSamples = numSeconds * samples;
					short[] audioData = new short[totalSamples];		
					AudioRecorder recorder = Gdx.audio.newAudioRecorder(samples, isMono);
					recorder.read(audioData, 0, totalSamples);
					recorder.dispose();					
					saveAudioToFile(audioData,filename);
					Log.d("REKAMAN","asdasdasd");//Ini masih dari libGDX
				} catch (GdxRuntimeException e) {
					Log.d("REKAMAN","asdasdasd");
				} finally {
					recording = false;
				}	
			}
		}).start();
	}

	/**
	 * Writes 2 little-endian bytes per sample to external drummer/filename, replacing any existing
	 * file.
	 */
	private void saveAudioToFile(short[] audioData, String filename) {
		byte[] data = new byte[audioData.length * 2];
		ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(audioData);
		FileHandle handle = Gdx.files.external("drummer/" + filename);
		handle.writeBytes(data, false);
		Log.d("SIMPANDI",handle.path().toString());
	}

	/**
	 * Painter's order: wallpaper, drums by z-index, title bar and its buttons, song controls,
	 * title text, then the song list and the options panel on top.
	 */
	public void drawBatch(){
		batch.begin();
		wallpaper.draw(batch, 1.00f);
		// Iterates drum_array so that drums with a higher z-index are drawn over lower ones.
		for(int i = 0; i < drum_array.size(); i++){
			if(drum_array.get(i).isVisible()){
				drum_array.get(i).draw(batch, 1.00f);
			}
		}
		titlebar.draw(batch, 1.00f);
		btn_option.draw(batch, 1.00f);
		if(btn_song_sdcard.isVisible()){
			btn_song_sdcard.draw(batch, 1.00f);
		}
		if(btn_song_assets.isVisible()){
			btn_song_assets.draw(batch, 1.00f);
		}
		if(rekam_mulai.isVisible()){
			rekam_mulai.draw(batch, 1.00f);
		}
		if(rekam_selesai.isVisible()){
			rekam_selesai.draw(batch, 1.00f);
		}
		if(btn_myrec.isVisible()){
			btn_myrec.draw(batch, 1.00f);
		}
		if(song_ctrl.isVisible()){
			for(Actor obj : song_ctrl.getChildren()){
				if(obj.isVisible()){
					obj.draw(batch, 1.00f);
				}
			}
		}
		txt_title.draw(batch, 1.00f);
		if(soundList.isVisible()){
			soundList.draw(batch,1.0f);
		}
		if(option_group.isVisible()){
			option_group.draw(batch, 1.00f);
		}
		batch.end();		
	}



	/**
	 * isKeyJustPressed fires once per key press. Drums without a key here, such as bass_drum2 or
	 * cowbell, can only be played by touch.
	 */
	public void PlayWithKeyboard(){
		if(Gdx.input.isKeyJustPressed(Input.Keys.E)){
			ride.play();
		}
		if(Gdx.input.isKeyJustPressed(Input.Keys.D)){
			open_hh.play();
		}
		if(Gdx.input.isKeyJustPressed(Input.Keys.C)){
			// Closing the hi-hat also cuts off a ringing open hi-hat.
			close_hh.play();
			open_hh.stop();
		}
		if(Gdx.input.isKeyJustPressed(Input.Keys.M)){
			bass_drum.play();
		}
		if(Gdx.input.isKeyJustPressed(Input.Keys.K) ||  Gdx.input.isKeyJustPressed(Input.Keys.L)){
			snare.play();
		}
		if(Gdx.input.isKeyJustPressed(Input.Keys.T) || Gdx.input.isKeyJustPressed(Input.Keys.Y)){
			crash1.play();
		}
		if(Gdx.input.isKeyJustPressed(Input.Keys.U) || Gdx.input.isKeyJustPressed(Input.Keys.I)){
			crash2.play();
		}
		if(Gdx.input.isKeyJustPressed(Input.Keys.F)){
			hi_tom.play();
		}
		if(Gdx.input.isKeyJustPressed(Input.Keys.G)){
			mid_tom.play();
		}
		if(Gdx.input.isKeyJustPressed(Input.Keys.H)){
			low_tom.play();
		}
		if(Gdx.input.isKeyJustPressed(Input.Keys.J)){
			floor_tom.play();
		}
		if(Gdx.input.isKeyJustPressed(Input.Keys.O)){
			china.play();
		}
	}
	/**
	 * While the song list is hidden, a tap on btn_option toggles the panel and saves when it
	 * closes. While the panel is open, any tap outside its bg image closes it and saves.
	 */
	public void Option_Ctrl(){
		for(int i = 0; i < 10; i++){
			if(touch_tap[i]){
				// Aksi jika  Quick Edit diklik
				if(!soundList.isVisible() && event.touchEvent(btn_option, i)){
					if(option_group.isVisible() == true){
						option_group.setVisible(false);
						SaveJson();
					}else{
						option_group.setVisible(true);
					}
				}else if(option_group.isVisible() && !event.touchEvent((Image)option_group.findActor("bg"), i)){
					option_group.setVisible(false);
					SaveJson();
				}
			}
		}
		if(option_group.isVisible()){
			// While a scroller is dragged, the new value goes into json and drum volumes update
			// live; it reaches disk only when the panel closes or a button below saves.
			if(tb_drums_volume.onTouchScroller()){
				json.get("masterVolume").set(String.valueOf(tb_drums_volume.getValue()));
				RefreshDrums(tb_drums_volume.getValue());
			}
			if(tb_songs_volume.onTouchScroller()){
				json.get("songsVolume").set(String.valueOf(tb_songs_volume.getValue()));
				if(song != null){
					// Converts the 0 to 100 value to Music's 0 to 1 range; for example, 75 becomes
					// 0.75.
					song.setVolume(((float)tb_songs_volume.getValue() / 100));
				}
			}
			for(int i = 0; i < 10; i++){
				if(touch_tap[i]){
					if(event.touchEvent(btn_edit_drums, i)){
						option_group.setVisible(false);
						SaveJson();
						// Saves before switching; changeScreen also pauses the song.
						changeScreen(game.optionScreen);
					}
					if(event.touchEvent(btn_exit, i)){
						// Saves first, because the app exits right after.
						SaveJson();
						Gdx.app.exit();
					}
				}
			}
		}
	}
	
	public void SaveJson(){
		// Overwrites the whole file and then re-parses it, so json becomes a new tree that matches
		// the disk.
		file.writeString(json.toString(), false);
		file = Gdx.files.local(game_data);
		json = new JsonReader().parse(Gdx.files.local(game_data));
	}
	public void RefreshDrums(int masterVolume){
		for(int i = 0; i < drumList.size(); i++){
			// Scales each drum's own volume by the master volume. For example, a volume of 80 and
			// a master of 50 give 80*50 = 4000, then 4000 / 100f = 40.0, which rounds to 40.
			int volume = Math.round(json.get(drumList.get(i).getName()).getInt("volume") * masterVolume / 100f);
			drumList.get(i).setVolume(volume);
		}
	}
	/**
	 * getSongList, getSongListAssets and getSongListRec belong to the sdcard, assets and recording
	 * buttons. Once permission is granted, the method that owns a set flag runs its search and
	 * clears the flag.
	 */
	public void Songs_Ctrl(){
		for(int i = 0; i < 10; i++){
			if(!holdTouch[i]){
				// Reacts to a button release rather than a press, and ignores pointers carried
				// over from another screen.
				if(event.touchEventUp(btn_song_sdcard, i)){
					// Aksi jika btn_song_sdcard diklik
					if(!soundList.isVisible()){
						if (game.bypassCommand != null) {
							// Opens the list and sets the flag; the permission check below is
							// repeated every frame until it returns true.
							game.myRequestHandler.checkPermission(1, false);
							getSongList = true;
							soundList.setVisible(true);
						}
					}
				}
			}
		}
		if(getSongList){
			if (game.myRequestHandler.checkPermission(1, true)) {
				game.myRequestHandler.searchMusic();
				getSongList = false;
			}
		}
		// The search result arrives through game.bypassCommand. Each entry is a map with
		// songTitle, songArtist and songPath, and the list is cleared and nulled so it fills the
		// picker only once.
		if(game.bypassCommand.songsListsdcard != null){
			soundList.clear();
			for(HashMap<String, String> list : game.bypassCommand.songsListsdcard){
				soundList.addList(list.get("songTitle"), list.get("songArtist"), list.get("songPath"));
			}
			soundList.setPosition(0, camera.viewportHeight);
			soundList.setVisible(true);
			game.bypassCommand.songsListsdcard.clear();
			game.bypassCommand.songsListsdcard = null;
		}
		if(soundList.isVisible()){
			// selectData is a pick from the SoundList, consumed once: the song is built, the list
			// closes, the stored volume is applied and playback starts. Because Songs_Ctrl runs
			// first in render, it handles every pick and nulls it before Songs_Assets and
			// Songs_Rec look.
			if(soundList.selectData != null){
				if(soundList.selectData.get("songArtist") == "assets"){
					song = Gdx.audio.newMusic(Gdx.files.internal("musik/" + soundList.selectData.get("songPath")));
				}else{
					song = Gdx.audio.newMusic(Gdx.files.absolute(soundList.selectData.get("songPath")));
				}
				soundList.selectData = null;
				soundList.setVisible(false);
				song.setVolume((json.getFloat("songsVolume") / 100));
				setSoundStatus("play");
			}
		}
		// A loaded song swaps the sdcard and assets buttons for the play, pause, stop and delete
		// controls.
		if(song != null){
			song_ctrl.setVisible(true);
			btn_song_sdcard.setVisible(false);
			btn_song_assets.setVisible(false);
		}else{
			song_ctrl.setVisible(false);
			btn_song_sdcard.setVisible(true);
			btn_song_assets.setVisible(true);
		}
		for(int i = 0; i < 10; i++){
			if(song_ctrl.isVisible()){
				if(touch_tap[i]){
					// Aksi jika ada kontrol music dengan touch didalamannya
					if(song_ctrl.findActor("btn_play").isVisible() && event.touchEvent((Image)song_ctrl.findActor("btn_play"))){
						setSoundStatus("play");
					}else if(song_ctrl.findActor("btn_pause").isVisible() && event.touchEvent((Image)song_ctrl.findActor("btn_pause"))){
						setSoundStatus("pause");
					}
					if(event.touchEvent((Image)song_ctrl.findActor("btn_stop"))){
						setSoundStatus("stop");
					}
					if(event.touchEvent((Image)song_ctrl.findActor("btn_delete"))){
						setSoundStatus("delete");
					}
				}
			}
		}
	}

	/**
	 * Does the same as Songs_Ctrl for the assets button, using bypassCommand.songsListassets and
	 * searchMusicasset.
	 */
	public void Songs_Assets(){
		for(int i = 0; i < 10; i++){
			if(!holdTouch[i]){
				if(event.touchEventUp(btn_song_assets, i)){
					// Aksi jika btn_song_assets diklik
					if(!soundList.isVisible()){
						if (game.bypassCommand != null) {
							game.myRequestHandler.checkPermission(1, false);
							getSongListAssets = true;
							soundList.setVisible(true);
						}
					}
				}
			}
		}
		if(getSongListAssets){
			if (game.myRequestHandler.checkPermission(1, true)) {
				game.myRequestHandler.searchMusicasset();
				getSongListAssets = false;
			}
		}
		// Same once-only handling as the sdcard list, through its own field.
		if(game.bypassCommand.songsListassets != null){
			soundList.clear();
			for(HashMap<String, String> list : game.bypassCommand.songsListassets){
				soundList.addList(list.get("songTitle"), list.get("songArtist"), list.get("songPath"));
			}
			soundList.setPosition(0, camera.viewportHeight);
			soundList.setVisible(true);
			game.bypassCommand.songsListassets.clear();
			game.bypassCommand.songsListassets = null;
		}
		if(soundList.isVisible()){
			if(soundList.selectData != null){
				song = Gdx.audio.newMusic(Gdx.files.absolute(soundList.selectData.get("songPath")));
				soundList.selectData = null;
				soundList.setVisible(false);
				song.setVolume((json.getFloat("songsVolume") / 100));
				setSoundStatus("play");
			}
		}
		if(song != null){
			song_ctrl.setVisible(true);
			btn_song_sdcard.setVisible(false);
			btn_song_assets.setVisible(false);
		}else{
			song_ctrl.setVisible(false);
			btn_song_sdcard.setVisible(true);
			btn_song_assets.setVisible(true);
		}
		for(int i = 0; i < 10; i++){
			if(song_ctrl.isVisible()){
				if(touch_tap[i]){
					// Aksi jika ada kontrol music dengan touch didalamannya
					if(song_ctrl.findActor("btn_play").isVisible() && event.touchEvent((Image)song_ctrl.findActor("btn_play"))){
						setSoundStatus("play");
					}else if(song_ctrl.findActor("btn_pause").isVisible() && event.touchEvent((Image)song_ctrl.findActor("btn_pause"))){
						setSoundStatus("pause");
					}
					if(event.touchEvent((Image)song_ctrl.findActor("btn_stop"))){
						setSoundStatus("stop");
					}
					if(event.touchEvent((Image)song_ctrl.findActor("btn_delete"))){
						setSoundStatus("delete");
					}
				}
			}
		}
	}

	/**
	 * Does the same for the recordings button, using bypassCommand.songsListrec and
	 * searchMusicrec.
	 */
	public void Songs_Rec(){
		for(int i = 0; i < 10; i++){
			if(!holdTouch[i]){
				if(event.touchEventUp(btn_myrec, i)){
					// Aksi jika btn_myrec diklik
					if(!soundList.isVisible()){
						if (game.bypassCommand != null) {
							game.myRequestHandler.checkPermission(1, false);
							getSongListRec = true;
							soundList.setVisible(true);
						}
					}
				}
			}
		}
		if(getSongListRec){
			if (game.myRequestHandler.checkPermission(1, true)) {
				game.myRequestHandler.searchMusicrec();
				getSongListRec = false;
			}
		}
		if(game.bypassCommand.songsListrec != null){
			soundList.clear();
			for(HashMap<String, String> list : game.bypassCommand.songsListrec){
				soundList.addList(list.get("songTitle"), list.get("songArtist"), list.get("songPath"));
			}
			soundList.setPosition(0, camera.viewportHeight);
			soundList.setVisible(true);
			game.bypassCommand.songsListrec.clear();
			game.bypassCommand.songsListrec = null;
		}
		if(soundList.isVisible()){
			if(soundList.selectData != null){
				song = Gdx.audio.newMusic(Gdx.files.absolute(soundList.selectData.get("songPath")));
				soundList.selectData = null;
				soundList.setVisible(false);
				song.setVolume((json.getFloat("songsVolume") / 100));
				setSoundStatus("play");
			}
		}
		// Only the sdcard button is toggled here; the assets button's visibility is left to the
		// two handlers that ran earlier in the same frame.
		if(song != null){
			song_ctrl.setVisible(true);
			btn_song_sdcard.setVisible(false);
		}else{
			song_ctrl.setVisible(false);
			btn_song_sdcard.setVisible(true);
		}
		for(int i = 0; i < 10; i++){
			if(song_ctrl.isVisible()){
				if(touch_tap[i]){
					// Aksi jika ada kontrol music dengan touch didalamannya
					if(song_ctrl.findActor("btn_play").isVisible() && event.touchEvent((Image)song_ctrl.findActor("btn_play"))){
						setSoundStatus("play");
					}else if(song_ctrl.findActor("btn_pause").isVisible() && event.touchEvent((Image)song_ctrl.findActor("btn_pause"))){
						setSoundStatus("pause");
					}
					if(event.touchEvent((Image)song_ctrl.findActor("btn_stop"))){
						setSoundStatus("stop");
					}
					if(event.touchEvent((Image)song_ctrl.findActor("btn_delete"))){
						setSoundStatus("delete");
					}
				}
			}
		}
	}

	/**
	 * When rekam_mulai has no touch-up, or the record permission check with true succeeds, it only
	 * prints. Otherwise it calls the check again with false.
	 */
	public void recordAudio(){
		if(!event.touchEventUp(rekam_mulai) || game.myRequestHandler.checkrecordPermission(1, true)) {
			System.out.println("Belum izin : Start");
		} else {
			game.myRequestHandler.checkrecordPermission(1, false);
			System.out.println("Belum izin : Start");
		}
	}

	/**
	 * Callers pass these string literals. Play shows pause and pause or stop shows play; delete
	 * frees the song and nulls it, which brings back the list buttons in the next frame, and it
	 * resets the buttons to the playing layout for the next song.
	 */
	public void setSoundStatus(String status){
		if(status == "play"){
			if(song != null){
				song.play();
			}
			song_ctrl.findActor("btn_play").setVisible(false);
			song_ctrl.findActor("btn_pause").setVisible(true);
		}else if(status == "pause"){
			if(song != null){
				song.pause();
			}
			song_ctrl.findActor("btn_play").setVisible(true);
			song_ctrl.findActor("btn_pause").setVisible(false);
		}else if(status == "stop"){
			if(song != null){
				song.stop();
			}
			song_ctrl.findActor("btn_play").setVisible(true);
			song_ctrl.findActor("btn_pause").setVisible(false);
		}else if(status == "delete"){
			song_ctrl.findActor("btn_play").setVisible(false);
			song_ctrl.findActor("btn_pause").setVisible(true);
			if(song != null){
				song.dispose();
				song = null;
			}
		}
	}
	/**
	 * Pauses the current song before handing control to the other screen.
	 */
	public void changeScreen(Screen owner) {
		setSoundStatus("pause");
		game.setScreen(owner);
	}
	/**
	 * Creates all 18 drums; their order in drumList fixes the order of every later per-drum loop.
	 */
	public void createDrum(){
		bass_drum = new Drum(new Image(new Texture("bass_drum.png")));
		bass_drum.setName("bass_drum");
		bass_drum2 = new Drum(new Image(new Texture("bass_drum2.png")));
		bass_drum2.setName("bass_drum2");
		snare = new Drum(new Image(new Texture("snare.png")));
		snare.setName("snare");
		rimshot = new Drum(new Image(new Texture("rimshot.png")));
		rimshot.setName("rimshot");
		hi_tom = new Drum(new Image(new Texture("hi_tom.png")));
		hi_tom.setName("hi_tom");
		mid_tom = new Drum(new Image(new Texture("mid_tom.png")));
		mid_tom.setName("mid_tom");
		low_tom = new Drum(new Image(new Texture("low_tom.png")));
		low_tom.setName("low_tom");
		floor_tom = new Drum(new Image(new Texture("floor_tom.png")));
		floor_tom.setName("floor_tom");
		open_hh = new Drum(new Image(new Texture("open_hh.png")));
		open_hh.setName("open_hh");
		close_hh = new Drum(new Image(new Texture("close_hh.png")));
		close_hh.setName("close_hh");
		crash1 = new Drum(new Image(new Texture("crash1.png")));
		crash1.setName("crash1");
		crash2 = new Drum(new Image(new Texture("crash2.png")));
		crash2.setName("crash2");
		splash = new Drum(new Image(new Texture("splash.png")));
		splash.setName("splash");
		ride = new Drum(new Image(new Texture("ride.png")));
		ride.setName("ride");
		china = new Drum(new Image(new Texture("china.png")));
		china.setName("china");
		cowbell = new Drum(new Image(new Texture("cowbell.png")));
		cowbell.setName("cowbell");
		tambourine = new Drum(new Image(new Texture("tambourine.png")));
		tambourine.setName("tambourine");
		stick = new Drum(new Image(new Texture("stick.png")));
		stick.setName("stick");

		drumList.clear();
		drumList.add(bass_drum);
		drumList.add(bass_drum2);
		drumList.add(snare);
		drumList.add(rimshot);
		drumList.add(hi_tom);
		drumList.add(mid_tom);
		drumList.add(low_tom);
		drumList.add(floor_tom);
		drumList.add(open_hh);
		drumList.add(close_hh);
		drumList.add(crash1);
		drumList.add(crash2);
		drumList.add(splash);
		drumList.add(ride);
		drumList.add(china);
		drumList.add(cowbell);
		drumList.add(tambourine);
		drumList.add(stick);
	}
	/**
	 * Set drum
	 */
	public void setDrums(){
		// Each drum's name_0.ogg is loaded directly and must exist. Variants name_1, name_2 and so
		// on are loaded while they are found in oggFileList, stopping at the first gap; for
		// example, snare_0, snare_1 and snare_3 give a list of two.
		loadSoundList.clear();
		for(int j = 0; j < drumList.size(); j++){
			ArrayList<Sound> list = new ArrayList<Sound>();
			list.add(Gdx.audio.newSound(Gdx.files.internal("sounds/" + drumList.get(j).getName() + "_" + String.valueOf(0) + ".ogg")));
			for(int i = 1; findFileHandle(oggFileList, drumList.get(j).getName() + "_" + String.valueOf(i) + ".ogg") != null; i++){
				list.add(Gdx.audio.newSound(findFileHandle(oggFileList, drumList.get(j).getName() + "_" + String.valueOf(i) + ".ogg")));
			}
			loadSoundList.put(drumList.get(j).getName(), list);
		}
		// Applies stored size, position, rotation, volume and sound per drum; soundid must be
		// below the size of that drum's sound list.
		int masterVolume = json.getInt("masterVolume");
		for(int i = 0; i < drumList.size(); i++){
			drumList.get(i).drumSize(json.get(drumList.get(i).getName()).getFloat("size"));
			drumList.get(i).setPosition(json.get(drumList.get(i).getName()).getFloat("x"), json.get(drumList.get(i).getName()).getFloat("y"));
			drumList.get(i).setRotation(json.get(drumList.get(i).getName()).getFloat("rotate"));
			int volume = Math.round(json.get(drumList.get(i).getName()).getInt("volume") * masterVolume / 100f);
			drumList.get(i).setVolume(volume);
			int soundid = Integer.parseInt(json.get(drumList.get(i).getName()).getString("soundid"));
			drumList.get(i).setSoundid(soundid);
			drumList.get(i).setSoundWithoutDispose(loadSoundList.get(drumList.get(i).getName()).get(soundid));
			drumList.get(i).setColor(1.0f, 1.0f, 1.0f, 0.9f);
		}
		// Run last so that drum_array and visibility follow the JSON.
		orderDrums();
	}

	/**
	 * Rebuilds drum_array, the draw and touch order, from the z-index values in json
	 */
	public void orderDrums(){
		// Scans drumList again and again, taking each drum whose z-index equals the counter. The
		// counter goes up at once, so a later drum with the next index is taken in the same pass.
		// For example, z-indexes 2, 0, 1 give the second, third, then first drum. Each value from
		// 0 to n-1 must appear exactly once for the loop to end.
		drum_array.clear();
		// order drums by z-index, the next index is looked for as soon as one is found
		int zIndex = 0;
		do{
			for(int i = 0; i < drumList.size(); i++){
				if(json.get(drumList.get(i).getName()).getInt("z-index") == zIndex){
					// Visibility is read from the JSON here, so hidden drums stay in drum_array
					// but are skipped by drawBatch.
					drumList.get(i).setVisible(json.get(drumList.get(i).getName()).getBoolean("visible"));
					drum_array.add(drumList.get(i));
					zIndex++;
				}
			}
		}while(zIndex < drumList.size());
	}
	
	/**
	 * Returns the first file whose name matches str, treated as a regular expression over the
	 * whole name, or null when none matches.
	 */
	public FileHandle findFileHandle(FileHandle[] fileList, String str){
		for (FileHandle list : fileList) {
			if (list.name().matches(str)) {
				return list;
			}
		}
		return null;
	}

	public void touchDrum(){
		for(int z = 0; z < 10; z++){
			// Runs once in effect: after the first call all 10 entries exist and the condition is
			// false.
			if(activeTouched.size() < 10){
				ArrayList<Integer> array = new ArrayList<Integer>();
				array.add(0, 0);
				array.add(1, 0);
				array.add(2, 0);
				activeTouched.add(z, array);
			}
		}
		for(int z = 0; z < 10; z++){
			if(!Gdx.input.isTouched(z)){
				activeTouched.get(z).set(0, 0);
			}
		}
		for(int z = 0; z < 10; z++){
			if(Gdx.input.isTouched(z)){
				// A hit is allowed when the pointer is newly down or has moved more than 80 pixels
				// on either axis since the last frame. For example, a last x of 300 and a current
				// x of 390 give 300 < 310, so sliding across drums plays each one.
				if((activeTouched.get(z).get(0) == 0 || activeTouched.get(z).get(1) < Gdx.input.getX(z) - 80 || activeTouched.get(z).get(1) > Gdx.input.getX(z) + 80) || (activeTouched.get(z).get(2) < Gdx.input.getY(z) - 80 || activeTouched.get(z).get(2) > Gdx.input.getY(z) + 80)){
					boolean newStatus = true;
					// Hits are blocked over the options panel or its title strip, while the song
					// list is open, after exit, for carried-over touches and on the title bar.
					if(option_group.isVisible() && (event.touchEvent((Image)option_group.findActor("bg")) || event.touchEvent((Image)option_group.findActor("title")))){
						newStatus = false;
					}
					if(soundList.isVisible()){
						newStatus = false;
					}
					if(exit){
						newStatus = false;
					}
					if(holdTouch[z]){
						newStatus = false;
					}
					if(event.touchEvent(titlebar, z)){
						newStatus = false;
					}
					if(newStatus){
						// Hands the pointer and the z-ordered drums to TouchDrum.drumControl,
						// which plays the hit.
						TouchDrum.drumControl.play(event, z, drum_array);
					}
				}
				// Marks the pointer as active so a finger held still does not retrigger.
				activeTouched.get(z).set(0, 1);
			}
			if(!Gdx.input.isTouched(z)){
				activeTouched.get(z).set(0, 0);
			}
			// The position is stored every frame, so the next frame's 80-pixel test compares
			// against this one.
			activeTouched.get(z).set(1, Gdx.input.getX(z));
			activeTouched.get(z).set(2, Gdx.input.getY(z));
		}
	}

	@Override
	public void resize(int width, int height) {}
	
	@Override
	public void show() {
		for(int i = 0; i < 10; i++){
			holdTouch[i] = true;
		}
		// Re-reads game_data so drum positions, volumes and the z-index order match the file. Size,
		// rotation and sound are already set on the Drum objects that the editor shares.
		file = Gdx.files.local(game_data);
		json = new JsonReader().parse(Gdx.files.local(game_data));
		int masterVolume = json.getInt("masterVolume");
		for(int i = 0; i < drumList.size(); i++){
			drumList.get(i).setPosition(json.get(drumList.get(i).getName()).getFloat("x"), json.get(drumList.get(i).getName()).getFloat("y"));
			int volume = Math.round(json.get(drumList.get(i).getName()).getInt("volume") * masterVolume / 100f);
			drumList.get(i).setVolume(volume);
		}
		// Rebuilds the draw order, since z-index or visibility may have changed in game_data.
		orderDrums();
		for(int i = 0; i < 10; i++){
			// Clears stale taps, because Option_Ctrl reads touch_tap before the first
			// recomputation.
			touch_tap[i] = false;
		}
	}
	
	@Override
	public void hide() {}
	
	@Override
	public void pause() {}
	
	@Override
	public void resume() {}
	
	@Override
	public void dispose() {
		if(song != null){
			song.dispose();
			song = null;
		}
		for(Drum item : drumList){
			item.soundDispose();
		}
	}
}
