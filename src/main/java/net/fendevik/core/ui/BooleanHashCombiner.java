/*
 * Adds seed to Boolean.hashCode (1231 or 1237), then multiplies, wrapping on int overflow.
 */
package net.fendevik.core.ui;

public abstract class BooleanHashCombiner {

    public static int combineHash(boolean value, int seed, int multiplier) {
        return ((Boolean.hashCode(value) + seed) * multiplier);
    }
}
