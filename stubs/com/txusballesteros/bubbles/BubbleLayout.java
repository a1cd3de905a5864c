package com.txusballesteros.bubbles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Replacement for the floating-bubbles library's bubble view (see BubblesManager): the root of a
 * bubble layout, which tells its listener when it is tapped.
 */
public class BubbleLayout extends FrameLayout {

    public interface OnBubbleClickListener {
        void onBubbleClick(BubbleLayout bubble);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Taps only; the real bubble can also be dragged.
     */
    public void setOnBubbleClickListener(final OnBubbleClickListener listener) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBubbleClick(BubbleLayout.this);
            }
        });
    }
}
