/*
 * Handles the result of registration confirmation. It records the confirmed flag in the register
 * view model's state and clears the error and loading flag. It then sends a registration-completed
 * analytics event. When the result is confirmed, it starts a login with the password saved in the
 * SavedStateHandle.
 */
package net.fendevik.feature.auth

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey

class RegistrationResultCollector(
    val viewModel: RegisterViewModel,
) : FlowCollector<ConfirmationState> {
    override suspend fun emit(value: ConfirmationState) {
        viewModel._uiState2.update {
            it.copy(isVerified = value.isConfirmed, error = null, verifyLoading = false)
        }

        // The map holds Any values so boolean flags and the user id fit together; user_id is added
        // only when userId is non-null.
        val eventProperties = mutableMapOf<String, Any>(
            "Is_Android_v2" to true,
            "is_verified" to value.isConfirmed,
        )
        viewModel.userId?.let { uid ->
            eventProperties["user_id"] = uid
        }
        viewModel.fendevikAnalytics.trackEvent(
            AnalyticsEvent(
                EventKey.USER_REGISTRATION_COMPLETED,
                eventProperties
            )
        )
        if (value.isConfirmed) {
            // A missing "password" entry becomes an empty string, not null.
            val registrationFields =
                viewModel.savedStateHandle.get<String>("password").orEmpty()
            // Launching in viewModelScope lets emit return without waiting for the login, and
            // clearing the view model cancels the login.
            viewModel.viewModelScope.launch { LoginRequestCollector(viewModel, registrationFields)(this) }
        }
    }
}
