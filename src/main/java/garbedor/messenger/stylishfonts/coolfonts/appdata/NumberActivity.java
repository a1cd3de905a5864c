/*
 * Rewrites the digits of the user's text with each digit table from the text_numbers array and
 * lists one result per table. getTextStyle treats a table string as ten equal-width slices for 0
 * to 9 in order. Each digit is replaced by its slice, found through its index in normalStyle, and
 * every other character is copied unchanged. As in the decoration screen, getStylers builds the
 * Styler list once, and updateStylers rebuilds every item whenever the input changes or is
 * cleared. An item click opens TextContentActivity with type 2, and the other item buttons copy or
 * share the result.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garbedor.messenger.stylishfonts.coolfonts.R;
import garbedor.messenger.stylishfonts.coolfonts.appdata.adapter.StylerAdapter;
import garbedor.messenger.stylishfonts.coolfonts.appdata.data.Styler;

import java.util.ArrayList;

public class NumberActivity extends AppCompatActivity {

    /**
     * Lookup key for getTextStyle: a character's position here selects the slice, and its length
     * of 10 sets how many slices a table is split into.
     */
    public String normalStyle = "0123456789";
    /**
     * An empty or null content becomes "0123456789" in updateStylers, so each item previews its
     * whole table.
     */
    public String content, style_content;
    public EditText edt_text;
    private ImageView img_backtext;
    private RecyclerView rv_styles;
    public ArrayList<Styler> stylers;
    StylerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_number);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        bindview();

    }

    private void bindview() {

        edt_text = findViewById(R.id.edt_text);
        img_backtext = findViewById(R.id.img_backtext);
        img_backtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clear the input and show the preview text again
                NumberActivity.this.content = "";
                // Clearing the field also fires afterTextChanged, so updateStylers runs from the
                // watcher and again on the next line.
                edt_text.setText("");
                updateStylers();

            }
        });


        rv_styles = findViewById(R.id.rv_styles);
        adapter = new StylerAdapter(NumberActivity.this, 0);
        rv_styles.requestFocus();
        rv_styles.setLayoutManager(new LinearLayoutManager(NumberActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_styles.setAdapter(adapter);
        adapter.setItemClickListener(new StylerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                style_content = stylers.get(position).style_content;

                // Raw field text, which may be empty even though the list showed the digit
                // preview.
                String content1 = edt_text.getText().toString();
                Log.e("text", "Cl: " + style_content + " " + stylers.get(position).style_string + " " + content1);
                changeActivity(style_content, stylers.get(position).style_string, content1, normalStyle, 2);

            }

            @Override
            public void onCopyClick(int position) {
                copy(stylers.get(position).style_content);

            }

            @Override
            public void onWhatsClick(int position) {

                shareWhatsApp(stylers.get(position).style_content);
            }

            @Override
            public void onShareClick(int position) {

                shareIntent(stylers.get(position).style_content);
            }
        });

        edt_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("a", "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("a", "onTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.e("a", "afterTextChanged");
                NumberActivity.this.content = edt_text.getText().toString();
                updateStylers();
            }
        });

        // Must follow the adapter creation, since updateStylers uses adapter without a null check.
        getStylers();

    }

    private void getStylers() {
        // Builds the list only once; with items already present the call neither rebuilds nor
        // refreshes.
        if (stylers == null || stylers.size() <= 0) {
            stylers = new ArrayList<Styler>();
            String[] numbers = getResources().getStringArray(R.array.text_numbers);
            for (String _numbers : numbers) {
                Styler styler = new Styler();
                styler.style_string = _numbers;
                stylers.add(styler);
            }

            updateStylers();

        }
    }


    // Update sample content in items
    public void updateStylers() {

        String[] numbers = getResources().getStringArray(R.array.text_numbers);
        // stylers.get(i) stays in range because getStylers added one Styler per array entry.
        for (int i = 0; i < numbers.length; ++i) {
            Styler styler = stylers.get(i);

            // Update sample content
            if (NumberActivity.this.content == null || NumberActivity.this.content.length() == 0)
                NumberActivity.this.content = "0123456789";
            // The index rather than the table string is passed; getTextStyle fetches
            // stylers.get(index).style_string itself, so style_string must already be set, which
            // getStylers does before its first update.
            styler.style_content = getTextStyle(NumberActivity.this.content, i);
        }

        // Set the items
        adapter.setItems(stylers);

        // notify about the changes
        adapter.notifyDataSetChanged();

    }


    /**
     * Linear search of normalStyle; for example '7' returns 7, and any non-digit, including
     * full-width or styled digits, returns -1.
     */
    private int getCharId(Character number) {
        for (int chrId = 0; chrId < normalStyle.length(); ++chrId) {
            // The Character is auto-unboxed for ==, so this compares char values, not object
            // identity.
            if (number == normalStyle.charAt(chrId)) {
                return chrId;
            }
        }
        return -1;
    }

    /**
     * Example: a 20-char table gives tileW 2; for "a3", 'a' is copied and '3' becomes substring(6,
     * 8), the fourth slice.
     */
    private String getTextStyle(String content, int index) {
        String result = "";
        for (int chrId = 0; chrId < content.length(); ++chrId) {
            int number = getCharId(content.charAt(chrId));
            if (number >= 0) {
                String tileChars = stylers.get(index).style_string;
                // Widths count UTF-16 units, so a glyph stored as a surrogate pair counts as 2.
                // Integer division ignores trailing units when the length is not a multiple of 10,
                // and a table shorter than 10 gives width 0, so digits are replaced by empty
                // strings.
                int tileW = tileChars.length() / normalStyle.length();
                Log.e("tile", tileChars + " " + tileW + " " + tileChars.length() + " " + number + " " + tileW);
                result += tileChars.substring(number * tileW, number * tileW + tileW);
            } else {
                // Non-digits pass through unchanged, so letters and spaces keep their places
                // around the styled digits.
                result += content.charAt(chrId);
            }
        }
        return result;
    }


    public void shareWhatsApp(String text) {
        Log.e("a", text);
        PackageManager pm = getPackageManager();
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            // A missing app raises NameNotFoundException here, which skips straight to the toast.
            pm.getPackageInfo("com.whatsapp", 0);
            //Check if package exists or not. If not then code
            //in catch block will be called
            waIntent.setPackage("com.whatsapp");

            waIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(waIntent, "Share with"));

        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Sends with no chooser, leaving the choice of target app to the system.
     */
    public void shareIntent(String text) {
        Log.e("a", text);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }


    // Older versions use the deprecated ClipboardManager.setText()
    public void copy(String text) {
        Log.e("a", text);
        // For API 11 and later, ClipData with the label "Copied text" is placed as the primary
        // clip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied text", text);
            clipboard.setPrimaryClip(clip);
        }

        Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_LONG)
                .show();

    }

    /**
     * Same extras as in the decoration screen, but normalStyle is the digit key and type is 2.
     */
    public void changeActivity(String style_content, String style_string, String content, String normalStyle, int type) {
        Intent intent = new Intent(NumberActivity.this, TextContentActivity.class);
        intent.putExtra("style_content", style_content);
        intent.putExtra("style_string", style_string);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        intent.putExtra("normalStyle", normalStyle);
        startActivity(intent);

    }
}
