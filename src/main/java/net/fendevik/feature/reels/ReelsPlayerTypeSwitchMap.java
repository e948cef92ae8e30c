/*
 * Fills, at class initialization, an array indexed by ReelCategory ordinal with branch numbers one
 * higher than the ordinal, so ordinal 0 gives 1 and ordinal 3 gives 4.
 */
package net.fendevik.feature.reels;

/**
 * Maps [ReelCategory] ordinals to switch branch numbers.
 */
public abstract class ReelsPlayerTypeSwitchMap {
    public static final int[] $SwitchMap$net$fendevik$feature$reels$ReelCategory;

    static {
        // The length follows the enum's constant count, and any slot past index 3 keeps 0.
        int[] ordinals = new int[ReelCategory.values().length];
        try {
            // Each write sits in its own try so that a NoSuchFieldError in one does not stop the
            // later writes.
            ordinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ReelsEnumLookup companion = ReelCategory.Companion;
            ordinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ReelsEnumLookup companion = ReelCategory.Companion;
            ordinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ReelsEnumLookup companion = ReelCategory.Companion;
            ordinals[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$net$fendevik$feature$reels$ReelCategory = ordinals;
    }
}
