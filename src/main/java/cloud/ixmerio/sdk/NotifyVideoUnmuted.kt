package cloud.ixmerio.sdk

import androidx.lifecycle.LifecycleCoroutineScope
import cloud.ixmerio.sdk.common.extension.throttleFirst

internal fun notifyVideoUnmuted(lifecycleScope: LifecycleCoroutineScope, preview: IxmeRioPreview) {
    // The unmuted callback goes through a 300 ms throttleFirst wrapper in the lifecycle scope.
    throttleFirst(300, lifecycleScope, preview.videoUnmutedCallback)(Unit)
}
