package com.items;

/**
 * A letter of the word and the grid cell it is placed in.
 */
public class LetterPosition {

    private final int row;
    private final int col;
    private final char letter;

    public LetterPosition(int row, int col, char letter) {
        this.row = row;
        this.col = col;
        this.letter = letter;
    }

    public int getRow() {
        return row;
    }

    public int getCol() {
        return col;
    }

    public char getLetter() {
        return letter;
    }
}
