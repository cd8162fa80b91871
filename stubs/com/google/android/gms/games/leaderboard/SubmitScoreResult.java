package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for the outcome of a Play Games score submission.
 */
public class SubmitScoreResult {
}
