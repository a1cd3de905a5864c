/*
 * Shows a vertical list of text pictures loaded from a string-array resource and offers four
 * actions on each row: open it in TextContentActivity, copy it, send it to WhatsApp, or share it
 * through any app. onCreate sets the layout and the full-screen flag, then bindview wires the
 * RecyclerView, the adapter and one click listener before getStylers fills the shared stylers
 * list. Every row action reads stylers by the clicked position, so the list has to exist before
 * the first click; getStylers runs at the end of bindview, inside onCreate.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garbedor.messenger.stylishfonts.coolfonts.R;
import garbedor.messenger.stylishfonts.coolfonts.appdata.adapter.StylerAdapter;
import garbedor.messenger.stylishfonts.coolfonts.appdata.data.Styler;

import java.util.ArrayList;

public class ArtPicsActivity extends AppCompatActivity {

    /**
     * Built by getStylers in resource-array order; the click callbacks index it by adapter
     * position, so its order must match what the adapter was given.
     */
    public ArrayList<Styler> stylers;
    StylerAdapter adapter;
    private RecyclerView rv_styles;
    public String style_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_art_pics);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindview();
    }

    private void bindview() {
        rv_styles = findViewById(R.id.rv_styles);
        adapter = new StylerAdapter(this, 2);
        rv_styles.requestFocus();
        rv_styles.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rv_styles.setAdapter(adapter);
        adapter.setItemClickListener(new StylerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Keeps the clicked row's text in the field as well as passing it on.
                style_content = stylers.get(position).style_content;
                // Only the first extra carries data; the three empty strings and type 3 reach
                // TextContentActivity unchanged.
                changeActivity(style_content, "", "", "", 3);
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

        getStylers();
    }

    private void getStylers() {
        // Each array entry becomes one Styler with only style_string set; style_content is filled
        // afterwards by updateStylers.
        stylers = new ArrayList<>();
        String str[] = getResources().getStringArray(R.array.artPics);
        for (int i = 0; i < str.length; i++) {
            Styler styler = new Styler();
            styler.style_string = str[i];
            stylers.add(styler);
        }
        updateStylers();
    }

    private void updateStylers() {
        // The array is read again only for its length; it is the same array getStylers used, so
        // the index stays inside stylers.
        String str[] = getResources().getStringArray(R.array.artPics);
        for (int i = 0; i < str.length; i++) {
            // Pictures need no conversion, so the shown and shared content is the raw resource
            // string.
            stylers.get(i).style_content = stylers.get(i).style_string;
        }
        // The adapter gets the list and is then told to redraw all rows.
        adapter.setItems(stylers);
        adapter.notifyDataSetChanged();
    }

    public void changeActivity(String style_content, String style_string, String content, String normalStyle, int type) {
        Intent intent = new Intent(this, TextContentActivity.class);
        intent.putExtra("style_content", style_content);
        intent.putExtra("style_string", style_string);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        intent.putExtra("normalStyle", normalStyle);
        startActivity(intent);
    }

    public void copy(String content) {
        Log.e("a", content);
        // Before Honeycomb only the text-based clipboard class exists; later versions store a
        // plain-text ClipData as the primary clip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(content);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied text", content);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(this, "Copied to clipboard", Toast.LENGTH_LONG).show();
    }

    public void shareWhatsApp(String str) {
        Log.e("a", str);
        PackageManager pm = getPackageManager();
        try {
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.setType("text/plain");
            // throws NameNotFoundException when WhatsApp is missing
            pm.getPackageInfo("com.whatsapp", 0);
            // The send is limited to the WhatsApp package, yet still goes through a chooser.
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(Intent.EXTRA_TEXT, str);
            startActivity(Intent.createChooser(waIntent, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(this, "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
    }


    public void shareIntent(String cont) {
        Log.e("a", cont);
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, cont);
        sharingIntent.setType("text/plain");
        // Started without a chooser, so the system picks or asks for the target app.
        startActivity(sharingIntent);
    }

}
