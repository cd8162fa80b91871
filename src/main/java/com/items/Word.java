/*
 * A plain holder for one word-list row, filled field by field through setters. The id, quote,
 * author, word and wordLength can be read back, while category, image and found are only ever set.
 */
package com.items;

/**
 * One row of the word list, as DatabaseAccessor reads it.
 */
public class Word {

    private int id;
    private String category;
    private String quote;
    private String author;
    private String word;
    /**
     * This isn't derived from word here; it stays 0 until a caller sets it.
     */
    private int wordLength;
    private String image;
    private int found;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getWordLength() {
        return wordLength;
    }

    public void setWordLength(int wordLength) {
        this.wordLength = wordLength;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setFound(int found) {
        this.found = found;
    }
}
