package net.fendevik.feature.coupons;

public abstract class HashUtil {
    /**
     * Int arithmetic wraps silently on overflow, and a null value throws NullPointerException.
     * Example: "a".hashCode() is 97, so hashCombine("a", 3, 31) gives 100 * 31 = 3100.
     */
    public static int hashCombine(String value, int offset, int multiplier) {
        return (value.hashCode() + offset) * multiplier;
    }
}
