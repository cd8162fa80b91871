/*
 * Robolectric tests of level selection: the category list opens a sublevel grid, and the grid
 * starts a game only for a level the database marks unlocked. The game intent carries category,
 * position, highest level and leaderboard id. Both tests read views by id and check intents
 * through the activity shadow.
 */
package com.belnolix.wordbrain;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.db.DatabaseAccessor;
import com.syvozo.wordsage.R;
import com.utils.Constants;
import com.utils.LeaderBoardIds;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LevelsTest extends AppTestCase {

    @Test
    public void categoriesShowInOrderAndOpenTheirSubLevels() {
        click(home, R.id.letsButton);
        LevelListActivity levels = openStarted(home, LevelListActivity.class);
        ListView list = levels.findViewById(R.id.listView);
        assertEquals(6, list.getChildCount());
        assertEquals("Word Picture", ((TextView) list.getChildAt(4).findViewById(R.id.nameView)).getText());

        list.getChildAt(1).findViewById(R.id.letsButton).performClick();
        // peekNextStartedActivity leaves the intent queued, so openStarted below can still take it
        // and build the sublevel screen.
        Intent sublevels = shadowOf(levels).peekNextStartedActivity();
        assertEquals("4 Letter Word", sublevels.getStringExtra(Constants.KEY_CATEGORY));
        // The category row passes its level count, 25 here, to the sublevel screen.
        assertEquals(25, sublevels.getIntExtra(Constants.KEY_TOTAL, 0));
        openStarted(levels, SublevelActivity.class);
    }

    @Test
    public void laterSubLevelsStayLockedUntilUnlocked() {
        Intent intent = new Intent(app, SublevelActivity.class)
                .putExtra(Constants.KEY_CATEGORY, "3 Letter Word").putExtra(Constants.KEY_TOTAL, 25);
        SublevelActivity sublevels = open(Robolectric.buildActivity(SublevelActivity.class, intent));
        GridView grid = sublevels.findViewById(R.id.gridView);
        // Only the first two grid children are checked: the first level is open and the second
        // carries the lock icon.
        assertEquals(2, grid.getChildCount());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.lockView).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.lockView).getVisibility());

        grid.getChildAt(1).performClick();
        // idle runs pending work so the dialog queued by the click exists before latestAlert reads
        // it.
        idle();
        assertEquals("Locked level", titleOf(latestAlert()));
        // A locked cell starts nothing.
        assertEquals(null, shadowOf(sublevels).getNextStartedActivity());

        // Unlocking level 2 directly in the database lets the same click start the game without
        // playing level 1.
        DatabaseAccessor.unlockedLevel("3 Letter Word", 2, 0);
        grid.getChildAt(1).performClick();
        Intent game = shadowOf(sublevels).getNextStartedActivity();
        assertEquals(WordGameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals(2, game.getIntExtra(Constants.KEY_POSITION, 0));
        // Position and max level are both 2, since the clicked level is also the highest unlocked
        // one.
        assertEquals(2, game.getIntExtra(Constants.KEY_MAX_LEVEL, 0));
        assertEquals("3 Letter Word", game.getStringExtra(Constants.KEY_CATEGORY));
        assertEquals(LeaderBoardIds.THREE_LETTERS_BOARD, game.getStringExtra(Constants.KEY_LEADERBOARD_ID));
    }
}
