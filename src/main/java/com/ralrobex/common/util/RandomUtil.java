/*
 * Supplies random delays from one shared Random, and cannot be instantiated.
 */
package com.ralrobex.common.util;

import java.util.Random;

public class RandomUtil {

    private static final Random RANDOM = new Random();

    public static int getRandomMillisecondsBetween3And6Seconds() {
        // nextInt(3001) gives 0 to 3000, so the result lies between 3000 and 6000 milliseconds,
        // both ends included.
        return  RANDOM.nextInt(3001) + 3000;
    }

    public static int getRandomDelaySeconds(int low, int high) {
        // The result lies in [low, high): low 2 and high 5 give 2, 3 or 4. high must be greater
        // than low, or nextInt throws IllegalArgumentException.
        return RANDOM.nextInt(high - low) + low ;
    }

    private RandomUtil() {
        throw new AssertionError("No instances for you!");
    }
}
