/*
 * Computes (hashCode + offset) * multiplier; a null value throws, and overflow wraps.
 */
package net.fendevik.feature.grocery;

public abstract class HashUtil {
    public static int combineHash(String value, int offset, int multiplier) {
        return (value.hashCode() + offset) * multiplier;
    }
}
