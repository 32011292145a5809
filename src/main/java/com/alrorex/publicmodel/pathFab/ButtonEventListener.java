/*
 * Callbacks for button clicks by id and for expand and collapse.
 */
package com.alrorex.publicmodel.pathFab;

public interface ButtonEventListener {
    
    void onButtonClicked(int buttonId);
    
    void onExpand();
    
    void onCollapse();
    
}
