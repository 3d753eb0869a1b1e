// Stand-in for Google sign-in and Play Games, which are not served: beginUserInitiatedSignIn
// stands for the player accepting the sign-in, and tells the listener that it succeeded.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    public static class SignInFailureReason {
    }

    private final GoogleApiClient apiClient = new GoogleApiClient();
    private GameHelperListener listener;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void enableDebugLog(boolean enabled) {
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Succeeds at once on the caller's thread with no sign-in screen, unlike GameHelper, which
     * first connects to Play services.
     */
    public void beginUserInitiatedSignIn() {
        Log.i("GameHelper", "signed in");
        listener.onSignInSucceeded();
    }

    public String getInvitationId() {
        return null;
    }

    public void reconnectClient() {
    }

    public boolean hasSignInError() {
        return false;
    }

    public SignInFailureReason getSignInError() {
        return null;
    }
}
