/*
 * Shows a numbered, read-only list of Styler texts in a RecyclerView, where every row uses the one
 * layout picked by the type given to the constructor. The row's three action buttons are hidden at
 * bind time, so a tap on the whole row is the only event, and it is passed out through
 * ItemClickListener with the row's position. setItems swaps the backing list without notifying, so
 * the caller must refresh the view afterwards.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import garbedor.messenger.stylishfonts.coolfonts.R;
import garbedor.messenger.stylishfonts.coolfonts.appdata.data.Constants;
import garbedor.messenger.stylishfonts.coolfonts.appdata.data.Styler;

import java.util.ArrayList;
import java.util.List;

public class BubbleStylerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Layout code for every row, matched against Constants.DECORATION (1), TEXT (0) or ARTPICS (2)
     * in onCreateViewHolder.
     */
    private int type;
    List<Styler> items;
    ItemClickListener itemClickListener;

    public BubbleStylerAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        items = new ArrayList<>();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == Constants.DECORATION) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_decoration, parent, false);
        } else if (viewType == Constants.TEXT) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_styler, parent, false);
        } else if (viewType == Constants.ARTPICS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_artpics, parent, false);
        } else {
            // Any type other than those three reaches this branch and no holder is built.
            return null;
        }
        return new StylersViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // The same code is returned for every position, so all rows share one layout and
        // RecyclerView keeps a single pool of holders.
        return this.type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Styler s = items.get(position);
        final StylersViewHolder stylersViewHolder = (StylersViewHolder) holder;
        // Shows a 1-based number: position 0 displays "1", position 4 displays "5".
        stylersViewHolder.txt_number.setText((position + 1) + "");
        stylersViewHolder.txt_content.setText(s.style_content);
        Log.e("a", s.style_content);
        // The buttons are hidden rather than wired, so this adapter reports only whole-row taps.
        stylersViewHolder.btn_copy.setVisibility(View.GONE);
        stylersViewHolder.btn_share.setVisibility(View.GONE);
        stylersViewHolder.btn_whats.setVisibility(View.GONE);
        // The listener is read at tap time, not at bind time, so one set later still takes effect;
        // while it is null, taps do nothing.
        stylersViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position);
            }
        });
    }

    public void setItems(List<Styler> items) {
        // The list reference is stored as is, with no notify call, so the caller must call
        // notifyDataSetChanged afterwards.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing in size().
        if (items == null) return 0;
        return items.size();
    }

    public static class StylersViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        public TextView txt_number;
        public TextView txt_content;
        public ImageButton btn_copy;
        public ImageButton btn_whats;
        public ImageButton btn_share;

        public StylersViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder, so binding only sets text and visibility.
            txt_number = itemView.findViewById(R.id.txt_number);
            txt_content = itemView.findViewById(R.id.txt_content);
            btn_copy = itemView.findViewById(R.id.btn_copy);
            btn_whats = itemView.findViewById(R.id.btn_whats);
            btn_share = itemView.findViewById(R.id.btn_share);
            this.itemView = itemView;
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
