// Stand-in for the XTAD ad SDK, which is not served: start() ends the ad download at once on the
// main looper and tells the listeners set by then; the dialog and the exit ad are logged.
package com.lipufyroom.coreads.gmiles;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

public class XTAD {
    private static final String TAG = "XTAD";

    /** The ad frequency that the ad server would send back. */
    private static final int ADS = 10;

    private resultForDown resultForDown;
    private resultForDownads resultForDownads;

    public interface resultForDown {
        void loadFinsh();
    }

    public interface resultForDownads {
        void loadFinshads();
    }

    public XTAD(Activity activity, String newUrl, String allUrl, String exitUrl, String adsUrl) {
    }

    public void getRootView(Activity activity, ImageView first, ImageView second, ImageView third,
            ImageView forth, ImageView present, ImageView sixth, ImageView seventh, ImageView eighth) {
    }

    public void addJFQ() {
    }

    public void setCacheMemory(boolean cache) {
    }

    public void setDownAllAtStart(boolean downAll) {
    }

    public void setResultForDown(resultForDown listener) {
        resultForDown = listener;
    }

    public void setResultForDownads(resultForDownads listener) {
        resultForDownads = listener;
    }

    public void start() {
        Log.i(TAG, "ad download started");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Log.i(TAG, "ad download finished");
                if (resultForDown != null) {
                    resultForDown.loadFinsh();
                }
                if (resultForDownads != null) {
                    resultForDownads.loadFinshads();
                }
            }
        });
    }

    public int getads() {
        return ADS;
    }

    public void showDialog() {
        Log.i(TAG, "dialog shown");
    }

    public void showBigImageExit(boolean exit) {
        Log.i(TAG, "exit ad shown");
    }
}
