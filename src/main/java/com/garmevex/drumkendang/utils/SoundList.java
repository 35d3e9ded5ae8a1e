/*
 * Shows a scrolling list of songs under a title bar with a back button, and handles its touch
 * input and drawing each frame. addList appends one entry at the same index to each of songLabel,
 * songText, slideSongName and line, and every loop relies on those four lists staying the same
 * length. addTouchEvent must be called before draw, because draw uses the event object straight
 * away. Each draw reads drags into scrollY and clamps it, moves any too-wide titles back and
 * forth, lays every row out again, and tests the back button and rows. It then paints the list, so
 * selectData or the visible flag may change within that call.
 */
package com.garmevex.drumkendang.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.HashMap;

public class SoundList {
	public HashMap<String, String> selectData;
	
	Image background=new Image(new Texture("wallpaper.png"));
	
	Image titlebar;
	SmartText btn_back;
	SmartText txt_error;
	
	GameEvent event;
	OrthographicCamera camera;
	
	/**
	 * Holds one flag for each of ten pointers. When a pointer first lands, o_touchY is reset to
	 * it, so the first frame of a drag adds no scroll.
	 */
	boolean firstTouch[]=new boolean[10];
	float width, height;
	float gapBetweenList=15f;
	
	ArrayList<Image> line=new ArrayList<Image>();
	
	Image select=new Image(new Texture("bg_black.png"));
	Image scrollbar;
	float marginLeft=15f;
	float maxScrollY=0;
	float o_touchY=0;
	/**
	 * This starting value does not last, because the first draw clamps scrollY to at least 0.
	 */
	float scrollY=-gapBetweenList/2;
	
	// per song: [0] horizontal offset of the sliding title, [1] slide direction (0 = left, 1 = right)
	ArrayList<ArrayList<Float>> slideSongName=new ArrayList<ArrayList<Float>>();
	/**
	 * Each map has the keys songTitle, songArtist and songPath. A row's map is handed out as
	 * selectData when that row is tapped.
	 */
	ArrayList<HashMap<String, String>> songLabel=new ArrayList<HashMap<String, String>>();
	ArrayList<SmartText[]> songText=new ArrayList<SmartText[]>();
	boolean visible=true;
	float posX=0, posY=0;
	BitmapFont titleBitmap, artistBitmap;
	Texture lineTexture;
	
	public  SoundList(float width, float height) {
		select.setColor(1, 1, 1, 1);
		titlebar=new Image(new Texture("bg_black.png"));
		btn_back=new SmartText(Gdx.files.internal("fonts/tahoma.fnt"));
		btn_back.setText("< Back");
		btn_back.font.getData().setScale(0.8f);
		
		txt_error=new SmartText(Gdx.files.internal("fonts/tahoma.fnt"));
		txt_error.setText("No songs");
		// Centres the message. The y is height/2 plus half the text height because SmartText y
		// marks the top of the text. This uses the constructor parameter, since this.width is not
		// assigned yet.
		txt_error.setPosition(width/2-txt_error.getWidth()/2, height/2+txt_error.getHeight()/2);
		txt_error.setVisible(false);
		scrollbar=new Image(new Texture("bg_black.png"));
		scrollbar.setVisible(false);
		this.width=width;
		this.height=height;
		titleBitmap=new BitmapFont(Gdx.files.internal("fonts/tahoma.fnt"));
		titleBitmap.getData().setScale(0.7f);
		artistBitmap=new BitmapFont(Gdx.files.internal("fonts/tahoma.fnt"));
		artistBitmap.getData().setScale(0.5f);
		lineTexture=new Texture("bg_black.png");
	}
	
	public void addTouchEvent(OrthographicCamera camera) {
		event=new GameEvent(camera);
		this.camera=camera;
	}
	public void setSize(float width, float height) {
		this.width=width;
		this.height=height;
	}

