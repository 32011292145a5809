package com.alrorex.parent.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common parent of the app's plain AppCompat screens.
 */
public class BaseActivity extends AppCompatActivity {
}
