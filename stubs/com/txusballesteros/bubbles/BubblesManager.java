package com.txusballesteros.bubbles;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Replacement for the floating-bubbles library, which the registries here do not serve: only the
 * members that BubbleActivity calls. Each bubble is an overlay window placed through the
 * WindowManager. Bubbles are not dragged here, so nothing is ever dropped in a trash and the
 * trash layout is not used.
 */
public class BubblesManager {

    private final Context context;
    private WindowManager windowManager;

    private BubblesManager(Context context) {
        this.context = context;
    }

    /**
     * Unlike the library, which binds a service here, this only fetches the WindowManager; call
     * before addBubble.
     */
    public void initialize() {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * Shows the bubble over other apps with its top left corner at x, y.
     */
    public void addBubble(BubbleLayout bubble, int x, int y) {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.x = x;
        params.y = y;
        windowManager.addView(bubble, params);
    }

    public static class Builder {
        private final BubblesManager bubblesManager;

        public Builder(Context context) {
            bubblesManager = new BubblesManager(context);
        }

        public Builder setTrashLayout(int trashLayoutResourceId) {
            return this;
        }

        public BubblesManager build() {
            return bubblesManager;
        }
    }
}
