/*
 * Finds the launcher activity from the manifest, runs it, and checks that it finishes and starts
 * MenuActivity. It then builds the menu from that intent, prints the text of every visible text
 * view, and requires one expected label.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher opens the menu, and what the menu shows is printed. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensTheMenu() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is resolved from the manifest, so the test follows whatever activity
        // is declared as launcher rather than a fixed class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(launcher, launch).setup().get();
        // The launcher must finish itself during setup, leaving only the started menu.
        assertTrue(start.isFinishing());

        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // The menu is built from the intent the launcher actually sent.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, next).setup().get();

        StringBuilder shown = new StringBuilder();
        print(menu.getWindow().getDecorView(), shown);
        // The printout is only for reading the test log; only the assertion below can fail the
        // test.
        System.out.println(launch.getComponent().getShortClassName() + " opened "
                + next.getComponent().getShortClassName() + ", which shows:\n" + shown);
        assertTrue(shown.toString().contains("Chat Styles Bubble"));
    }

    /**
     * Walks the views depth first. A view that is not VISIBLE is skipped together with all its
     * children. Any TextView subclass, such as a Button or EditText, is printed too.
     */
    private static void print(View view, StringBuilder shown) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            shown.append("  [").append(((TextView) view).getText()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
