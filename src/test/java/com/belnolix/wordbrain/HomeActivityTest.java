/*
 * Each test starts from a freshly opened home screen and presses its buttons or sends it
 * broadcasts. It then checks the stored settings, the static music player, the latest dialog or
 * toast, and the intents the screen started. The database checks rely on the word data that
 * starting the home screen loaded.
 */
package com.belnolix.wordbrain;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import com.db.DatabaseAccessor;
import com.syvozo.wordsage.R;
import com.ui.CustomTutorialPopup;
import com.utils.Constants;
import com.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestCase {

    @Test
    public void firstStartMakesTheDatabasePlaysMusicAndListensForCalls() {
        // The six categories the freshly made database lists, in this order.
        assertEquals(Arrays.asList("3 Letter Word", "4 Letter Word", "5 Letter Word", "6 Letter Word",
                "Word Picture", "Word in quotes"), DatabaseAccessor.getCategoryList());
        assertEquals(R.drawable.music_on, imageOf((ImageView) home.findViewById(R.id.musicView)));
        assertEquals(R.drawable.sound_on, imageOf((ImageView) home.findViewById(R.id.soundView)));
        assertTrue(backgroundMusic().isPlaying());
        // The home screen registers one receiver, which destroying the screen removes.
        assertEquals(1, shadowOf(home.getApplication()).getRegisteredReceivers().size());

        homeController.pause().stop().destroy();
        assertEquals(0, shadowOf(home.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void musicButtonSwitchesTheStoredSettingIconAndMusic() {
        // The first click turns music off, since it starts on by default.
        click(home, R.id.musicView);
        assertFalse(Utils.isSoundOn(app, Constants.KEY_IS_MUSIC_ON));
        assertEquals(R.drawable.music_mute, imageOf((ImageView) home.findViewById(R.id.musicView)));
        // Turning music off stops and releases the shared player.
        assertNull(backgroundMusic());

        click(home, R.id.musicView);
        assertTrue(Utils.isSoundOn(app, Constants.KEY_IS_MUSIC_ON));
        assertEquals(R.drawable.music_on, imageOf((ImageView) home.findViewById(R.id.musicView)));
        assertTrue(backgroundMusic().isPlaying());
    }

    @Test
    public void soundButtonSwitchesTheStoredSettingAndIcon() {
        click(home, R.id.soundView);
        assertFalse(Utils.isSoundOn(app, Constants.KEY_IS_SOUND_ON));
        assertEquals(R.drawable.sound_off, imageOf((ImageView) home.findViewById(R.id.soundView)));

        click(home, R.id.soundView);
        assertTrue(Utils.isSoundOn(app, Constants.KEY_IS_SOUND_ON));
        assertEquals(R.drawable.sound_on, imageOf((ImageView) home.findViewById(R.id.soundView)));
    }

    @Test
    public void howToPlayShowsTheTutorial() {
        click(home, R.id.howButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomTutorialPopup && dialog.isShowing());
        assertEquals(app.getString(R.string.tutorial_text), String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
    }

    @Test
    public void moreAppsOpensTheStorePageOrExplainsWhyNot() {
        // Online and with activity checks off, the click starts a view intent for the developer
        // page.
        click(home, R.id.moreButton);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(Constants.DEVELOPER_URL, page.getDataString());

        // With activity checks on, starting an intent that no activity resolves throws, and the
        // screen answers with an alert.
        shadowOf(home.getApplication()).checkActivities(true);
        click(home, R.id.moreButton);
        assertTrue(String.valueOf(shadowOf(latestAlert()).getMessage()).startsWith("Playstore is not installed"));

        goOffline();
        click(home, R.id.moreButton);
        assertEquals(app.getString(R.string.connection_error), titleOf(latestAlert()));
        // The earlier start was consumed above, so null here means the offline click started
        // nothing.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void facebookButtonOpensThePage() {
        click(home, R.id.facebookButton);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.facebook.com/example", page.getDataString());
    }

    @Test
    public void emailButtonOpensAMailToTheContact() {
        click(home, R.id.emailButton);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + Constants.CONTACT_EMAIL, mail.getDataString());
    }

    @Test
    public void resetAsksThenRestoresHintsScoresAndWords() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // Sets non-default state first: 2 hints, a score of 90, and the word cat marked found.
        Utils.putHints(app, Constants.KEY_HINTS, 2);
        Utils.putScore(app, "KEY_SCORE_4", 90);
        DatabaseAccessor.updateFoundByWord("cat");

        click(home, R.id.restoreButton);
        assertEquals("Reset Database ?", titleOf(latestAlert()));
        // Declining the reset leaves everything as it was.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, Utils.getHints(app, Constants.KEY_HINTS));
        assertEquals(90, preferences.getInt("KEY_SCORE_4", -1));
        // The list holds 24 of the 25 three-letter words while cat is marked found, and 25 again
        // after the reset.
        assertEquals(24, DatabaseAccessor.getWordList("3 Letter Word").size());

        click(home, R.id.restoreButton);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Accepting the reset sets hints to 15 and the score to 0.
        assertEquals(15, Utils.getHints(app, Constants.KEY_HINTS));
        assertEquals(0, preferences.getInt("KEY_SCORE_4", -1));
        assertEquals(25, DatabaseAccessor.getWordList("3 Letter Word").size());
        assertEquals("Database reset successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void letsPlayAsksForAnAdAndOpensTheCategories() {
        click(home, R.id.letsButton);
        // The ad request is the first message logged under the tag Ads.
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("Interstitial request"));
        openStarted(home, LevelListActivity.class);
    }

    @Test
    public void callsStopTheMusicWhileTheHomeScreenShows() {
        // Both ringing and off-hook stop and release the music while the home screen is in front,
        // and idle starts it again.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(backgroundMusic());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(backgroundMusic().isPlaying());

        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertNull(backgroundMusic());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertTrue(backgroundMusic().isPlaying());

        // Once the home screen is paused, a call leaves the music playing.
        homeController.pause();
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertTrue(backgroundMusic().isPlaying());
    }

    private void phone(String state) {
        // Only the state extra is sent, so the incoming number read from the broadcast is null.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state));
        idle();
    }
}
