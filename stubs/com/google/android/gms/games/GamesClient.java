package com.google.android.gms.games;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games client, which no public registry serves. Connecting signs in a
 * local player at once. The best score submitted to each leaderboard is kept while the app runs,
 * and a leaderboard intent names its leaderboard and carries that score.
 */
public class GamesClient {

    public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
    public static final String EXTRA_SCORE = "score";

    private static final Map<String, Long> bestScores = new HashMap<String, Long>();

    /**
     * Told how a connection went.
     */
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionFailed();
    }

    private final ConnectionCallbacks callbacks;
    private Player player;

    public GamesClient(ConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void connect() {
        player = new Player("Local player");
        callbacks.onConnected();
    }

    public void disconnect() {
        player = null;
    }

    public void signOut() {
        disconnect();
    }

    public boolean isConnected() {
        return player != null;
    }

    public Player getCurrentPlayer() {
        return player;
    }

    public Intent getAllLeaderboardsIntent() {
        return new Intent(ACTION_SHOW_LEADERBOARD);
    }

    public Intent getLeaderboardIntent(String leaderboardId) {
        Intent intent = getAllLeaderboardsIntent().putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        if (bestScores.containsKey(leaderboardId)) {
            intent.putExtra(EXTRA_SCORE, bestScores.get(leaderboardId));
        }
        return intent;
    }

    public void submitScore(String leaderboardId, long score) {
        Long best = bestScores.get(leaderboardId);
        bestScores.put(leaderboardId, best == null ? score : Math.max(best, score));
    }
}
