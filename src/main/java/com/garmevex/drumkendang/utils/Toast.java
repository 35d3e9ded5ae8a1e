package com.garmevex.drumkendang.utils;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Holder of the factory that MainScreen builds with the font for its toast messages.
 */
public class Toast {

	public static class ToastFactory {
		BitmapFont font;

		public static class Builder {
			BitmapFont font;

			public Builder font(BitmapFont font) {
				this.font = font;
				return this;
			}

			public ToastFactory build() {
				ToastFactory factory = new ToastFactory();
				factory.font = font;
				return factory;
			}
		}
	}
}
