/*
 * Lets the user run a floating chat bubble that shows text in a chosen letter style. bindview
 * mirrors the overlay and accessibility permission state in two switches and their panels, and the
 * start button adds a bubble only when both are granted; tapping the bubble hands the stored style
 * to ChatService. onActivityResult refreshes the switches when the user comes back from the
 * settings screens opened with request codes 1 and 2. The chosen style is held in bubbleStyle and
 * in the "BubbleChat" preferences; the style popup builds stylers, renders each one with
 * getTextStyle and saves the picked entry.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.txusballesteros.bubbles.BubbleLayout;
import com.txusballesteros.bubbles.BubblesManager;

import garbedor.messenger.stylishfonts.coolfonts.R;
import garbedor.messenger.stylishfonts.coolfonts.appdata.adapter.BubbleStylerAdapter;
import garbedor.messenger.stylishfonts.coolfonts.appdata.data.Constants;
import garbedor.messenger.stylishfonts.coolfonts.appdata.data.Styler;
import garbedor.messenger.stylishfonts.coolfonts.appdata.service.ChatService;

import java.util.ArrayList;
import java.util.List;

public class BubbleActivity extends AppCompatActivity {

    private Button btn_startBubble;
    public  EditText edt_test;
    public Switch sw_overlays, sw_access;

    /**
     * 26 lowercase then 26 uppercase letters; a letter's index here selects its slice inside any
     * style string.
     */
    private String normalStyle = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private Button btn_changeStyles;
    private ImageView img_back;
    /**
     * Loaded from preferences at the end of bindview, replaced by the popup, and read only when
     * the bubble is tapped.
     */
    public Styler bubbleStyle;
    /**
     * Built once by getStylers and kept for later openings of the popup.
     */
    public ArrayList<Styler> stylers;
    /**
     * Replaced by a fresh adapter each time the popup opens.
     */
    BubbleStylerAdapter adapter;
    public TextView txt_content,txt_help;
    public RelativeLayout rl_access,rl_overlays;
    /**
     * Shared by the start button, bindview and onActivityResult; created only when it is still
     * null, except in bindview where it is always null on a fresh start.
     */
    public BubblesManager bubblesManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bubble);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        bindview();
    }

    private void bindview() {
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sw_overlays = findViewById(R.id.sw_overslay);
        sw_overlays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOverLaysPermessions();
            }
        });

        sw_access = findViewById(R.id.sw_access);
        sw_access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAccessibilityPermissions();
            }
        });

        rl_overlays = findViewById(R.id.rl_overlays);
        rl_access = findViewById(R.id.rl_access);

        // A granted permission checks its switch and hides its explanation panel; a missing one
        // leaves the panel visible.
        if (checkAccessibilityPermissions()) {
            sw_access.setChecked(true);
            rl_access.setVisibility(View.GONE);
        } else {
            sw_access.setChecked(false);
        }

        if (canDrawOverlays(getApplicationContext())) {
            sw_overlays.setChecked(true);
            rl_overlays.setVisibility(View.GONE);
        } else {
            sw_overlays.setChecked(false);
        }
        // Before M the overlay permission has no runtime grant, so its panel is hidden whatever
        // the check returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            rl_overlays.setVisibility(View.GONE);
        }


        txt_help = findViewById(R.id.txt_help);
        edt_test = findViewById(R.id.edt_test);

        btn_startBubble =  findViewById(R.id.btn_startBubble);
        btn_startBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both permissions are checked again on every press, since the user may have
                // revoked one in settings.
                if (canDrawOverlays(getApplicationContext()) && checkAccessibilityPermissions()){
                    LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                    // Inflated with no parent because the bubble is added through the bubbles
                    // manager, not this activity's layout.
                    final BubbleLayout bubbleView = (BubbleLayout) inflater.inflate(R.layout.chat,null);

                    try {
                        if (bubblesManager == null) {
                            bubblesManager = new BubblesManager.Builder(getApplicationContext())
                                    .setTrashLayout(R.layout.trash)
                                    .build();
                            bubblesManager.initialize();
                        }
                        // Each press adds one more bubble at x 60, y 260 on the shared manager.
                        bubblesManager.addBubble(bubbleView, 60, 260);

                        bubbleView.setOnBubbleClickListener(new BubbleLayout.OnBubbleClickListener() {
                            @Override
                            public void onBubbleClick(BubbleLayout bubble) {
                                Intent chatIntent = new Intent(getApplicationContext(), ChatService.class);
                                chatIntent.setAction(Constants.BUBBLE_ACTION);
                                // bubbleStyle is read when the bubble is tapped, so a style picked
                                // after the bubble started is the one sent.
                                chatIntent.putExtra("style_string", bubbleStyle.style_string);
                                chatIntent.putExtra("style_content", bubbleStyle.style_content);
                                startService(chatIntent);
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                // Runs even if adding the bubble threw, because it sits outside the try.
                txt_help.setText("Good! You can test by input text on box below. Click Bubble icon after input text.");
                edt_test.setVisibility(View.VISIBLE);
                }else {
                    // Only the panel of each missing permission is shown again and its switch
                    // unchecked.
                    if (!canDrawOverlays(getApplicationContext())) {
                        rl_overlays.setVisibility(View.VISIBLE);
                        sw_overlays.setChecked(false);
                    }
                    if (!checkAccessibilityPermissions()) {
                        rl_access.setVisibility(View.VISIBLE);
                        sw_access.setChecked(false);
                    }
                    Toast.makeText(BubbleActivity.this, "You have to setup all permissions to show Chat Styles Bubble in other apps, type text, tap Chat Styles Bubble to show text as your favorite style", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // With both permissions already granted, the manager is ready before the first press, so
        // the button skips creating it.
        if (checkAccessibilityPermissions() && canDrawOverlays(getApplicationContext())){
            bubblesManager = new BubblesManager.Builder(getApplicationContext())
                    .setTrashLayout(R.layout.trash)
                    .build();
            bubblesManager.initialize();
            txt_help.setText("Good! Now click 'Start Bubble' to start.");
        }


        btn_changeStyles = findViewById(R.id.btn_changeStyles);
        btn_changeStyles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupLstStyles();
            }
        });

        txt_content = findViewById(R.id.txt_content);
        bubbleStyle = new Styler();
        // Values saved by the popup win; the literal defaults apply only when nothing has been
        // saved yet.
        SharedPreferences preferences = getSharedPreferences("BubbleChat", Context.MODE_PRIVATE);
        bubbleStyle.style_string = preferences.getString("style_string", "\u24d0\u24d1\u24d2\u24d3\u24d4\u24d5\u24d6\u24d7\u24d8\u24d9\u24da\u24db\u24dc\u24dd\u24de\u24df\u24e0\u24e1\u24e2\u24e3\u24e4\u24e5\u24e6\u24e7\u24e8\u24e9\u24b6\u24b7\u24b8\u24b9\u24ba\u24bb\u24bc\u24bd\u24be\u24bf\u24c0\u24c1\u24c2\u24c3\u24c4\u24c5\u24c6\u24c7\u24c8\u24c9\u24ca\u24cb\u24cc\u24cd\u24ce\u24cf");
        bubbleStyle.style_content = preferences.getString("style_content", "\u24c5\u24e1\u24d4\u24e5\u24d8\u24d4\u24e6 \u24c9\u24d4\u24e7\u24e3");
        txt_content.setText(bubbleStyle.style_content);
    }

    public void setOverLaysPermessions() {
        // Below M nothing is opened; request code 1 is the one onActivityResult treats as the
        // overlay screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String package_name = getPackageName();
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + package_name));
            startActivityForResult(intent, 1);
        }
    }

    public void setAccessibilityPermissions() {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        // Request code 2 marks the accessibility screen in onActivityResult.
        startActivityForResult(intent, 2);
    }

    public boolean checkAccessibilityPermissions() {
        AccessibilityManager accessibilityManager = (AccessibilityManager) getSystemService(ACCESSIBILITY_SERVICE);
        // Only enabled services with spoken feedback are listed; the result is true as soon as one
        // belongs to this app's package, false on an empty list.
        List<AccessibilityServiceInfo> list = accessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN);
        for (int i = 0; i < list.size(); i++) {
            AccessibilityServiceInfo info = list.get(i);
            if (info.getResolveInfo().serviceInfo.packageName.equals(getApplication().getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean canDrawOverlays(Context context) {
        // Below M overlays need no grant; from O_MR1 the platform answer is used as is.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
            return true;
        } else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O_MR1) {
            return Settings.canDrawOverlays(context);
        } else if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            // Here, for M up to O, a true answer is final; a false answer is checked by really
            // adding a window.
            if (Settings.canDrawOverlays(context)) return true;
            // Settings.canDrawOverlays can be wrong here, so try adding a window
            try {
                WindowManager mgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (mgr==null) return false; //getSystemService might return null
                View viewToAdd = new View(context);
                final int TYPE;
                // API O falls in this range and needs the application-overlay type; M up to O uses
                // the system-alert type.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    TYPE = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }else {
                    TYPE = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                }
                // A zero-size window that can take neither focus nor touches; if adding and
                // removing it succeeds, the app may draw overlays, and any exception means it may
                // not.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams(0, 0, TYPE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
                viewToAdd.setLayoutParams(params);
                mgr.addView(viewToAdd, params);
                mgr.removeView(viewToAdd);
                return true;
            }catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switch and panel updates depend on which settings screen returned; the readiness check
        // below runs for every result.
        if (requestCode == 2) {
            if (checkAccessibilityPermissions()) {
                sw_access.setChecked(true);
                rl_access.setVisibility(View.GONE);
            } else {
                sw_access.setChecked(false);
            }
        }

        if (requestCode == 1) {
            if (canDrawOverlays(getApplicationContext())) {
                sw_overlays.setChecked(true);
                rl_overlays.setVisibility(View.GONE);
            } else {
                sw_overlays.setChecked(false);
            }
        }

        if (checkAccessibilityPermissions() && canDrawOverlays(getApplicationContext())){
            // A manager that already exists is kept, as on the start button.
            if (bubblesManager == null) {
                bubblesManager = new BubblesManager.Builder(getApplicationContext())
                        .setTrashLayout(R.layout.trash)
                        .build();
                bubblesManager.initialize();
            }
            txt_help.setText("Good! Now click 'Start Bubble' to start.");
        }

    }

    private void getStylers() {
        // The list is built only once; later openings just bind the kept list, previews included,
        // to the new adapter.
        if (stylers == null || stylers.size() == 0) {
            stylers = new ArrayList<>();

            // From M on, the entries of text_styles_21 come first, so list positions differ
            // between older and newer devices.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                String str1[] = getApplicationContext().getResources().getStringArray(R.array.text_styles_21);
                for (int i = 0; i < str1.length; i++) {
                    Styler styler = new Styler();
                    styler.style_string = str1[i];
                    stylers.add(styler);
                }
            }

            String str[] = getApplicationContext().getResources().getStringArray(R.array.text_styles);
            for (int i = 0; i < str.length; i++) {
                Styler styler = new Styler();
                styler.style_string = str[i];
                stylers.add(styler);
            }
            updateStylers();
        } else {
            adapter.setItems(stylers);
            adapter.notifyDataSetChanged();
        }
    }

    private void updateStylers() {
        for (int i = 0; i < stylers.size(); i++) {
            // Every entry shows the phrase "Preview Text" rendered in its own style.
            stylers.get(i).style_content = getTextStyle("Preview Text", i);
        }
        adapter.setItems(stylers);
        adapter.notifyDataSetChanged();
    }

    /**
     * Replaces each letter found in normalStyle with its equal-width slice of the style string and
     * copies other characters, such as the space, unchanged. Example: a 104-char style string
     * gives tile = 104 / 52 = 2, so 'c' (index 2) becomes substring(4, 6) and 'P' (index 41)
     * becomes substring(82, 84). Integer division drops any leftover characters at the end of the
     * style string.
     */
    private String getTextStyle(String content, int x) {
        String res = "";
        for (int i = 0; i < content.length(); i++) {
            if (getCharId(content.charAt(i)) >= 0) {
                String str_style = stylers.get(x).style_string;
                // each styled letter takes the same number of chars in the style string
                int tile = str_style.length() / normalStyle.length();
                int y = getCharId(content.charAt(i));
                Log.e("tile", str_style + " " + tile + " " + str_style.length() + " " + y + " " + tile);
                res += str_style.substring(y * tile, tile + y * tile);
            } else {
                res += content.charAt(i);
            }
        }
        return res;
    }

    private int getCharId(Character c) {
        // Linear search over the 52 letters; -1 marks a character with no styled form.
        for (int i = 0; i < normalStyle.length(); i++) {
            if (c.charValue() == normalStyle.charAt(i)) {
                return i;
            }
        }
        return -1;
    }

    public void showPopupLstStyles() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.popup_styles, null);
        RecyclerView rv_styles = mView.findViewById(R.id.rv_styles);
        // Set on the RecyclerView before getStylers runs, so its setItems call reaches the adapter
        // that is shown.
        adapter = new BubbleStylerAdapter(getApplicationContext(), 0);
        rv_styles.requestFocus();
        rv_styles.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        rv_styles.setAdapter(adapter);
        getStylers();
        ImageView imv_close = mView.findViewById(R.id.img_close);
        mBuilder.setView(mView);
        final AlertDialog mAlertDialog = mBuilder.create();
        mAlertDialog.show();
        imv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
        adapter.setItemClickListener(new BubbleStylerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // commit writes the preferences synchronously, so the next onCreate reads the
                // picked style.
                SharedPreferences preferences = getSharedPreferences("BubbleChat", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                bubbleStyle.style_string = stylers.get(position).style_string;
                bubbleStyle.style_content = stylers.get(position).style_content;
                editor.putString("style_string", bubbleStyle.style_string);
                editor.putString("style_content", bubbleStyle.style_content);
                editor.commit();
                txt_content.setText(bubbleStyle.style_content);
                mAlertDialog.dismiss();
            }
        });

        // The dialog is resized after show to the full screen width and 70% of its height; on a
        // 1080 x 1920 screen that is 1080 x 1344.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(mAlertDialog.getWindow().getAttributes());

        float newWidth = 1f;
        int w = (int) (width * newWidth);

        float newHeight = 0.7f;
        int h = (int) (height * newHeight);

        params.width = w;
        params.height = h;

        mAlertDialog.getWindow().setAttributes(params);
    }
}