	/**
	 * y is the top edge of the list, and everything hangs below it. The background is shifted down
	 * by its own height, and the title bar is 50 units tall.
	 */
	public void setPosition(float x, float y) {
		posX=x;
		posY=y;
		background.setSize(width, height);
		background.setPosition(x, y-background.getHeight());
		titlebar.setPosition(posX, posY-titlebar.getHeight());
		titlebar.setSize(width, 50);
		btn_back.setPosition(titlebar.getX()+10, titlebar.getY()+titlebar.getHeight()/2+btn_back.getHeight()/2);
		for(int f=0;f<songLabel.size();f++) {
			SmartText[] data=songText.get(f);
			// The first title starts half a gap below the title bar's bottom, and scrollY pushes
			// it upward. With a gap of 15 and scrollY 0, its top sits 7.5 below the bar. The slide
			// offset shifts only the title, not the artist.
			data[0].setPosition(x+marginLeft+slideSongName.get(f).get(0), titlebar.getY()+scrollY-gapBetweenList/2);
			if(f>=1) {
				// Each later title is placed one gap below the bottom of the previous row's artist
				// text.
				data[0].setPosition(x+marginLeft+slideSongName.get(f).get(0),songText.get(f-1)[1].getY()-(songText.get(f-1)[1].getHeight()+gapBetweenList));
			}
			
			data[1].setPosition(x+marginLeft, data[0].getY()-(data[0].getHeight()+5));
			
			
			line.get(f).setSize(width, 1);
			if(line.size()>f+1) {
				line.get(f).setVisible(true);
				// Centres the separator in the space between this artist's bottom and the next
				// title's top. The y is artistBottom minus half that gap minus half the 1-unit
				// line height. The last row has no following title, so its line is hidden.
				line.get(f).setPosition(posX, data[1].getY()-(data[1].getHeight()+(data[1].getY()-data[1].getHeight()-songText.get(f+1)[0].getY())/2+line.get(f).getHeight()/2));
			}
			else {
				line.get(f).setVisible(false);
			}
		}
		if(songText.size()>0) {
			SmartText firstTitle=songText.get(0)[0];
			SmartText lastTitle=songText.get(songText.size()-1)[1];
			
			// Gives the full content height, measured from the first title's top to the last
			// artist's bottom, plus one gap. For example, 400 - 100 + 10 = 310, then 325. The
			// difference stays the same whatever scrollY is.
			maxScrollY=firstTitle.getY()-lastTitle.getY()+lastTitle.getHeight();
			maxScrollY+=gapBetweenList;
			
		}
		
		scrollbar.setWidth(3);
		scrollbar.setHeight(30);
		// Maps scroll progress to a track that is height minus bar and title bar. For example,
		// height 800, maxScrollY 1600 and scrollY 400 give a fraction of 0.5 over a track of 720,
		// so y = 440. The next line moves it down by 80, to 360.
		scrollbar.setPosition(width-10, height-scrollY/(maxScrollY-height)*maxScrollY/maxScrollY*(height-scrollbar.getHeight()-titlebar.getHeight()));
		scrollbar.setY(scrollbar.getY()-titlebar.getHeight()-scrollbar.getHeight());
		
	}
	
	/**
	 * Both fonts are shared by every row. Setting the artist colour here tints every artist entry,
	 * not just this one.
	 */
	public void addList(String title, String artist, String path) {
		HashMap<String, String> hashMap=new HashMap<String, String>();
		hashMap.put("songTitle", title);
		hashMap.put("songArtist", artist);
		hashMap.put("songPath", path);
		songLabel.add(hashMap);
		
		SmartText songTitle=new SmartText(titleBitmap);
		songTitle.setText(title);
		SmartText songArtist=new SmartText(artistBitmap);
		songArtist.setText(artist);
		songArtist.font.setColor(1, 1, 1, 0.4f);
		
		SmartText[] data={songTitle, songArtist};
		songText.add(data);
		
		ArrayList<Float> slideData=new ArrayList<Float>();
		slideData.add(0f);
		slideData.add(0f);
		slideSongName.add(slideData);
		
		Image img=new Image(lineTexture);
		img.setColor(1, 1, 1, 0.3f);
		line.add(img);
	}
	
	/**
	 * The hit box's height is maxScrollY divided by the row count, an average row height, and it
	 * is raised half a gap above the title's top. Pressing without dragging shows the highlight.
	 * Lifting any of the ten pointers over the box returns true.
	 */
	public boolean touchOnList(int index) {
		Image img=new Image();
		img.setSize(width, maxScrollY/songText.size());
		img.setPosition(0,songText.get(index)[0].getY()-img.getHeight()+gapBetweenList/2);
		
		for(int f=0;f<10;f++) {
			if(event.touchEvent(img, f) && !event.isDrag(f)) {
				select.setVisible(true);
				select.setSize(img.getWidth(), img.getHeight());
				select.setPosition(img.getX(), img.getY());
			}
			if(event.touchEventUp(img, f)) {
				return true;
			}
		}
		
		
		return false;
	}

	public void setVisible(boolean visible) {
		this.visible=visible;
	}
	
	public boolean isVisible() {
		return visible;
	}

