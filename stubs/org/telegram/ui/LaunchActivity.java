package org.telegram.ui;

import android.app.Activity;

/**
 * Stand-in for the messenger app that the menu's messenger icon opens; the messenger itself is
 * not part of this build, so this screen is empty.
 */
public class LaunchActivity extends Activity {
}
