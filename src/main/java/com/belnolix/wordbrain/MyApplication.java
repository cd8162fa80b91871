package com.belnolix.wordbrain;

import android.app.Application;

/**
 * Keeps whether the home screen is in front, for PhoneCallDetector.
 */
public class MyApplication extends Application {

	private static boolean activityVisible;

	public static boolean isActivityVisible() {
		return activityVisible;
	}

	public static void activityResumed() {
		activityVisible = true;
	}

	public static void activityPaused() {
		activityVisible = false;
	}

	public static void activityDesytroy() {
		activityVisible = false;
	}
}
