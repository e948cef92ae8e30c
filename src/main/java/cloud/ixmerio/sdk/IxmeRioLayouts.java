package cloud.ixmerio.sdk;

/**
 * Layout resource IDs used by the SDK.
 */
public abstract class IxmeRioLayouts {
    /**
     * Non-final, so none of these can serve as switch case labels.
     */
    public static int layoutPlayer = 2131558434;
    public static int layoutChat = 2131558653;
    public static int layoutProduct = 2131558654;
    public static int layoutDialog = 2131558655;
    public static int layoutItem = 2131558656;
}
