package cloud.ixmerio.sdk.common;

/**
 * Drawable resource IDs used by Common UI components.
 */
public abstract class CommonIcons {

    /**
     * Non-final, so these can be reassigned at runtime.
     */
    public static int iconPlay = 2131231181;

    public static int iconPause = 2131231545;
}
