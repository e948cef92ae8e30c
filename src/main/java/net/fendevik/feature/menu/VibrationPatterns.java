/*
 * Holds two four-element long arrays, shortPattern and longPattern, each starting at 0.
 */
package net.fendevik.feature.menu;

public abstract class VibrationPatterns {

    public static final long[] shortPattern = new long[]{0L, 200L, 80L, 200L};
    public static final long[] longPattern = new long[]{0L, 100L, 0L, 0L};
}
