/*
 * Robolectric unit tests of standalone rules: Game's placement of a word on a square grid,
 * BigSentence's choice of the word to blank, NoRepeatRandom's draws without repeats, and
 * PhonecallReceiver's mapping of phone state broadcasts to call events. Each test builds its
 * object directly and checks the output, with no activity involved.
 */
package com.items;

import com.belnolix.wordbrain.PhonecallReceiver;
import com.utils.NoRepeatRandom;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void gamePlacesTheWordOnAPathOfDistinctNeighbouringCells() {
        String[] words = {"CAT", "STONE", "KNOWLEDGE", "ABCDEFGHIJKLMNOP"};
        // Each word gets a grid of the matching side; 16 letters on side 4 fill every cell, so
        // placement must succeed with no spare cell.
        int[] dimensions = {2, 3, 4, 4};
        for (int w = 0; w < words.length; w++) {
            int side = dimensions[w];
            List<LetterPosition> path = new Game(side).startGame(words[w]);
            assertEquals(words[w].length(), path.size());
            Set<Integer> cells = new HashSet<>();
            for (int i = 0; i < path.size(); i++) {
                LetterPosition cell = path.get(i);
                assertEquals(words[w].charAt(i), cell.getLetter());
                // Each cell is numbered row*side+col, for example row 1, column 2 on side 3 gives
                // 5; the set rejects a cell used twice.
                assertTrue(cell.getRow() < side && cell.getCol() < side && cells.add(cell.getRow() * side + cell.getCol()));
                if (i > 0) {
                    LetterPosition last = path.get(i - 1);
                    // Consecutive letters must touch, diagonals included.
                    assertTrue(Math.abs(cell.getRow() - last.getRow()) <= 1 && Math.abs(cell.getCol() - last.getCol()) <= 1);
                }
            }
        }
    }

    @Test
    public void bigSentenceBlanksTheFirstLongestWord() {
        Quote quote = new BigSentence("I think, therefore I am.").getQuote();
        assertEquals("therefore", quote.getWord());
        // The blank has one underscore per letter, and the punctuation around the word is kept.
        assertEquals("I think, _________ I am.", quote.getSentence());
        Quote tie = new BigSentence("Time is money, then.").getQuote();
        assertEquals("money", tie.getWord());
        // The comma after money stays in the sentence outside the blank.
        assertEquals("Time is _____, then.", tie.getSentence());
    }

    @Test
    public void noRepeatRandomGivesEachNumberOfItsRangeOnce() {
        // The range 3 to 9 is inclusive and holds 7 numbers, so 7 draws must give each of them
        // exactly once.
        NoRepeatRandom random = new NoRepeatRandom(3, 9);
        Set<Integer> seen = new HashSet<>();
        for (int i = 0; i < 7; i++) {
            int number = random.getRandom();
            assertTrue(number >= 3 && number <= 9 && seen.add(number));
        }
    }

    @Test
    public void phoneStatesBecomeCallEvents() {
        List<String> events = new ArrayList<>();
        PhonecallReceiver receiver = new PhonecallReceiver() {
            protected void onIncomingCallStarted(String number, Date start) { events.add("incoming"); }
            protected void onOutgoingCallStarted(String number, Date start) { events.add("outgoing"); }
            protected void onIncomingCallEnded(String number, Date start, Date end) { events.add("incoming ended"); }
            protected void onOutgoingCallEnded(String number, Date start, Date end) { events.add("outgoing ended"); }
            protected void onMissedCall(String number, Date start) { events.add("missed"); }
        };
        // RINGING, OFFHOOK, IDLE is an answered incoming call; RINGING then IDLE is missed;
        // OFFHOOK without ringing is outgoing; the final repeated IDLE must add no event.
        String[] states = {"RINGING", "OFFHOOK", "IDLE", "RINGING", "IDLE", "OFFHOOK", "IDLE", "IDLE"};
        for (String state : states) {
            // The context is null, so handling these states must not use it.
            receiver.onReceive((Context) null, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state));
        }
        assertEquals(List.of("incoming", "incoming ended", "incoming", "missed", "outgoing", "outgoing ended"), events);
    }
}
