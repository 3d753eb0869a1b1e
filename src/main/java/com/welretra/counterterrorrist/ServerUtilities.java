package com.welretra.counterterrorrist;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class ServerUtilities {

    private static final String TAG = "ServerUtilities";

    /**
     * Posts the GCM registration id to the game's server at the string resource server_url.
     * Runs the network call on the caller's thread, so call it from a background task.
     *
     * @return true when the server answers 200.
     */
    public static boolean register(Context context, String regId) {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(context.getString(R.string.server_url));
            byte[] body = ("regId=" + URLEncoder.encode(regId, "UTF-8")).getBytes("UTF-8");
            conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            int status = conn.getResponseCode();
            Log.i(TAG, "Server answered " + status + " to registration");
            return status == 200;
        } catch (IOException e) {
            Log.e(TAG, "Could not register on the server", e);
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
