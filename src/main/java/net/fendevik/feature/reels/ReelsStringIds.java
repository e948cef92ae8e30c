package net.fendevik.feature.reels;

/**
 * String resource ids used by the reels feature.
 */
public  abstract class ReelsStringIds {
    /**
     * These ints are not final, so every read sees any later reassignment.
     */
    public static int titleRes = 2132017878;
    public static int messageRes = 2132019884;
    public static int actionRes = 2132019972;

    public static int errorRes = 2132019999;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int action = R.string.action;
    public static int error = R.string.error;
}
