/*
 * Runs the drum-layout settings screen, where the user taps a drum to select it and then moves,
 * resizes, rotates, restacks, parks or re-sounds it, or sets its volume. Drums and their preloaded
 * sounds are shared with game.mainScreen and placed from the local game_data JSON by setDrums.
 * drum_array is the draw and hit-test order, with the last entry on top; invisible_drum holds the
 * drums parked in the scrollable footer tray. Each render frame updates touch tracking, then runs
 * settingDrum, footerbar_ctrl and touchDrum, and finally BatchDraw. Save writes every drum back to
 * the JSON with its drum_array index as z-index; Exit rereads the file, which discards the edits.
 */
package com.garmevex.drumkendang;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.garmevex.drumkendang.utils.Drum;
import com.garmevex.drumkendang.utils.GameEvent;
import com.garmevex.drumkendang.utils.SmartText;
import com.garmevex.drumkendang.utils.TouchDrum;
import com.garmevex.drumkendang.utils.Trackbar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The stage is only made the input processor; every actor here is drawn by hand through batch in
 * BatchDraw and never added to the stage.
 */
public class OptionScreen implements Screen {
	//class
	MrDrumGame game;
	OrthographicCamera camera;
	Stage stage;
	
	//var-string
	String game_data;
	/**
	 * Drum names that get the rectangular marker img_selectRect instead of img_select when
	 * selected.
	 */
	String[] selectRect4Drum = new String[4];
	
	//var-int
	int soundid = 0;
	/**
	 * Pointer index that currently drives a tool or a tray-drum drag; settingDrum checks it to end
	 * tool use and to re-lay the tray.
	 */
	int touchIndex;
	/**
	 * Active edit tool: 0 none, 1 translate, 2 resize, 3 rotate. The tool buttons in settingDrum
	 * set it, and availableDrum sets it.
	 */
	int drumOption;
	
	//var-intArray
	int[] touch_timecount = new int[10];
	
	//var-float[]Array
	float[] posX = new float[10];
	/**
	 * posX and posY hold each pointer's world position from the previous frame, so touchPos minus
	 * these gives the per-frame drag delta.
	 */
	float[] posY = new float[10];
	
	//var-boolean
	boolean onTouch;
	/**
	 * True while a footer drag is under way and getfirstX holds its grab offset.
	 */
	boolean onTouchFooter;
	/**
	 * True once a tap outside the title, side and footer bars has claimed touchIndex for the
	 * current tool.
	 */
	boolean enableTool;
	/**
	 * True after firstAngle was captured for the current rotate drag.
	 */
	boolean onRotate;
	/**
	 * Set when a tray drum's centre has been dragged above the footer and the drum has left
	 * invisible_drum; it turns on the on-screen clamping for that drag.
	 */
	boolean drumUnlock = false;
	/**
	 * True if the selected drum was in the tray when it was selected; all edit tools stay faded
	 * and disabled while it is set.
	 */
	boolean invisibleDrum;
	/**
	 * True while the finger that tapped the selected tray drum is still down and dragging it.
	 */
	boolean touchOnInvisibleDrum;
	/**
	 * Fade direction for the selection markers: false while alpha falls, true while it rises. Both
	 * markers share it, which works because only one of them is shown at a time.
	 */
	boolean img_select_anim;
	
	//var-booleanArray
	boolean[] firstTouch = new boolean[10];
	/**
	 * Set for every pointer in show, so a finger still down from the previous screen neither taps
	 * nor plays. It is cleared once that pointer is up and GameEvent no longer reports a touch-up
	 * for it.
	 */
	boolean[] holdTouch = new boolean[10];
	/**
	 * True only on the frame where touch_timecount reaches 1 and the pointer is not held;
	 * touch_timecount counts the frames each pointer has stayed down.
	 */
	boolean[] touch_tap = new boolean[10];
	
	//var-float
	float itemX;
	/**
	 * Footer x minus the finger x at drag start, added back each frame so the footer keeps its
	 * grab point.
	 */
	float getfirstX;
	/**
	 * Rotation minus finger angle at rotate start, so the drum turns by the finger's relative
	 * motion instead of snapping to it.
	 */
	float firstAngle;
	/**
	 * Drum width when the resize tool was picked; it scales the resize formula.
	 */
	float first_drumWidth;
	/**
	 * Drum size when the resize tool was picked.
	 */
	float first_drumSize;
	/**
	 * Drum size at the start of the current resize drag.
	 */
	float pre_size;
	/**
	 * Finger-to-centre distance at the start of the current resize drag.
	 */
	float firstDistance;
	
	//myClass
	Drum drumSetting;
	GameEvent event;
	Drum cowbell;
	Drum hi_tom;
	Drum mid_tom;
	Drum floor_tom;
	Drum low_tom; 

	Drum china;
	Drum crash1;
	Drum crash2;
	Drum ride;
	Drum open_hh;
	Drum close_hh;
	Drum splash;
	Drum tambourine;
	Drum snare;
	Drum rimshot;
	Drum stick;
	Drum bass_drum;
	Drum bass_drum2;
	
	/**
	 * Current world position of up to ten pointers, unprojected through the 1000x600 camera.
	 */
	Vector3[] touchPos = new Vector3[10];
	JsonValue json;
	FileHandle file;
	SpriteBatch batch ;
	
	//ArrayList<Integer>
	ArrayList<ArrayList<Integer>> activeTouched = new ArrayList<ArrayList<Integer>>();
	
	//ArrayList<Drum>
	ArrayList<Drum> drum_array = new ArrayList<Drum>();
	/**
	 * drum_array and invisible_drum hold the same Drum objects as drumList. Tray drums appear in
	 * both lists, and setDrums and MoveDrumToTop keep them at the end of drum_array.
	 */
	ArrayList<Drum> invisible_drum = new ArrayList<Drum>();
	
	//Image
	Image wallpaper; 
	Image titlebar;
	Image footerbar;
	Image sidebar;

	Image btn_addOremove;
	Image img_select;
	/**
	 * Fades like img_select; settingDrum shows exactly one of the two markers over the selected
	 * drum.
	 */
	Image img_selectRect;

	Image btn_remove;
	
	Image btn_translate;
	Image btn_resize;
	Image btn_rotate;
	Image btn_moveToTop;
	Image btn_moveToBottom;
	
	/**
	 * Holds the five edit buttons so they can be shown, hidden and drawn together.
	 */
	Group tool_group;
	
	//Trackbar
	Trackbar tbar_Volume;
	
	// Smart-text
	SmartText txt_title;
	SmartText tips;
	SmartText btn_save;
	SmartText btn_back;
	
	/**
	 * Replaced by a three-slot array in the constructor. Each group has the background image as
	 * child 0 and the number label as child 1, and later code relies on that order.
	 */
	Group[] btn_selectSound_Array = new Group[1];
	/**
	 * Section headings of the sidebar, keyed by their own text.
	 */
	HashMap<String, SmartText> textLabel = new HashMap<String, SmartText>();
	/**
	 * Home position of each sound button; SelectDrums restores it before centring the visible row.
	 */
	float [][] btn_selectPosition;
	
	//var-arrayList
	public ArrayList<Drum> drumList = new ArrayList<Drum>();
	/**
	 * Preloaded sounds per drum name, indexed by soundid. The constructor replaces it with the
	 * main screen's map, so drumList (the main screen's list object after createDrum) and the
	 * sounds are shared.
	 */
	HashMap<String, ArrayList<Sound>> loadSoundList = new HashMap<String, ArrayList<Sound>>();
	
