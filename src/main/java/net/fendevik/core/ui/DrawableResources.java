/*
 * Holds drawable resource ids as static int fields that composables in this package read, as
 * PasswordVisibilityIcon does with passwordShownIcon and passwordHiddenIcon. The class is abstract
 * and has no instance members, so it is used only through these static fields.
 */
package net.fendevik.core.ui;

/**
 * Drawable resource ids of this module.
 */
public abstract class DrawableResources {
    /**
     * These ids are written as int literals, unlike the fields further down, which copy their
     * values from R.drawable when the class is initialized.
     */
    public static int drawable7f0802f4 = 2131231476;
    public static int drawable7f0802f7 = 2131231479;
    public static int drawable7f080312 = 2131231506;
    public static int drawable7f08034e = 2131231566;
    public static int drawable7f08035b = 2131231579;
    public static int drawable7f08035d = 2131231581;
    public static int drawable7f080372 = 2131231602;
    public static int drawable7f080381 = 2131231617;
    public static int drawable7f08039b = 2131231643;
    public static int drawable7f08039c = 2131231644;
    public static int drawable7f0803a9 = 2131231657;
    public static int drawable7f0803aa = 2131231658;
    public static int drawable7f0803d2 = 2131231698;
    // Icon shown while the password is visible
    public static int passwordShownIcon = 2131231893;
    // Icon shown while the password is hidden
    public static int passwordHiddenIcon = 2131231894;
    public static int drawable7f080499 = 2131231897;
    public static int drawable7f08049b = 2131231899;
    public static int drawable7f0804bc = 2131231932;
    public static int drawable7f0804be = 2131231934;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int ARROW = R.drawable.ARROW;
    /**
     * Each of these copies is taken once, during static initialization of this class. None of the
     * fields is final, so a later assignment to any of them changes the id that every reader sees.
     */
    public static int LOCATION = R.drawable.LOCATION;
    public static int clearIcon = R.drawable.clear_icon;
    public static int defaultErrorIcon = R.drawable.default_error_icon;
    public static int drawableResourceG = R.drawable.drawable_resource_g;
    public static int error_rest_logo = R.drawable.error_rest_logo;
    public static int imageError = R.drawable.image_error;
    public static int imagePlaceholder = R.drawable.image_placeholder;
    public static int internetConnectionErrorIcon = R.drawable.internet_connection_error_icon;
    public static int networkErrorIcon = R.drawable.network_error_icon;
    public static int newLogo = R.drawable.new_logo;
    public static int placeholder_rest_logo = R.drawable.placeholder_rest_logo;
    public static int primeBadge = R.drawable.prime_badge;
    public static int watermark = R.drawable.watermark;
}
