/*
 * Tests the four list screens. For each screen it checks the row texts after typing, a row's copy,
 * share and WhatsApp buttons, and the intent a row click sends to TextContentActivity. The type
 * extra differs by screen: 0 for text styles, 1 for decorations, 2 for numbers and 3 for items
 * shown as they stand. The styled text travels in style_string and content, or in style_content
 * for type 3. A separate test installs the com.whatsapp package to check the chooser branch of
 * shareWhatsApp.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata;

import static garbedor.messenger.stylishfonts.coolfonts.appdata.Screens.nextStarted;
import static garbedor.messenger.stylishfonts.coolfonts.appdata.Screens.row;
import static garbedor.messenger.stylishfonts.coolfonts.appdata.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import garbedor.messenger.stylishfonts.coolfonts.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The four lists of styles: text styles, decorations, numbers and art pics. */
@RunWith(RobolectricTestRunner.class)
public class StyleScreensTest {

    @Test
    public void typingRestylesEveryTextStyleAndClearBringsBackThePreview() {
        TextActivity activity = Robolectric.setupActivity(TextActivity.class);
        View screen = activity.findViewById(android.R.id.content);
        // text_styles_21 comes first above API 22, then text_styles.
        assertEquals(activity.getResources().getStringArray(R.array.text_styles_21).length
                + activity.getResources().getStringArray(R.array.text_styles).length, activity.stylers.size());

        // Setting the text re-renders every row with the typed words.
        activity.edt_text.setText("Hi, Zoe");
        // The expected previews of the first six rows, in order. The comma and space are not among
        // the restyled letters, so they stay unchanged, as in ChatService.getTextStyle.
        String[] expected = {"\uD835\uDC07\uD835\uDC22, \uD835\uDC19\uD835\uDC28\uD835\uDC1E",
                "\uD835\uDDDB\uD835\uDDF6, \uD835\uDDED\uD835\uDDFC\uD835\uDDF2",
                "\uD835\uDE77\uD835\uDE92, \uD835\uDE89\uD835\uDE98\uD835\uDE8E",
                "\u24BD\u24D8, \u24CF\u24DE\u24D4", "\uFF28\uFF49, \uFF3A\uFF4F\uFF45",
                "H\u0336i\u0336, Z\u0336o\u0336e\u0336"};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], text(row(screen, i), R.id.txt_content));
            // txt_number shows the 1-based position, so row 0 reads "1".
            assertEquals(String.valueOf(i + 1), text(row(screen, i), R.id.txt_number));
        }

        // Clearing the box makes the rows preview the sample phrase instead of empty text.
        screen.findViewById(R.id.img_backtext).performClick();
        assertEquals("", activity.edt_text.getText().toString());
        assertEquals("\u24C5\u24E1\u24D4\u24E5\u24D8\u24D4\u24E6 \u24C9\u24D4\u24E7\u24E3",
                text(row(screen, 3), R.id.txt_content));

        // With the box empty, copy and share act on the previewed sample phrase.
        Screens.assertCopyShareWhats(row(screen, 3), "\u24C5\u24E1\u24D4\u24E5\u24D8\u24D4\u24E6 \u24C9\u24D4\u24E7\u24E3");

        row(screen, 4).performClick();
        Intent detail = nextStarted();
        assertEquals(TextContentActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("type", -1));
        // Type 0 sends the row's style string; content is empty because the box was cleared above.
        assertEquals(activity.stylers.get(4).style_string, detail.getStringExtra("style_string"));
        assertEquals("", detail.getStringExtra("content"));
    }

    @Test
    public void whatsAppShareGoesToWhatsAppWhenInstalled() {
        TextActivity activity = Robolectric.setupActivity(TextActivity.class);
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing a package named com.whatsapp makes the app's installed check succeed.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);

        // The share must arrive as a chooser that wraps an ACTION_SEND aimed at that package.
        activity.shareWhatsApp("Hi");
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("Hi", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void decorationsWrapTheTextAndItsMirror() {
        DecorationActivity activity = Robolectric.setupActivity(DecorationActivity.class);
        View screen = activity.findViewById(android.R.id.content);
        activity.edt_text.setText("Hi");
        // Decorations: "★·.·´¯`·.·★ ", "꧁༺ ", "<~ ", "♥ "
        assertEquals("★·.·´¯`·.·★ Hi ★·.·`¯´·.·★", text(row(screen, 0), R.id.txt_content));
        assertEquals("꧁༺ Hi ༺꧁", text(row(screen, 1), R.id.txt_content));
        assertEquals(4, activity.stylers.size());
        Screens.assertCopyShareWhats(row(screen, 2), "<~ Hi ~<");

        row(screen, 2).performClick();
        Intent detail = nextStarted();
        assertEquals(1, detail.getIntExtra("type", -1));
        // Type 1 sends the decoration itself as style_string and the typed text as content.
        assertEquals("<~ ", detail.getStringExtra("style_string"));
        assertEquals("Hi", detail.getStringExtra("content"));
    }

    @Test
    public void numbersRestyleDigitsOnly() {
        NumberActivity activity = Robolectric.setupActivity(NumberActivity.class);
        View screen = activity.findViewById(android.R.id.content);
        // An empty box previews every digit.
        assertEquals("\uFF10\uFF11\uFF12\uFF13\uFF14\uFF15\uFF16\uFF17\uFF18\uFF19", text(row(screen, 0), R.id.txt_content));

        activity.edt_text.setText("Room 209");
        // Only digits are replaced; the letters and the space of "Room " stay unchanged.
        assertEquals("Room \u2461\u24EA\u2468", text(row(screen, 1), R.id.txt_content));
        assertEquals("Room \uD835\uDFD0\uD835\uDFCE\uD835\uDFD7", text(row(screen, 2), R.id.txt_content));
        Screens.assertCopyShareWhats(row(screen, 0), "Room \uFF12\uFF10\uFF19");

        row(screen, 1).performClick();
        Intent detail = nextStarted();
        assertEquals(2, detail.getIntExtra("type", -1));
        // Type 2 sends "0123456789" as normalStyle, so the detail screen maps digits rather than
        // letters.
        assertEquals("0123456789", detail.getStringExtra("normalStyle"));
    }

    @Test
    public void artPicsAreListedAsTheyStand() {
        ArtPicsActivity activity = Robolectric.setupActivity(ArtPicsActivity.class);
        View screen = activity.findViewById(android.R.id.content);
        String[] art = activity.getResources().getStringArray(R.array.artPics);
        assertEquals(art.length, activity.stylers.size());
        // Art rows show the array entry unchanged, newlines included.
        assertEquals("(\\_/)\n( •_•)\n/ >♥", text(row(screen, 0), R.id.txt_content));
        Screens.assertCopyShareWhats(row(screen, 1), art[1]);

        row(screen, 2).performClick();
        Intent detail = nextStarted();
        // Type 3 carries the art in style_content.
        assertEquals(3, detail.getIntExtra("type", -1));
        assertEquals(art[2], detail.getStringExtra("style_content"));
    }
}
