/*
 * Robolectric tests of BubbleActivity. The first test walks through the two permission rows and
 * their settings screens. The second shows the floating bubble and checks that a tap starts
 * ChatService with the bubble's style string. The third saves a style chosen in the popup and
 * checks that a new instance reads it back. enableChatService makes the accessibility manager
 * report the manifest's service as enabled, and ShadowSettings.setCanDrawOverlays grants the
 * overlay permission. A test calls them before setup to start with the permissions granted, or
 * between a settings launch and its result to act as the user granting them there.
 */
package garbedor.messenger.stylishfonts.coolfonts.appdata;

import static garbedor.messenger.stylishfonts.coolfonts.appdata.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;

import com.txusballesteros.bubbles.BubbleLayout;

import garbedor.messenger.stylishfonts.coolfonts.R;
import garbedor.messenger.stylishfonts.coolfonts.appdata.data.Constants;
import garbedor.messenger.stylishfonts.coolfonts.appdata.service.ChatService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BubbleActivityTest {

    /**
     * The style string the bubble sends when nothing has been chosen in the test. It is compared
     * verbatim with the intent extra, so any change to the default style must be made here too.
     */
    private static final String CIRCLED = "\u24d0\u24d1\u24d2\u24d3\u24d4\u24d5\u24d6\u24d7\u24d8\u24d9\u24da\u24db\u24dc"
            + "\u24dd\u24de\u24df\u24e0\u24e1\u24e2\u24e3\u24e4\u24e5\u24e6\u24e7\u24e8\u24e9\u24b6\u24b7\u24b8\u24b9"
            + "\u24ba\u24bb\u24bc\u24bd\u24be\u24bf\u24c0\u24c1\u24c2\u24c3\u24c4\u24c5\u24c6\u24c7\u24c8\u24c9\u24ca"
            + "\u24cb\u24cc\u24cd\u24ce\u24cf";

    /** Enables this app's accessibility service, as the manifest declares it. */
    private static void enableChatService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(app.getPackageName());
        // Resolves the accessibility services declared in this package, with their metadata. Only
        // the first result is used, and the assertion fails if ChatService is not first.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(intent, PackageManager.GET_META_DATA);
        assertEquals(ChatService.class.getName(), services.get(0).serviceInfo.name);
        // Building the info reads the service's metadata, and the feedback-type check pins that
        // configuration.
        AccessibilityServiceInfo info = new AccessibilityServiceInfo(services.get(0), app);
        assertEquals(AccessibilityServiceInfo.FEEDBACK_SPOKEN, info.feedbackType);
        // The enabled list holds only this service, so anything that asks the manager whether
        // ChatService is on now gets yes.
        shadowOf(app.getSystemService(AccessibilityManager.class))
                .setEnabledAccessibilityServiceList(Collections.singletonList(info));
    }

    @Test
    public void withoutPermissionsStartShowsBothRowsAndTheSettingsGrantThem() throws Exception {
        BubbleActivity activity = Robolectric.setupActivity(BubbleActivity.class);
        // With no permissions, Start does not show the bubble: it toasts, keeps both rows visible
        // and leaves edt_test hidden.
        activity.findViewById(R.id.btn_startBubble).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You have to setup all permissions"));
        assertEquals(View.VISIBLE, activity.rl_overlays.getVisibility());
        assertEquals(View.VISIBLE, activity.rl_access.getVisibility());
        assertEquals(View.GONE, activity.edt_test.getVisibility());

        // The switch opens accessibility settings for a result. Enabling the service before the
        // result is delivered stands in for the user turning it on, so the activity's recheck
        // ticks the switch and hides only the accessibility row.
        activity.sw_access.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        enableChatService();
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertTrue(activity.sw_access.isChecked());
        assertEquals(View.GONE, activity.rl_access.getVisibility());
        assertEquals(View.VISIBLE, activity.rl_overlays.getVisibility());

        activity.sw_overlays.performClick();
        Intent overlays = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlays.getAction());
        // Overlays follow the same pattern: grant, deliver the result, then expect that row hidden
        // and the help text changed to the ready message.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(activity).receiveResult(overlays, Activity.RESULT_OK, null);
        assertEquals(View.GONE, activity.rl_overlays.getVisibility());
        assertEquals("Good! Now click 'Start Bubble' to start.", activity.txt_help.getText().toString());
    }

    @Test
    public void withPermissionsTheBubbleFloatsAndATapStartsChatService() throws Exception {
        // Both permissions are granted before setup, so both rows must start hidden.
        enableChatService();
        ShadowSettings.setCanDrawOverlays(true);
        BubbleActivity activity = Robolectric.setupActivity(BubbleActivity.class);
        assertEquals(View.GONE, activity.rl_overlays.getVisibility());
        assertEquals(View.GONE, activity.rl_access.getVisibility());

        activity.findViewById(R.id.btn_startBubble).performClick();
        assertEquals(View.VISIBLE, activity.edt_test.getVisibility());
        // The bubble is added through the application context's window manager. The last view
        // registered there is taken as the bubble just added.
        WindowManager windowManager = activity.getApplicationContext().getSystemService(WindowManager.class);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        View bubble = windows.get(windows.size() - 1);
        assertTrue(bubble instanceof BubbleLayout);

        // A tap must start ChatService with the action and extra that its onStartCommand checks
        // before it restyles anything.
        bubble.performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(ChatService.class.getName(), chat.getComponent().getClassName());
        assertEquals(Constants.BUBBLE_ACTION, chat.getAction());
        assertEquals(CIRCLED, chat.getStringExtra("style_string"));
    }

    @Test
    public void theStyleChosenInThePopupIsSavedAndReadBack() {
        BubbleActivity activity = Robolectric.setupActivity(BubbleActivity.class);
        // The preview first shows the sample phrase in the default style.
        assertEquals("\u24c5\u24e1\u24d4\u24e5\u24d8\u24d4\u24e6 \u24c9\u24d4\u24e7\u24e3", activity.txt_content.getText().toString());
        activity.findViewById(R.id.btn_changeStyles).performClick();
        // The popup is reached through the dialog's root view, because row searches for rv_styles
        // under a given view.
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.img_close).getRootView();
        // Row 1 is the sans-serif bold style of text_styles_21.
        row(popup, 1).performClick();
        String sansBold = "\uD835\uDDE3\uD835\uDDFF\uD835\uDDF2\uD835\uDE03\uD835\uDDF6\uD835\uDDF2\uD835\uDE04 "
                + "\uD835\uDDE7\uD835\uDDF2\uD835\uDE05\uD835\uDE01";
        assertEquals(sansBold, activity.txt_content.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A fresh instance must show the saved style in both its preview and bubbleStyle. This
        // shows the choice is stored, not just kept in the first activity.
        BubbleActivity again = Robolectric.setupActivity(BubbleActivity.class);
        assertEquals(sansBold, again.txt_content.getText().toString());
        assertEquals(activity.getResources().getStringArray(R.array.text_styles_21)[1], again.bubbleStyle.style_string);
    }
}
