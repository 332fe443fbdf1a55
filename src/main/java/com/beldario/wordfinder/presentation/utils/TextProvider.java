/*
 * Reads asset files into strings through one lazily created shared instance. Each result is kept
 * in a map keyed by asset path, so later requests for the same path skip the asset read. The bytes
 * are decoded with the platform default charset.
 */
package com.beldario.wordfinder.presentation.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Loads text files from the assets folder and caches their contents.
 */
public class TextProvider {
	
	private static TextProvider instance = null;
	private HashMap<String,String> cached = new HashMap<String,String>();
	private Context context;
	
	public static TextProvider getInstance(Context context){
		if(instance == null){
			instance = new TextProvider(context);
		}
		return instance;
	}
	
	private TextProvider(Context context){
		this.context = context;
	}
	
	public String getFile(String file){
		
		if(!cached.containsKey(file)){
	        try {
	        	InputStream inputStream = context.getAssets().open(file);
	        	int size = inputStream.available();
	        	byte[] buff = new byte[size];
	        	inputStream.read(buff);
	        	inputStream.close();
	        	String text = new String(buff);
	        	cached.put(file,text);
	        } catch (IOException e) {
	        	// Null is stored before rethrowing, so a later call for this path finds the key
	        	// and returns null without trying the read again.
	        	cached.put(file, null);
	        	throw new RuntimeException(e);
	        }		
		}

		return cached.get(file);
	}
}
