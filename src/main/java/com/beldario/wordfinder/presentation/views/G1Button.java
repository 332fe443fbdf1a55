/*
 * Builds a text view styled as a button for a LinearLayout parent. It sizes to its content with
 * 5-pixel side margins and 20-pixel padding. Its background is a light-to-darker grey
 * top-to-bottom gradient with rounded corners and a 1-pixel grey border.
 */
package com.beldario.wordfinder.presentation.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Creates the standard button for use in showing options for users to 
 * press, etc
 */

public class G1Button extends TextView {
	
	private final static int[] COLORS = { 0xFFFCFCFC, 0xFFE5E4E4 }; 
	private final static int STROKE_COLOR = 0xFF6E6E6E; 
	/**
	 * The eight values are four x/y corner pairs, so every corner gets radius 4.
	 */
	private final static float[] RADII = {4, 4, 4, 4, 4, 4, 4, 4};
	
	public G1Button(Context context){
		super(context);

		//set layout params
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(5, 0, 5, 0);
		setLayoutParams(params);

		//set properties
		setPadding(20, 20, 20, 20);
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, COLORS);
		gd.setCornerRadii(RADII);
		gd.setStroke(1, STROKE_COLOR);
		this.setBackgroundDrawable(gd);
	}
}
