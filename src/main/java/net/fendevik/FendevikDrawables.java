package net.fendevik;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class FendevikDrawables {
    public static int ic_open_line = R.drawable.ic_open_line;
    public static int ic_points = R.drawable.ic_points;
    public static int offer_default_image = R.drawable.offer_default_image;
    public static int offer_loading_placeholder = R.drawable.offer_loading_placeholder;
}
