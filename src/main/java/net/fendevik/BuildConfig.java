package net.fendevik;

/**
 * The build constants that the Android build generates for the app; the flavor is the one whose
 * name the code holds ("prodGoogle").
 */
public final class BuildConfig {
    public static final String FLAVOR = "prodGoogle";
}
