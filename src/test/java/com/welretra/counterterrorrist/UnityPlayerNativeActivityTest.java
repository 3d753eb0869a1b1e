/*
 * Drives UnityPlayerNativeActivity as Android and the Unity scenes would, and checks the results
 * through Robolectric shadows and the log lines that the stubbed SDKs write. launch fully sets up
 * an activity and then drains the main looper, because the stubbed ad SDKs answer by posting
 * there. Within one test, logs and stored preferences carry over from one launch to the next.
 * Counts are therefore cumulative: a second launch adds to the first one's lines.
 */
package com.welretra.counterterrorrist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {

    /**
     * setup runs the whole create-to-visible sequence before the looper is drained.
     */
    private static UnityPlayerNativeActivity launch() {
        UnityPlayerNativeActivity activity =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the lines whose message matches exactly. Because logs accumulate, the count covers
     * every launch made in the test so far.
     */
    private static long logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.equals(msg)).count();
    }

    /**
     * Assumes a fixed child order under content: the Unity view first, the top overlay second, and
     * third a container whose first child is the AdView. It returns the container, so visibility
     * is checked on it rather than on the AdView alone.
     */
    private static View banner(UnityPlayerNativeActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup bottom = (ViewGroup) content.getChildAt(2);
        assertTrue(bottom.getChildAt(0) instanceof AdView);
        return bottom;
    }

    @Test
    public void launchShowsUnityViewFullScreenWithBothOverlays() {
        UnityPlayerNativeActivity activity = launch();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
        assertTrue(content.getChildAt(1) == activity.parentLayput_xtad);
        for (int id : new int[] {R.id.simage1, R.id.simage2, R.id.simage3, R.id.simage4,
                R.id.present_image}) {
            assertTrue(activity.findViewById(id).isShown());
        }
        assertTrue(banner(activity).isShown());
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void scenesSetOverlaysAndTheMainMenuDialog() {
        // Only created, not started or made visible, so the XTAD stub's finish callback is still
        // queued until idle runs.
        ActivityController<UnityPlayerNativeActivity> controller =
                Robolectric.buildActivity(UnityPlayerNativeActivity.class).create();
        UnityPlayerNativeActivity activity = controller.get();
        activity.UnitySendToAndroid(0);
        // The download finish is posted, so nothing is logged before the looper is drained.
        assertEquals(0, logged("XTAD", "ad download finished"));
        idle();
        assertEquals(0, logged("XTAD", "dialog shown"));
        activity.UnitySendToAndroid(0);
        idle();
        activity.UnitySendToAndroid(0);
        idle();
        // After one main-menu call the dialog has not been shown. After three calls it has been
        // shown exactly once.
        assertEquals(1, logged("XTAD", "dialog shown"));
        // Makes the activity visible so that isShown can return true.
        controller.start().resume().visible();

        // Maps each showbannerapp value to {top overlay shown, banner shown}. For example, 2 hides
        // the top overlay and keeps the banner.
        boolean[][] shown = {{true, true}, {true, false}, {false, true}, {false, false}};
        for (int value = 0; value < shown.length; value++) {
            activity.showbannerapp(value);
            assertEquals(shown[value][0], activity.parentLayput_xtad.isShown());
            assertEquals(shown[value][1], banner(activity).isShown());
        }

        // Resets to both overlays shown and records the log size, so the checks after call 5 prove
        // it neither changes the overlays nor logs anything.
        activity.showbannerapp(0);
        int logs = ShadowLog.getLogs().size();
        activity.UnitySendToAndroid(5);
        idle();
        assertTrue(activity.parentLayput_xtad.isShown() && banner(activity).isShown());
        assertEquals(logs, ShadowLog.getLogs().size());

        // No idle here: the exit ad is logged during call 37 itself.
        activity.UnitySendToAndroid(37);
        assertEquals(1, logged("XTAD", "exit ad shown"));
    }

    @Test
    public void interstitialIsAdMobsWithANetworkAndStartAppsWithout() {
        UnityPlayerNativeActivity activity = launch();
        activity.UnitySendToAndroid(7);
        idle();
        activity.displayInterstitial();
        // Robolectric has an active network by default, so the stubbed interstitial loads. Call 7
        // and displayInterstitial each show one AdMob ad, making two.
        assertEquals(2, logged("AdMob", "interstitial YOUR_INTERSTITIAL_AD_UNIT_ID shown"));
        assertEquals(0, logged("StartApp", "ad shown"));

        Context app = RuntimeEnvironment.getApplication();
        // Without an active network the stubbed InterstitialAd fails to load. The offline activity
        // then shows StartApp twice while the AdMob count stays at 2.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        UnityPlayerNativeActivity offline = launch();
        offline.UnitySendToAndroid(9);
        idle();
        offline.displayInterstitial();
        assertEquals(2, logged("StartApp", "ad shown"));
        assertEquals(2, logged("AdMob", "interstitial YOUR_INTERSTITIAL_AD_UNIT_ID shown"));
    }

    @Test
    public void scoreAsksForLoginTwiceThenToastsUntilTheDialogSignsIn() {
        UnityPlayerNativeActivity activity = launch();
        for (int i = 0; i < 3; i++) {
            activity.UnitySendToAndroidWithStateInfo("kills:25");
            idle();
        }
        // Three scores before sign-in give two login dialogs and then one toast.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Please Login Google", ShadowToast.getTextOfLatestToast());
        // A direct submit while signed out also only toasts, so Games logs nothing.
        activity.submitscores(25);
        assertEquals("Login Google on Main Rank!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowLog.getLogsForTag("Games").size());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking login closes the dialog and signs in. After that, both the state-info call and
        // submitscores reach the leaderboard, one log line each.
        dialog.findViewById(R.id.login_btn).performClick();
        assertFalse(dialog.isShowing());
        activity.UnitySendToAndroidWithStateInfo("kills:30");
        idle();
        activity.submitscores(40);
        assertEquals(1, logged("Games", "score 30 submitted to YOUR_LEADERBOARD_ID"));
        assertEquals(1, logged("Games", "score 40 submitted to YOUR_LEADERBOARD_ID"));
    }

    @Test
    public void leaderboardSignsInFirstThenOpensWithRequestCode7() {
        UnityPlayerNativeActivity activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // The first call 11 only signs in and starts nothing. The second call opens the
        // leaderboard with request code 7.
        activity.UnitySendToAndroid(11);
        idle();
        assertEquals(1, logged("GameHelper", "signed in"));
        assertNull(shadow.getNextStartedActivityForResult());

        activity.UnitySendToAndroid(11);
        idle();
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals("YOUR_LEADERBOARD_ID", started.intent.getStringExtra("leaderboardId"));
        // Opening all leaderboards also uses request code 7, with the stub's SHOW_LEADERBOARDS
        // action.
        activity.getleaderboards();
        started = shadow.getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals("com.google.android.gms.games.SHOW_LEADERBOARDS", started.intent.getAction());
    }

    @Test
    public void signInIsKeptAndTheNextLaunchSignsInAfterFourSeconds() {
        launch().UnitySendToAndroid(11);
        long created = SystemClock.uptimeMillis();
        launch();
        assertEquals(1, logged("GameHelper", "signed in"));
        // Timed from created: idling to created+3999 ms still leaves one sign-in, and one more
        // millisecond gives the second. So the second launch signs in 4000 ms after created.
        shadowOf(Looper.getMainLooper())
                .idleFor(Duration.ofMillis(created + 3999 - SystemClock.uptimeMillis()));
        assertEquals(1, logged("GameHelper", "signed in"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(2, logged("GameHelper", "signed in"));
    }

    @Test
    public void rateOpensTheStorePageOfThisPackage() {
        UnityPlayerNativeActivity activity = launch();
        // Opens the store page during the call itself, with no idle.
        activity.UnitySendToAndroid(36);
        assertEquals("market://details?id=com.welretra.counterterrorrist",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void pushRegistersThenPostsTheIdAndUnregistersWhenTheServerIsGone() throws Exception {
        // The id that the GCM stub builds: the sender id, a colon, then the package name.
        String regId = "YOUR_GCM_SENDER_ID:com.welretra.counterterrorrist";
        String registered = "registered as " + regId;
        // Runs AsyncTasks inline, so a registration post finishes inside launch.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context app = RuntimeEnvironment.getApplication();
        launch();
        // Without the com.google.android.gsf package installed, launch makes no GCM call.
        assertEquals(0, ShadowLog.getLogsForTag("GCMRegistrar").size());

        PackageInfo gsf = new PackageInfo();
        gsf.packageName = "com.google.android.gsf";
        shadowOf(app.getPackageManager()).installPackage(gsf);
        launch();
        assertEquals(1, logged("GCMRegistrar", registered));

        // The test server listens on the port named in server_url, so the activity's post reaches
        // it.
        int port = Uri.parse(app.getString(R.string.server_url)).getPort();
        RegistrationServer server = new RegistrationServer(port);
        try {
            launch();
            assertTrue(server.holds(regId));
            // An empty id gets 400 from the test server, so register returns false.
            assertFalse(ServerUtilities.register(app, ""));
        } finally {
            server.stop();
        }
        // Once the server is stopped, the next launch unregisters once, and the launch after that
        // registers again, bringing the registered lines to two.
        assertEquals(0, logged("GCMRegistrar", "unregistered"));
        launch();
        assertEquals(1, logged("GCMRegistrar", "unregistered"));
        launch();
        assertEquals(2, logged("GCMRegistrar", registered));
    }

    @Test
    public void keysTouchesAndMotionGoToTheUnityPlayer() {
        UnityPlayerNativeActivity activity = launch();
        long now = SystemClock.uptimeMillis();
        // The stubbed player takes every event, so each dispatch returns true: key down, key up, a
        // multi-character key event, a touch, and a scroll.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(now, "ab", 0, 0)));
        assertTrue(activity.dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        MotionEvent scroll = MotionEvent.obtain(now, now, MotionEvent.ACTION_SCROLL, 10, 10, 0);
        // The mouse source is what makes the scroll a generic motion event rather than a touch.
        scroll.setSource(InputDevice.SOURCE_MOUSE);
        assertTrue(activity.dispatchGenericMotionEvent(scroll));
    }
}
