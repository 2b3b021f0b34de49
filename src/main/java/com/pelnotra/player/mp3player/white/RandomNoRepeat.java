/*
 * Picks random indexes below a limit, redrawing while a draw equals the previous result.
 */
package com.pelnotra.player.mp3player.white;

import java.util.Random;

final class RandomNoRepeat {
    private int lastValue;
    private Random random = new Random();

    RandomNoRepeat() {}

    public int nextNonRepeating(int limit) {
        int val;
        do {
            val = random.nextInt(limit);
        } while (val == lastValue && limit > 1);
        lastValue = val;
        return val;
    }
}
