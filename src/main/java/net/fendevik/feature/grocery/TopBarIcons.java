package net.fendevik.feature.grocery;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class TopBarIcons {
    public static int backIcon = R.drawable.back_icon;
    public static int backIconAlternate = R.drawable.back_icon_alternate;
    public static int searchIcon = R.drawable.search_icon;
}
