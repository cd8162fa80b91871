/*
 * Static helpers with no instance. Settings and counts live in the default SharedPreferences, and
 * every write commits at once. Two static MediaPlayers outlive any screen: one looping music
 * player and one for short sounds, each released and nulled when stopped. The category helpers all
 * derive their answer from the digit a category name starts with, read by getLetterCount. The
 * other helpers start intents, show alerts, or read whole assets.
 */
package com.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Stored settings, sounds, links, alerts and sharing, and the rules that follow from a category.
 */
public class Utils {

    /**
     * Shared across screens, and null whenever the music is stopped.
     */
    private static MediaPlayer backgroundPlayer;
    /**
     * Holds only the latest sound, because play replaces it.
     */
    private static MediaPlayer soundPlayer;

    private static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * A music or sound setting; both are on until the player turns them off.
     */
    public static boolean isSoundOn(Context context, String key) {
        return getPreferences(context).getBoolean(key, true);
    }

    public static void putSoundStatus(Context context, String key, boolean isOn) {
        getPreferences(context).edit().putBoolean(key, isOn).commit();
    }

    public static int getHints(Context context, String key) {
        // A missing key gives Constants.DEFAULT_HINTS.
        return getPreferences(context).getInt(key, Constants.DEFAULT_HINTS);
    }

    public static void putHints(Context context, String key, int hints) {
        getPreferences(context).edit().putInt(key, hints).commit();
    }

    /**
     * Stores and returns the new count.
     */
    public static int increaseHints(Context context, String key, int count) {
        // For example, 5 stored plus a count of 3 stores and returns 8; decreaseHints passes a
        // negative count.
        int hints = getHints(context, key) + count;
        putHints(context, key, hints);
        return hints;
    }

    /**
     * Stores and returns the new count.
     */
    public static int decreaseHints(Context context, String key, int count) {
        return increaseHints(context, key, -count);
    }

    public static void putScore(Context context, String key, int score) {
        getPreferences(context).edit().putInt(key, score).commit();
    }

    /**
     * Starts the one looping background player, made on the first call.
     */
    public static void playBackgroundMusic(Context context, int resId) {
        if (backgroundPlayer == null) {
            // This is created only when null, so a later call just restarts the existing player.
            backgroundPlayer = MediaPlayer.create(context, resId);
            backgroundPlayer.setLooping(true);
        }
        backgroundPlayer.start();
    }

    public static void stopBackgroundMusic(Context context) {
        if (backgroundPlayer != null) {
            backgroundPlayer.stop();
            backgroundPlayer.release();
            // Nulling after release makes the next playBackgroundMusic create a fresh player.
            backgroundPlayer = null;
        }
    }

    /**
     * Plays a sound once, in place of the one before.
     */
    public static void play(Context context, int resId) {
        // Releasing the previous sound first keeps only one short sound playing.
        stop(context);
        soundPlayer = MediaPlayer.create(context, resId);
        soundPlayer.start();
    }

    public static void stop(Context context) {
        if (soundPlayer != null) {
            soundPlayer.stop();
            soundPlayer.release();
            soundPlayer = null;
        }
    }

    public static boolean isDeviceOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network, getActiveNetworkInfo gives null and this returns false.
        return info != null && info.isConnected();
    }

    /**
     * Opens the address in a browser; a failure to open it reaches the caller.
     */
    public static void loadSiteURL(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void sendEmail(Context context, String address) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    public static void showAlertMessage(Context context, String title, int icon, String message) {
        new AlertDialog.Builder(context).setTitle(title).setIcon(icon).setMessage(message)
                .setPositiveButton("OK", null).show();
    }

    public static void showAlertMessage(Context context, String message) {
        // A null title and icon 0 leave the alert without either.
        showAlertMessage(context, null, 0, message);
    }

    public static void shareTextViaIntent(Activity activity, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Shares a PNG picture of the view as it is on screen.
     */
    public static void shareViaIntent(Activity activity, View view) {
        // The view must already be laid out, since createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Each share overwrites the same file in the external cache.
        File file = new File(activity.getExternalCacheDir(), "board.png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            // If writing fails, nothing is shared.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        activity.startActivity(Intent.createChooser(intent, "Ask a friend"));
    }

    public static String getLeaderboardID(String category) {
        // For example, "4 Letter Word" gives 4 and the four-letter board. Any other digit, or no
        // digit, falls to the default: "Word Picture" (any case) gets the picture board, and
        // everything else gets the quotes board.
        switch (getLetterCount(category)) {
            case 3:
                return LeaderBoardIds.THREE_LETTERS_BOARD;
            case 4:
                return LeaderBoardIds.FOUR_LETTERS_BOARD;
            case 5:
                return LeaderBoardIds.FIVE_LETTERS_BOARD;
            case 6:
                return LeaderBoardIds.SIX_LETTERS_BOARD;
            default:
                return category.equalsIgnoreCase("Word Picture") ? LeaderBoardIds.PICTURE_BOARD : LeaderBoardIds.QUOTES_BOARD;
        }
    }

    /**
     * The grid's side: 2 for 3 letter words, 3 for 4 to 6 letter words, 4 for the others.
     */
    public static int getDimension(String category) {
        int letters = getLetterCount(category);
        // For example, "5 Letter Word" gives 3, while "Word in quotes" has no digit, so letters is
        // 0 and the side is 4.
        return letters == 3 ? 2 : (letters >= 4 && letters <= 6) ? 3 : 4;
    }

    /**
     * Milliseconds a word stays on screen, five seconds more for each letter.
     */
    public static long getGameTime(String category) {
        int letters = getLetterCount(category);
        // For example, "3 Letter Word" gives (3 + 1) × 5000 = 20000 ms; a name without a digit
        // gets 40000 ms.
        return letters > 0 ? (letters + 1) * 5000L : 40000L;
    }

    /**
     * The word length that a category's name starts with ("3 Letter Word" gives 3), or 0.
     */
    private static int getLetterCount(String category) {
        // Only the first character is read, so a name starting "12" gives 1.
        return Character.isDigit(category.charAt(0)) ? category.charAt(0) - '0' : 0;
    }

    public static int getResID(Context context, String name) {
        // getIdentifier returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static boolean isNumberInList(int number, List<Integer> list) {
        return list.contains(number);
    }

    /**
     * The bytes of an asset; what was read before an error, if one occurs.
     */
    public static byte[] getFileData(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the asset, which ends the loop.
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }
}
