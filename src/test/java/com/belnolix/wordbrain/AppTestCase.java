package com.belnolix.wordbrain;

import android.media.MediaPlayer;

import com.db.DatabaseAccessor;
import com.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/**
 * Robolectric's media player learns that the app's raw sounds exist; the app's static database
 * handle and players are let go after each test, as the app's process would end.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void knowSounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void endProcess() {
        DatabaseAccessor.closeDB();
        Utils.stopBackgroundMusic(null);
        Utils.stop(null);
    }

    static MediaPlayer backgroundMusic() {
        return ReflectionHelpers.getStaticField(Utils.class, "backgroundPlayer");
    }

    static int imageOf(android.widget.ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
