package net.fendevik.feature.menu;

/**
 * Combines a string's hash code with a running hash value.
 */
public abstract class HashUtil {

    /**
     * Example: initial 1, "a" (hash 97), multiplier 31 gives (1 + 97) * 31 = 3038. A null input
     * throws; overflow wraps.
     */
    public static int combineHash(String input ,int initial, int multiplier) {
       return (initial + input.hashCode()) *  multiplier;
    }
}
