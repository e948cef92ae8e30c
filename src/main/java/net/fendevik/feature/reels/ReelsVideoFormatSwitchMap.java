/*
 * Fills, at class initialization, an array indexed by VideoFormat ordinal: ordinal 1 maps to 1,
 * ordinal 2 to 2, and ordinal 0 to 3.
 */
package net.fendevik.feature.reels;

/**
 * Maps [VideoFormat] ordinals to switch branch numbers.
 */
public abstract class ReelsVideoFormatSwitchMap {
    public static final int[] $SwitchMap$net$fendevik$feature$reels$VideoFormat;

    static {
        // Slots for any ordinal beyond 2 stay 0.
        int[] ordinals = new int[VideoFormat.values().length];
        try {
            ordinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            VideoFormat format = VideoFormat.MP4;
            ordinals[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            VideoFormat format = VideoFormat.MP4;
            ordinals[0] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$net$fendevik$feature$reels$VideoFormat = ordinals;
    }
}
