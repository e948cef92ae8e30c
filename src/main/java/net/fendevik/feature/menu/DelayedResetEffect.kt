/*
 * If the source is currently true, waits one second and then sets the visible state to false.
 */
package net.fendevik.feature.menu

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.delay

suspend fun DelayedResetEffect(
    sourceState: State<Boolean>,
    visibleState: MutableState<Boolean>
) {
    if (sourceState.value) {
        delay(1000)
        visibleState.value = false
    }
}
