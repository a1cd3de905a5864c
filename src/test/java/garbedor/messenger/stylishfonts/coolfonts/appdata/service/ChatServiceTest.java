/*
 * Drives ChatService directly. An EditText in an ordinary activity plays the field being typed in,
 * and an accessibility event carries that field's node to the service. A bubble intent then makes
 * the service restyle the text and set it through ACTION_SET_TEXT, which the node forwards to the
 * real field.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import garbedor.messenger.stylishfonts.coolfonts.R;
import garbedor.messenger.stylishfonts.coolfonts.appdata.data.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAccessibilityNodeInfo;

@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    @Test
    public void theBubbleRestylesTheFieldBeingTyped() {
        Activity other = Robolectric.setupActivity(Activity.class);
        final EditText field = new EditText(other);
        other.setContentView(field);
        field.setText("Hi, Zoe");

        // The node stands for the field in another app; setting its text sets the field's.
        AccessibilityNodeInfo node = field.createAccessibilityNodeInfo();
        // Only ACTION_SET_TEXT is passed on to the field. Any other action returns false, so the
        // test sees the result only through set-text.
        shadowOf(node).setOnPerformActionListener(new ShadowAccessibilityNodeInfo.OnPerformActionListener() {
            @Override
            public boolean onPerformAccessibilityAction(int action, Bundle arguments) {
                return action == AccessibilityNodeInfo.ACTION_SET_TEXT && field.performAccessibilityAction(action, arguments);
            }
        });
        // The service keeps the source of any event as long as it is editable, so this event type
        // is not what matters.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_TEXT_CHANGED);
        shadowOf(event).setSourceNode(node);

        String circled = other.getResources().getStringArray(R.array.text_styles)[0];
        Intent tap = new Intent(other, ChatService.class).setAction(Constants.BUBBLE_ACTION).putExtra("style_string", circled);
        // The service is only created, and its two callbacks are called by hand. The event must
        // come first: otherwise editNode is null and onStartCommand changes nothing.
        ChatService service = Robolectric.buildService(ChatService.class, tap).create().get();
        service.onAccessibilityEvent(event);
        service.onStartCommand(tap, 0, 1);

        // Letters are replaced by their pieces of the style string, while the comma and space are
        // copied unchanged.
        assertEquals("\u24BD\u24D8, \u24CF\u24DE\u24D4", field.getText().toString());
    }
}