	/**
	 * Lays out every UI element in fixed 1000x600 world units and then loads the drums. createDrum
	 * needs json, and setDrums needs loadSoundList, so these three steps must keep their order.
	 */
	public OptionScreen (MrDrumGame game) {
		this.game = game;
		
		camera = new OrthographicCamera();
		// The world is 1000x600 whatever the screen size, and StretchViewport scales it. The value
		// camera.viewportHeight-480 (120) used later is the footer height: saved drum y values
		// leave it out, so it is added when loading and subtracted when saving.
		camera.setToOrtho(false, 1000, 600);
		stage = new Stage(new StretchViewport(camera.viewportWidth, camera.viewportHeight));
		Gdx.input.setInputProcessor(stage);
		
		selectRect4Drum[0] = "bass_drum";
		selectRect4Drum[1] = "bass_drum2";
		selectRect4Drum[2] = "cowbell";
		selectRect4Drum[3] = "stick";
		
		// Both paths are opened with Gdx.files.local, on Android under an assets folder.
		if (Gdx.app.getType() == Application.ApplicationType.Android) {
			game_data = "assets/files/game_data.json";
		} else {
			game_data = "files/game_data.json";
		}
		
		batch = new SpriteBatch();

		event = new GameEvent(camera);
		file = Gdx.files.local(game_data);
		// file is kept so the save handler can overwrite the same local file.
		json = new JsonReader().parse(Gdx.files.local(game_data));
		
		//UI
		wallpaper = new Image(new Texture("wallpaper.png"));
		titlebar = new Image(new Texture("titlebar.png"));
		titlebar.setSize(camera.viewportWidth, 70);
		titlebar.setPosition(0, camera.viewportHeight - titlebar.getHeight());
		titlebar.setColor(1, 1, 1, 0.9f);
		
		txt_title = new SmartText(Gdx.files.internal("fonts/arial_black.fnt"));
		txt_title.setText("Setting");
		
		tips = new SmartText(Gdx.files.internal("fonts/tahoma.fnt"));
		tips.font.getData().setScale(0.8f);
		tips.setText("Select Drums");
		
		btn_addOremove = new Image(new Texture("btn_addOremove.png"));
		btn_addOremove.setSize(55, 55);
		// Centred vertically in the title bar and hidden; the Save text later sits at the same
		// right-hand spot.
		btn_addOremove.setPosition(camera.viewportWidth - btn_addOremove.getWidth() - 20, (titlebar.getY()+(titlebar.getHeight()/2-btn_addOremove.getHeight()/2)));
		btn_addOremove.setVisible(false);
		
		img_select = new Image(new Texture("img_select.png"));
		img_selectRect = new Image(new Texture("img_selectRect.png"));
		
		footerbar = new Image(new Texture("titlebar.png"));
		// 600-480 gives a footer 120 high along the bottom edge.
		footerbar.setSize(camera.viewportWidth, (camera.viewportHeight)-480);
		footerbar.setPosition(0, 0);
		footerbar.setColor(1, 1, 1, 0.9f);

		sidebar = new Image(new Texture("titlebar.png"));
		// Fills the gap between the footer top (120) and the title bar bottom (530), so its height
		// is 410. At x 800 it leaves 0..800 as the drum area.
		sidebar.setSize(200, (titlebar.getY()-footerbar.getHeight()));
		sidebar.setPosition(800, footerbar.getHeight());
		
		//remove
		btn_remove = new Image(new Texture("btn_remove.png"));
		btn_remove.setSize(48, 48);
		btn_remove.setVisible(false);
		// Centred on the sidebar's middle (x 900), 10 below its top.
		btn_remove.setPosition((sidebar.getX()+(sidebar.getWidth()/2))-btn_remove.getWidth()/2, (sidebar.getY()+sidebar.getHeight())-(btn_remove.getHeight()+10));
		SmartText txt_label = new SmartText(Gdx.files.internal("fonts/tahoma.fnt"));
		txt_label.setText("Move To");
		txt_label.font.getData().setScale(0.7f);
		txt_label.setPosition((sidebar.getX()+(sidebar.getWidth()/2))-txt_label.getWidth()/2, btn_remove.getY()-15);
		textLabel.put("Move To", txt_label);
		
		//tool-bar
		btn_translate = new Image(new Texture("btn_translate.png"));
		btn_resize = new Image(new Texture("btn_size.png"));
		btn_rotate = new Image(new Texture("btn_rotate.png"));
		btn_moveToTop = new Image(new Texture("btn_movetotop.png"));
		btn_moveToBottom = new Image(new Texture("btn_movetobottom.png"));
		
		btn_moveToTop.setSize(48, 48);
		// Placed at the sidebar centre first; it is shifted left below once the pair's width is
		// known.
		btn_moveToTop.setPosition((sidebar.getX()+(sidebar.getWidth()/2)), (txt_label.getY()-(txt_label.getHeight()+(btn_moveToTop.getHeight())+5)));
		
		btn_moveToBottom.setSize(48, 48);
		btn_moveToBottom.setPosition(btn_moveToTop.getX()+btn_moveToTop.getWidth()+10, btn_moveToTop.getY());
		
		// chX is the pair's total width, 48+10+48=106. Moving both buttons left by 53 centres the
		// pair on x 900, giving x 847 and 905.
		float chX = (btn_moveToBottom.getX()+btn_moveToBottom.getWidth())-btn_moveToTop.getX();
		btn_moveToTop.setX(btn_moveToTop.getX()-(chX/2));
		btn_moveToBottom.setX(btn_moveToBottom.getX()-(chX/2));
		
		txt_label = new SmartText(Gdx.files.internal("fonts/tahoma.fnt"));
		txt_label.setText("Edits");
		txt_label.font.getData().setScale(0.7f);
		txt_label.setPosition((sidebar.getX()+(sidebar.getWidth()/2))-txt_label.getWidth()/2, btn_moveToTop.getY()-15);
		textLabel.put("Edits", txt_label);
		
		btn_translate.setSize(48, 48);
		btn_translate.setPosition((sidebar.getX()+(sidebar.getWidth()/2)), (txt_label.getY()-(txt_label.getHeight()+(btn_translate.getHeight())+5)));
		
		btn_resize.setSize(48, 48);
		btn_resize.setPosition(btn_translate.getX()+btn_translate.getWidth()+10, btn_translate.getY());
		
		btn_rotate.setSize(48, 48);
		btn_rotate.setPosition(btn_resize.getX()+btn_resize.getWidth()+10, btn_resize.getY());
		
		
		// Same centring for three buttons: 48*3+20=164, so each moves left by 82.
		chX = (btn_rotate.getX()+btn_rotate.getWidth())-btn_translate.getX();
		btn_translate.setX(btn_translate.getX()-(chX/2));
		btn_resize.setX(btn_resize.getX()-(chX/2));
		btn_rotate.setX(btn_rotate.getX()-(chX/2));
		
		// tool_group is hidden until a drum is selected.
		tool_group = new Group();
		tool_group.addActor(btn_moveToTop);
		tool_group.addActor(btn_moveToBottom);
		tool_group.addActor(btn_translate);
		tool_group.addActor(btn_resize);
		tool_group.addActor(btn_rotate);
		tool_group.setVisible(false);
		
		txt_label = new SmartText(Gdx.files.internal("fonts/tahoma.fnt"));
		txt_label.setText("Sounds");
		txt_label.font.getData().setScale(0.7f);
		txt_label.setPosition((sidebar.getX()+(sidebar.getWidth()/2))-txt_label.getWidth()/2, btn_translate.getY()-15);
		textLabel.put("Sounds", txt_label);
		
		//btn_selectSound
		btn_selectSound_Array = new Group[3];
		// btn_selectPosition gets one slot per sound button.
		btn_selectPosition = new float[btn_selectSound_Array.length][];
		for(int i = 0; i < btn_selectSound_Array.length; i++){
			
			// The two branches differ only in the label and the position: slot 0 starts at the
			// sidebar centre and each later slot sits 58 to the right of the one before it.
			Group groupObj = new Group();
			if(i == 0){
				Image img_bg = new Image(new Texture("flat_btn_bg.png"));
				img_bg.setName("selectSoundBg");
				img_bg.setSize(48, 48);
				
				SmartText txt_object = new SmartText(Gdx.files.internal("fonts/arial_black.fnt"));
				txt_object.setName("selectSoundText");
				txt_object.setText("1");
				// Centres the label horizontally over the 48x48 background and places it by half
				// the heights vertically.
				txt_object.setPosition((img_bg.getWidth()/2) - txt_object.getWidth()/2, txt_object.getY()+(img_bg.getHeight()/2)+(txt_object.getHeight()/2));
				
				groupObj.addActor(img_bg);
				groupObj.addActor(txt_object);
				groupObj.setPosition(sidebar.getX()+(sidebar.getWidth()/2), (txt_label.getY()-(txt_label.getHeight()+img_bg.getHeight()+5)));
			}else{
				Image img_bg = new Image(new Texture("flat_btn_bg.png"));
				img_bg.setName("selectSoundBg");
				img_bg.setSize(48, 48);
				
				SmartText txt_object = new SmartText(Gdx.files.internal("fonts/arial_black.fnt"));
				txt_object.setName("selectSoundText");
				txt_object.setText(String.valueOf(i+1));
				txt_object.setPosition((img_bg.getWidth()/2) - txt_object.getWidth()/2, txt_object.getY()+(img_bg.getHeight()/2)+(txt_object.getHeight()/2));
				
				groupObj.addActor(img_bg);
				groupObj.addActor(txt_object);
				groupObj.setPosition(btn_selectSound_Array[i-1].getX()+btn_selectSound_Array[i-1].findActor("selectSoundBg").getWidth()+10, btn_selectSound_Array[i-1].getY());
				
			}
			btn_selectSound_Array[i] = groupObj;
			// Records the start positions, because SelectDrums shifts the groups each time a drum
			// is selected.
			btn_selectPosition[i] = new float[] {groupObj.getX(), groupObj.getY()};
		}
		
		txt_label = new SmartText(Gdx.files.internal("fonts/tahoma.fnt"));
		txt_label.setText("Volume");
		txt_label.font.getData().setScale(0.7f);
		txt_label.setPosition((sidebar.getX()+(sidebar.getWidth()/2))-txt_label.getWidth()/2, btn_selectSound_Array[0].getY()-15);
		textLabel.put("Volume", txt_label);
		
		// The trackbar takes the shared GameEvent for its own touch handling.
		tbar_Volume = new Trackbar(new Image(new Texture("img_trackbar_bg.png")), new Image(new Texture("img_scrollbar.png")), event);
		tbar_Volume.trackSetSize(sidebar.getWidth()-30, 10);
		tbar_Volume.setPosition((sidebar.getX()+(sidebar.getWidth()/2))-tbar_Volume.getWidth()/2, (txt_label.getY()-(txt_label.getHeight()+tbar_Volume.scrollbar.getHeight()+5)));
		
		
		btn_save = new SmartText(Gdx.files.internal("fonts/tahoma.fnt"));
		btn_save.font.getData().setScale(0.85f);
		btn_save.setText("Save");
		// Right-aligned in the title bar, 20 from the edge, and placed by half the heights
		// vertically.
		btn_save.setPosition(camera.viewportWidth-btn_save.getWidth()-20, (titlebar.getY()+(titlebar.getHeight()/2) + (btn_save.getHeight()/2)));
		
		btn_back = new SmartText(Gdx.files.internal("fonts/tahoma.fnt"));
		btn_back.font.getData().setScale(0.85f);
		btn_back.setText("< Exit (Not Saving)");
		
		//drum order
		createDrum();

		// Must come after createDrum, which adopts the main screen's drum list, and before
		// setDrums, which looks up each drum's sounds here.
		loadSoundList = game.mainScreen.loadSoundList;
		
		//set-drums
		setDrums();
		//available-drum
		setAvailableDrum();
		
		// Fills touchPos up front so render and the tools never read a null entry. posX equal to
		// touchPos makes the first frame's drag delta zero.
		for (int i = 0; i < 10; i++) {
			touchPos[i] = new Vector3();
			touchPos[i].set(Gdx.input.getX(i), Gdx.input.getY(i), 0);
			camera.unproject(touchPos[i]);
			posX[i] = touchPos[i].x;
			posY[i] = touchPos[i].y;
		}
	}
	
