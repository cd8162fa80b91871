/*
 * Reacts to call events delivered by PhonecallReceiver. It stops background music when an incoming
 * or outgoing call starts, and restarts it when a call ends or is missed. Both actions happen only
 * when a context has been set, the stored music preference is on, and
 * MyApplication.isActivityVisible() returns true.
 */
package com.belnolix.wordbrain;

import android.content.Context;
import android.util.Log;

import com.syvozo.wordsage.R;
import com.utils.Constants;
import com.utils.Utils;

import java.util.Date;

public class PhoneCallDetector extends PhonecallReceiver {

	/**
	 * Set through setContext right after construction, as HomeActivity does. While it is null,
	 * both audio methods do nothing.
	 */
	private Context context;

	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	protected void onIncomingCallStarted(String number, Date start) {
		Log.i("DREG", "Incomming call started");
		setAudioOff();
	}

	@Override
	protected void onOutgoingCallStarted(String number, Date start) {
		Log.i("DREG", "Outcall call started");
		setAudioOff();
	}

	@Override
	protected void onIncomingCallEnded(String number, Date start, Date end) {
		Log.i("DREG", "Incomming call ended");
		setAudioOn();

	}

	@Override
	protected void onOutgoingCallEnded(String number, Date start, Date end) {
		Log.i("DREG", "Outgoing call Ended");
		setAudioOn();
	}

	@Override
	protected void onMissedCall(String number, Date start) {
		Log.i("DREG", "Missed called");
		// A missed call restores music exactly as an ended call does, since the ringing has
		// stopped.
		setAudioOn();
	}

	private void setAudioOff() {
		if (context != null) {
			boolean isMusicOn = Utils.isSoundOn(context,
					Constants.KEY_IS_MUSIC_ON);
			if (isMusicOn && MyApplication.isActivityVisible()) {
				Utils.stopBackgroundMusic(context);
			}
		}
	}

	private void setAudioOn() {
		if (context != null) {
			boolean isMusicOn = Utils.isSoundOn(context,
					Constants.KEY_IS_MUSIC_ON);
			if (isMusicOn && MyApplication.isActivityVisible()) {
				Utils.playBackgroundMusic(context, R.raw.wordbrain);
			}
		}
	}

}
