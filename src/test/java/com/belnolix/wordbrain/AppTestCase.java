/*
 * Every screen a test opens goes through open, so teardown can find it. UI helpers idle the paused
 * main looper after each action, so posted work has run before the next assertion. Game helpers
 * read WordGameActivity's private fields by reflection and poll them with waitFor, because the
 * game loads words off the main thread. trace finds the word on the board itself rather than
 * trusting any stored path.
 */
package com.belnolix.wordbrain;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.syvozo.wordsage.R;
import com.utils.Constants;
import com.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts where a user does, on the home screen, which also makes the database.
 * Robolectric's media player learns that the app's raw sounds exist; after each test the screens
 * close and the app's static database handle and players are let go, as the app's process would end.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every controller passed to open, kept for teardown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    ActivityController<HomeActivity> homeController;
    HomeActivity home;

    @Before
    public void startHome() {
        // Gives every data source a default MediaInfo, so the players the app creates can prepare
        // and start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        homeController = Robolectric.buildActivity(HomeActivity.class);
        home = open(homeController);
    }

    @After
    public void endProcess() {
        for (ActivityController<?> controller : opened) {
            // A test may already have destroyed a screen, as the home screen test does, so
            // destroying it again is skipped.
            if (!controller.get().isDestroyed()) {
                controller.destroy();
            }
        }
        // These are static and would otherwise carry over into the next test in the same process.
        DatabaseAccessor.closeDB();
        Utils.stopBackgroundMusic(app);
        Utils.stop(app);
    }

    <T extends Activity> T open(ActivityController<T> controller) {
        opened.add(controller);
        // setup takes the screen through create, start and resume until it is visible.
        controller.setup();
        idle();
        return controller.get();
    }

    /** Opens the screen that the last one started, checking that it is of the given class. */
    <T extends Activity> T openStarted(Activity from, Class<T> type) {
        // This consumes the recorded intent; it is null when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from that same intent keeps its extras.
        return open(Robolectric.buildActivity(type, intent));
    }

    WordGameActivity openGame(String category, int level, int maxLevel) {
        // These are the extras a game screen is started with, the leaderboard ID being derived
        // from the category.
        Intent intent = new Intent(app, WordGameActivity.class)
                .putExtra(Constants.KEY_CATEGORY, category)
                .putExtra(Constants.KEY_LEADERBOARD_ID, Utils.getLeaderboardID(category))
                .putExtra(Constants.KEY_POSITION, level)
                .putExtra(Constants.KEY_MAX_LEVEL, maxLevel);
        return open(Robolectric.buildActivity(WordGameActivity.class, intent));
    }

    static void idle() {
        // Runs every task already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the game's background tasks run in real time until done holds. */
    static void waitFor(BooleanSupplier done) {
        // Up to 200 tries 25 ms apart, roughly five seconds, before the final assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Utils.isDeviceOnline returns false.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String titleOf(AlertDialog dialog) {
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    static MediaPlayer backgroundMusic() {
        // Null while the music is stopped.
        return ReflectionHelpers.getStaticField(Utils.class, "backgroundPlayer");
    }

    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The word to find, once the game's task has put it on screen. */
    static String wordOnScreen(WordGameActivity game) {
        // The game leaves this field null until its task has loaded the word.
        waitFor(() -> ReflectionHelpers.getField(game, "wordFromDatabase") != null);
        return ReflectionHelpers.getField(game, "wordFromDatabase");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Traces the word on screen and waits until the game shows the next one or ends the level. */
    static String findWord(WordGameActivity game) {
        String word = wordOnScreen(game);
        // The game replaces this object when it moves to the next word, so comparing identity
        // detects that move.
        Object shown = ReflectionHelpers.getField(game, "game");
        trace(game, word);
        // Done on either a new game object or any alert, such as the end of the level.
        waitFor(() -> ReflectionHelpers.getField(game, "game") != shown || latestAlert() != null);
        return word;
    }

    /** Drags a finger across neighbouring cells of the board that spell word, as a player does. */
    static void trace(WordGameActivity game, String word) {
        ViewGroup board = game.findViewById(R.id.middleLayout);
        List<Integer> path = findPath(board, word, new ArrayList<>());
        assertNotNull("no path for " + word, path);
        // Down on the first cell, a move over every cell of the path including the first, then up
        // on the last.
        touch(board, MotionEvent.ACTION_DOWN, path.get(0));
        for (int cell : path) {
            touch(board, MotionEvent.ACTION_MOVE, cell);
        }
        touch(board, MotionEvent.ACTION_UP, path.get(path.size() - 1));
    }

    static void touch(ViewGroup board, int action, int cell) {
        View view = board.getChildAt(cell);
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                (view.getLeft() + view.getRight()) / 2f, (view.getTop() + view.getBottom()) / 2f, 0));
        idle();
    }

    private static List<Integer> findPath(ViewGroup board, String word, List<Integer> path) {
        if (path.size() == word.length()) {
            return path;
        }
        // The board is square; for example, 9 cells give a side of 3.
        int side = (int) Math.sqrt(board.getChildCount());
        for (int cell = 0; cell < board.getChildCount(); cell++) {
            // With an empty path, last is the cell itself, so any cell may hold the first letter.
            int last = path.isEmpty() ? cell : path.get(path.size() - 1);
            boolean near = Math.abs(cell / side - last / side) <= 1 && Math.abs(cell % side - last % side) <= 1;
            String letter = ((TextView) board.getChildAt(cell)).getText().toString();
            // A cell qualifies only if it touches the last one across, down or diagonally, isn't
            // used yet, and holds the next letter.
            if (near && !path.contains(cell) && letter.equals(word.substring(path.size(), path.size() + 1))) {
                path.add(cell);
                if (findPath(board, word, path) != null) {
                    return path;
                }
                // Backtracks so other cells can be tried for this letter.
                path.remove(path.size() - 1);
            }
        }
        // Null when no path spells the word; trace fails on that.
        return null;
    }
}
