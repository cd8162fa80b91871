package com.items;

/**
 * One cell of the sub-level grid.
 */
public class SubLevelItem {

    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