	/**
	 * Runs one frame. touchPos and the tap flags are refreshed first, settingDrum and
	 * footerbar_ctrl change state, touchDrum plays, BatchDraw draws, and only at the end do posX
	 * and posY become this frame's positions for the next frame's deltas.
	 */
	@Override
	public void render(float delta) {
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		
		// On the first frame of a press, posX and posY are set to the press point, so a new touch
		// starts with zero drag.
		for (int i = 0; i < 10; i++) {
			if (Gdx.input.isTouched(i)) {
				touchPos[i].set(Gdx.input.getX(i), Gdx.input.getY(i), 0);
				camera.unproject(touchPos[i]);
				if (!firstTouch[i]) {
					posX[i] = touchPos[i].x;
					posY[i] = touchPos[i].y;
				}
				firstTouch[i] = true;
			} else {
				firstTouch[i] = false;
			}
		}
		
		event.update();
		
		// A tap is the frame where touch_timecount becomes 1. For example, a finger still down
		// when the screen opens has holdTouch true, so the count climbs with no tap. After the
		// finger lifts, holdTouch clears, and the next press counts as a tap.
		for (int i = 0; i < 10; i++) {
			if (Gdx.input.isTouched(i)) {
				touch_timecount[i]++;
			} else {
				touch_timecount[i] = 0;
				// holdTouch stays set on the release frame that GameEvent still reports as a
				// touch-up, so that release cannot select anything.
				if (!event.isTouchUp(i)) {
					holdTouch[i] = false;
				}
			}
			
			touch_tap[i] = false;
			if (touch_timecount[i] == 1 && !holdTouch[i]) {
				touch_tap[i] = true;
			}
		}
		
		// Turned visible every frame before settingDrum, which hides it again when no drum is
		// selected; the order of these calls matters.
		tool_group.setVisible(true);
		txt_title.setText("Settings");
		
		//footer
		footerbar.setVisible(true);
		
		// setDrums hides tray drums, and this makes them visible again so they show in the footer.
		for (int i = 0; i < invisible_drum.size(); i++) {
			invisible_drum.get(i).setVisible(true);
		}
		
		// settingDrum runs before footerbar_ctrl, so a tray scroll this frame moves the drums
		// after any relayout.
		settingDrum();
		footerbar_ctrl();
		
		titlebar.setPosition(0, camera.viewportHeight - titlebar.getHeight());
		txt_title.font.getData().setScale(0.8f, 0.8f);
		txt_title.setPosition((camera.viewportWidth/2)-txt_title.getWidth()/2, (titlebar.getY()+(titlebar.getHeight()/2) + (txt_title.getHeight()/2)));
		btn_back.setPosition(10, titlebar.getY()+(titlebar.getHeight()/2-btn_back.getHeight()/2)+btn_back.getHeight());
		tips.setPosition((sidebar.getX()+(sidebar.getWidth()/2))-tips.getWidth()/2, (sidebar.getY()+(sidebar.getHeight()/2)+(tips.getHeight()/2)));

		
		// fade the selection marker out and back in
		if (img_select.isVisible()) {
			// Alpha falls by 0.02 per frame to 0.1, then rises back to 1, so one full pulse from 1
			// takes about 90 frames.
			if (!(img_select.getColor().a <= 0.1f) && !img_select_anim) {
				img_select.setColor(1, 1, 1, img_select.getColor().a - 0.02f);
			} else {
				img_select_anim = true;
			}
			if (!(img_select.getColor().a >= 1) && img_select_anim) {
				img_select.setColor(1, 1, 1, img_select.getColor().a + 0.02f);
			} else {
				img_select_anim = false;
			}
		}
		
		
		// Same pulse for the rectangular marker, sharing the direction flag.
		if (img_selectRect.isVisible()) {
			if (!(img_selectRect.getColor().a <= 0.1f) && !img_select_anim) {
				img_selectRect.setColor(1, 1, 1, img_selectRect.getColor().a - 0.02f);
			} else {
				img_select_anim = true;
			}
			if (!(img_selectRect.getColor().a >= 1) && img_select_anim) {
				img_selectRect.setColor(1, 1, 1, img_selectRect.getColor().a + 0.02f);
			} else {
				img_select_anim = false;
			}
		}
		
		// Recentred after txt_title was rescaled and its text set above, since its width depends
		// on both.
		txt_title.setX((camera.viewportWidth/2)-txt_title.getWidth()/2);
		wallpaper.setSize(camera.viewportWidth, camera.viewportHeight);
		wallpaper.setPosition(0, 0);
		
		//touch-play
		touchDrum();
		
		//draw
		BatchDraw();

		// Stores this frame's positions for the next frame's drag deltas in settingDrum.
		for (int i = 0; i < 10; i++) {
			posX[i] = touchPos[i].x;
			posY[i] = touchPos[i].y;
		}
		
	}
	
