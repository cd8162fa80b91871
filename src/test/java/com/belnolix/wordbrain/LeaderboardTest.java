/*
 * Robolectric tests of the leaderboard flow: a finished game posts its score to the board of its
 * category, and the home trophy opens a list of boards that only shows one. Each test clicks a
 * trophy view, takes the activity it started with openStarted, and checks the intent that activity
 * starts in turn. Each test ends by going offline and checking the toast.
 */
package com.belnolix.wordbrain;

import android.content.Intent;
import android.widget.ListView;

import com.alrario.GoogleLeaderBoardActivity;
import com.google.android.gms.games.GamesClient;
import com.syvozo.wordsage.R;
import com.utils.LeaderBoardIds;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LeaderboardTest extends AppTestCase {

    @Test
    public void gameScorePostsToItsCategorysBoardAndShowsIt() {
        WordGameActivity game = openGame("4 Letter Word", 1, 2);
        findWord(game);
        // The score is read from the private field by reflection, so the posted value can be
        // compared with whatever findWord earned.
        int score = org.robolectric.util.ReflectionHelpers.getField(game, "score");
        click(game, R.id.leaderboardView);
        GoogleLeaderBoardActivity post = openStarted(game, GoogleLeaderBoardActivity.class);

        Intent board = shadowOf(post).getNextStartedActivity();
        assertEquals(LeaderBoardIds.FOUR_LETTERS_BOARD, board.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
        // getLongExtra returns -1 when no score extra is present, so a missing submission fails
        // here instead of matching zero.
        assertEquals(score, board.getLongExtra(GamesClient.EXTRA_SCORE, -1));
        // The posting screen starts exactly one activity and then finishes itself.
        assertNull(shadowOf(post).getNextStartedActivity());
        assertTrue(post.isFinishing());

        goOffline();
        click(game, R.id.leaderboardView);
        assertEquals("Oops !!\nYou are offline", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeTrophyListsTheBoardsAndShowsOneWithoutPosting() {
        click(home, R.id.leaderboardView);
        LeaderboardActivity boards = openStarted(home, LeaderboardActivity.class);
        ListView list = boards.findViewById(R.id.listView);
        // Six rows are expected, and index 4 is the picture board, as the next assertions confirm.
        assertEquals(6, list.getChildCount());
        list.getChildAt(4).performClick();
        GoogleLeaderBoardActivity show = openStarted(boards, GoogleLeaderBoardActivity.class);

        Intent board = shadowOf(show).getNextStartedActivity();
        assertEquals(LeaderBoardIds.PICTURE_BOARD, board.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
        // The stub GamesClient adds a score extra only after a score was submitted to that board,
        // so its absence shows nothing was posted.
        assertFalse(board.hasExtra(GamesClient.EXTRA_SCORE));

        goOffline();
        click(home, R.id.leaderboardView);
        // This offline message differs from the one shown in the game flow.
        assertEquals("You need to go online to show leaderboard", ShadowToast.getTextOfLatestToast());
    }
}
