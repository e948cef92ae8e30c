package net.fendevik.feature.grocery

/**
 * Resets the given boolean state to false when the condition is met.
 * This function should be called from a coroutine context.
 */
suspend fun ResetBooleanStateEffect(
    isEnabled: Boolean,
    count: Int,
    isReady: Boolean,
    state: androidx.compose.runtime.MutableState<Boolean>
) {
    // All three conditions must hold. Otherwise state is left as it is, and it is never set to
    // true.
    if (isEnabled && count >= 1 && isReady) {
        state.value = false
    }
}
