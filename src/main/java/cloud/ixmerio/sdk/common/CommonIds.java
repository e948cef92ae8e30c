package cloud.ixmerio.sdk.common;

/**
 * View IDs used by Common UI components.
 */
public abstract class CommonIds {

    /**
     * Static but not final, so these cannot be switch case labels.
     */
    public static int progressIndicator = 2131361971;

    public static int toolbar = 2131362131;

    public static int emptyView = 2131362246;

    public static int divider = 2131362539;
}
