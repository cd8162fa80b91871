/*
 * Holds six leaderboard identifier strings as compile-time constants: one each for three- to
 * six-letter words, plus a picture board and a quotes board, with no logic.
 */
package com.utils;

public class LeaderBoardIds {

    // **** GOOGLE LEADERBOARD IDS ****/

    public static final String THREE_LETTERS_BOARD = "YOUR_THREE_LETTERS_LEADERBOARD_ID";
    public static final String FOUR_LETTERS_BOARD = "YOUR_FOUR_LETTERS_LEADERBOARD_ID";
    public static final String FIVE_LETTERS_BOARD = "YOUR_FIVE_LETTERS_LEADERBOARD_ID";
    public static final String SIX_LETTERS_BOARD = "YOUR_SIX_LETTERS_LEADERBOARD_ID";
    public static final String PICTURE_BOARD = "YOUR_PICTURE_LEADERBOARD_ID";
    public static final String QUOTES_BOARD = "YOUR_QUOTES_LEADERBOARD_ID";

}
