/*
 * Public, non-final static ints. Sixteen fixed numbers carry their own hex value in their names,
 * and four fields copy R.raw entries when the class initializes. Any code can reassign these
 * fields, and later readers see the new value.
 */
package net.fendevik;

public abstract class TextIds {
    /**
     * Each value equals its name's hex: 0x7F130000 is 2130706432 + 1245184 = 2131951616.
     */
    public static int id_7f130000 = 2131951616;
    public static int id_7f130001 = 2131951617;
    public static int id_7f130007 = 2131951623;
    public static int id_7f13000a = 2131951626;
    public static int id_7f13000b = 2131951627;
    public static int id_7f13000e = 2131951630;
    public static int id_7f130010 = 2131951632;
    public static int id_7f130011 = 2131951633;
    public static int id_7f130017 = 2131951639;
    public static int id_7f13001b = 2131951643;
    public static int id_7f13001c = 2131951644;
    public static int id_7f13001f = 2131951647;
    public static int id_7f130020 = 2131951648;
    public static int id_7f130022 = 2131951650;
    public static int id_7f130023 = 2131951651;
    public static int id_7f130024 = 2131951652;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int crashAnimation = R.raw.crash_animation;
    /**
     * Not compile-time constants, so callers read the current field value at run time instead of
     * an inlined copy.
     */
    public static int orderAcceptedAnimation = R.raw.order_accepted_animation;
    public static int paymentFailedAnimation = R.raw.payment_failed_animation;
    public static int paymentSuccessAnimation = R.raw.payment_success_animation;
}
