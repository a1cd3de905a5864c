package garbedor.messenger.stylishfonts.coolfonts.appdata.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import garbedor.messenger.stylishfonts.coolfonts.appdata.data.Constants;

/**
 * Keeps the editable field the user is typing in, in any app, and restyles its text when the
 * chat bubble is tapped (BUBBLE_ACTION with the chosen style_string).
 */
public class ChatService extends AccessibilityService {

    /**
     * The 52 letters that can be restyled, in the order of the pieces of a style string.
     */
    private String normalStyle = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Source of the last event from an editable field, in any app; never cleared, so a tap
     * restyles that field even after focus has moved.
     */
    private AccessibilityNodeInfo editNode;

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo source = event.getSource();
        if (source != null && source.isEditable()) {
            editNode = source;
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without a stored field, the right action and a style_string, the tap does nothing.
        if (intent != null && Constants.BUBBLE_ACTION.equals(intent.getAction()) && editNode != null) {
            // Reads the field again, since the user may have typed after the last event.
            editNode.refresh();
            CharSequence text = editNode.getText();
            String style_string = intent.getStringExtra("style_string");
            if (text != null && style_string != null) {
                Bundle arguments = new Bundle();
                arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE,
                        getTextStyle(text.toString(), style_string));
                editNode.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments);
            }
        }
        // The command is one tap; if the system kills the service, it is not restarted to repeat
        // it.
        return START_NOT_STICKY;
    }

    /**
     * Replaces each letter with its piece of the style string (length / 52 chars each) and copies
     * other characters unchanged.
     */
    private String getTextStyle(String text, String style_string) {
        // Chars per letter. A style of 52 supplementary characters has length 104, so tile is 2
        // and 'c' (index 2) takes chars 4 to 6, one surrogate pair. A style shorter than 52 gives
        // 0, so letters map to nothing; chars past 52 * tile are never used.
        int tile = style_string.length() / normalStyle.length();
        StringBuilder newText = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            // Only the 52 ASCII letters match; digits, spaces, punctuation and accented letters
            // fall through unchanged.
            int id = normalStyle.indexOf(text.charAt(i));
            if (id >= 0) {
                newText.append(style_string, id * tile, id * tile + tile);
            } else {
                newText.append(text.charAt(i));
            }
        }
        return newText.toString();
    }
}
