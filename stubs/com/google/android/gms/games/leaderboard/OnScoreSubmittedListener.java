package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for the Play Games listener told when a score submission ends.
 */
public interface OnScoreSubmittedListener {

    void onScoreSubmitted(int statusCode, SubmitScoreResult result);
}
