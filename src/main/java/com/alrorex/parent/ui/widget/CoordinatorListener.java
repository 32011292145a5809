/*
 * Declares callbacks for coordinated scrolling: scroll distances and positions, drag state, and
 * switching.
 */
package com.alrorex.parent.ui.widget;

public interface CoordinatorListener {
	
	int WHOLE_STATE = 0;
	
	int COLLAPSE_STATE = 1;
	
	boolean onCoordinateScroll(int distanceX,int distanceY , int scrollX , int scrollY,boolean isFinger);
	
	boolean isBeingDragged();
	
	void onSwitch();
}
