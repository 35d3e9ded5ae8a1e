/*
 * Draws one string with a BitmapFont as a scene2d Actor, keeping its own position, visibility and
 * text in fields that shadow the Actor versions. Width and height come from a fresh GlyphLayout of
 * the current text, so they follow setText and setScale at once. Its y coordinate is the top of
 * the text, and getRealPosition turns that into a bottom-left box that can be used for hit tests.
 */
package com.garmevex.drumkendang.utils;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SmartText extends Actor {
	float fontX=0, fontY=0;
	public BitmapFont font;
	GlyphLayout layout=new GlyphLayout();
	String text="Hello World";
	boolean visible=true;
	
	
	public SmartText(FileHandle fontFile) {
		font=new BitmapFont(fontFile);
	}
	
	public SmartText(BitmapFont bitmapFont) {
		font=bitmapFont;
	}

	/**
	 * Stores the position only in fontX and fontY, so the Actor's own x and y stay at zero. getX,
	 * getY and draw read these fields instead.
	 */
	public void setPosition(float x, float y) {
		layout=new GlyphLayout(font, text);
		fontX=x;
		fontY=y;
	}
	
	public void setX(float x) {
		fontX=x;
	}
	
	public void setY(float y) {
		fontY=y;
	}
	
	public float getWidth() {
		layout=new GlyphLayout(font, text);
		return layout.width;
	}
	
	public float getHeight() {
		layout=new GlyphLayout(font, text);
		return layout.height;
	}
	
	public void setScale(float sX, float sY) {
		font.getData().setScale(sX, sY);
	}
	
	public float getX() {
		return fontX;
	}
	
	public float getY() {
		return fontY;
	}
	
	public void setVisible(boolean bool) {
		visible=bool;
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public void setText(String text) {
		this.text=text;
	}
	
	/**
	 * Builds a throwaway Actor covering the text's area. Because fontY is the top edge, the box's
	 * y is fontY minus the height. For example, fontY 100 and height 20 give a box from y 80 to
	 * 100.
	 */
	public Actor getRealPosition() {
		Actor act=new Actor();
		act.setPosition(fontX, fontY-getHeight());
		act.setSize(getWidth(), getHeight());
		act.setRotation(getRotation());
		
		return act;
	}
	
	/**
	 * The layout is rebuilt on every draw, so text or scale changes since the last frame are
	 * applied.
	 */
	public void draw(Batch batch, float alpha) {
		layout=new GlyphLayout(font, text);
		font.draw(batch, layout, fontX, fontY);
	}

}
