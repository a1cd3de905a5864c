/*
 * Clicks each menu button in order and checks that each starts its own screen and that nothing
 * else is started.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata;

import static org.junit.Assert.assertEquals;

import garbedor.messenger.stylishfonts.coolfonts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.LaunchActivity;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Test
    public void eachIconOpensItsScreenWithNoAdInTheWay() {
        MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
        int[] ids = {R.id.bottom_textstyles, R.id.bottom_decoration, R.id.bottom_number, R.id.bottom_emoji,
                R.id.bottom_artpics, R.id.btn_start_bubble, R.id.mymessanger};
        Class<?>[] screens = {TextActivity.class, DecorationActivity.class, NumberActivity.class,
                EmoticonActivity.class, ArtPicsActivity.class, BubbleActivity.class, LaunchActivity.class};
        // ids and screens are parallel arrays: index i pairs a button with the activity it must
        // open.
        for (int i = 0; i < ids.length; i++) {
            menu.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), Screens.nextStarted().getComponent().getClassName());
        }
        // A null here means no click started anything beyond the one expected screen, such as an
        // ad.
        assertEquals(null, Screens.nextStarted());
    }
}
