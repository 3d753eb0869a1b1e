// Stand-in for the StartApp SDK, which is not served: initialisation only records the ids.
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public final class StartAppSDK {
    public static void init(Context context, String developerId, String appId, boolean returnAds) {
        Log.i("StartApp", "initialised for " + appId);
    }
}
