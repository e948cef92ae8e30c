/*
 * Drives the contact-us screen. Its one event starts a load that sets a fresh loading state, reads
 * the user type from the local session, and collects the repository's flow of network results.
 * Each result replaces the whole state. Success maps the data into a UI model. An authentication
 * failure and any other error go into separate fields, and their callbacks either clear the error
 * or retry. The UI reads stateHolder, a common state flow that wraps the private mutable state.
 */
package com.zenrara.contactsus.presentation

import com.zenrara.analytics.Analytics
import com.zenrara.contactsus.data.repository.ContactUsRepositoryImpl
import com.zenrara.contactsus.presentation.data.ContactUsEvent
import com.zenrara.contactsus.presentation.data.ContactUsState
import com.zenrara.contactsus.presentation.data.ContactUsUiMapper
import com.zenrara.core.session.data.local.source.SessionLocalSource
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.pridarex.kmmcommons.utils.toCommonStateFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ContactUsViewModel : BaseViewModel() {
    private val repository by lazy { ContactUsRepositoryImpl() }
    private val mapper = ContactUsUiMapper()

    private val sessionSource by lazy { SessionLocalSource() }
    private val uiState = MutableStateFlow(ContactUsState())
    val stateHolder = uiState.toCommonStateFlow()

    fun onEvent(event: ContactUsEvent) {
        when (event) {
            is ContactUsEvent.OnContactUsClicked -> {
                loadContactUs()
            }
        }
    }

    private fun resetState() {
        uiState.update {
            // Keeps the current UI model and loading flag and clears only the two error fields, so
            // whichever error the UI is showing goes away.
            uiState.value.copy(authError = null, errorInfo = null)
        }
    }

    private fun loadContactUs() {
        // Replaces the whole state rather than copying it, so any earlier model or error is
        // dropped before the request starts.
        uiState.update { ContactUsState(isLoading = true) }

        viewModelScope.launch {
            // Customers are requested with type 1, everyone else with type 2
            val userType = if (sessionSource.userType() == "customer") 1 else 2
            // Every emitted result overwrites the state, and collection continues for as many
            // results as the flow sends.
            repository.getContactUs(userType = userType).collect { result ->
                when (result) {
                    is NetworkResult.NetworkResultSuccess -> {
                        val uiData = mapper.map(result.data)
                        uiState.update {
                            ContactUsState(
                                uiModel = uiData,
                                authError = null,
                                errorInfo = null,
                                isLoading = false,
                            )
                        }
                    }
                    is NetworkResult.NetworkResultError -> {
                        uiState.update {
                            ContactUsState(
                                uiModel = null,
                                authError = if (result.error is AuthenticationException) {
                                    AuthenticationException(
                                        message = result.error.message,
                                        onHandleClicked = { resetState() },
                                        onDismissClicked = { resetState() },
                                    )
                                } else {
                                    null
                                },
                                errorInfo = if (result.error is AuthenticationException) {
                                    null
                                } else {
                                    // A null message becomes an empty string, and retry calls
                                    // loadContactUs again, which first resets the state to
                                    // loading.
                                    ErrorInfo(
                                        message = result.error.message ?: "",
                                        onDismissClicked = { resetState() },
                                        onRetryClicked = { loadContactUs() },
                                    )
                                },
                                isLoading = false,
                            )
                        }
                    }
                }
            }
        }
        // Runs once per load as soon as the coroutine is launched, without waiting for any result.
        Analytics.trackEvent("Contact Us Clicked")
    }
}
