/*
 * Launches the activity, then feeds it the comma-separated calls from the unity.calls property (or
 * the default list) as the Unity scenes would. It drains the main looper after each call so that
 * work posted during the call runs before anything is printed. show prints a snapshot of what the
 * player would see, and the logsShown field it updates lets each snapshot print only the log lines
 * added since the previous one.
 */
package com.welretra.counterterrorrist;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: launches the activity as Android would, then plays the Unity scenes' part with the
 * calls in -Dunity.calls (numbers go to UnitySendToAndroid, name:score to
 * UnitySendToAndroidWithStateInfo), printing what the player sees after each call.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Index into ShadowLog's list: entries before it were already printed by an earlier show call.
     */
    private int logsShown;

    @Test
    public void run() {
        ActivityController<UnityPlayerNativeActivity> controller =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        UnityPlayerNativeActivity activity = controller.get();
        // Runs whatever the launch posted to the main looper, so the first snapshot sees its
        // effects.
        shadowOf(Looper.getMainLooper()).idle();
        show("launch", activity);
        // Each piece is one call, so "kills:25" stays whole. A property set to "" gives one empty
        // call; it has no colon, so Integer.parseInt("") throws NumberFormatException.
        for (String call : System.getProperty("unity.calls", "0,4,kills:25,11,36,37").split(",")) {
            call = call.trim();
            // A colon picks the state-info entry point: "kills:25" is passed as it is, while "11"
            // is parsed to the int 11.
            if (call.contains(":")) {
                activity.UnitySendToAndroidWithStateInfo(call);
            } else {
                activity.UnitySendToAndroid(Integer.parseInt(call));
            }
            shadowOf(Looper.getMainLooper()).idle();
            show(call, activity);
        }
        // Takes the activity down so the last snapshot shows its state after pause and destroy.
        controller.pause().stop().destroy();
        show("pause, destroy", activity);
    }

    private void show(String step, UnityPlayerNativeActivity activity) {
        System.out.println("== " + step);
        System.out.println("top overlay shown: " + activity.parentLayput_xtad.isShown());
        // Relies on an AdView being somewhere under the content view; find gives null when there
        // is none.
        View banner = find(activity.findViewById(android.R.id.content), AdView.class);
        System.out.println("bottom banner shown: " + banner.isShown());
        System.out.println("latest toast: " + ShadowToast.getTextOfLatestToast());
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("dialog shown: " + (dialog != null && dialog.isShowing()));
        // Taking the next started activity removes it from Robolectric's queue. Each one is
        // therefore printed once, and only one per step; a second one started in the same step is
        // printed at the following step.
        ShadowActivity.IntentForResult started =
                shadowOf(activity).getNextStartedActivityForResult();
        if (started != null) {
            System.out.println("activity started: " + started.intent.toUri(0)
                    + " request code " + started.requestCode);
        }
        // Prints only the entries from logsShown up to the current end. The next line then moves
        // logsShown past them.
        for (ShadowLog.LogItem item : ShadowLog.getLogs().subList(logsShown, ShadowLog.getLogs().size())) {
            System.out.println("log " + item.tag + ": " + item.msg);
        }
        logsShown = ShadowLog.getLogs().size();
    }

    /**
     * Searches depth-first in child order and returns the first match, or null. The group itself
     * is never tested, only its descendants.
     */
    private static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                return child;
            }
            View found = child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