	/**
	 * Draws back to front. Placed drums are drawn under the footer and sidebar, and tray drums are
	 * drawn again after the footer so they show on top of it. Markers, buttons and labels come
	 * last.
	 */
	public void BatchDraw() {
		batch.begin();
		//UI draw
		wallpaper.draw(batch, 1);
		
		for (int i = 0; i < drum_array.size(); i++) {
			if (drum_array.get(i).isVisible()){
				drum_array.get(i).draw(batch, 1);
			}
		}
		
		if (footerbar.isVisible()) {
			footerbar.draw(batch, 1);
		}
		if (sidebar.isVisible()) {
			sidebar.draw(batch, 1);
		}

		// Tray drums are also in drum_array; this second pass is what puts them above the footer.
		for (int i = 0; i < invisible_drum.size(); i++) {
			if (invisible_drum.get(i).isVisible()){
				invisible_drum.get(i).draw(batch, 1);
			}
		}
		
		if (img_select.isVisible()) {
			img_select.draw(batch, 1);
		}
		if (img_selectRect.isVisible()) {
			img_selectRect.draw(batch, 1);
		}
		
		if (btn_remove.isVisible()) {
			btn_remove.draw(batch, 1);
		}
		
		titlebar.draw(batch, 1);
		if (txt_title.isVisible()) {
			txt_title.draw(batch, 1);
		}
		//tips
		if (tips.isVisible()) {
			tips.draw(batch, 1);
		}
		
		if (tool_group.isVisible()) {
			tool_group.draw(batch, 1);
		}
		
		if(btn_save.isVisible()){
			btn_save.draw(batch, 1);
		}
		
		if(tbar_Volume.isVisible()){
			tbar_Volume.draw(batch, 1);
		}
		if (btn_addOremove.isVisible()) {
			btn_addOremove.draw(batch, 1);
		}
		if(btn_back.isVisible()){
			btn_back.draw(batch, 1);
		}
		
		// Only the sound buttons that SelectDrums left visible are drawn.
		for(Group go : btn_selectSound_Array){
			if(go.isVisible()){
				go.draw(batch, 1);
			}
		}
		
		if(textLabel.get("Move To").isVisible()){
			textLabel.get("Move To").draw(batch, 1);
		}
		if(textLabel.get("Edits").isVisible()){
			textLabel.get("Edits").draw(batch, 1);
		}
		if(textLabel.get("Sounds").isVisible()){
			textLabel.get("Sounds").draw(batch, 1);
		}
		//Volume label
		if(textLabel.get("Volume").isVisible()){
			textLabel.get("Volume").draw(batch, 1);
		}
		
		batch.end();
	}
	
	/**
	 * Fills drum_array from drumList in ascending JSON z-index order. Each pass scans the list and
	 * appends the drum whose z-index equals the next wanted value. For z-indexes A=2, B=0, C=1,
	 * the first pass appends B and C, and the second appends A. The loop relies on the z-index
	 * values being exactly 0..n-1.
	 */
	public void createDrum () {
		
		// Takes the main screen's list object itself, so changes to these drums also show on the
		// main screen.
		drumList = game.mainScreen.drumList;
		drum_array.clear();
		int z_index = 0;
		do {
			for (int i = 0; i < drumList.size(); i++) {
				if (json.get(drumList.get(i).getName()).getInt("z-index")==z_index) {
					drum_array.add(drumList.get(i));
					z_index++;
				}
			}
		} while (z_index < drumList.size());
		
	}
	
	/**
	 * Applies each drum's saved size, position, rotation, volume and sound from json. It then
	 * rebuilds drum_array in z-index order, parks drums marked not visible in the tray and shifts
	 * every drum up by the footer height.
	 */
	public void setDrums () {
		//Drum-position
		for (int i = 0; i < drumList.size(); i++) {
			drumList.get(i).drumSize(json.get(drumList.get(i).getName()).getFloat("size"));
			drumList.get(i).setPosition(json.get(drumList.get(i).getName()).getFloat("x"), json.get(drumList.get(i).getName()).getFloat("y"));
			drumList.get(i).setRotation(json.get(drumList.get(i).getName()).getFloat("rotate"));
			drumList.get(i).setVolume(json.get(drumList.get(i).getName()).getInt("volume"));
			
			// soundid is stored as a string and picks the entry in that drum's preloaded sound
			// list, so it must be within that list's range.
			int soundid = Integer.parseInt(json.get(drumList.get(i).getName()).getString("soundid"));
			drumList.get(i).setSoundid(soundid);
			drumList.get(i).setSoundWithoutDispose(loadSoundList.get(drumList.get(i).getName()).get(soundid));
			
			drumList.get(i).setColor(1, 1, 1, 0.9f);
		}
		
		//available drum
		drum_array.clear();
		// Same z-index ordering as createDrum. Drums marked visible=false also go into
		// invisible_drum and are hidden until render shows them in the tray.
		invisible_drum.clear();
		int z_index = 0;
		do {
			for (int i = 0; i < drumList.size(); i++) {
				if (json.get(drumList.get(i).getName()).getInt("z-index")==z_index) {
					boolean isVisible = json.get(drumList.get(i).getName()).getBoolean("visible");
					drum_array.add(drumList.get(i));
					if (!isVisible) {
						invisible_drum.add(drumList.get(i));
						drumList.get(i).setVisible(false);
					}
					z_index++;
				}
			}
		} while (z_index < drumList.size());
		
		// Moves every tray drum to the end of drum_array, so they are drawn above placed drums and
		// hit-tested first.
		for (int i = 0; i < invisible_drum.size(); i++) {
			MoveDrumToTop(invisible_drum.get(i));
		}

		// Saved y values leave out the 120-high footer, so each drum is shifted up by it here.
		for (int i = 0; i < drum_array.size(); i++) {
			drum_array.get(i).setPosition(drum_array.get(i).getX(), drum_array.get(i).getY()+(camera.viewportHeight-480));
		}
		
		// Lays the tray drums out in the footer at their small size.
		setAvailableDrum();

	}

