package com.items;

/**
 * A quote with its word to find blanked out, and that word.
 */
public class Quote {

    private final String sentence;
    private final String word;

    public Quote(String sentence, String word) {
        this.sentence = sentence;
        this.word = word;
    }

    public String getSentence() {
        return sentence;
    }

    public String getWord() {
        return word;
    }
}
