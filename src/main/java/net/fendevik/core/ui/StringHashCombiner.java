package net.fendevik.core.ui;

public abstract class StringHashCombiner {

    /**
     * A null value throws NullPointerException. "a" hashes to 97, so seed 1 and multiplier 31 give
     * 3038.
     */
    public static int combineHash(String value, int seed, int multiplier) {
        return ((value.hashCode() + seed) * multiplier);
    }
}
