/*
 * Bundles UI customization, holding only dialog data with a default instance.
 */
package cloud.ixmerio.sdk.common

import androidx.annotation.Keep

@Keep
data class IxmeRioCommonCustomizeData(
    @JvmField var dialogData: IxmeRioCommonCustomizeDialogData = IxmeRioCommonCustomizeDialogData()
)