	/**
	 * Plays drums under the fingers through TouchDrum.drumControl. activeTouched holds, per
	 * pointer, a down flag and the last screen x and y, created once for ten pointers. A pointer
	 * plays again when it is a new press, or when it has moved more than 80 screen pixels on
	 * either axis since the last frame.
	 */
	public void touchDrum () {
		for (int i = 0; i < 10; i++) {
			if (activeTouched.size() < 10) {
				ArrayList<Integer> list = new ArrayList<Integer>();
				list.add(0, 0);
				list.add(1, 0);
				list.add(2, 0);
				activeTouched.add(i, list);
			}
		}
		for (int i = 0; i < 10; i++) {
			if (!Gdx.input.isTouched(i)) {
				activeTouched.get(i).set(0, 0);
			}
		}
		for (int i = 0; i < 10; i++) {
			if (Gdx.input.isTouched(i)) {

				// The bounds are compared in raw screen pixels, because activeTouched stores
				// Gdx.input.getX/getY and not world coordinates.
				if (activeTouched.get(i).get(0) == 0
						|| activeTouched.get(i).get(1) < Gdx.input.getX(i) - 80
						|| activeTouched.get(i).get(1) > Gdx.input.getX(i) + 80
						|| activeTouched.get(i).get(2) < Gdx.input.getY(i) - 80
						|| activeTouched.get(i).get(2) > Gdx.input.getY(i) + 80) {

					// Touches on the title bar or the remove button do not play, and neither do
					// pointers still held from the previous screen.
					boolean canPlay = false;
					if (!event.touchEvent(titlebar, i)) {
						canPlay = true;
					}
					if (event.touchEvent(btn_remove, i)) {
						canPlay = false;
					}

					if (holdTouch[i]) {
						canPlay = false; 
					}
					
					if (canPlay) {
						TouchDrum.drumControl.play(event, i, drum_array);
					}
				}
				activeTouched.get(i).set(0, 1);
			}
			
			if (!Gdx.input.isTouched(i)) {
				activeTouched.get(i).set(0, 0);
			}

			// Records this frame's screen position for the next frame's 80-pixel movement check.
			activeTouched.get(i).set(1, Gdx.input.getX(i));
			activeTouched.get(i).set(2, Gdx.input.getY(i));
			
		}
	}
	
	/**
	 * Selects obj. When it differs from the current selection, this also resets drumUnlock,
	 * records whether obj is a tray drum, syncs the volume bar and lays out one sound button per
	 * preloaded sound.
	 */
	public void SelectDrums (Drum obj) {
		if (drumSetting != obj) {
			// A new selection starts locked, so tray-drag clamping waits until the drum leaves the
			// tray again.
			drumUnlock = false;
			invisibleDrum = false;
			for (int i = 0; i < invisible_drum.size(); i++) {
				if (invisible_drum.get(i) == obj) {
					invisibleDrum = true;
					break;
				} 
			}
			drumSetting = obj;
			drumSetting.setOrigin(drumSetting.getWidth()/2, drumSetting.getHeight()/2);
			
			tbar_Volume.setVisible(true);
			tbar_Volume.setValue(drumSetting.getVolume());
			
			// Drums selected!
			for(int i = 0; i < btn_selectPosition.length; i++){
				btn_selectSound_Array[i].setPosition(btn_selectPosition[i][0], btn_selectPosition[i][1]);
			}
			
			// The drum needs between one and three sounds, since selectNumber-1 indexes the
			// three-slot button array.
			int selectNumber = loadSoundList.get(drumSetting.getName()).size();
			
			// Measures from the first to the last visible button. With two sounds, 958+48-900
			// gives 106, and shifting every slot left by 53 centres the pair on x 900.
			float rowSpan = (btn_selectSound_Array[selectNumber-1].getX()+btn_selectSound_Array[selectNumber-1].findActor("selectSoundBg").getWidth())-btn_selectSound_Array[0].getX(); 
			
			for(int i = 0; i < btn_selectSound_Array.length; i++){
				btn_selectSound_Array[i].setX(btn_selectSound_Array[i].getX()-rowSpan/2);
			}
			
			for(int i = 0; i < btn_selectSound_Array.length; i++){
				if(i < selectNumber){
					btn_selectSound_Array[i].setVisible(true);
				}else{
					btn_selectSound_Array[i].setVisible(false);
				}
					
				// The current sound's button is drawn opaque with a full-size label; the others
				// are faded to 0.1 with a half-size label.
				if(i != drumSetting.getSoundid()){
					if(btn_selectSound_Array[i].getChildren().get(1).getClass() == SmartText.class){
						((SmartText)btn_selectSound_Array[i].getChildren().get(1)).font.getData().setScale(0.5f);
					}		
					btn_selectSound_Array[i].setColor(1, 1, 1, 0.1f);
				}else{
					btn_selectSound_Array[i].setColor(1, 1, 1, 1);
					if(btn_selectSound_Array[i].getChildren().get(1).getClass() == SmartText.class){
						((SmartText)btn_selectSound_Array[i].getChildren().get(1)).font.getData().setScale(1);
					}	
				}
			}

		}
		
		
		// Runs for every selection, so re-tapping the same drum still re-centres its origin for
		// rotation and the marker.
		drumSetting = obj;
		drumSetting.setOrigin(drumSetting.getWidth() / 2, drumSetting.getHeight() / 2);
	}
	
