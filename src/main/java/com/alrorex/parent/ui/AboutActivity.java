/*
 * Shows the app's name and current version name on the About screen, and closes when the action
 * bar's home button is pressed.
 */
package com.alrorex.parent.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.alrorex.parent.R;
import com.alrorex.parent.support.utility.ActionBarUtil;
import com.alrorex.parent.support.utility.Utility;

/**
 * The About page: the app's name and its version, under the "About" action bar.
 */
public class AboutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the text views below are looked up.
        setContentView(R.layout.activity_about);
        ActionBarUtil.configAbout(this);
        ((TextView) findViewById(R.id.tv_about_app_name)).setText(R.string.app_name);
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.about_version, Utility.getCurrentAppVersionName()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the action bar's up button; any other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
