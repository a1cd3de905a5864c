/*
 * Lets the user type text and see it in every font style from the app's string arrays, then copy
 * or share a style or open it in TextContentActivity. bindview wires the input box, the clear
 * button and the list. getStylers loads the style strings once, and updateStylers re-renders every
 * entry through getTextStyle whenever the text changes. getTextStyle replaces each Latin letter
 * with its slice of a style string, found by the letter's index in normalStyle. Adapter positions
 * index directly into stylers, which is the same list updateStylers hands to the adapter.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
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

public class TextActivity extends AppCompatActivity {

    private ImageView img_backtext;
    public EditText edt_text;

    /**
     * Built once by getStylers; each entry's style_content is overwritten on every updateStylers
     * call.
     */
    public ArrayList<Styler> stylers;
    String normalStyle_c;
    int type_c;

    private RecyclerView rv_styles;
    StylerAdapter adapter;
    public String style_content;
    /**
     * Latest text from the box; updateStylers replaces an empty or null value with "Preview Text",
     * so after a clear it holds that placeholder rather than an empty string.
     */
    public String content;
    /**
     * These record the arguments of the most recent openStyle call.
     */
    int position_c;
    String style_content_c;
    String style_string_c;
    String content_c;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // Fullscreen is applied after the layout is set, hiding the status bar for this screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindview();
    }

    private void bindview() {
        edt_text = findViewById(R.id.edt_text);
        img_backtext = findViewById(R.id.img_backtext);
        img_backtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText("") fires afterTextChanged, which reads the empty box and re-renders
                // with the placeholder. The call below then renders a second time, with content
                // already "Preview Text".
                content = "";
                edt_text.setText("");
                updateStylers();
            }
        });
        rv_styles = findViewById(R.id.rv_styles);
        // The adapter must exist before getStylers runs, because updateStylers ends by calling
        // adapter.setItems.
        adapter = new StylerAdapter(this, 0);
        rv_styles.requestFocus();
        rv_styles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_styles.setAdapter(adapter);
        adapter.setItemClickListener(new StylerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Stores the tapped style's rendered text, then opens the detail screen with the
                // box's raw text and this activity's alphabet.
                style_content = stylers.get(position).style_content;
                String text = edt_text.getText().toString();
                openStyle(position, style_content, stylers.get(position).style_string, text, normalStyle, 0);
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
                // Every edit re-renders all styles from the box's current text; an empty box
                // previews "Preview Text" instead.
                content = edt_text.getText().toString();
                updateStylers();
            }
        });
        // Runs last, after the adapter and watcher exist, because it ends by calling
        // updateStylers.
        getStylers();
    }

    /**
     * Saves the arguments into the _c fields, then launches the detail screen. The style string
     * sent is re-read from stylers at position and the type is fixed at 0, so the style_string and
     * type parameters do not reach the intent.
     */
    public void openStyle(int position, String style_content, String style_string, String text, String normalStyle, int type) {
        position_c = position;
        style_content_c = style_content;
        style_string_c = style_string;
        content_c = text;
        normalStyle_c = normalStyle;
        type_c = type;

        changeActivity(style_content, stylers.get(position).style_string, text, normalStyle, 0);

    }

    public void changeActivity(String style_content, String style_string, String text, String normalStyle, int type) {
        // The extra keys here are the ones TextContentActivity reads in onCreate. isPush is not
        // set, so back from that screen uses the normal behaviour.
        Intent in = new Intent(this, TextContentActivity.class);

        in.putExtra("style_content", style_content);
        in.putExtra("style_string", style_string);
        in.putExtra("content", text);
        in.putExtra("type", type);
        in.putExtra("normalStyle", normalStyle);

        startActivity(in);
    }

    private void getStylers() {

        // Loads styles only when the list is missing or empty, so repeat calls keep the existing
        // entries.
        if (stylers == null || stylers.size() == 0) {
            stylers = new ArrayList<>();

            // On API levels above 22 the text_styles_21 entries come first, so a given style sits
            // at a higher position there than on older devices.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                String[] stylesArray = getResources().getStringArray(R.array.text_styles_21);
                for (String style : stylesArray) {
                    Styler styler = new Styler();
                    styler.style_string = style;
                    stylers.add(styler);
                }
            }

            String[] stylesArray = getResources().getStringArray(R.array.text_styles);
            for (String style : stylesArray) {
                Styler styler = new Styler();
                styler.style_string = style;
                stylers.add(styler);
            }

            updateStylers();
        }

    }

    public void updateStylers() {
        // Each style is rendered with its own index x, which getTextStyle uses to pick
        // stylers.get(x).style_string.
        for (int x = 0; x < stylers.size(); x++) {
            Styler styler = stylers.get(x);

            // The check sits inside the loop, so it can only change content on the first pass;
            // with no styles the loop never runs and content keeps its empty value.
            if (content == null || content.length() == 0) {
                content = "Preview Text";
            }

            styler.style_content = getTextStyle(content, x);
        }

        // Passes the same list instance to the adapter and redraws every row, since all entries
        // change together.
        adapter.setItems(stylers);
        adapter.notifyDataSetChanged();

    }

    /**
     * Linear search in normalStyle: 'a' gives 0, 'z' 25, 'A' 26 and 'Z' 51, while digits, spaces
     * and accented letters give -1. The Character is unboxed for the comparison.
     */
    private int getCharId(Character c) {
        for (int i = 0; i < normalStyle.length(); i++) {
            if (c == normalStyle.charAt(i))
                return i;
        }
        return -1;
    }

    /**
     * Reference alphabet of 52 letters; its length divides each style string into equal slices,
     * and it is sent to the detail screen as normalStyle.
     */
    public String normalStyle = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    private String getTextStyle(String text, int position) {
        String newText = "";

        for (int i = 0; i < text.length(); i++) {
            int id = getCharId(text.charAt(i));
            if (id >= 0) {
                String style_string = stylers.get(position).style_string;
                // Each style string holds one slice per alphabet letter, in the same order, so the
                // slice width is its length divided by 52, rounded down. Example: a 104-char
                // string gives tile 2, and 'c' (id 2) takes substring(4, 6).
                int tile = style_string.length() / normalStyle.length();
                Log.e("tile", style_string + " " + tile + " " + style_string.length() + " " + id + " " + tile);
                newText += style_string.substring(id * tile, id * tile + tile);
            } else {
                // Characters outside normalStyle are copied unchanged, so in "Hi 5" only H and i
                // are restyled.
                newText += text.charAt(i);
            }
        }
        return newText;
    }

    public void shareWhatsApp(String text) {
        Log.e("a", text);
        PackageManager pm = getPackageManager();
        try {
            Intent smsIntent = new Intent(android.content.Intent.ACTION_SEND);
            smsIntent.setType("text/plain");
            // Throws NameNotFoundException when WhatsApp is absent, which skips the intent and
            // shows the toast instead.
            pm.getPackageInfo("com.whatsapp", 0);
            // Even with the package pinned, the send still goes through a chooser titled "Share
            // with".
            smsIntent.setPackage("com.whatsapp");
            smsIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(smsIntent, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
    }

    public void shareIntent(String style_content) {
        Log.e("a", style_content);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, style_content);
        sendIntent.setType("text/plain");
        // There is no chooser here, so the system picks the ACTION_SEND target or asks the user
        // for one.
        startActivity(sendIntent);
    }


    @SuppressWarnings("deprecation")
    public void copy(String style_content) {
        Log.e("a", style_content);
        // Below API 11 only the android.text clipboard exists; newer levels use
        // android.content.ClipboardManager with ClipData labelled "Copied text".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(style_content);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied text",
                    style_content);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_LONG)
                .show();
    }
}
