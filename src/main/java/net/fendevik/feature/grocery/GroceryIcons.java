package net.fendevik.feature.grocery;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class GroceryIcons {
    public static int back = R.drawable.back;
    public static int titleBadge = R.drawable.title_badge;
}
