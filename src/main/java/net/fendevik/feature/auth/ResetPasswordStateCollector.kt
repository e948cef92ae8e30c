/*
 * Copies each ToggleState's enabled flag into ForgotPasswordViewModel's passwordReset, ending
 * loading and clearing any error on every emission.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ResetPasswordStateCollector(
    private val viewModel: ForgotPasswordViewModel,
) : FlowCollector<ToggleState> {
    override suspend fun emit(value: ToggleState) {
        viewModel._state.update {
            it.copy(passwordReset = value.enabled, isLoading = false, error = null)
        }
    }
}
