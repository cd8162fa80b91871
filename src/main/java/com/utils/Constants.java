/*
 * Shared static values: Intent extra keys, game tuning numbers, an A–Z letter table, and contact
 * and store link strings. SublevelActivity reads its input with KEY_CATEGORY and KEY_TOTAL. It
 * passes data to the game screen with KEY_CATEGORY, KEY_LEADERBOARD_ID, KEY_POSITION and
 * KEY_MAX_LEVEL.
 */
package com.utils;

public class Constants {

    /**
     * Holds the 26 uppercase letters in alphabetical order, so index 0 is 'A' and index 25 is 'Z'.
     * The array is public and not final, so any caller can change its contents or reassign it.
     */
    public static char[] letter = new char[]{
            'A', 'B', 'C', 'D', 'E', 'F', 'G',
            'H', 'I', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'U',
            'V', 'W', 'X', 'Y', 'Z'
    };

    public static final String KEY_CATEGORY = "key_category";
    public static final String KEY_LEADERBOARD_ID = "key_leaderboard_id";
    public static final String KEY_POSITION = "key_position";
    public static final String KEY_MAX_LEVEL = "key_max_level";
    public static final String KEY_TOTAL = "key_total";
    public static final String KEY_HINTS = "key_hints";

    public static final String IMAGEPATH = "key_image_path";
    public static final String NOTETEXT = "key_note_text";
    public static final String KEY_SCORE = "KEY_SCORE_";

    public static final String KEY_START_MEDIA = "key_start_media";
    public static final String KEY_STOP_MEDIA = "key_stop_media";

    public static final String KEY_IS_MUSIC_ON = "key_is_music_on";
    public static final String KEY_IS_SOUND_ON = "key_is_sound_on";

    /**
     * The value 70 matches the percentage quoted in SublevelActivity's locked-level alert text.
     */
    public static final int UNLOCKED_PERCENT = 70;
    public static final int DEFAULT_HINTS = 15;

    public static final int SCORE_INCREASED = 10;

    /**
     * Unlike the other strings here it is neither final nor initialised, so it starts as null and
     * then holds whatever value code last assigned to it.
     */
    public static String ACTIVITY;

    public static final String CONTACT_EMAIL = "contact@mail.example";

    public static final String INSTAGRAM_FAN_PAGE = "https://instagram.com/example_page";
    public static final String FACEBOOK_FAN_PAGE = "https://www.facebook.com/example.page";

    public static final String SHARING_MESSAGE = "Share Testing";

    public static final String DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=Example+Developer";
}
