/*
 * Holds a category's name with its total and completed word counts, set through setters; of these,
 * only the total can be read back.
 */
package com.items;

/**
 * Word counts of one category.
 */
public class LevelItem {

    private String levelName;
    private int wordsTotal;
    private int wordsCompleted;

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getWordsTotal() {
        return wordsTotal;
    }

    public void setWordsTotal(int wordsTotal) {
        this.wordsTotal = wordsTotal;
    }

    public void setWordsCompleted(int wordsCompleted) {
        this.wordsCompleted = wordsCompleted;
    }
}
