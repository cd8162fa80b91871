package com.items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Places a word on a square grid: its letters in order on a random path of distinct cells, each
 * cell a neighbour of the one before (across, down or diagonal).
 */
public class Game {

    private final int dimension;
    private final Random random = new Random();

    public Game(int dimension) {
        this.dimension = dimension;
    }

    /**
     * One LetterPosition a letter of the word, in the word's order.
     */
    public List<LetterPosition> startGame(String word) {
        List<LetterPosition> path = new ArrayList<LetterPosition>();
        List<Integer> cells = shuffledCells(-1);
        for (int cell : cells) {
            if (extend(word, path, cell, new boolean[dimension * dimension])) {
                break;
            }
        }
        return path;
    }

    private boolean extend(String word, List<LetterPosition> path, int cell, boolean[] used) {
        used[cell] = true;
        path.add(new LetterPosition(cell / dimension, cell % dimension, word.charAt(path.size())));
        if (path.size() == word.length()) {
            return true;
        }
        for (int next : shuffledCells(cell)) {
            if (!used[next] && extend(word, path, next, used)) {
                return true;
            }
        }
        used[cell] = false;
        path.remove(path.size() - 1);
        return false;
    }

    /**
     * The neighbours of cell in random order, or every cell when cell is -1.
     */
    private List<Integer> shuffledCells(int cell) {
        List<Integer> cells = new ArrayList<Integer>();
        for (int i = 0; i < dimension * dimension; i++) {
            int rowGap = Math.abs(i / dimension - cell / dimension);
            int colGap = Math.abs(i % dimension - cell % dimension);
            if (cell < 0 || (i != cell && rowGap <= 1 && colGap <= 1)) {
                cells.add(i);
            }
        }
        Collections.shuffle(cells, random);
        return cells;
    }
}
