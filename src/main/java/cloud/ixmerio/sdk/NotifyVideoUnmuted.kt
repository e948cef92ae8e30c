package cloud.ixmerio.sdk

import androidx.lifecycle.LifecycleCoroutineScope
import cloud.ixmerio.sdk.common.extension.throttleFirst

internal fun notifyVideoUnmuted(lifecycleScope: LifecycleCoroutineScope, preview: IxmeRioPreview): () -> Unit {
    // The unmuted callback goes through one 300 ms throttleFirst wrapper in the lifecycle scope,
    // made once, so the window holds across calls.
    val throttled = throttleFirst(300, lifecycleScope, preview.videoUnmutedCallback)
    return { throttled(Unit) }
}
