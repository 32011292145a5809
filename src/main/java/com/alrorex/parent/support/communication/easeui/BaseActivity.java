package com.alrorex.parent.support.communication.easeui;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.alrorex.parent.R;

/**
 * A chat screen whose layout holds a toolbar (id toolbar) that serves as its action bar. Its
 * theme must have no action bar of its own.
 */
public class BaseActivity extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    public Toolbar getActionBarToolbar() {
        return toolbar;
    }
}
