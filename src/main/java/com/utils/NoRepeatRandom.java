package com.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Gives each number from min to max once, in random order.
 */
public class NoRepeatRandom {

    private final List<Integer> numbers = new ArrayList<Integer>();

    public NoRepeatRandom(int min, int max) {
        for (int i = min; i <= max; i++) {
            numbers.add(i);
        }
        Collections.shuffle(numbers);
    }

    public int getRandom() {
        return numbers.remove(numbers.size() - 1);
    }
}
