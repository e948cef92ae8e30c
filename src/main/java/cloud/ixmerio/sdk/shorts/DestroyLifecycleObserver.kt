/*
 * Watches a lifecycle and calls IxmeRioShortform.clearRestoredHolder when its owner reaches
 * ON_DESTROY; every other event is ignored.
 */
package cloud.ixmerio.sdk.shorts

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class DestroyLifecycleObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_DESTROY -> {
                IxmeRioShortform.clearRestoredHolder()
            }

            else -> {

            }
        }
    }
}
