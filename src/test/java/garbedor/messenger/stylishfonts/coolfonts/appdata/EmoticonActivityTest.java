/*
 * Tests the emoticon pager. The first test opens the pager from the menu, checks its page count
 * and titles, reads rows from two pages, and tests row actions and the detail intent. The second
 * test recreates the activity and expects the same page and category. Pages are read through page,
 * which needs the pager's fragments to have views. That is why each jump with setCurrentItem is
 * followed by idling the main looper.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata;

import static garbedor.messenger.stylishfonts.coolfonts.appdata.Screens.nextStarted;
import static garbedor.messenger.stylishfonts.coolfonts.appdata.Screens.row;
import static garbedor.messenger.stylishfonts.coolfonts.appdata.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import garbedor.messenger.stylishfonts.coolfonts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EmoticonActivityTest {

    @Test
    public void eachPageListsItsCategoryAndARowOpensTheEmoticon() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        menu.findViewById(R.id.bottom_emoji).performClick();
        // The activity is built with the intent the menu's button started, so it runs as it does
        // when opened from the menu.
        EmoticonActivity activity = Robolectric.buildActivity(EmoticonActivity.class, nextStarted()).setup().get();
        Resources res = activity.getResources();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        String[] names = res.getStringArray(R.array.emoticon_name);
        assertEquals(24, pager.getAdapter().getCount());
        assertEquals(names[23], pager.getAdapter().getPageTitle(23));

        // Page 0 is the emoticon_happy category; row 1 shows that array's second entry.
        View happy = page(pager, 0);
        assertEquals(res.getStringArray(R.array.emoticon_happy)[1], text(row(happy, 1), R.id.txt_content));

        // Idling the main looper lets the fragment transactions for pages near 7 commit, so page 7
        // has a view to read.
        pager.setCurrentItem(7);
        shadowOf(Looper.getMainLooper()).idle();
        String[] sad = res.getStringArray(R.array.emoticon_sad);
        View sadPage = page(pager, 7);
        assertEquals(sad[0], text(row(sadPage, 0), R.id.txt_content));
        // Page 7 holds emoticon_sad, and its row buttons act on the row's own entry.
        Screens.assertCopyShareWhats(row(sadPage, 1), sad[1]);

        row(sadPage, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(TextContentActivity.class.getName(), detail.getComponent().getClassName());
        // Type 3 marks an item shown as it stands, the same type art pics use. The entry travels
        // in style_content.
        assertEquals(3, detail.getIntExtra("type", -1));
        assertEquals(sad[1], detail.getStringExtra("style_content"));
    }

    @Test
    public void aRecreatedPagerKeepsEachPagesCategory() {
        ActivityController<EmoticonActivity> controller = Robolectric.buildActivity(EmoticonActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewpager)).setCurrentItem(7);
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating destroys and rebuilds the activity. The restored pager must come back on page
        // 7 with the sad entries, so a restored fragment still knows its category.
        controller.recreate();
        EmoticonActivity activity = controller.get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(7, pager.getCurrentItem());
        String[] sad = activity.getResources().getStringArray(R.array.emoticon_sad);
        assertEquals(sad[0], text(row(page(pager, 7), 0), R.id.txt_content));
    }

    /**
     * Casts the adapter's item for the position to a Fragment and returns its view. The view is
     * null until that fragment's transaction has run.
     */
    private static View page(ViewPager pager, int position) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }
}
