package net.fendevik.core.ui;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class UiStringResIds {
    public static int headerTitle = R.string.header_title;
}
