package com.obdetec.project.Utils;

import java.util.Random;

/**
 * Random whole numbers for the parents' check (a product to pick among six cells).
 */
public class RandomId {

    private static final Random random = new Random();

    /**
     * A random number from 0 to n inclusive, so getNum(5) can name any of six cells.
     */
    public static int getNum(int n) {
        if (n <= 0) {
            return 0;
        }
        return random.nextInt(n + 1);
    }
}
