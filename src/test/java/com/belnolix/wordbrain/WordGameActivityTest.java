/*
 * Robolectric tests of the word game screen: tracing letters on the board, scoring and penalties,
 * the picture and quote categories, level completion and game over, hints, the get-hints menu and
 * the banner ad. Tests open a game with openGame and drive it through touch, trace, findWord and
 * button clicks. They read results from views, from private fields by reflection and from the
 * wordlist and unlocked tables. A found word is detected by its removal from the category's word
 * list. The move to the next word is detected by waiting until the private game field holds a new
 * object.
 */
package com.belnolix.wordbrain;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.google.android.gms.ads.AdView;
import com.items.Word;
import com.syvozo.wordsage.R;
import com.utils.Constants;
import com.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WordGameActivityTest extends AppTestCase {

    /**
     * Category used by most tests; its words have three letters, so three slots show.
     */
    private static final String LETTERS = "3 Letter Word";

    @Test
    public void tracingTheWordFindsItScoresAndBringsTheNext() {
        WordGameActivity game = openGame(LETTERS, 1, 2);
        String word = wordOnScreen(game);
        ViewGroup board = game.findViewById(R.id.middleLayout);
        ViewGroup slots = game.findViewById(R.id.bottomLayout);
        assertEquals(4, board.getChildCount());
        assertEquals(3, slots.getChildCount());
        // The whole part of the time text, read before any move, is the bonus expected on top of
        // 10 points for the word; for example "7.5" gives 7 and a score of 17.
        int bonus = Integer.parseInt(text(game, R.id.timeView).split("\\.")[0]);

        // Touching and releasing only the first cell must leave the entered text empty, so a
        // one-cell trace is not kept.
        touch(board, MotionEvent.ACTION_DOWN, 0);
        touch(board, MotionEvent.ACTION_MOVE, 0);
        touch(board, MotionEvent.ACTION_UP, 0);
        assertEquals("", text(game, R.id.enteredView));

        // The current game object is kept so that its replacement by the next word can be detected
        // by identity.
        Object shown = ReflectionHelpers.getField(game, "game");
        trace(game, word);
        // Slot 2 then holds the word's third letter, for example "T" for "CAT".
        assertEquals(word.substring(2), ((TextView) slots.getChildAt(2)).getText().toString());
        // Finding the word plays a sound through the static player that Utils keeps.
        assertTrue(soundPlayer().isPlaying());
        assertFalse(unfound(LETTERS, word));
        // The next word arrives later, so the test waits instead of asserting at once.
        waitFor(() -> ReflectionHelpers.getField(game, "game") != shown);
        assertFalse(word.equals(wordOnScreen(game)));
        assertEquals("Score : " + (10 + bonus), text(game, R.id.scoreView));
    }

    @Test
    public void soundOffKeepsAFoundWordSilent() {
        click(home, R.id.soundView);
        // Sound is switched off on the home screen before the game opens, so no player is created
        // at all.
        findWord(openGame(LETTERS, 1, 2));
        assertNull(soundPlayer());
    }

    @Test
    public void wrongTriesPastTheWordsLengthCostTenPointsDownToZero() {
        WordGameActivity game = openGame(LETTERS, 1, 2);
        findWord(game);
        int score = ReflectionHelpers.getField(game, "score");
        ViewGroup board = game.findViewById(R.id.middleLayout);
        for (int miss = 1; miss <= 5; miss++) {
            touch(board, MotionEvent.ACTION_DOWN, 0);
            touch(board, MotionEvent.ACTION_MOVE, 0);
            touch(board, MotionEvent.ACTION_UP, 0);
            // The first two misses cost nothing; from the third on, each costs 10, floored at 0.
            // With a score of 17 the shown scores are 17, 17, 7, 0, 0.
            int expected = miss < 3 ? score : Math.max(0, score - 10 * (miss - 2));
            assertEquals("Score : " + expected, text(game, R.id.scoreView));
        }
    }

    @Test
    public void pictureShowsAndItsTracedWordMarksItsOwnRow() {
        WordGameActivity game = openGame("Word Picture", 1, 1);
        for (int found = 0; found < 5; found++) {
            // Picture words use a 4 by 4 board of 16 cells.
            assertEquals(16, ((ViewGroup) game.findViewById(R.id.middleLayout)).getChildCount());
            String word = wordOnScreen(game);
            // The image shown is the drawable resource named by the lowercased word.
            assertEquals(Utils.getResID(app, word.toLowerCase()), imageOf((ImageView) game.findViewById(R.id.imageView)));
            findWord(game);
            assertFalse(unfound("Word Picture", word));
        }
        // After five finds, one word is left in the list and the level is over.
        assertEquals(1, DatabaseAccessor.getWordList("Word Picture").size());
        waitFor(() -> String.valueOf(shadowOf(latestAlert()).getMessage()).contains("no next level"));
    }

    @Test
    public void anotherPictureWordShorterThanTheShownOneFillsItsOwnLetters() {
        WordGameActivity game = openGame("Word Picture", 1, 1);
        // Words are skipped until one of at least five letters is on screen.
        while (wordOnScreen(game).length() < 5) {
            findWord(game);
        }
        ViewGroup board = game.findViewById(R.id.middleLayout);
        // Writing MOON into the first four cells lets a shorter picture word than the shown one be
        // traced.
        for (int cell = 0; cell < 4; cell++) {
            ((TextView) board.getChildAt(cell)).setText("MOON".substring(cell, cell + 1));
        }
        Object shown = ReflectionHelpers.getField(game, "game");
        trace(game, "MOON");
        ViewGroup slots = game.findViewById(R.id.bottomLayout);
        // The fourth slot gets N, the last letter of MOON, even though the shown word is longer.
        assertEquals("N", ((TextView) slots.getChildAt(3)).getText().toString());
        // Either a next word or a dialog may follow, depending on whether this find ends the
        // level.
        waitFor(() -> ReflectionHelpers.getField(game, "game") != shown || latestAlert() != null);
        assertFalse(unfound("Word Picture", "MOON"));
    }

    @Test
    public void quoteShowsWithItsWordBlankedAndItsTracedWordMarksItsOwnRow() {
        WordGameActivity game = openGame("Word in quotes", 1, 1);
        String word = wordOnScreen(game);
        String quote = text(game, R.id.quoteView);
        // The quote must hold a run of underscores as long as the word, then " - " and a non-empty
        // attribution.
        assertTrue(quote, quote.matches(".*_{" + word.length() + "}.* - .+"));
        findWord(game);
        assertFalse(unfound("Word in quotes", word));
    }

    @Test
    public void findingMostOfALevelStoresTheScoreAndUnlocksTheNext() {
        WordGameActivity game = openGame(LETTERS, 1, 2);
        // Nineteen finds are taken as enough to complete level 1 of this category.
        for (int found = 0; found < 19; found++) {
            findWord(game);
        }
        waitFor(() -> "Completed".equals(titleOf(latestAlert())));
        assertTrue(DatabaseAccessor.isLevelExist(LETTERS, 2));
        // The row stored for level 1 must hold the score the game reached.
        assertEquals((int) ReflectionHelpers.getField(game, "score"), storedScore(LETTERS, 1));

        // The negative button of the Completed dialog starts the next level, position 2.
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(2, next.getIntExtra(Constants.KEY_POSITION, 0));
    }

    @Test
    public void findingTooFewIsGameOver() {
        // Deleting the words with id above 21 leaves too few for level 2, so the game ends at
        // once.
        DatabaseAccessor.wdb.execSQL("DELETE FROM wordlist WHERE category = ? AND id > 21", new Object[] {LETTERS});
        WordGameActivity game = openGame(LETTERS, 2, 2);
        waitFor(() -> "Game Over".equals(titleOf(latestAlert())));
        // Game over stores a score of 0 and leaves level 3 locked.
        assertEquals(0, storedScore(LETTERS, 2));
        assertFalse(DatabaseAccessor.isLevelExist(LETTERS, 3));

        // On the game-over screen the hints button must not spend the single hint.
        Utils.putHints(app, Constants.KEY_HINTS, 1);
        click(game, R.id.hintsButton);
        assertEquals(1, Utils.getHints(app, Constants.KEY_HINTS));
    }

    @Test
    public void hintsShowTheWordsNextLetterUntilItIsFound() {
        Utils.putHints(app, Constants.KEY_HINTS, 4);
        WordGameActivity game = openGame(LETTERS, 1, 2);
        String word = wordOnScreen(game);
        ViewGroup slots = game.findViewById(R.id.bottomLayout);
        click(game, R.id.hintsButton);
        // A hint reveals the word's next missing letter and spends one hint.
        assertEquals(word.substring(0, 1), ((TextView) slots.getChildAt(0)).getText().toString());
        assertEquals(3, Utils.getHints(app, Constants.KEY_HINTS));
        Object shown = ReflectionHelpers.getField(game, "game");
        // Two more hints complete the three-letter word, so it counts as found; 1 of the 4 hints
        // remains.
        click(game, R.id.hintsButton);
        click(game, R.id.hintsButton);
        assertFalse(unfound(LETTERS, word));
        waitFor(() -> ReflectionHelpers.getField(game, "game") != shown);

        click(game, R.id.hintsButton);
        // The last hint is spent on the next word; with 0 left the button only shows a dialog.
        assertEquals(0, Utils.getHints(app, Constants.KEY_HINTS));
        click(game, R.id.hintsButton);
        assertEquals("No hints available", titleOf(latestAlert()));
    }

    @Test
    public void getHintsSharesSkipsAndLikes() {
        WordGameActivity game = openGame(LETTERS, 1, 2);
        chooseGetHint(game, 0);
        // The started intent is a chooser, so the share intent sits inside it under EXTRA_INTENT.
        Intent share = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I have scored 0 in Word Sage"));
        assertEquals(18, Utils.getHints(app, Constants.KEY_HINTS));

        chooseGetHint(game, 2);
        Intent picture = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", picture.getType());

        chooseGetHint(game, 3);
        assertEquals(Constants.FACEBOOK_FAN_PAGE, shadowOf(game).getNextStartedActivity().getDataString());
        // Sharing the score gives 18 hints; sharing the picture and liking the page then bring the
        // count to 21.
        assertEquals(21, Utils.getHints(app, Constants.KEY_HINTS));

        Utils.putHints(app, Constants.KEY_HINTS, 5);
        // Skipping the level with item 1 is refused with 5 hints and accepted with 8, leaving 2,
        // so a skip costs 6.
        chooseGetHint(game, 1);
        assertEquals("Oops ! !", titleOf(latestAlert()));
        assertFalse(game.isFinishing());

        Utils.putHints(app, Constants.KEY_HINTS, 8);
        chooseGetHint(game, 1);
        assertTrue(game.isFinishing());
        assertEquals(2, Utils.getHints(app, Constants.KEY_HINTS));
    }

    @Test
    public void bannerAdShowsOnlyOnline() {
        WordGameActivity game = openGame(LETTERS, 1, 2);
        // Online, the first child of the ad container is the banner, and the stub AdView logs its
        // request under the "Ads" tag.
        assertTrue(((LinearLayout) game.findViewById(R.id.addLayout)).getChildAt(0) instanceof AdView);
        assertTrue(ShadowLog.getLogsForTag("Ads").get(0).msg.startsWith("Banner request"));

        goOffline();
        WordGameActivity offline = openGame(LETTERS, 1, 2);
        assertEquals(0, ((LinearLayout) offline.findViewById(R.id.addLayout)).getChildCount());
    }

    /**
     * Opens the get-hints list dialog, clicks the item at the given index, then idles so the
     * click's effects take place.
     */
    private static void chooseGetHint(WordGameActivity game, int item) {
        click(game, R.id.getButton);
        shadowOf(latestAlert()).clickOnItem(item);
        idle();
    }

    /**
     * True while the word is still in the category's list; a found word is expected to leave it.
     */
    private static boolean unfound(String category, String word) {
        for (Word item : DatabaseAccessor.getWordList(category)) {
            if (item.getWord().equals(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads the score of the first matching unlocked row and expects that row to exist.
     */
    private static int storedScore(String category, int level) {
        android.database.Cursor cursor = DatabaseAccessor.rdb.rawQuery(
                "SELECT score FROM unlocked WHERE category = ? AND level = ?", new String[] {category, String.valueOf(level)});
        cursor.moveToFirst();
        int score = cursor.getInt(0);
        cursor.close();
        return score;
    }

    /**
     * The private static player in Utils, read by reflection; null when Utils has not created one.
     */
    private static MediaPlayer soundPlayer() {
        return ReflectionHelpers.getStaticField(Utils.class, "soundPlayer");
    }
}
