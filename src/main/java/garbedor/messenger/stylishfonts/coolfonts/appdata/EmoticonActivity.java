/*
 * Shows the emoticon categories as pages of a full-screen ViewPager. The pages come from
 * PagerAdapter, which is built on the support fragment manager, so the pages live as fragments
 * that the manager owns.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import garbedor.messenger.stylishfonts.coolfonts.R;
import garbedor.messenger.stylishfonts.coolfonts.appdata.adapter.PagerAdapter;

/**
 * Pages through the emoticon categories, one EmoticonPage per title of R.array.emoticon_name.
 */
public class EmoticonActivity extends AppCompatActivity {

    private ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoticon);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        viewpager = findViewById(R.id.viewpager);
        // The adapter also gets the activity as its context. EmoticonActivityTest expects 24
        // pages, titled in the order of R.array.emoticon_name.
        viewpager.setAdapter(new PagerAdapter(getSupportFragmentManager(), this));
    }
}
