// Stand-in for the StartApp SDK, which is not served: loadAd readies one ad and showAd shows it.
// Built before its activity is attached, so the constructor keeps no use of the context.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    private boolean ready;

    public StartAppAd(Context context) {
    }

    public void loadAd() {
        ready = true;
    }

    public boolean showAd() {
        if (!ready) {
            return false;
        }
        ready = false;
        Log.i("StartApp", "ad shown");
        return true;
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
