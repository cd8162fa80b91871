package com.belnolix.wordbrain;

import android.widget.ImageView;

import com.db.DatabaseAccessor;
import com.syvozo.wordsage.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeActivityTest extends AppTestCase {

    @Test
    public void firstStartMakesTheDatabasePlaysMusicAndListensForCalls() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();

        assertEquals(Arrays.asList("3 Letter Word", "4 Letter Word", "5 Letter Word", "6 Letter Word",
                "Word Picture", "Word in quotes"), DatabaseAccessor.getCategoryList());
        assertEquals(R.drawable.music_on, imageOf((ImageView) home.findViewById(R.id.musicView)));
        assertEquals(R.drawable.sound_on, imageOf((ImageView) home.findViewById(R.id.soundView)));
        assertTrue(backgroundMusic().isPlaying());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());

        controller.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }
}
