/*
 * Holds public static int fields for callers to read: eleven numbered ones set from fixed integer
 * literals and four named ones copied from R.drawable during class initialisation. None is final,
 * so any code can reassign one and every later reader sees the new value.
 */
package net.fendevik.feature.coupons;

public abstract class DrawableRes {
    public static int couponIcon1 = 2131231196;
    public static int couponIcon2 = 2131231235;
    public static int couponIcon3 = 2131231517;
    public static int couponIcon4 = 2131231549;
    public static int couponIcon5 = 2131231617;
    public static int couponIcon6 = 2131231785;
    public static int couponIcon7 = 2131231845;
    public static int couponIcon8 = 2131231877;
    public static int couponIcon9 = 2131231898;
    public static int couponIcon10 = 2131231899;
    public static int couponIcon11 = 2131231902;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int couponIcon = R.drawable.coupon_icon;
    public static int providerArrow = R.drawable.provider_arrow;
    public static int providersInfoBackground = R.drawable.providers_info_background;
    public static int warningIcon = R.drawable.warning_icon;
}
