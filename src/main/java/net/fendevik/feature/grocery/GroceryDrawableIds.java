/*
 * Holds drawable resource ids as static, non-final int fields, so each read takes the field's
 * current value. The icon fields hold literal numbers, and the three named fields take their
 * values from R.drawable.
 */
package net.fendevik.feature.grocery;

public abstract class GroceryDrawableIds {
    /**
     * The values rise from icon1 to icon17 in declaration order, and as literals they do not
     * follow changes to R.drawable the way the named fields do.
     */
    public static int icon1 = 2131231186;
    public static int icon2 = 2131231481;
    public static int icon3 = 2131231503;
    public static int icon4 = 2131231532;
    public static int icon5 = 2131231536;
    public static int icon6 = 2131231550;
    public static int icon7 = 2131231576;
    public static int icon8 = 2131231591;
    public static int icon9 = 2131231728;
    public static int icon10 = 2131231770;
    public static int icon11 = 2131231798;
    public static int icon12 = 2131231832;
    public static int icon13 = 2131231882;
    public static int icon14 = 2131231890;
    public static int icon15 = 2131231891;
    public static int icon16 = 2131231900;
    public static int icon17 = 2131232102;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int actionIcon = R.drawable.action_icon;
    public static int animatedImage = R.drawable.animated_image;
    public static int navigationIcon = R.drawable.navigation_icon;
}
