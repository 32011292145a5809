/*
 * Reacts to failures by status: a 401 calls Utility.onLogoutIM(), and any other failure is
 * ignored; success keeps the empty default from TextHttpResponseHandler.
 */
package com.alrorex.parent.support.libs.http;

import com.alrorex.parent.support.utility.Utility;

import org.apache.http.Header;

/**
 * The app's text handler: a 401 reply (token refused) signs the user out and returns to the
 * sign-in screen, as the other network stacks do.
 */
public class FilterTokenHttpResponseHandler extends TextHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        if (statusCode == 401) {
            Utility.onLogoutIM();
        }
    }
}
