package net.fendevik.core.ui;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class ImageResourceIds {
    public static int logoError = R.drawable.logo_error;
    public static int logoPlaceholder = R.drawable.logo_placeholder;
}
