/*
 * Exposes integer color IDs as public static fields read by name. They are not final, so each read
 * returns the field's current value rather than a constant inlined when callers compile.
 */
package zendesk.ui.compose.android;

/**
 * Color resource IDs.
 */
public abstract class ColorIds {

    public static int colorSurface = 2131099721;

    public static int colorOnSurface = 2131099734;

    public static int colorBorder = 2131099909;

    public static int colorAccent = 2131100720;

    public static int colorText = 2131100739;

    public static int colorMuted = 2131100742;

    public static int colorError = 2131100744;

    public static int colorSuccess = 2131100750;

    public static int colorWarning = 2131100761;

    public static int colorBackground = 2131100773;

    public static int colorDivider = 2131100774;

    public static int colorHighlight = 2131100775;
}
