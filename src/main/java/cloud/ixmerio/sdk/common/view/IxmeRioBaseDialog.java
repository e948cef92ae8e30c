/*
 * Abstract Dialog subclass whose protected constructor only passes the context on to Dialog and
 * adds nothing else.
 */
package cloud.ixmerio.sdk.common.view;

import android.app.Dialog;
import android.content.Context;

/**
 * Base dialog class.
 */
public abstract class IxmeRioBaseDialog extends Dialog {

    protected IxmeRioBaseDialog(Context context) {
        super(context);
    }
}
