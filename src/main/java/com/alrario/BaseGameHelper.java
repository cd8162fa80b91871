/*
 * Wraps one GamesClient that initHelper creates and that isSignedIn, onStart, sign-in, onStop and
 * signOut then use, so initHelper must run before any of them. onStart and
 * beginUserInitiatedSignIn both go through connect, which does nothing while the client is
 * connected. The client reports back through onConnected or onConnectionFailed, and each is passed
 * on to the activity. A resolved sign-in reconnects through onActivityResult, and onStop
 * disconnects.
 */
package com.alrario;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.games.GamesClient;

/**
 * Signs GoogleLeaderBoardActivity in to the games service, once, and tells it when that is done.
 */
public class BaseGameHelper implements GamesClient.ConnectionCallbacks {

    private final GoogleLeaderBoardActivity activity;
    private GamesClient gamesClient;
    private boolean debugLog;
    /**
     * Only read when debugLog is true.
     */
    private String debugTag;

    public BaseGameHelper(GoogleLeaderBoardActivity activity) {
        this.activity = activity;
    }

    public void initHelper() {
        gamesClient = new GamesClient(this);
    }

    public void enableDebugLog(boolean enabled, String tag) {
        debugLog = enabled;
        debugTag = tag;
    }

    public boolean isSignedIn() {
        return gamesClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        connect();
    }

    public void onStart() {
        connect();
    }

    private void connect() {
        if (!gamesClient.isConnected()) {
            if (debugLog) {
                Log.d(debugTag, "Connecting to the games service");
            }
            gamesClient.connect();
        }
    }

    public void onStop() {
        gamesClient.disconnect();
    }

    /**
     * Connects again once the player has resolved a failed sign-in.
     */
    public void onActivityResult(int request, int response, Intent data) {
        // A result that isn't RESULT_OK, or another request code, leaves the client disconnected.
        if (request == activity.RC_RESOLVE && response == Activity.RESULT_OK) {
            connect();
        }
    }

    @Override
    public void onConnected() {
        onSignInSucceeded();
    }

    @Override
    public void onConnectionFailed() {
        activity.onSignInFailed();
    }

    public void onSignInSucceeded() {
        activity.onSignInSucceeded();
    }

    public GamesClient getGamesClient() {
        return gamesClient;
    }

    public void signOut() {
        gamesClient.signOut();
    }

    public void showAlert(String message) {
        new AlertDialog.Builder(activity).setMessage(message).setNeutralButton("OK", null).show();
    }
}
