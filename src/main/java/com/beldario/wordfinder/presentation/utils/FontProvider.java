package com.beldario.wordfinder.presentation.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * gets fonts from the assets folder and returns a Typeface object to the
 * requesting class. Allows for caching of fonts if multiple classes need the
 * same font.
 * 
 */
public class FontProvider {

	/**
	 * One shared instance; the first caller's context supplies the asset manager used for every
	 * later call.
	 */
	private static FontProvider instance = null;

	private AssetManager assets;
	/**
	 * Keyed by asset path, so the same font requested under two different paths is loaded twice.
	 */
	private HashMap<String, Typeface> cached = new HashMap<String, Typeface>();

	public static FontProvider getInstance(Context context) {
		if (instance == null) {
			instance = new FontProvider(context);
		}
		return instance;
	}

	private FontProvider(Context context) {
		assets = context.getAssets();
	}

	/**
	 * 
	 * @param fontFamily to fetch
	 * @return the typeface for the given font family. Will load and cache font
	 *         if not already loaded
	 */
	public Typeface getFont(String fontFamily) {
		// Only the first request for a path reads the asset; later requests reuse the cached
		// Typeface.
		if (!cached.containsKey(fontFamily)) {
			putFont(fontFamily);
		}
		return cached.get(fontFamily);
	}

	/**
	 * Load the given font and place it in the font cache
	 */
	public void putFont(String font) {
		// Always loads from assets and replaces any cached entry for this path.
		Typeface typeface = Typeface.createFromAsset(assets, font);
		cached.put(font, typeface);
	}

}
