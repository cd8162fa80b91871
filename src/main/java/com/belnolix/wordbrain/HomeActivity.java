/*
 * Home screen of the game. On create it prepares the word database, routes every button through
 * one onClick switch, and applies the stored music and sound preferences. It also registers a
 * PhoneCallDetector that stops and restarts background music around calls. Clicks lead to the
 * leaderboard list (only when online), the level list (after requesting an interstitial ad), a
 * tutorial popup, the developer page, email, a reset dialog, or a sound or music toggle. Lifecycle
 * callbacks report resume, pause, leave and destroy to MyApplication, and onDestroy unregisters
 * the receiver registered during create.
 */
package com.belnolix.wordbrain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.db.DataBaseHelper;
import com.db.DatabaseAccessor;
import com.syvozo.wordsage.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ui.CustomTutorialPopup;
import com.utils.Constants;
import com.utils.Utils;

public class HomeActivity extends Activity implements View.OnClickListener {
	
	private Button letsButton,howButton,moreButton;
	private LinearLayout topLayout;
	private ImageView facebookButton,soundView,musicView,emailButton,leaderboardView;
	private Typeface font;
	private Animation anim1,anim2;
	private boolean isSound,isMusic;
	private PhoneCallDetector broadcastReceiver;
	private SharedPreferences.OnSharedPreferenceChangeListener ospcl;
	private SharedPreferences sharedPreference;
	private InterstitialAd interstitial;
	private AdRequest adRequest;
	private TextView numberView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home);
		// The database is initialised before the views are wired, so DatabaseAccessor is ready
		// before any click, such as reset, can use it.
		initDatabase();
		setIdAndListener();
	}
	private void getWords() {
		// Splits the asset text on single spaces and stores each piece under the "6 Letter Word"
		// category. Two spaces in a row give an empty piece, which is added as well.
		String [] lst = new String(Utils.getFileData(this, "6 letter wods.txt")).split(" ");
		for (int i = 0; i < lst.length; i++) {
			DatabaseAccessor.addWord("6 Letter Word", lst[i]);
		}
	}
	
	private void initDatabase() {
		// Any setup failure is only printed, and the activity keeps going without the database.
		try {
			DataBaseHelper.manageDatabase(this);
			DatabaseAccessor.initDB(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void setIdAndListener() {
		// One interstitial and one request are built per activity instance, and the request is
		// reused on every Let's tap.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.interestitial_ad_id));
		adRequest = new AdRequest.Builder().build();
		anim1=AnimationUtils.loadAnimation(this, R.anim.zoom_and_translate_anim);
		anim2=AnimationUtils.loadAnimation(this, R.anim.zoom_anim);
		topLayout=(LinearLayout)findViewById(R.id.topLayout);
		topLayout.startAnimation(anim2);
		letsButton=(Button)findViewById(R.id.letsButton);
		letsButton.setOnClickListener(this);
		letsButton.startAnimation(anim1);
		howButton=(Button)findViewById(R.id.howButton);
		howButton.setOnClickListener(this);
		moreButton=(Button)findViewById(R.id.moreButton);
		moreButton.setOnClickListener(this);
		facebookButton=(ImageView)findViewById(R.id.facebookButton);
		facebookButton.setOnClickListener(this);
		emailButton=(ImageView)findViewById(R.id.emailButton);
		emailButton.setOnClickListener(this);
		soundView=(ImageView)findViewById(R.id.soundView);
		soundView.setOnClickListener(this);
		musicView=(ImageView)findViewById(R.id.musicView);
		musicView.setOnClickListener(this);
		leaderboardView=(ImageView)findViewById(R.id.leaderboardView);
		leaderboardView.setOnClickListener(this);
		findViewById(R.id.restoreButton).setOnClickListener(this);
		setFont();
		// The music icon and playback follow the stored preference: on starts background music,
		// off stops it.
		isMusic = Utils.isSoundOn(this, Constants.KEY_IS_MUSIC_ON);
		if(isMusic){
			musicView.setImageResource(R.drawable.music_on);
			Utils.playBackgroundMusic(this,R.raw.wordbrain);
		}else{
			musicView.setImageResource(R.drawable.music_mute);
			Utils.stopBackgroundMusic(this);
		}
		isSound = Utils.isSoundOn(this, Constants.KEY_IS_SOUND_ON);
		if(isSound){
			soundView.setImageResource(R.drawable.sound_on);
		}else{
			soundView.setImageResource(R.drawable.sound_off);
		}
		// Registered last, and paired with unregisterReceiver in onDestroy.
		registerPhoneCallReceiver();
	}
	private void registerPhoneCallReceiver() {
		// The detector receives this activity as its context so it can read preferences and
		// control music. Without setContext it does nothing.
		broadcastReceiver = new PhoneCallDetector();
		broadcastReceiver.setContext(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
		// The receiver is matched by the phone-state broadcast action plus the default category.
		intentFilter.addAction("android.intent.action.PHONE_STATE");
		registerReceiver(broadcastReceiver,intentFilter);
	}
	private void showInterestitialAd() {
		// loadAd works asynchronously, so the check right after it shows an ad only if one is
		// already loaded. Otherwise the listener below shows it once loading completes.
		interstitial.loadAd(adRequest);
		if (interstitial.isLoaded()) {
		      interstitial.show();
		    }
		    interstitial.setAdListener(new AdListener() {
		      @Override
		      public void onAdLoaded() {
		        if (interstitial.isLoaded()) {
		          interstitial.show();
		        } else {
		              Log.i("DREG", "Interstitial ad was not ready to be shown.");
		        }
		      }

		      @Override
		      public void onAdFailedToLoad(int errorCode) {
		        String msg = String.format("onAdFailedToLoad (%s)", getErrorReason(errorCode));
		      }
	    });
		
	}
	/**
	 * Maps the four AdRequest error codes to labels. Any other code yields an empty string.
	 */
	private String getErrorReason(int errorCode) {
	    String errorReason = "";
	    switch(errorCode) {
	      case AdRequest.ERROR_CODE_INTERNAL_ERROR:
	        errorReason = "Internal error";
	        break;
	      case AdRequest.ERROR_CODE_INVALID_REQUEST:
	        errorReason = "Invalid request";
	        break;
	      case AdRequest.ERROR_CODE_NETWORK_ERROR:
	        errorReason = "Network Error";
	        break;
	      case AdRequest.ERROR_CODE_NO_FILL:
	        errorReason = "No fill";
	        break;
	    }
	    return errorReason;
	  }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leaderboardView:
			// The leaderboard needs connectivity. When offline, only a toast is shown.
			if(Utils.isDeviceOnline(this)){
				Intent trophyIntent = new Intent(this, LeaderboardActivity.class);
				startActivity(trophyIntent);
			}else{
				Toast.makeText(this, "You need to go online to show leaderboard", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.soundView:
			setSound();
			break;
		case R.id.musicView:
			// Stores the inverted flag, then re-reads it so the field matches storage. For
			// example, isMusic true stores false, reads back false, shows the mute icon and stops
			// the music.
			Utils.putSoundStatus(this, Constants.KEY_IS_MUSIC_ON, !isMusic);
			isMusic = Utils.isSoundOn(this, Constants.KEY_IS_MUSIC_ON);
			if(isMusic){
				musicView.setImageResource(R.drawable.music_on);
				Utils.playBackgroundMusic(this,R.raw.wordbrain);
			}else{
				musicView.setImageResource(R.drawable.music_mute);
				Utils.stopBackgroundMusic(this);
			}
			break;
		case R.id.letsButton:
			// The ad is requested and the level list starts immediately, without waiting for the
			// ad.
			showInterestitialAd();
			Intent intent = new Intent(this,LevelListActivity.class);
			startActivity(intent);
			break;
		case R.id.howButton:
			showTutorial();
			break;
		case R.id.moreButton:
			showOtherApp();
			break;
		case R.id.facebookButton:
			Utils.loadSiteURL(this,"https://www.facebook.com/example");
			break;
		case R.id.restoreButton:
			showPopupForReset();
			break;
		case R.id.emailButton:
			Utils.sendEmail(this, Constants.CONTACT_EMAIL);
			break;
		}
	}
	private void showPopupForReset() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Reset Database ?");
		builder.setMessage("Would you like to reset database?");
		builder.setPositiveButton("Yes",
		  new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int which) {
		    dialog.cancel();
		    // Reset restores default hints, zeroes the score keys KEY_SCORE+0 through KEY_SCORE+4,
		    // and clears found words. The success toast appears only when resetAllFound returns
		    // true.
		    Utils.putHints(HomeActivity.this, Constants.KEY_HINTS, Constants.DEFAULT_HINTS);
		    for(int j=0;j<5;j++){
		    	Utils.putScore(HomeActivity.this, Constants.KEY_SCORE+j,0);
		    }
		    if(DatabaseAccessor.resetAllFound()){
		    	Toast.makeText(HomeActivity.this, "Database reset successfully",Toast.LENGTH_SHORT).show();
		    }
		   }
		  });

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

		 public void onClick(DialogInterface dialog, int which) {
		  dialog.cancel();
		 }
		});
		AlertDialog alert = builder.create();
		alert.show();
	}
	private void setSound() {
		// Reads the stored flag, shows the icon for the opposite state, and stores its negation.
		// isSound keeps the value from before the toggle: stored true gives sound_off, writes
		// false, and leaves isSound true.
		isSound = Utils.isSoundOn(this, Constants.KEY_IS_SOUND_ON);
		if(isSound){
			soundView.setImageResource(R.drawable.sound_off);
		}else{
			soundView.setImageResource(R.drawable.sound_on);
		}
		Utils.putSoundStatus(this,Constants.KEY_IS_SOUND_ON, !isSound);
		
	}
	private void playPauseMusic() {
		
	}
	private void showOtherApp() {
		if(Utils.isDeviceOnline(this)){
		    // Any exception while opening the page is reported as the store app not being
		    // installed.
		    try {
		    	Utils.loadSiteURL(this,Constants.DEVELOPER_URL);
			} catch (Exception e) {
				e.printStackTrace();
				Utils.showAlertMessage(this, "Error", android.R.drawable.ic_dialog_alert, "Playstore is not installed into your device.Please install it to continue");
			}
		}else{
			// When offline, a connection-error alert is shown instead of opening the page.
			Utils.showAlertMessage(this, getResources().getString(R.string.connection_error), android.R.drawable.ic_dialog_alert,getResources().getString(R.string.no_internet_connection));
		}
	}

	private void showTutorial() {
		CustomTutorialPopup tutorialPopup = new CustomTutorialPopup(this);
		tutorialPopup.show();
	}
	private void setFont() {
		// The font is loaded from assets on each create and applied to the three text buttons
		// only.
		font=Typeface.createFromAsset(getAssets(), "fonts/avenir.ttf");
		letsButton.setTypeface(font);
		howButton.setTypeface(font);
		moreButton.setTypeface(font);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver from create, then stops the music and reports the destroy to
		// MyApplication.
		unregisterReceiver(broadcastReceiver);
		Utils.stopBackgroundMusic(this);
		MyApplication.activityDesytroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.activityResumed();
	}
	
	/**
	 * When the user leaves through the home key, this reports the same destroy notice as onDestroy
	 * and calls Utils.stop.
	 */
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		MyApplication.activityDesytroy();
		Utils.stop(this);
	};
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with activityResumed in onResume.
		MyApplication.activityPaused();
	};
}
