/*
 * Two shared long arrays of four values each.
 */
package net.fendevik.feature.grocery;

public abstract class VibrationPatterns {
    public static final long[] clickPattern = {0, 100, 0, 0};
    public static final long[] errorPattern = {0, 200, 80, 200};
}
