/*
 * Shows one chosen style applied to text and lets the user edit, copy or share the result.
 * onCreate reads the style, text, alphabet, type and isPush from the launching intent, sets up the
 * buttons, then calls updateStylers, which re-renders txt_content according to type. Types 0 and 2
 * swap letters for slices of the style string, and type 1 wraps the text in the style string and
 * its reverse. Type 3 shows the received text unchanged with the edit area hidden. The watcher
 * restyles only after the first updateStylers sets isUpadteStyle, and back goes to MenuActivity
 * when isPush is true.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata;

import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import garbedor.messenger.stylishfonts.coolfonts.R;

public class TextContentActivity extends AppCompatActivity {

    TextView txt_content;
    ImageButton btn_share;
    ImageButton btn_copy;
    ImageButton btn_whats;
    ImageView img_back;
    RelativeLayout rl_edt_keyword;
    EditText edt_text;
    ImageView img_backtext;

    /**
     * Plain text being styled; updateStylers swaps an empty value for a placeholder that depends
     * on type.
     */
    String content;

    /**
     * Selects the rendering: 0 or 2 give per-letter slices (2 also forces numeric input), 1 gives
     * decoration, and 3 is display only. Defaults to 0 when the extra is absent.
     */
    int type;
    String style_content;
    String style_string;
    /**
     * True only when the launching intent sets isPush; it changes what back does.
     */
    boolean isPush = false;
    /**
     * Stays false until the first updateStylers, so text put into the box during onCreate does not
     * trigger a restyle.
     */
    boolean isUpadteStyle = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_content);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        txt_content = findViewById(R.id.txt_content);
        btn_share = findViewById(R.id.btn_share);
        btn_copy = findViewById(R.id.btn_copy);
        btn_whats = findViewById(R.id.btn_whats);

        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rl_edt_keyword = findViewById(R.id.rl_edt_keyword);

        edt_text = findViewById(R.id.edt_text);
        img_backtext = findViewById(R.id.img_backtext);
        img_backtext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = "";
                // setText fires the watcher, which restyles with the placeholder once the flag is
                // set, and this call then renders again.
                edt_text.setText("");

                updateStylers();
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

                if (isUpadteStyle) {
                    content = edt_text.getText().toString();
                    updateStylers();
                }
            }
        });

        Intent in = getIntent();
        if (in != null) {
            style_content = in.getStringExtra("style_content");
            style_string = in.getStringExtra("style_string");
            content = in.getStringExtra("content");
            // The sender's alphabet replaces the field's initial value, so slicing uses whatever
            // alphabet the caller sent; TextActivity sends the same 52 letters.
            normalStyle = in.getStringExtra("normalStyle");
            type = in.getIntExtra("type", 0);
            // Shows the caller's pre-rendered text first; updateStylers later replaces it for
            // types 0, 1 and 2.
            txt_content.setText(style_content);
            isPush = in.getBooleanExtra("isPush", false);

            Log.e("content", content);

        }

        // Type 2 gets a numeric keyboard; digits are not in the usual 52-letter alphabet, so
        // getTextStyle passes them through unchanged.
        if (type == 2)
            edt_text.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Type 3 hides the editor and never fills it, so content is used only by updateStylers.
        if (type == 3)
            rl_edt_keyword.setVisibility(View.GONE);
        else

            edt_text.setText(content);


        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareIntent(style_content);
            }
        });
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copy(style_content);
            }
        });
        btn_whats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWhatsApp(style_content);
            }
        });

        // This first render also sets isUpadteStyle, which turns on live restyling as the user
        // types.
        updateStylers();


    }

    public void updateStylers() {

        isUpadteStyle = true;

        // Empty text falls back to "Preview Text", or to "0123456789" for type 2, and content
        // keeps that value.
        if (content == null || content.length() == 0) {
            content = "Preview Text";
            if (type == 2) {
                Log.e("text", "etf");
                content = "0123456789";

            }
        }

        // No branch matches type 3, so style_content stays as received from the intent.
        if (type == 0 || type == 2) {
            style_content = getTextStyle(content, style_string);

        }

        if (type == 1) {
            style_content = getTextStyleDecoration(content, style_string);

        }

        txt_content.setText(style_content);

    }


    private String getTextStyleDecoration(String text, String style_string) {

        // Wraps the text in the style string and its reverse: "[*" with "hi" gives "[*hi*[".
        // StringBuffer.reverse keeps surrogate pairs together, so two-unit symbols stay intact.
        return style_string + text + new StringBuffer(style_string).reverse().toString();
    }

    private String getTextStyle(String text, String style_string) {
        Log.e("abc", text + " " + style_string);
        String newText = "";
        for (int i = 0; i < text.length(); i++) {
            int id = getCharId(text.charAt(i));
            if (id >= 0) {

                // Slice width is the style length divided by the alphabet length, rounded down.
                // With 52 letters and a 52-char style each slice is one char, so 'B' (id 27) maps
                // to the style's char 27.
                int tile = style_string.length() / normalStyle.length();
                Log.e("tile", style_string + " " + tile + " " + style_string.length() + " " + id + " " + tile);


                newText += style_string.substring(id * tile, id * tile + tile);

            } else {
                newText += text.charAt(i);
            }
        }
        return newText;
    }

    /**
     * Returns the character's index in the alphabet received from the intent, or -1 when it is not
     * found.
     */
    private int getCharId(Character c) {
        for (int i = 0; i < normalStyle.length(); i++) {
            if (c == normalStyle.charAt(i))
                return i;
        }
        return -1;
    }

    private String normalStyle = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";


    public void shareWhatsApp(String style_content) {
        // When style_content is null, for example because the intent lacked the extra, the share
        // and copy actions do nothing.
        if (style_content != null) {
            Log.e("a", style_content);
            PackageManager pm = getPackageManager();
            try {
                Intent smsIntent = new Intent(android.content.Intent.ACTION_SEND);
                smsIntent.setType("text/plain");
                // Throws when WhatsApp is not installed, jumping to the toast before any intent is
                // sent.
                pm.getPackageInfo("com.whatsapp", 0);
                smsIntent.setPackage("com.whatsapp");
                smsIntent.putExtra(Intent.EXTRA_TEXT, style_content);
                startActivity(Intent.createChooser(smsIntent, "Share with"));
            } catch (PackageManager.NameNotFoundException e) {
                Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void shareIntent(String style_content) {
        if (style_content != null) {
            Log.e("a", style_content);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, style_content);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }


    @SuppressWarnings("deprecation")
    public void copy(String style_content) {
        if (style_content != null) {
            Log.e("a", style_content);
            // Below API 11 the android.text clipboard is used; newer levels store a ClipData
            // labelled "Copied text".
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

    @Override
    public void onBackPressed() {
        // With isPush set, back starts MenuActivity and finishes this screen instead of the
        // default back behaviour.
        if (isPush) {
            Intent in = new Intent(getApplicationContext(), MenuActivity.class);
            startActivity(in);
            finish();
        } else super.onBackPressed();
    }
}
