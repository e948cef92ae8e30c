/*
 * Passes each SelectionState into OtpLoginViewModel's state, setting otpSent from it and clearing
 * loading and any error.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class OtpStateCollector(
    private val viewModel: OtpLoginViewModel,
) : FlowCollector<SelectionState> {
    override suspend fun emit(value: SelectionState) {
        viewModel._state.update {
            it.copy(otpSent = value.isSelected, isLoading = false, error = null)
        }
    }
}
