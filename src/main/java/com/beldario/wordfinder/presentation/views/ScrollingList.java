package com.beldario.wordfinder.presentation.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * ScrollView allows just one direct child, so content goes into a vertical LinearLayout.
 */
public class ScrollingList extends ScrollView {

	public LinearLayout ll;
	public ScrollingList(Context context) {
		super(context);
		
		//set the parent layout - should always match parent
		FrameLayout.LayoutParams parentParams = 
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
		// Fills the parent frame, so the scroll area takes all available space.
		setLayoutParams(parentParams);
		
		//set the child layout - need to make sure this fills when scrolling
		ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams llParams = 
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
		
		ll.setLayoutParams(llParams);
		// Uses the superclass addView because the override below would add the layout to itself.
		super.addView(ll);
	}
	
	/**
	 * all our child views - usually the detail items - always get added
	 * to our child linear layout
	 */
	@Override
	public void addView(View child){
		// Only this single-argument overload is redirected; other addView overloads still reach
		// the ScrollView.
		ll.addView(child);
	}
}
