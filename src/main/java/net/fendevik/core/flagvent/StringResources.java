package net.fendevik.core.flagvent;

/** Resource ids that callers read by name, each pointing at the resource of that name. */
public abstract class StringResources {
    public static int listButtonText = R.string.list_button_text;
}