	/**
	 * Per-frame editor logic in this order: tray relayout, drum selection, panel visibility, Exit
	 * and Save, the marker and tray dragging, the edit tools, volume and sound, tray extraction,
	 * removal, and last the tool buttons. drumSetting can become null partway through, which is
	 * why several later steps check it again.
	 */
	public void settingDrum () {
		// unlock
		if (!Gdx.input.isTouched(touchIndex)) {
			setAvailableDrum();	
		} 
		
		// Drum select
		if (!event.touchEventUp(titlebar)) {
			for (int i = 0; i < 10; i++) {
				if (event.isTouchUp(i)) {
					for (int j = drum_array.size() - 1; j >= 0; j--) {
						if (event.touchEventUp(drum_array.get(j).getImage(), i)) {
							// select-drums
							if (!event.isDrag(i)) {
								if (!holdTouch[i]) {
									SelectDrums(drum_array.get(j));
								}
							}
							break;
						}
					}
				}
			}
		}
		
		// With nothing selected, only the hint is shown and every editing control is hidden.
		if (drumSetting == null) {
			tips.setVisible(true);
			tool_group.setVisible(false);
			
			for(Group obj : btn_selectSound_Array){
				obj.setVisible(false);
			}
			
			tbar_Volume.setVisible(false);
			
		} else {
			tips.setVisible(false);
			tool_group.setVisible(true);
			tbar_Volume.setVisible(true);
			
			// With a tray drum selected, all tools are faded. While a tool is active, only the two
			// move buttons stay opaque, and the active tool's own button is made opaque again
			// further down.
			if (invisibleDrum) {
				for (Actor obj : tool_group.getChildren()) {
					obj.setColor(1, 1, 1, 0.1f);
				}
			} else {
				if (drumOption != 0) {
					for (Actor obj : tool_group.getChildren()) {
						if (obj != btn_moveToTop && obj != btn_moveToBottom) {
							obj.setColor(1, 1, 1, 0.1f);
						} else {
							obj.setColor(1, 1, 1, 1);
						}
					}
				} else {
					for (Actor obj : tool_group.getChildren()) {
						obj.setColor(1, 1, 1, 1);
					}
				}
			}
		}
		
		// Labels follow the visibility of the controls they head.
		textLabel.get("Move To").setVisible(tool_group.isVisible());
		textLabel.get("Edits").setVisible(tool_group.isVisible());
		textLabel.get("Sounds").setVisible(btn_selectSound_Array[0].isVisible());
		textLabel.get("Volume").setVisible(tbar_Volume.isVisible());
		btn_back.setVisible(true);
		btn_save.setVisible(true);
		
		//back
		if(event.touchEventUp(btn_back.getRealPosition())){
			// Exit rereads the saved file and reapplies it with setDrums, dropping any unsaved
			// edits. Later steps of this method still run this frame with drumSetting null.
			file = Gdx.files.local(game_data);
			json = new JsonReader().parse(Gdx.files.local(game_data));
			setDrums();
			setScreen(game.mainScreen);
			drumOption = 0;
			drumSetting = null;
		}
		
		//save
		if(event.touchEventUp(btn_save.getRealPosition())){
			// Rereads the file, so only values set below change what is already on disk.
			file = Gdx.files.local(game_data);
			json = new JsonReader().parse(Gdx.files.local(game_data));
			
			// A drum counts as parked if it is in invisible_drum. Parked drums get only
			// visible=false, so their last saved placement is kept.
			for (int i = 0; i < drum_array.size(); i++) {
				boolean isVisible = true;
				for (int j = 0; j < invisible_drum.size(); j++) {
					if (invisible_drum.get(j) == drum_array.get(i)) {
						isVisible = false;
					}
				}

				if(isVisible){
					json.get(drum_array.get(i).getName()).get("x").set(String.valueOf(drum_array.get(i).getX()));
					// The footer offset is taken back out, so the stored y does not depend on the
					// footer height.
					json.get(drum_array.get(i).getName()).get("y").set(String.valueOf((drum_array.get(i).getY()-(camera.viewportHeight-480))));
					json.get(drum_array.get(i).getName()).get("size").set(String.valueOf(drum_array.get(i).getDrumSize()));
					json.get(drum_array.get(i).getName()).get("rotate").set(String.valueOf(drum_array.get(i).getRotation()));
					json.get(drum_array.get(i).getName()).get("volume").set(String.valueOf(drum_array.get(i).getVolume()));
					json.get(drum_array.get(i).getName()).get("soundid").set(String.valueOf(drum_array.get(i).getSoundid()));
					json.get(drum_array.get(i).getName()).get("visible").set(String.valueOf(true));
				} else {
					json.get(drum_array.get(i).getName()).get("visible").set(String.valueOf(false));
				}
				// The drum_array index becomes the z-index, so the current stacking order is kept.
				json.get(drum_array.get(i).getName()).get("z-index").set(String.valueOf(i));
			}

			// Passing false overwrites the file instead of appending.
			file.writeString(json.toString(), false);

			// reload the saved file
			file = Gdx.files.local(game_data);
			json = new JsonReader().parse(Gdx.files.local(game_data));
			// Reapplying the reread file makes the shared drums match what was just written,
			// including hiding parked ones.
			setDrums();
			setScreen(game.mainScreen);
			drumOption = 0;
			drumSetting = null;
		}
		
		//main-tool
		btn_remove.setVisible(false);
		// Everything in this branch needs a selected drum. Removal at its end sets drumSetting to
		// null, so no later line of the branch uses it.
		if (drumSetting != null) {
			
			// Names in selectRect4Drum pick the rectangular marker; any other drum gets
			// img_select.
			boolean isDrumOther = true;
			for(String obj : selectRect4Drum){
				if(drumSetting.getName() == obj){
					isDrumOther = false;
				}
			}
			
			img_select.setVisible(false);
			img_selectRect.setVisible(false);
			
			// The marker copies the drum's size, origin, rotation and position, so it sits exactly
			// over the drum even when it is rotated.
			if(isDrumOther){
				img_select.setVisible(true);
				img_select.setSize(drumSetting.getWidth(), drumSetting.getHeight());
				
				//for rotation
				img_select.setOrigin(drumSetting.getOriginX(), drumSetting.getOriginY());
				img_select.setRotation(drumSetting.getRotation());
				
				img_select.setPosition(drumSetting.getX(), drumSetting.getY());
			}else{
				img_selectRect.setVisible(true);
				img_selectRect.setSize(drumSetting.getWidth(), drumSetting.getHeight());
				
				//for rotation
				img_selectRect.setOrigin(drumSetting.getOriginX(), drumSetting.getOriginY());
				img_selectRect.setRotation(drumSetting.getRotation());
				img_selectRect.setPosition(drumSetting.getX(), drumSetting.getY());
				
			}
	
			
			// translate
			if (invisibleDrum) {
				// A tap on the selected tray drum starts a drag with that finger.
				for (int i = 0; i < 10; i++) {
					if (touch_tap[i]) {
						if (event.touchEvent(drumSetting, i)) {
							touchOnInvisibleDrum = true;
							touchIndex = i;
							break;
						}		
					}
				}

				// The drag ends as soon as that finger lifts.
				if (touchOnInvisibleDrum) {
					if (!Gdx.input.isTouched(touchIndex)) {
						touchOnInvisibleDrum = false;
					}
				}
				
				// Adds this frame's finger movement to the drum's position.
				if (touchOnInvisibleDrum) {
					drumSetting.setPosition(drumSetting.getRealX()+(touchPos[touchIndex].x-posX[touchIndex]), drumSetting.getRealY()+(touchPos[touchIndex].y-posY[touchIndex]));
				}

				// After it leaves the tray, the drum's centre is kept inside the drum area: y
				// between the footer top (120) and the title bar bottom (530), x between 0 and the
				// sidebar (800). For a drum 100 high moved to y 500, the centre 550 is over 530,
				// so y becomes 480.
				if (drumUnlock) {
					//keep drum slide on display
					//up < titlebar
					if (drumSetting.getY()+(drumSetting.getHeight()/2) > titlebar.getY()) {
						drumSetting.setY(titlebar.getY()-(drumSetting.getHeight()/2));
					}
					//down < footerbar
					if (drumSetting.getY()+(drumSetting.getHeight()/2) < footerbar.getHeight()) {
						drumSetting.setY(footerbar.getHeight()-(drumSetting.getHeight()/2));
					}
					//left
					if (drumSetting.getX()+(drumSetting.getHeight()/2) < 0) {
						drumSetting.setX(0-(drumSetting.getHeight()/2));
					}
					//right
					if (drumSetting.getX()+(drumSetting.getHeight()/2) > sidebar.getX()) {
						drumSetting.setX(sidebar.getX()-(drumSetting.getHeight()/2));
					}
				}
				
			} else {
				// Only placed drums offer the button that parks them in the tray.
				btn_remove.setVisible(true);
			}
			
			// Clear Touch
			if (!Gdx.input.isTouched(touchIndex)) {
				// Lifting the tool finger ends tool use, so the next resize press captures a fresh
				// start size and distance.
				onTouch = false;
				enableTool = false;
			}
			
			// Enable touch_tool
			for (int i = 0; i < 10; i++) {
				// The first tap outside the title, side and footer bars claims its pointer for the
				// tool. Taps on the sidebar buttons therefore never move, resize or rotate the
				// drum.
				if (touch_tap[i] && !enableTool) {
					if (!event.touchEvent(titlebar, i)) {
						if (!event.touchEvent(sidebar, i)) {
							if (!event.touchEvent(footerbar, i)) {
								enableTool = true;
								touchIndex = i;
								break;
							}
						}
					} 
				}
			}
			
			// Tools only act on placed drums.
			if (!invisibleDrum) {
				// Translate adds the finger's per-frame movement and applies the same on-screen
				// clamping as a tray drag.
				if (drumOption == 1) {
					
					btn_translate.setColor(1, 1, 1, 1);
					
					// The tool acts only while its claiming finger is down.
					if (enableTool) {
						if (Gdx.input.isTouched(touchIndex)) {
							drumSetting.setPosition(drumSetting.getRealX()+(touchPos[touchIndex].x-posX[touchIndex]), drumSetting.getRealY()+(touchPos[touchIndex].y-posY[touchIndex]));
							if (!invisibleDrum) {
								//keep drum slide on display
								//up < titlebar
								if (drumSetting.getY()+(drumSetting.getHeight()/2) > titlebar.getY()) {
									drumSetting.setY(titlebar.getY()-(drumSetting.getHeight()/2));
								}
								//down < footerbar
								if (drumSetting.getY()+(drumSetting.getHeight()/2) < footerbar.getHeight()) {
									drumSetting.setY(footerbar.getHeight()-(drumSetting.getHeight()/2));
								}
								//left
								if (drumSetting.getX()+(drumSetting.getHeight()/2) < 0) {
									drumSetting.setX(0-(drumSetting.getHeight()/2));
								}
								//right
								if (drumSetting.getX()+(drumSetting.getHeight()/2) > sidebar.getX()) {
									drumSetting.setX(sidebar.getX()-(drumSetting.getHeight()/2));
								}
							}
						}
					}
					
				} else if (drumOption == 2) {
					
					btn_resize.setColor(1, 1, 1, 1);
					if (enableTool) {
						//resize
						float prev_widthSize = drumSetting.getWidth();
						// Sizes are kept so the drum can be re-centred after its size changes.
						float prev_heightSize = drumSetting.getHeight();
						
						float centerX = drumSetting.getX()+drumSetting.getOriginX();
						float centerY = drumSetting.getY()+drumSetting.getOriginY();
						
						// Distance from the finger to the drum's centre, which resize is driven
						// by.
						float distanceNow = (float)Math.sqrt((touchPos[touchIndex].x-centerX)*(touchPos[touchIndex].x-centerX)+(touchPos[touchIndex].y-centerY)*(touchPos[touchIndex].y-centerY));
						
						// The first frame of the drag captures the start size and distance.
						if (!onTouch) {
							if (Gdx.input.isTouched()) {
								pre_size = drumSetting.getDrumSize();
								firstDistance = distanceNow;
								onTouch = true;
							}
						} 
						
						if (Gdx.input.isTouched(touchIndex)) {
							
							// New size = pre_size +
							// 2*first_drumSize*(distanceNow-firstDistance)/first_drumWidth,
							// clamped to 0.3..1.2. With width 200, size 1.0 and a start distance
							// of 50, moving out to 100 gives 1.5, which is clamped to 1.2.
							drumSetting.drumSize(pre_size + (first_drumSize * 2) / (first_drumWidth / (distanceNow - firstDistance)));
							
							//--limit size
							if (drumSetting.getDrumSize() > 1.2f) {
								drumSetting.drumSize(1.2f);
							} else if (drumSetting.getDrumSize() < 0.3f) {
								drumSetting.drumSize(0.3f);
							}
						}
						
						// Shifting by half the size change keeps the centre fixed: a width growing
						// from 200 to 240 moves x left by 20.
						float widthSize = drumSetting.getWidth();
						float heightSize = drumSetting.getHeight();
						
						// keep the drum centred while resizing
						drumSetting.setPosition(drumSetting.getX()-(widthSize-prev_widthSize)/2, drumSetting.getY()-(heightSize-prev_heightSize)/2);
					}
					
				} else if (drumOption == 3) {
					
					btn_rotate.setColor(1, 1, 1, 1);
					if (enableTool) {
						if (Gdx.input.isTouched(touchIndex)) {
							
							// Angle of the finger around the drum centre. atan2 of the negated
							// offsets, in degrees and negated, gives the rotation to apply.
							float rad_x = -(touchPos[touchIndex].x - (drumSetting.getX()+drumSetting.getOriginX()));
							float rad_y = -(touchPos[touchIndex].y - (drumSetting.getY()+drumSetting.getOriginY()));
							
							float rad = (float) Math.atan2(rad_x, rad_y);
							
							float angle = -(rad * 180 / 3.141f);
							// firstAngle keeps the current rotation at the start. A drum at 30
							// degrees touched at finger angle 90 gives firstAngle -60, and moving
							// the finger to 100 sets the rotation to 40.
							if (!onRotate) {
								firstAngle = drumSetting.getRotation() - angle;
								onRotate = true;
							}
							
							drumSetting.setRotation(firstAngle + angle);
							
						}
					}
					
					// Lifting the finger lets the next rotate drag capture a new offset.
					if (!Gdx.input.isTouched(touchIndex)) {
						onRotate = false;
					}
				}
			}
			
			//trackbar
			if(tbar_Volume.onTouchScroller()){
				// Volume is copied only while the scroller is being dragged.
				drumSetting.setVolume(tbar_Volume.getValue());
			}
			
			//sound-select
			int index = 0;
			// index follows the button order, so button i selects sound i.
			for(Group obj : btn_selectSound_Array){
				// A temporary actor covering the background in world coordinates serves as the hit
				// area, because the group's own bounds are not set.
				Actor tmp = new Actor();
				tmp.setSize(obj.getChildren().get(0).getWidth(), obj.getChildren().get(0).getHeight());
				tmp.setPosition(obj.getX()+obj.getChildren().get(0).getX(), obj.getY()+obj.getChildren().get(0).getY());
				
				for(int j = 0; j < 10; j++){
					if(event.touchEvent(tmp, j) && touch_tap[j]){
						drumSetting.setSoundid(index);
						drumSetting.setSoundWithoutDispose(loadSoundList.get(drumSetting.getName()).get(index));
						drumSetting.play();
						break;
					}
				}
				
				// Restyles every button each frame after a possible change of sound.
				if(index != drumSetting.getSoundid()){
					if(obj.getChildren().get(1).getClass() == SmartText.class){
						((SmartText)obj.getChildren().get(1)).font.getData().setScale(0.5f);
					}
					obj.setColor(1, 1, 1, 0.1f);
				}else{
					obj.setColor(1, 1, 1, 1);
					if(obj.getChildren().get(1).getClass() == SmartText.class){
						((SmartText)obj.getChildren().get(1)).font.getData().setScale(1);
					}
				}
				index++;
			}
			
			// Checks whether a dragged tray drum has been pulled out of the footer.
			availableDrum();
			
			// Tapping the remove button parks the drum: it goes to the top of the order and into
			// the tray, the selection is cleared, and the tray is laid out again.
			for (int i = 0; i < 10; i++) {
				if (!invisibleDrum && btn_remove.isVisible()) {
					if (event.touchEvent(btn_remove, i)) {
						if (touch_tap[i]) {
							if (!event.touchEvent(titlebar, i)) {
								MoveDrumToTop(drumSetting);
								invisible_drum.add(drumSetting);
								drumSetting = null;
								setAvailableDrum();
								break;
							}
						}
					}
				}
			}
			
		} else {
			// With nothing selected, both markers are hidden.
			txt_title.setVisible(true);
			img_select.setVisible(false);
			img_selectRect.setVisible(false);
		}
		
		//---btn-choose
		for (int i = 0; i < 10; i++) {
			// Only the lowest-index tapping pointer is handled, because of the break below.
			if (touch_tap[i]) {
				if (tool_group.isVisible() && drumSetting != null) {
					if (!invisibleDrum) {
						
						// Remembering the previous tool lets a second tap on the active tool
						// button turn it off.
						int buttonPrev = drumOption;
						
						boolean onTargetButton = false;
						
						for (Actor obj : tool_group.getChildren()) {

							if (event.touchEvent(obj)) {
								if (obj != btn_moveToTop && obj != btn_moveToBottom) {
									onTouch = false;
									onTargetButton = true;
								}
							}
						}

						// Brings the drum to the top, then moves the tray drums back above it so
						// they stay last.
						if (event.touchEvent(btn_moveToTop)) {
							MoveDrumToTop(drumSetting);
							for (int j = 0; j < invisible_drum.size(); j++) {
								MoveDrumToTop(invisible_drum.get(j));
							}
						}

						// Moves the drum to index 0 by shifting the entries before it up one. With
						// [A,B,C,D] and C selected, the order becomes [C,A,B,D].
						if (event.touchEvent(btn_moveToBottom)) {
							Drum object = drumSetting;
							int arrayIndex = 0;
							for (int j = 0; j < drum_array.size(); j++) {
								if (drum_array.get(j) == drumSetting) {
									object = drum_array.get(j);
									arrayIndex = j;

								}
							}
							while (arrayIndex > 0) {
								drum_array.set(arrayIndex, drum_array.get(arrayIndex - 1));
								arrayIndex--;
							}
							drum_array.set(0, object);
						}
						
						if (event.touchEvent(btn_translate)) {
							drumOption = 1;
						}
	
						// Captures the reference width and size used by the resize formula.
						if (event.touchEvent(btn_resize)) {
							drumOption = 2;
							first_drumWidth = drumSetting.getWidth();
							first_drumSize = drumSetting.getDrumSize();
						}
	
						if (event.touchEvent(btn_rotate)) {
							drumOption = 3;
						}
						
						// A tap on the button of the tool already active resets the tool to 0.
						if(onTargetButton && buttonPrev == drumOption){
							drumOption = 0;
						}
					}
				}
				break;
			}
		}
	}
	
