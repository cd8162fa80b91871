/*
 * Keeps the last phone state, whether the current call is incoming, and when it started, across
 * broadcasts. onReceive compares each new state with the previous one to pick an abstract
 * callback. For example, RINGING, OFFHOOK, IDLE gives incoming-started, then nothing, then
 * incoming-ended. IDLE right after RINGING gives a missed call instead.
 */
package com.belnolix.wordbrain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns the phone state broadcasts into call events, from each new state and the one before it.
 */
public abstract class PhonecallReceiver extends BroadcastReceiver {

	/**
	 * Starting at idle makes the first RINGING or OFFHOOK count as a change.
	 */
	private String lastState = TelephonyManager.EXTRA_STATE_IDLE;
	private boolean isIncoming;
	private Date callStart;

	@Override
	public void onReceive(Context context, Intent intent) {
		String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
		String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
		// A repeated state reports nothing and leaves lastState as it was.
		if (state.equals(lastState)) {
			return;
		}
		if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
			isIncoming = true;
			callStart = new Date();
			onIncomingCallStarted(number, callStart);
		} else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
			// Off hook after ringing is an answered incoming call, which has started already.
			if (!lastState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
				isIncoming = false;
				callStart = new Date();
				onOutgoingCallStarted(number, callStart);
			}
		} else if (lastState.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
			// The start passed here is the one taken when ringing began.
			onMissedCall(number, callStart);
		} else if (isIncoming) {
			onIncomingCallEnded(number, callStart, new Date());
		} else {
			onOutgoingCallEnded(number, callStart, new Date());
		}
		// This is updated only after the branches above, so each of them compared against the
		// previous state.
		lastState = state;
	}

	protected abstract void onIncomingCallStarted(String number, Date start);

	protected abstract void onOutgoingCallStarted(String number, Date start);

	protected abstract void onIncomingCallEnded(String number, Date start, Date end);

	protected abstract void onOutgoingCallEnded(String number, Date start, Date end);

	protected abstract void onMissedCall(String number, Date start);
}
