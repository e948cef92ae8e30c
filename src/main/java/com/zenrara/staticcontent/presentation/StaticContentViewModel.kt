/*
 * Drives a static-content screen by fetching content through the repository, collecting each
 * result flow on viewModelScope, and writing the outcome into one MutableStateFlow exposed as
 * screenState. On success the payload goes through AboutUsMapper to text and both error fields are
 * cleared. On failure either an authentication error or a generic ErrorInfo is set, and every
 * callback on them points at retryAuth. The about-us load replaces the whole state, while the
 * terms, privacy and VAT loads copy the current state and change only their own fields. All
 * loaders are private, so onEvent is the only entry point.
 */
package com.zenrara.staticcontent.presentation

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.staticcontent.data.repository.StaticContentRepositoryImpl
import com.zenrara.staticcontent.presentation.data.AboutUsMapper
import com.zenrara.staticcontent.presentation.data.StaticContentAction
import com.zenrara.staticcontent.presentation.data.StaticContentState
import com.pridarex.kmmcommons.utils.ForwardingFlow
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class StaticContentViewModel : BaseViewModel() {
    /**
     * Built on first use through the companion factory, so no repository exists until a load first
     * runs.
     */
    private val repository: StaticContentRepositoryImpl by lazy { createRepository() }
    private val mapper = AboutUsMapper()
    /**
     * Every method here writes to this flow, and screenState forwards it to observers.
     */
    private val state = MutableStateFlow(StaticContentState())

    /** Listen to this flow to get the screen state */
    val screenState: ForwardingFlow<StaticContentState> = state.asForwardingFlow()

    companion object {
        private fun createRepository(): StaticContentRepositoryImpl {
            return StaticContentRepositoryImpl()
        }
    }

    /**
     * Clears any authentication or generic error from the state.
     */
    private fun retryAuth() {
        // Every error built below uses this as both of its callbacks, so retrying and dismissing
        // both only hide the error and never repeat the request.
        state.update {
            state.value.copy(authException = null, error = null)
        }
    }

    /**
     * Fetches about-us content for the given id and keeps isLoading true until a result arrives.
     */
    private fun loadAboutUs(id: Int) {
        // Starts from a fresh default state, so terms, privacy, the VAT fields and any error fall
        // back to their defaults before the request starts.
        state.update { StaticContentState(isLoading = true) }
        viewModelScope.launch {
            // Each emission overwrites the state, so a later emission replaces an earlier result.
            repository.getStaticContent(id).collect { res ->
                when (res) {
                    is NetworkResult.NetworkError -> {
                        state.update {
                            StaticContentState(
                                aboutUs = null,
                                authException = if (res.error is AuthenticationException) {
                                    // Rebuilds the authentication error with the original message
                                    // and retryAuth for both actions; the is check smart-casts
                                    // res.error, so its message is read directly.
                                    AuthenticationException(
                                        res.error.message,
                                        positiveAction = ::retryAuth,
                                        negativeAction = ::retryAuth
                                    )
                                } else null,
                                error = res.error.takeIf { it !is AuthenticationException }?.let {
                                    // Any other error becomes ErrorInfo, with an empty message
                                    // when the throwable has none; together with the branch above,
                                    // exactly one of authException and error ends up set.
                                    ErrorInfo(
                                        message = it.message ?: "",
                                        onRetry = ::retryAuth,
                                        onDismiss = ::retryAuth,
                                    )
                                },
                                isLoading = false
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        state.update {
                            // This also builds a new state rather than copying, so a successful
                            // about-us load leaves terms, privacy and the VAT fields at their
                            // defaults.
                            StaticContentState(
                                aboutUs = mapper.map(res.data).text,
                                authException = null,
                                error = null,
                                isLoading = false
                            )
                        }
                    }
                }
            }
        }
        // Runs right after the coroutine is launched, not after the response, so the event is
        // recorded on every call whatever the outcome.
        AnalyticsManager.trackEvent("About Us Clicked")
    }

    /**
     * Copies the current state on each result, so about-us, terms and VAT fields keep their
     * values, and isTermsPrivacyLoading is cleared on either outcome.
     */
    private fun loadPrivacy(id: Int) {
        viewModelScope.launch {
            repository.getStaticContent(id).collect { res ->
                when (res) {
                    is NetworkResult.NetworkError -> {
                        state.update {
                            // Same error split as loadAboutUs, but only the privacy text is
                            // cleared.
                            state.value.copy(
                                privacy = null,
                                isTermsPrivacyLoading = false,
                                authException = if (res.error is AuthenticationException) {
                                    AuthenticationException(
                                        res.error.message,
                                        positiveAction = ::retryAuth,
                                        negativeAction = ::retryAuth
                                    )
                                } else null,
                                error = res.error.takeIf { it !is AuthenticationException }?.let {
                                    ErrorInfo(
                                        message = it.message ?: "",
                                        onRetry = ::retryAuth,
                                        onDismiss = ::retryAuth,
                                    )
                                }
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        state.update {
                            state.value.copy(
                                privacy = mapper.map(res.data).text,
                                isTermsPrivacyLoading = false,
                                authException = null,
                                error = null
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shares isTermsPrivacyLoading with loadPrivacy, so when both run the flag goes false as soon
     * as either request answers.
     */
    private fun loadTerms(id: Int) {
        // Set before launching, so observers see the loading flag before any network work starts.
        state.update { state.value.copy(isTermsPrivacyLoading = true) }
        viewModelScope.launch {
            repository.getStaticContent(id).collect { res ->
                when (res) {
                    is NetworkResult.NetworkError -> {
                        state.update {
                            // On failure only terms is cleared; about-us and privacy text stay
                            // from earlier loads.
                            state.value.copy(
                                terms = null,
                                isTermsPrivacyLoading = false,
                                authException = if (res.error is AuthenticationException) {
                                    AuthenticationException(
                                        res.error.message,
                                        positiveAction = ::retryAuth,
                                        negativeAction = ::retryAuth
                                    )
                                } else null,
                                error = res.error.takeIf { it !is AuthenticationException }?.let {
                                    ErrorInfo(
                                        message = it.message ?: "",
                                        onRetry = ::retryAuth,
                                        onDismiss = ::retryAuth,
                                    )
                                }
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        state.update {
                            // On success the previous error fields are cleared along with storing
                            // the mapped text.
                            state.value.copy(
                                terms = mapper.map(res.data).text,
                                isTermsPrivacyLoading = false,
                                authException = null,
                                error = null
                            )
                        }
                    }
                }
            }
        }
        // As with about-us, tracked on each call before the response arrives.
        AnalyticsManager.trackEvent("Terms & Conditions Clicked")
    }

    /**
     * Requests the VAT certificate URL without an id and without touching any loading flag.
     */
    private fun loadVatCertificate() {
        viewModelScope.launch {
            repository.getVatCertificate().collect { res ->
                when (res) {
                    is NetworkResult.NetworkSuccess -> {
                        state.update {
                            // Marks the navigation flag together with the URL. It stays true until
                            // resetState clears it, and a failed request leaves both fields
                            // unchanged.
                            state.value.copy(
                                navigateToVatCertificate = true,
                                vatCertificateUrl = res.data as String
                            )
                        }
                    }

                    is NetworkResult.NetworkError -> {
                        // errors are ignored
                    }
                }
            }
        }
    }

    /**
     * Clears only the navigation flag and keeps vatCertificateUrl. While the flag stays true, any
     * new collector of screenState sees it again, because a StateFlow replays its current value.
     */
    private fun resetState() {
        this.state.update { state.value.copy(navigateToVatCertificate = false) }
    }

    /**
     * GetAboutUs and GetTerms pass event.type on as the content id.
     */
    fun onEvent(event: StaticContentAction) {
        when (event) {
            is StaticContentAction.GetAboutUs -> loadAboutUs(event.type)
            is StaticContentAction.GetPrivacy -> loadVatCertificate()
            is StaticContentAction.GetTerms -> loadTerms(event.type)
            is StaticContentAction.GetVatCertificate -> resetState()
        }
    }

}
