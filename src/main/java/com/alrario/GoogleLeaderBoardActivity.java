/*
 * Takes an optional score and leaderboard id from the launching Intent, signs in to the games
 * service through a BaseGameHelper, and then opens that leaderboard. onSignInSucceeded submits the
 * score first when one was supplied, then closes this activity. The helper is created in onCreate
 * and is also driven from onStart, onStop and onActivityResult, so every sign-in step, including a
 * resolution screen's result, reaches it. Missing extras leave the score and id fields at their
 * defaults.
 */
package com.alrario;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.syvozo.wordsage.R;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.leaderboard.OnScoreSubmittedListener;
import com.google.android.gms.games.leaderboard.SubmitScoreResult;

public class GoogleLeaderBoardActivity extends FragmentActivity {
	private static final String TAG = "DREG";
    /** Enable debug logs for this sample */
    private static final boolean ENABLE_DEBUG = true;
    private BaseGameHelper baseHelper;
    private int score = 0;
    private String leaderboardID ="";
    boolean isSubmitScore=false;
    final int RC_RESOLVE = 5000, RC_UNUSED = 5001;
    @Override
    protected void onCreate(Bundle savedInststanceState) {
        super.onCreate(savedInststanceState);
       
        baseHelper = new BaseGameHelper(this);
        baseHelper.initHelper();
        baseHelper.enableDebugLog(ENABLE_DEBUG, TAG);
        
        Intent intent = getIntent();
        // HIGH_SCORE alone decides whether a score is submitted. LeaderboardActivity sends only
        // LEADERBOARD_ID, so its launches just view the board.
        if(intent.hasExtra("HIGH_SCORE")){
        	score = intent.getIntExtra("HIGH_SCORE", 0);
        	isSubmitScore = true;
        }else{
        	Log.i(TAG,"HIGH_SCORE is missing");
        }
        if(intent.hasExtra("LEADERBOARD_ID")){
        	leaderboardID = intent.getStringExtra("LEADERBOARD_ID");
        }else{
        	 Log.d(TAG,"LEADERBOARD_ID is missing");
        }
        // An existing session goes straight to the helper's success path. Otherwise a
        // user-initiated sign-in starts, and its result comes back through onActivityResult.
        if (baseHelper.isSignedIn()) {
            baseHelper.onSignInSucceeded();
        } else {
            baseHelper.beginUserInitiatedSignIn();
        }
       
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
    	super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        baseHelper.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        baseHelper.onStop();
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
    	// The helper sees the result before the superclass so a sign-in resolution result is
    	// processed by it.
    	baseHelper.onActivityResult(request, response, data);
        super.onActivityResult(request, response, data);
    }


    public void onSignInFailed() {

    }

    public void onSignInSucceeded() {
    	Player p = baseHelper.getGamesClient().getCurrentPlayer();
    	// A null player is only logged, and the flow continues to submit and show.
    	if (p == null) {
    	    Log.d(TAG,"mGamesClient.getCurrentPlayer() is NULL!");
    	}
    	
    	// Both branches open the leaderboard. The finally makes finish() run even if submitScore
    	// or the launch throws, so this activity never stays visible after sign-in.
    	try {
    		 if(isSubmitScore){
    			 submitScore();
    			 onShowLeaderboardsRequested();
    		 }else{
    			 onShowLeaderboardsRequested();
    		 }
		} finally {
			finish();
		}
       
    }

    public void onSignInButtonClicked() {
        baseHelper.beginUserInitiatedSignIn();
    }

    public void onSignOutButtonClicked() {
    	baseHelper.signOut();
    }

   
    public void onShowLeaderboardsAll() {
        if (baseHelper.isSignedIn()) {
            // The result of this request code arrives in onActivityResult, which passes it to the
            // helper.
            startActivityForResult(baseHelper.getGamesClient().getAllLeaderboardsIntent(),RC_UNUSED);
        } else {
        	baseHelper.showAlert(getString(R.string.leaderboards_not_available));
        }
    }

    public void onShowLeaderboardsRequested() {
        if (baseHelper.isSignedIn()) {
        	startActivityForResult(baseHelper.getGamesClient().getLeaderboardIntent(leaderboardID),RC_UNUSED);
        } else {
        	// When signed out, the alert is prefixed with the requested id so the user sees which
        	// board failed.
        	baseHelper.showAlert(leaderboardID+" "+getString(R.string.leaderboards_not_available));
        }
    }
    public void submitScore(){
    	// Uses the id and score captured in onCreate and registers no callback, so nothing here
    	// observes the outcome.
    	baseHelper.getGamesClient().submitScore(leaderboardID, score);
    }
    OnScoreSubmittedListener scoreSubmittedListener  = new OnScoreSubmittedListener() {

		@Override
		public void onScoreSubmitted(int statusCode, SubmitScoreResult result) {
			
		}
	};
   
   
}
