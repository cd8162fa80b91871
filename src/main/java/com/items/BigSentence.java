package com.items;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Picks the word to find in a quote: its longest word, letters only, the first one on a tie.
 */
public class BigSentence {

    private static final Pattern WORD = Pattern.compile("\\p{L}+");

    private final String sentence;

    public BigSentence(String sentence) {
        this.sentence = sentence;
    }

    /**
     * The quote with that word shown as one underscore a letter, and the word.
     */
    public Quote getQuote() {
        Matcher matcher = WORD.matcher(sentence);
        int start = 0, end = 0;
        while (matcher.find()) {
            if (matcher.end() - matcher.start() > end - start) {
                start = matcher.start();
                end = matcher.end();
            }
        }
        StringBuilder blank = new StringBuilder();
        for (int i = start; i < end; i++) {
            blank.append('_');
        }
        return new Quote(sentence.substring(0, start) + blank + sentence.substring(end), sentence.substring(start, end));
    }
}
