/*
 * Exposes the filter and cancel drawable ids as static, non-final int fields.
 */
package net.fendevik.core.flagvent;

public abstract class IconResIds {
    public static int iconFilter = R.drawable.ic_filter;
    public static int iconClear = R.drawable.ic_cancel;
}
