// Stand-in for the Unity engine's player view, which is not served: a plain view that takes the
// activity's input and lifecycle calls in place of the engine, which would run the game's scenes.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "UnityPlayer";

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
    }

    /** The player's settings; empty here, so every setting takes the caller's default. */
    public Bundle getSettings() {
        return new Bundle();
    }

    /** The engine takes every event it is given. */
    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "event taken: " + event);
        return true;
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    public void configurationChanged(Configuration configuration) {
        Log.i(TAG, "configuration changed: " + configuration);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "window focus: " + hasFocus);
    }
}
