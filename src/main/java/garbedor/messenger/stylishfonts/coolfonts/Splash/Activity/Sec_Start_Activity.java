package garbedor.messenger.stylishfonts.coolfonts.Splash.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import garbedor.messenger.stylishfonts.coolfonts.appdata.MenuActivity;

/**
 * The launcher: opens the home menu and closes itself.
 */
public class Sec_Start_Activity extends AppCompatActivity {

    /**
     * Set while the first Facebook interstitial has not been dismissed; MenuActivity clears it.
     */
    public static boolean firstfb = true;

    /**
     * Opens the menu and finishes at once, so Back from the menu leaves the app instead of
     * returning to this empty screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MenuActivity.class));
        finish();
    }
}
