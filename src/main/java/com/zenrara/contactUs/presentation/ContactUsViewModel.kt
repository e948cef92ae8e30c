/*
 * Loads the contact-us data for the screen and publishes it as one state object. onEvent sends the
 * Idle event to fetchContactUs. That method first swaps in a loading state, then collects the
 * repository flow and replaces the whole state on each emission, with either mapped data or a
 * single error holder. The error holders call back into this class: resetState clears only the
 * error fields, and the retry callback runs fetchContactUs again.
 */
package com.zenrara.contactUs.presentation

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.contactUs.data.repository.ContactUsRepositoryImpl
import com.zenrara.contactUs.presentation.data.ContactUsEvent
import com.zenrara.contactUs.presentation.data.ContactUsMapper
import com.zenrara.contactUs.presentation.data.ContactUsState
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ContactUsViewModel : BaseViewModel() {
    /**
     * Both are lazy, so they are only built the first time a fetch needs them.
     */
    private val repository by lazy { ContactUsRepositoryImpl() }
    private val sessionSource by lazy {
        SessionLocalStoreImpl()
    }
    private val mapper = ContactUsMapper()
    /**
     * Only this class writes the state; callers read it through uiStateFlow.
     */
    private val _uiStateFlow = MutableStateFlow(ContactUsState())
    val uiStateFlow = _uiStateFlow.asForwardingFlow()

    private fun resetState() {
        // Data and isLoading stay as they are; dismissing either dialog clears just the auth
        // exception and the error.
        _uiStateFlow.update { _uiStateFlow.value.copy(authException = null, error = null) }
    }

    fun onEvent(event: ContactUsEvent) {
        when (event) {
            is ContactUsEvent.Idle -> fetchContactUs()
        }
    }

    private fun fetchContactUs() {
        // This swaps in a new state instead of copying, so data from an earlier fetch is gone
        // while loading.
        _uiStateFlow.update { ContactUsState(isLoading = true) }
        viewModelScope.launch {
            // Customers request contact type 1, every other operator type 2
            val type = if (sessionSource.currentOperator == "customer") 1 else 2
            // Each emitted result builds a new state and replaces the current one entirely.
            repository.getContactUs(type).collect { response ->
                when (response) {
                    is NetworkResult.NetworkError -> {
                        _uiStateFlow.update {
                            ContactUsState(
                                data = null,
                                authException = (response.error as? AuthenticationException)?.let {
                                    AuthenticationException(
                                        message = it.message,
                                        positiveAction = ::resetState,
                                        negativeAction = ::resetState
                                    )
                                },
                                error = if (response.error !is AuthenticationException) ErrorInfo(
                                    message = response.error.message ?: "",
                                    onRetry = ::fetchContactUs,
                                    onDismiss = ::resetState
                                ) else null,
                                isLoading = false
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        _uiStateFlow.update {
                            ContactUsState(
                                data = mapper.toPresentation(response.data),
                                authException = null,
                                error = null,
                                isLoading = false
                            )
                        }
                    }
                }
            }
        }
        // This runs as soon as launch returns, before any response arrives, so the event is logged
        // on every fetch, retries included.
        AnalyticsManager.trackEvent(eventName = "Contact Us Clicked")
    }
}
