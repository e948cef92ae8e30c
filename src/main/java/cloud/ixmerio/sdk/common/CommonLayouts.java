package cloud.ixmerio.sdk.common;

/**
 * Layout resource IDs used by Common UI components.
 */
public abstract class CommonLayouts {

    /**
     * Non-final fields that any code can overwrite.
     */
    public static int layoutDialogConfirm = 2131558501;

    public static int layoutItemCommon = 2131558649;

    public static int layoutDialogError = 2131558650;
}