	/**
	 * Moves obj to the end of drum_array, the top of the draw order, by shifting each later entry
	 * down one. For [A,B,C,D], moving B gives [A,C,D,B]. If obj is not found, arrayIndex stays at
	 * the last slot and that slot is overwritten with obj.
	 */
	public void MoveDrumToTop (Drum obj) {
		int arrayIndex = drum_array.size()-1;
		Drum object = obj;
		
		for(int i = 0; i < drum_array.size(); i++){
			if (drum_array.get(i) == object) {
				object = drum_array.get(i);
				arrayIndex = i;
				break;
			}
		}
		
		while (arrayIndex < drum_array.size()-1) {
			drum_array.set(arrayIndex, drum_array.get(arrayIndex + 1));
			arrayIndex += 1;
		}
		drum_array.set(drum_array.size()-1, object);
	}
	
	/**
	 * Returns true when any of the ten pointers is down.
	 */
	public boolean checkIsTouch (int i) {
		for (int j = 0; j < 10; j++) {
			if (Gdx.input.isTouched(j)) {
				return true;
			}
		}
		return false;
	}

	// set Screen
	public void setScreen (Screen screen) {
		game.setScreen(screen);
	}

	// available drum
	public void availableDrum () {
		// Runs only once the selected drum's centre is at or above the footer top (y + height/2 >=
		// 120). A tray drum that gets there gets back its saved size, moves to the top and leaves
		// the tray. drumUnlock turns on the clamping for the rest of the drag.
		if (!(drumSetting.getY()+(drumSetting.getHeight()/2) >= footerbar.getHeight())) {
			return;
		}
		// drumUnlock is set only when the drum is actually found in the tray, so placed drums
		// never reach it.
		for (int i = 0; i < invisible_drum.size(); i++) {
			if (drumSetting == invisible_drum.get(i)) {
				drumSetting.drumSize(json.get(drumSetting.getName()).getFloat("size"));
				MoveDrumToTop(drumSetting);
				invisible_drum.remove(i);
				drumUnlock = true;
				break;
			}
		}
		// After every finger lifts, a drum pulled from the tray is treated as placed and the
		// translate tool is made active.
		if (!Gdx.input.isTouched()) {
			if (invisibleDrum) {
				drumOption = 1;
				invisibleDrum = false;
				drumUnlock = false;
			}
		}
	}

