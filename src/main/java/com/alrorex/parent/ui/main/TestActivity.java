package com.alrorex.parent.ui.main;

import android.app.Activity;

/**
 * Placeholder screen: Report2Activity builds an intent for it from its drawer and never starts it.
 */
public class TestActivity extends Activity {
}
