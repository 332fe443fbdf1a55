package com.beldario.wordfinder.presentation.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Groups a collection of segmented buttons together
 * 
 */

public class SegmentedControl extends LinearLayout {

	// Common config
	public static final int unselectedTextColor = 0xFFFFFFFF;
	public static final int selectedTextColor = 0xFF47688F;
	public static final int strokeColor = 0xFF7B8189;
	public static final int[] unselectedGradient = { 0xFF47688F, 0xFF47688F };
	public static final int[] selectedGradient = { 0xFFFFFFFF, 0xFFFFFFFF };

	// -- Radius styles in Android are completely shit. Note values are
	// in the following order:
	// TopLeft, TopRight
	// BottomRight, BottomLeft
	public static final float radius = 8;
	/**
	 * Each corner takes an x/y pair, so eight values cover four corners.
	 */
	public static final float[] centerRadii = { 0, 0, 0, 0, 0, 0, 0, 0 };
	/**
	 * Rounds only the top-left and bottom-left corners.
	 */
	public static final float[] firstRadii = { radius, radius, 0, 0, 0, 0,
			radius, radius };
	/**
	 * Rounds only the top-right and bottom-right corners.
	 */
	public static final float[] lastRadii = { 0, 0, radius, radius, radius,
			radius, 0, 0 };

	// Callback
	public interface SelectionChangeHandler {
		public void onSelectionChanged();
	}

	private SelectionChangeHandler handler;

	/**
	 * The attribute set and style are ignored; XML inflation gets the same setup as code.
	 */
	public SegmentedControl(Context context, AttributeSet attrs) {
		this(context);
	}

	public SegmentedControl(Context context, AttributeSet attrs, int defStyle) {
		this(context);
	}

	public SegmentedControl(Context context) {
		super(context);

		// Set the layout params for the container. Keep it flexible
		setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	
		// Style
		setOrientation(HORIZONTAL);
		// Buttons size to their text and are centred as a group.
		setGravity(Gravity.CENTER_HORIZONTAL);
		
		// Do the background styling
		GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, unselectedGradient);
		
		setPadding(0,20,0,20);
		setBackgroundDrawable(g);
	}

	// Set the handler
	public void setOnChangedHandler(SelectionChangeHandler h) {
		handler = h;
	}

	// Add an option, give it a label and a value for the result
	public void addOption(String label, int value) {
		SegmentedButton b = new SegmentedButton(getContext(), this);
		b.setText(label);
		b.setValue(value);
		// Every child must be a SegmentedButton, because the loops below cast each child.
		addView(b);
	}

	// Directly set a selection by its value
	public void setSelection(int value) {

		// If no button has this value, nothing changes and the handler is not called.
		int l = getChildCount();

		SegmentedButton b = null;
		for (int i = 0; i < l; i++) {
			b = (SegmentedButton) getChildAt(i);
			if (b.value == value) {
				onSelectionChanged(b);
				break;
			}
		}
	}

	// Set the clicked button as the selection
	public void onSelectionChanged(SegmentedButton selectedButton) {

		// Unset all previous selections
		int l = getChildCount();

		// Buttons get a background only here, so none is drawn until the first selection.
		SegmentedButton b;
		for (int i = 0; i < l; i++) {
			b = (SegmentedButton) getChildAt(i);
			b.selected = b == selectedButton;
			// With a single button, isFirst wins, so only its left corners are rounded.
			b.isFirst = i == 0;
			b.isLast = i == l - 1;
			b.redraw();
		}

		// Fire handler
		if (handler != null) {
			// Fires even when the already selected button is clicked again.
			handler.onSelectionChanged();
		}
	}

	public int getValue() {
		// Get the selected button
		int l = getChildCount();
		for (int i = 0; i < l; i++) {
			SegmentedButton b = (SegmentedButton) getChildAt(i);
			if (b.selected) {
				return b.value;
			}
		}
		// Returned when nothing is selected, so an option with value -1 cannot be told apart from
		// no selection.
		return -1;
	}

	private class SegmentedButton extends TextView {

		public SegmentedControl control;
		public int value;
		public boolean isFirst = false;
		public boolean isLast = false;
		public boolean selected = false;

		public SegmentedButton(Context context, SegmentedControl control) {
			super(context);

			this.control = control;

			
			// Padding is in pixels, so button width does not scale with screen density.
			setPadding(100,20,100,20);
			// Text size is in scaled pixels.
			setTextSize(16);
			
			// Set style & layout
			LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			setLayoutParams(p);

			// Set on click
			OnClickListener listener = new OnClickListener() {
				public void onClick(View clickedView) {
					control.onSelectionChanged((SegmentedButton) clickedView);
				}
			};
			setOnClickListener(listener);
		}

		public void setValue(int val) {
			value = val;
		}

		// ReDraw the background with appropriate styling
		private void redraw() {
			// Get radii
			float[] radii = isFirst ? firstRadii
					: isLast ? lastRadii : centerRadii;

			// Get the colors
			int[] colors = selected ? selectedGradient : unselectedGradient;

			// Set the background color with corner radius
			GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
					colors);
			g.setCornerRadii(radii);
			g.setStroke(2, strokeColor);

			// Set the background to the drawable shape
			setBackgroundDrawable(g);
			setTextColor(selected ? selectedTextColor : unselectedTextColor);

		}
	}
}