	public void draw(SpriteBatch batch, float alpha) {
		event.update();
		for(int f=0;f<10;f++) {
			// This hides the highlight whenever any pointer index is idle or dragging, which with
			// one finger is every frame. touchOnList shows it again later in the same draw while
			// the press continues.
			if(!Gdx.input.isTouched(f)|| event.isDrag(f)) {
				select.setVisible(false);
			}
		}
		// Scrolling is only possible when the content is taller than the view. Only drags over the
		// background, and not over the title bar, add their y change since the last frame.
		if(event!=null && maxScrollY-height>0) {
			for(int f=0;f<10;f++) {
				if(!Gdx.input.isTouched(f)) {
					firstTouch[f]=false;
				}
				else if(event.touchEvent(background, f) && !event.touchEvent(titlebar, f)) {
					if(!firstTouch[f]) {
						o_touchY=event.getY(f);
						firstTouch[f]=true;
					}
					scrollY+=event.getY(f)-o_touchY;
					o_touchY=event.getY(f);
				}
			}
		}
		
		// Keeps scrollY between 0 and maxScrollY minus height, or at 0 when everything fits.
		if(scrollY<0) {
			scrollY=0;
		}
		
		
		if(maxScrollY-height>0) {
			if(scrollY>maxScrollY-height) {
				scrollY=maxScrollY-height;
			}
		}
		else {
			scrollY=0;
		}
		
		
		
		// A title wider than the viewport slides 1 unit per frame. For example, width 500, margin
		// 15 and viewport 480 give an overflow of 35. The offset moves left to -50, flips
		// direction, then returns to 0.
		for(int f=0;f<slideSongName.size();f++) {
			
			float songTitleLength=songText.get(f)[0].getWidth()+marginLeft-camera.viewportWidth;
			
			if(songTitleLength>0) {
				
				if(slideSongName.get(f).get(0)>-(marginLeft+songTitleLength) && slideSongName.get(f).get(1)==0) {
					slideSongName.get(f).set(0, slideSongName.get(f).get(0)-1);
					if(slideSongName.get(f).get(0)<=-(marginLeft+songTitleLength)) {
						slideSongName.get(f).set(1, 1f);
					}
				}
				if(slideSongName.get(f).get(0)<0 && slideSongName.get(f).get(1)==1) {
					slideSongName.get(f).set(0, slideSongName.get(f).get(0)+1);
					if(slideSongName.get(f).get(0)>=0) {
						slideSongName.get(f).set(1, 0f);
					}
				}
			}
			
		}
		
		txt_error.setVisible(false);
		
		if(songLabel.size()<=0) {
			txt_error.setVisible(true);
		}
		
		// Rows are laid out again here, so the hit tests below use this frame's scroll and slide
		// offsets.
		setPosition(posX, posY);
		if(event.touchEventUp(btn_back.getRealPosition())) {
			setVisible(false);
		}
		// Touches on the title bar are ignored for rows, even over rows scrolled beneath it. If
		// several rows report a release, the last one wins.
		if(!event.touchEvent(titlebar) && !event.touchEventUp(titlebar)) {
			for(int f=0;f<songText.size();f++) {
				if(touchOnList(f)) {
					selectData=songLabel.get(f);
				}
			}
		}
		background.draw(batch, alpha);
		// The title bar is drawn after the rows so that rows scrolled up are hidden under it.
		for(Image l:line) {
			if(l.isVisible()) l.draw(batch, 1);
		}
		if(select.isVisible()) select.draw(batch, 1);
		for(int f=0;f<songText.size();f++) {
			for(int d=0;d<2;d++) {
				songText.get(f)[d].draw(batch, alpha);
			}
		}
		
		// The scrollbar shows only while some pointer is dragging and the content is taller than
		// the view.
		scrollbar.setVisible(false);
		for(int i=0;i<10;i++) {
			if(event.isDrag(i)) {
				if(maxScrollY>height) scrollbar.setVisible(true);
				else scrollbar.setVisible(false);
				break;
			}
			
		}
		titlebar.draw(batch, alpha);
		btn_back.draw(batch, alpha);
		if(txt_error.isVisible()) txt_error.draw(batch, alpha);
		if(scrollbar.isVisible()) scrollbar.draw(batch, alpha);
		
	}
	
	/**
	 * Empties the four parallel lists together, so their indices stay aligned for later addList
	 * calls.
	 */
	public void clear() {
		songLabel.clear();
		songText.clear();
		slideSongName.clear();
		line.clear();
	}

}
