/*
 * Supplies one EmoticonPage per emoticon category to a ViewPager, reading the page count and the
 * tab titles from the emoticon_name string array. Each page uses its position as an index into
 * Constants.emoticon_ids, so that array needs at least as many entries as emoticon_name.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import garbedor.messenger.stylishfonts.coolfonts.R;
import garbedor.messenger.stylishfonts.coolfonts.appdata.fragments.EmoticonPage;

public class PagerAdapter extends FragmentStatePagerAdapter {
    private Context context;

    public PagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The position goes into the arguments, so a page restored after recreation keeps it.
        return EmoticonPage.newInstance(position);
    }

    @Override
    public int getCount() {
        // The array is read from resources on each call, so the count always follows the current
        // resources.
        return context.getResources().getStringArray(R.array.emoticon_name).length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same array as getCount, so every position the pager asks for is in range.
        return context.getResources().getStringArray(R.array.emoticon_name)[position];
    }
}
