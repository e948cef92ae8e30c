package cloud.ixmerio.sdk

import androidx.lifecycle.LifecycleCoroutineScope
import cloud.ixmerio.sdk.common.extension.throttleFirst

internal fun notifyVideoMuted(lifecycleScope: LifecycleCoroutineScope, preview: IxmeRioPreview): () -> Unit {
    // The muted callback goes through one 300 ms throttleFirst wrapper in the lifecycle scope,
    // made once, so the window holds across calls.
    val throttled = throttleFirst(300, lifecycleScope, preview.videoMutedCallback)
    return { throttled(Unit) }
}
