/*
 * Shows one category of emoticon strings as a list and lets the user open, copy or share each one.
 * onViewCreated creates the adapter first, then getStylers builds the Styler list from the string
 * array that Constants.emoticon_ids holds at this page's position, and updateStylers hands that
 * list to the adapter. The adapter's callbacks give back a position, which indexes the same
 * stylers list. A row tap opens TextContentActivity, and the buttons copy the text to the
 * clipboard, send it to one app, or open a general share.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import garbedor.messenger.stylishfonts.coolfonts.R;
import garbedor.messenger.stylishfonts.coolfonts.appdata.TextContentActivity;
import garbedor.messenger.stylishfonts.coolfonts.appdata.adapter.StylerAdapter;
import garbedor.messenger.stylishfonts.coolfonts.appdata.data.Constants;
import garbedor.messenger.stylishfonts.coolfonts.appdata.data.Styler;

import java.util.ArrayList;

public class EmoticonPage extends Fragment {
    /**
     * Page index, used as an index into Constants.emoticon_ids, and it keeps its default of 0 when
     * there are no arguments.
     */
    private int pos;
    private static final String ARG_POSITION = "POS";
    StylerAdapter adapter;
    private RecyclerView rv_styles;
    public ArrayList<Styler> stylers;
    private OnFragmentInteractionListener mListener;
    /**
     * Holds the text of the most recently tapped row.
     */
    public String style_content;

    public static EmoticonPage newInstance(int pos) {
        EmoticonPage fragment = new EmoticonPage();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_POSITION, pos);
        fragment.setArguments(bundle);
        return fragment;
    }

    public EmoticonPage() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The position comes from the arguments that newInstance set.
        if (getArguments() != null) {
            pos = getArguments().getInt(ARG_POSITION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_emoticon_page, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_styles = view.findViewById(R.id.rv_styles);
        // DECORATION selects the item_decoration layout for every row.
        adapter = new StylerAdapter(getContext(), Constants.DECORATION);
        rv_styles.requestFocus();
        rv_styles.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv_styles.setAdapter(adapter);
        // Every callback indexes stylers, which getStylers fills just below, before the list can
        // show rows to tap.
        adapter.setItemClickListener(new StylerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                style_content = stylers.get(position).style_content;
                // The three empty strings fill the unused extras, and OTHER_TYPE (3) marks the
                // content kind for the activity.
                changeActivity(style_content, "", "", "", Constants.OTHER_TYPE);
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
        // This runs after setAdapter, because updateStylers calls methods on adapter.
        getStylers();

    }

    public void changeActivity(final String style_content, final String style_string,
                                      final String content, final String normalStyle, final int type) {
        Intent intent = new Intent(getContext(), TextContentActivity.class);
        intent.putExtra("style_content", style_content);
        intent.putExtra("style_string", style_string);
        intent.putExtra("content", content);
        intent.putExtra("type", type);
        intent.putExtra("normalStyle", normalStyle);
        startActivity(intent);
    }

    private void getStylers() {
        stylers = new ArrayList<>();
        // Creates one Styler per string, in resource order, so position i in the list matches item
        // i of the array.
        for (String s : getContext().getResources().getStringArray(Constants.emoticon_ids[pos])) {
            Styler styler = new Styler();
            styler.style_string = s;
            stylers.add(styler);
        }
        updateStylers();
    }

    private void updateStylers() {
        String[] array = getContext().getResources().getStringArray(Constants.emoticon_ids[pos]);
        // The array is loaded again from the same resource id, so its length matches stylers and
        // get(i) stays in range.
        for (int i = 0; i < array.length; i++) {
            Styler styler = stylers.get(i);
            // The display text is the raw resource string, unchanged.
            styler.style_content = styler.style_string;
        }
        adapter.setItems(stylers);
        // A full refresh is needed because setItems does not notify.
        adapter.notifyDataSetChanged();
    }

    public void shareWhatsApp(String style_content) {
        Log.e("a", style_content);
        PackageManager packageManager = getContext().getPackageManager();
        try {
            // The package lookup throws before setPackage if the target app is absent, so the
            // chooser only opens when it is installed.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // Throws NameNotFoundException when WhatsApp is not installed
            packageManager.getPackageInfo("com.whatsapp", 0);
            intent.setPackage("com.whatsapp");
            intent.putExtra(Intent.EXTRA_TEXT,style_content);
            // The chooser is built from an intent locked to one package.
            startActivity(Intent.createChooser(intent, "Share with"));
        } catch (PackageManager.NameNotFoundException e) {
            Toast.makeText(getContext(), "WhatsApp not Installed", Toast.LENGTH_LONG).show();
        }
    }

    public void shareIntent(String style_content) {
        Log.e("a", style_content);
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, style_content);
        sharingIntent.setType("text/plain");
        // No chooser is used here, so the system decides how to pick among the apps that accept
        // ACTION_SEND text/plain.
        startActivity(sharingIntent);
    }

    public void copy(String style_content) {
        Log.e("a", style_content);
        // Below HONEYCOMB only the older text ClipboardManager is available; from HONEYCOMB on,
        // the text goes in as ClipData.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(style_content);
        }
        else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied text", style_content);
            clipboard.setPrimaryClip(clip);
        }
        // The toast appears after either clipboard branch.
        Toast.makeText(getContext(), "Copied to clipboard", Toast.LENGTH_LONG).show();
    }

    /**
     * This forwards the Uri only when the host activity implements the listener interface.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves mListener null, and onButtonPressed
        // then does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The reference is cleared so the fragment stops calling into an activity it has left.
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
