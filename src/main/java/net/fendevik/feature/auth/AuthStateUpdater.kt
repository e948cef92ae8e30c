package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Stores each emitted visibility as the OTP-sent flag of the register state,
 * clearing verification and error and stopping the OTP loading.
 */
class AuthStateUpdater(
    val viewModel: RegisterViewModel,
) : FlowCollector<VisibilityState> {



    /**
     * Each emission also clears isVerified and error, so a new OTP state never shows the previous
     * verification result or failure.
     */
    override suspend fun emit(value: VisibilityState) {
        viewModel._uiState2.update {
            it.copy(
                isOtpSent = value.visible,
                isVerified = null,
                error = null,
                otpLoading = false,
            )
        }
    }
}
