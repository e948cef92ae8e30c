package net.fendevik.feature.reels;

/**
 * Drawable resource ids used by the reels feature.
 */
public abstract class ReelsDrawableIds {
    /**
     * These ints are not final, so every read sees any later reassignment.
     */
    public static int playIconRes = 2131231627;

    public static int pauseIconRes = 2131231672;

    public static int muteIconRes = 2131231764;

    public static int nextIconRes = 2131231807;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int nextIcon = R.drawable.next_icon;
    public static int pauseIcon = R.drawable.pause_icon;
    public static int playIcon = R.drawable.play_icon;
}
