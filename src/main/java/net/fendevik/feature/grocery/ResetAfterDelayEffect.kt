package net.fendevik.feature.grocery

import kotlinx.coroutines.delay

/**
 * Generic utility to reset a boolean state to false after a 1-second delay when a trigger state is true.
 */
suspend fun ResetAfterDelayEffect(
    trigger: androidx.compose.runtime.State<Boolean>,
    state: androidx.compose.runtime.MutableState<Boolean>
) {
    // trigger is read once. If it is false, there is no delay and no change.
    if (trigger.value) {
        // Cancellation during this delay leaves state unchanged.
        delay(1000)
        state.value = false
    }
}
