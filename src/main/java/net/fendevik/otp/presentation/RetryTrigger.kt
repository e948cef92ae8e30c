/*
 * Holds retry state: it starts IDLE, retry() sets RETRYING, and retryableFlow sets it back after
 * each emission.
 */
package net.fendevik.otp.presentation

import kotlinx.coroutines.flow.MutableStateFlow

internal class RetryTrigger {

    internal val state: MutableStateFlow<State> = MutableStateFlow(State.IDLE)

    fun retry() {
        state.value = State.RETRYING
    }

    enum class State { RETRYING, IDLE }
}
