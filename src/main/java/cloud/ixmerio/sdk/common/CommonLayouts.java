package cloud.ixmerio.sdk.common;

import net.fendevik.R;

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

    // Members that callers read by name, each pointing at the resource of that name.
    public static int layout_item_common = R.layout.layout_item_common;
}
