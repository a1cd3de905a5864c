/*
 * Helpers shared by the screen tests. row returns a bound row of a style list, text reads a
 * TextView, nextStarted takes the next activity intent recorded by the application, and
 * assertCopyShareWhats checks a row's three action buttons.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import garbedor.messenger.stylishfonts.coolfonts.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test helpers: rows of a style list, started intents and the copy, share and WhatsApp buttons. */
final class Screens {

    static View row(View screen, int position) {
        RecyclerView rv = screen.findViewById(R.id.rv_styles);
        // Measuring and laying out at a fixed 1080 by 8000 pixels makes the RecyclerView bind the
        // rows that fit. A position that is not bound gives a null holder and a
        // NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Each call removes one intent from the recorded queue and returns null once the queue is
     * empty. The order of calls must therefore match the order of the starts.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Copy puts the text on the clipboard, share sends it, WhatsApp is absent here. */
    static void assertCopyShareWhats(View actions, String expected) {
        Context app = RuntimeEnvironment.getApplication();
        actions.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        actions.findViewById(R.id.btn_share).performClick();
        Intent shared = nextStarted();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals(expected, shared.getStringExtra(Intent.EXTRA_TEXT));

        // No com.whatsapp package is installed here, so the not-installed toast is expected.
        // StyleScreensTest installs that package to test the other branch.
        actions.findViewById(R.id.btn_whats).performClick();
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
    }

    private Screens() {
    }
}
