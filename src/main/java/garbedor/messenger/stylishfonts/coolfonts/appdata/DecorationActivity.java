/*
 * Lists decorated versions of the user's text, each built by wrapping the text in one decoration
 * string from the text_decorations array and in that same string reversed. getStylers creates one
 * Styler per array entry once, and updateStylers then recomputes every item's style_content from
 * the current content and pushes the list into the adapter. Both the EditText watcher and the
 * clear button go through updateStylers. An item click opens TextContentActivity with the chosen
 * style, the raw input and type 1, while the other item buttons copy or share the styled text.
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

public class DecorationActivity extends AppCompatActivity {

    /**
     * Only forwarded to TextContentActivity as an extra; the decoration itself never reads these
     * letters.
     */
    public String normalStyle = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * content is the text being decorated; updateStylers swaps null or empty for "Preview Text",
     * so after any update it is non-empty. style_content keeps the styled text of the last clicked
     * item.
     */
    public String content, style_content;
    public EditText edt_text;
    private ImageView img_backtext;
    private RecyclerView rv_styles;
    /**
     * Built in text_decorations order, so a list position is also the array index used by
     * updateStylers.
     */
    public ArrayList<Styler> stylers;
    StylerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decoration);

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
                DecorationActivity.this.content = "";
                // setText("") fires the watcher's afterTextChanged, which already reads the empty
                // field and calls updateStylers, so the list is rebuilt here and again on the next
                // line.
                edt_text.setText("");
                updateStylers();

            }
        });


        rv_styles = findViewById(R.id.rv_styles);
        adapter = new StylerAdapter(DecorationActivity.this, 1);
        rv_styles.requestFocus();
        rv_styles.setLayoutManager(new LinearLayoutManager(DecorationActivity.this, LinearLayoutManager.VERTICAL, false));
        rv_styles.setAdapter(adapter);
        // Positions passed to these callbacks index stylers directly; this holds because
        // updateStylers hands this same list to the adapter.
        adapter.setItemClickListener(new StylerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                style_content = stylers.get(position).style_content;

                Log.e("a", "Click: " + style_content);

                // Sends the field's raw text, not content, so with an empty field
                // TextContentActivity receives "" even though the item showed "Preview Text".
                changeActivity(style_content, stylers.get(position).style_string, edt_text.getText().toString(), normalStyle, 1);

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

        // Only afterTextChanged does work: every edit rebuilds all items from the whole field
        // text.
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
                DecorationActivity.this.content = edt_text.getText().toString();
                updateStylers();
            }
        });

        // Must run after the adapter is created above, because updateStylers calls
        // adapter.setItems without a null check.
        getStylers();

    }

    private void getStylers() {
        // Builds the list only when it is absent or empty; if items already exist the call does
        // nothing, not even a refresh.
        if (stylers == null || stylers.size() <= 0) {
            stylers = new ArrayList<Styler>();
            String[] text_decorations = getResources().getStringArray(R.array.text_decorations);
            for (String _text_decoration : text_decorations) {
                Styler styler = new Styler();
                styler.style_string = _text_decoration;
                stylers.add(styler);
            }

            updateStylers();

        }
    }


    // Update sample content in items
    public void updateStylers() {

        // The array is re-read only for its length; stylers.get(i) stays in range because
        // getStylers added exactly one Styler per entry.
        String[] text_decorations = getResources().getStringArray(R.array.text_decorations);
        for (int i = 0; i < text_decorations.length; ++i) {
            Styler styler = stylers.get(i);

            // Update sample content
            if (DecorationActivity.this.content == null || DecorationActivity.this.content.length() == 0)
                DecorationActivity.this.content = "Preview Text";
            // The "Preview Text" fill above writes the shared field, so it can only trigger on the
            // first pass of the loop.
            styler.style_content = getTextStyle(DecorationActivity.this.content, styler.style_string);
        }

        // Set the items
        adapter.setItems(stylers);

        // notify about the changes
        adapter.notifyDataSetChanged();

    }

    private String getTextStyle(String content, String decoration) {

        // Example: decoration "*~" and content "Hi" give "*~Hi~*". StringBuffer.reverse keeps
        // surrogate pairs together, so emoji in a decoration come out intact on the closing side.
        return decoration + content + new StringBuffer(decoration).reverse().toString();
    }

    public void shareWhatsApp(String text) {
        Log.e("a", text);
        PackageManager pm = getPackageManager();
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            // getPackageInfo throws NameNotFoundException when the app is not installed, so
            // control jumps to the toast before any intent is started.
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
     * Plain ACTION_SEND with no chooser, so the system resolves or asks for the receiving app
     * itself.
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
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The label "Copied text" is the clip's description; only the text is what gets
            // pasted.
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied text", text);
            clipboard.setPrimaryClip(clip);
        }

        Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_LONG)
                .show();

    }

    /**
     * The parameters shadow the fields of the same names, so the extras carry the passed values.
     * type is 1 from this screen, while NumberActivity sends 2.
     */
    public void changeActivity(String style_content, String style_string, String content, String normalStyle, int type) {
        Intent intent = new Intent(DecorationActivity.this, TextContentActivity.class);
        intent.putExtra("style_content", style_content);
        intent.putExtra("style_string", style_string);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        intent.putExtra("normalStyle", normalStyle);
        startActivity(intent);

    }
}
