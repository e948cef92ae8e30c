package net.fendevik.feature.splash;

/** Resource ids used by the splash screen. */
public abstract class SplashResourceIds {
    /**
     * Static and not final, so any code can reassign these ids at run time.
     */
    public static int primaryResId = 2131951644;
    public static int secondaryResId = 2131951645;
}
