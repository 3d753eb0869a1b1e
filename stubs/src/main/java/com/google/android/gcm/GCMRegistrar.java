// Stand-in for the GCM push service, which is not served: register keeps an id made from the
// sender id and the package, as the service would hand one back, in the app's preferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public final class GCMRegistrar {
    private static final String TAG = "GCMRegistrar";
    private static final String REG_ID = "regId";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
    }

    public static String getRegistrationId(Context context) {
        return preferences(context).getString(REG_ID, "");
    }

    public static void register(Context context, String... senderIds) {
        String regId = senderIds[0] + ":" + context.getPackageName();
        preferences(context).edit().putString(REG_ID, regId).commit();
        Log.i(TAG, "registered as " + regId);
    }

    public static void unregister(Context context) {
        preferences(context).edit().remove(REG_ID).commit();
        Log.i(TAG, "unregistered");
    }

    public static void onDestroy(Context context) {
    }
}
