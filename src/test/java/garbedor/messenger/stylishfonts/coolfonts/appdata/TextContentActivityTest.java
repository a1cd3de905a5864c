/*
 * Opens TextContentActivity the way the app does. The helper open clicks a row on a list screen
 * and builds the detail from the intent that click started. The tests then check each kind of
 * item: letters restyled as the text is edited, decorations wrapped around the text, numbers with
 * numeric input and a digit preview, and other items shown unchanged with the editor hidden.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata;

import static garbedor.messenger.stylishfonts.coolfonts.appdata.Screens.nextStarted;
import static garbedor.messenger.stylishfonts.coolfonts.appdata.Screens.row;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import garbedor.messenger.stylishfonts.coolfonts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The detail screen, opened from a row of each list as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class TextContentActivityTest {

    /**
     * A null typed leaves the box empty. The row click must start exactly one activity, because
     * nextStarted takes only the first.
     */
    private static TextContentActivity open(Class<? extends Activity> list, String typed, int position) {
        Activity activity = Robolectric.setupActivity(list);
        View screen = activity.findViewById(android.R.id.content);
        if (typed != null) ((EditText) screen.findViewById(R.id.edt_text)).setText(typed);
        row(screen, position).performClick();
        return Robolectric.buildActivity(TextContentActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void lettersAreRestyledAndEditingRestylesThem() {
        // Row 3 of the text styles is the circled style.
        TextContentActivity detail = open(TextActivity.class, "Hi", 3);
        assertEquals("\u24BD\u24D8", detail.txt_content.getText().toString());
        // The detail's box starts with the text typed on the list screen.
        assertEquals("Hi", detail.edt_text.getText().toString());

        detail.edt_text.setText("Zoe 1");
        // The digit and the space are not letters, so they are copied unchanged after "Zoe".
        assertEquals("\u24CF\u24DE\u24D4 1", detail.txt_content.getText().toString());
        Screens.assertCopyShareWhats(detail.findViewById(android.R.id.content), "\u24CF\u24DE\u24D4 1");

        // Clearing brings back the sample phrase in the circled style, as the list screen does.
        detail.img_backtext.performClick();
        assertEquals("\u24C5\u24E1\u24D4\u24E5\u24D8\u24D4\u24E6 \u24C9\u24D4\u24E7\u24E3",
                detail.txt_content.getText().toString());
    }

    @Test
    public void decorationsAreWrappedAroundTheEditedText() {
        TextContentActivity detail = open(DecorationActivity.class, "Hi", 2);
        assertEquals("<~ Hi ~<", detail.txt_content.getText().toString());
        detail.edt_text.setText("Yo");
        assertEquals("<~ Yo ~<", detail.txt_content.getText().toString());
    }

    @Test
    public void numbersTakeNumericInputAndPreviewEveryDigit() {
        TextContentActivity detail = open(NumberActivity.class, null, 1);
        // A number item switches the box to numeric input.
        assertEquals(InputType.TYPE_CLASS_NUMBER, detail.edt_text.getInputType());
        // With nothing typed, row 1's style is previewed over all ten digits.
        assertEquals("\u24EA\u2460\u2461\u2462\u2463\u2464\u2465\u2466\u2467\u2468", detail.txt_content.getText().toString());
        detail.edt_text.setText("42");
        assertEquals("\u2463\u2461", detail.txt_content.getText().toString());
    }

    @Test
    public void otherItemsAreShownAsReceivedWithTheEditorHidden() {
        TextContentActivity detail = open(ArtPicsActivity.class, null, 1);
        String art = detail.getResources().getStringArray(R.array.artPics)[1];
        assertEquals(art, detail.txt_content.getText().toString());
        // For type 3 the keyword editor row is hidden, since there is nothing to restyle.
        assertEquals(View.GONE, detail.rl_edt_keyword.getVisibility());
    }
}
