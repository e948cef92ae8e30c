package cloud.ixmerio.sdk

import androidx.lifecycle.LifecycleCoroutineScope
import cloud.ixmerio.sdk.common.extension.throttleFirst

internal fun notifyVideoMuted(lifecycleScope: LifecycleCoroutineScope, preview: IxmeRioPreview) {
    // The muted callback goes through a 300 ms throttleFirst wrapper in the lifecycle scope.
    throttleFirst(300, lifecycleScope, preview.videoMutedCallback)(Unit)
}
