/*
 * Suspending effect that updates the connectivity banner's state. Without auto-hide it marks the
 * state connected at once; with auto-hide it waits two seconds and then marks it not connected.
 */
package net.fendevik.core.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import net.fendevik.core.ui.connectivitystate.ConnectivityStateUtils

class ConnectivityBannerEffect(
    private val autoHide: Boolean,
    private val state: MutableState<Boolean>,
) {

    suspend operator fun invoke() {
        if (!autoHide) {
            ConnectivityStateUtils.setConnected(state, true)
        } else {
            delay(2_000)
            ConnectivityStateUtils.setConnected(state, false)
        }
    }
}
