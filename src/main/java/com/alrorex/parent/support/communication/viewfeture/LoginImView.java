/*
 * Two callbacks that tell the view whether loginIm succeeded or failed.
 */
package com.alrorex.parent.support.communication.viewfeture;

public interface LoginImView {

    void loginImSuccess();

    void loginImFail();
}
