/*
 * Lets the caller show and dismiss a progress dialog, then move on to home.
 */
package com.alrorex.parent.support.communication.viewfeture;

/**
 * A sign-in screen that logs in to the chat service before going home.
 */
public interface SplashView {

    void showProgressDialog();

    void dissmissProgressDialog();

    void navToHome();
}