	// set available Drums
	public void setAvailableDrum () {

		// Lines the tray drums up left to right at size 0.35 from the footer's current x, centred
		// in its 120 height.
		itemX = footerbar.getX();
		float max_width = 0;
		for (int i = 0; i < invisible_drum.size(); i++) {
			invisible_drum.get(i).drumSize(0.35f);
			invisible_drum.get(i).setPosition(itemX, (footerbar.getHeight()/2)-(invisible_drum.get(i).getHeight()/2)+footerbar.getY());
			itemX += invisible_drum.get(i).getWidth();
			max_width += invisible_drum.get(i).getWidth();
		}
		
		// The footer widens to fit the drums so it can be scrolled. Ten drums 140 wide give 1400 >
		// 1000, and the width becomes 1400.
		if (max_width > camera.viewportWidth) {
			footerbar.setWidth(max_width);
		} else {
			footerbar.setWidth(camera.viewportWidth);
		}
	}

	// footerbar-control
	public void footerbar_ctrl () {
		// Uses the default pointer in world coordinates to drag the tray sideways.
		Vector3 touch = new Vector3();
		touch.set(Gdx.input.getX(), Gdx.input.getY(), 0);
		camera.unproject(touch);
		itemX = footerbar.getX();
		// The grab offset is captured once per drag, so the footer keeps its offset from the
		// finger and does not jump to it.
		if (event.touchEvent(footerbar)) {
			if (!onTouchFooter) {
				getfirstX = footerbar.getX() - touch.x;
				onTouchFooter = true;
			}
			footerbar.setX(touch.x + getfirstX);
			for (int i = 0; i < invisible_drum.size(); i++) {
				invisible_drum.get(i).setX(itemX);
				itemX += invisible_drum.get(i).getOriWidth();
			}
		}
		
		// The drag ends when the finger lifts or leaves the footer.
		if (!Gdx.input.isTouched() || !event.touchEvent(footerbar)) {
			onTouchFooter = false;
		}

		// Keeps the footer covering the screen: x stays within -(width-1000)..0, so a 1400-wide
		// footer scrolls between -400 and 0.
		if (footerbar.getX() > 0) {
			footerbar.setX(0);
		}
		if (footerbar.getX() + footerbar.getWidth() < camera.viewportWidth) {
			footerbar.setX(-footerbar.getWidth() + camera.viewportWidth);
		}
	}

	/**
	 * Runs each time the screen is entered. It asks the request handler, if set, to hide ads,
	 * marks all pointers held, and reloads drum positions and volume from the file.
	 */
	@Override
	public void show() {
		if (game.myRequestHandler != null) {
			game.myRequestHandler.showAds(false);
		}
		// Marks every pointer held, so a finger still down from the previous screen cannot tap or
		// play.
		for (int i = 0; i < 10; i++){
			holdTouch[i] = true;
		} 
		//json
		file = Gdx.files.local(game_data);
		// Only position and volume are reloaded here; size, rotation and sound keep their current
		// values.
		json = new JsonReader().parse(Gdx.files.local(game_data));
		for (int i = 0; i < drumList.size(); i++) {
			drumList.get(i).setPosition(json.get(drumList.get(i).getName()).getFloat("x"), json.get(drumList.get(i).getName()).getFloat("y"));
			// Adds the 120-high footer offset that saved y values leave out.
			drumList.get(i).setPosition(drumList.get(i).getX(), drumList.get(i).getY() + (camera.viewportHeight-480));
			drumList.get(i).setVolume(json.get(drumList.get(i).getName()).getInt("volume"));
		} 
		setAvailableDrum();
		
		for(int i = 0; i < 10; i++) {
			touch_tap[i] = false;
		}
		
		// A selection kept from an earlier visit gets its volume bar synced to the value just
		// loaded.
		if(drumSetting != null){
			//update volume
			tbar_Volume.setValue(drumSetting.getVolume());
		}
	}

	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	/**
	 * Releases every drum's sounds through Drum.soundDispose.
	 */
	@Override
	public void dispose() {
		for (Drum obj : drum_array) {
			obj.soundDispose();
		}
	}
	
}
