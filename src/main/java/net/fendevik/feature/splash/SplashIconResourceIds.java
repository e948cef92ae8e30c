package net.fendevik.feature.splash;

/** Resource id used by the splash screen. */
public abstract class SplashIconResourceIds {
    /**
     * Static and not final, so any code can reassign this id.
     */
    public static int iconResId = 2132020089;
}
