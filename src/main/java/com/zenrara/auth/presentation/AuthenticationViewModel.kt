/*
 * Manages sign-in and sign-out state for the UI, with handleEvent as the single public entry that
 * maps each AuthAction to one private step. Sign-in either exchanges a stored tenant token through
 * the repository or asks the UI to run its own authentication. Both sign-in paths end in
 * onSignedIn, which writes the session store and publishes a UserSession with navigateToHome.
 * Sign-out clears the session store, local keys, the datastore and the saved location, then after
 * a short delay tells the UI through popupState to exit or restart. UI state and popup state are
 * separate flows exposed read-only, and most updates replace the whole state rather than merging
 * into it.
 */
package com.zenrara.auth.presentation

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.auth.data.repository.AuthenticationRepositoryImpl
import com.zenrara.auth.presentation.data.AuthAction
import com.zenrara.auth.presentation.data.AuthenticationViewState
import com.zenrara.auth.presentation.data.LogoutViewState
import com.zenrara.auth.presentation.data.RefreshTokenViewState
import com.zenrara.auth.presentation.data.UserSession
import com.zenrara.core.localStorage.DatastoreStorage
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch

class AuthenticationViewModel : BaseViewModel() {
    /**
     * Collaborators are created lazily, so the session store and repositories are not built until
     * a handler first touches them.
     */
    private val sessionSource by lazy { SessionLocalStoreImpl() }
    private val localStorage by lazy { LocalStorage.instance }
    private val datastoreStorage by lazy { DatastoreStorage }
    private val authRepository by lazy { AuthenticationRepositoryImpl() }
    private val locationRepository by lazy { LocationRepositoryImpl() }

    /**
     * Every writer except clearError builds a fresh AuthenticationViewState, so any field it does
     * not name falls back to its default instead of keeping the earlier value.
     */
    private val uiStateFlow = MutableStateFlow(AuthenticationViewState())
    val uiState = uiStateFlow.asForwardingFlow()
    private val sessionFlow = MutableStateFlow(RefreshTokenViewState())
    private val sessionState = sessionFlow.asForwardingFlow()
    private val popupFlow = MutableStateFlow(LogoutViewState())
    val popupState = popupFlow.asForwardingFlow()
    /**
     * Reads through to the session store on each access, so it reflects writes from onSignedIn,
     * finishLogout or shouldAutoLogout without any flow update.
     */
    val isLoggedIn get() = sessionSource.isLoggedIn

    /**
     * Runs for StartAuthentication. The first update resets the popup to defaults and the second
     * sets startLogout, so only the second value remains, though collectors may briefly observe
     * the default.
     */
    private fun resetPopupState() {
        popupFlow.getAndUpdate {
            LogoutViewState()
        }.also {
            popupFlow.getAndUpdate {
                LogoutViewState(
                    startLogout = true,
                    restartApp = false,
                    exitApp = false
                )
            }
        }
    }

    /**
     * Runs for StartRefreshToken. Because it replaces the whole state, it resets every unnamed
     * field, such as data and navigateToHome, to its default as well as clearing the errors and
     * the loading flag.
     */
    private fun clearErrors() {
        uiStateFlow.getAndUpdate {
            AuthenticationViewState(
                navigateToFendevikLogin = false,
                authException = null,
                error = null,
                isLoading = false
            )
        }
    }

    /**
     * Runs for Cancel. Auto-login is a one-shot flag that is cleared right after authentication
     * starts, so a second Cancel does nothing until something sets the flag again.
     */
    private fun refreshSession() {
        if (sessionSource.getAutoLogin()) {
            startIAMAuthentication()
            sessionSource.setAutoLogin(false)
        }
    }

    // A tenant session without a token is signed out.
    private fun shouldAutoLogout() {
        // Runs for Retry. It clears the same session fields and local keys as finishLogout, but
        // tracks no analytics event, sends no popup update and leaves the saved location alone.
        if (sessionSource.tenant.equals("FENDEVIK", ignoreCase = true) && sessionSource.getFendevikToken().isBlank()) {
            sessionSource.setAutoLogin(false)
            sessionSource.isLoggedIn = false
            sessionSource.accessToken = null
            sessionSource.refreshToken = null
            sessionSource.fullName = null
            sessionSource.phoneNumber = null
            sessionSource.setImage(null)
            localStorage.removeKeysContaining()
            // The datastore clear is launched rather than awaited, so it may still be running
            // after this function returns.
            viewModelScope.launch {
                datastoreStorage.clearAll()
            }
            localStorage.putString("wishlist_cache", null)
            localStorage.putString("recently_viewed_products", null)
            localStorage.putBoolean("user_dismiss_tamara_hint", null)
            localStorage.putBoolean("user_dismiss_prime_popup", null)
            localStorage.putString("prime_status", null)
        }
    }

    private fun startIAMAuthentication() {
        // Replaces any previous state, including data from an earlier sign-in, with a loading-only
        // state before branching.
        uiStateFlow.getAndUpdate {
            AuthenticationViewState(isLoading = true)
        }
        // Only this tenant (compared without regard to case) signs in here with the stored tenant
        // token. Every other tenant gets startAuthentication = true and finishes through
        // OnIAMAuthenticationFinished.
        if (sessionSource.tenant.equals("FENDEVIK", ignoreCase = true)) {
            viewModelScope.launch {
                // A blank token fails without a network call and sets navigateToFendevikLogin = true instead.
                if (sessionSource.getFendevikToken().isBlank()) {
                    uiStateFlow.getAndUpdate {
                        AuthenticationViewState(
                            startAuthentication = false,
                            navigateToFendevikLogin = true,
                            data = null,
                            navigateToHome = false,
                            authException = null,
                            error = null,
                            isLoading = false
                        )
                    }
                } else {
                    // Each emission of the repository flow is handled. On success the profile
                    // fields are passed as empty strings, so the sign-in analytics event reports
                    // an empty customer ID.
                    authRepository
                        .loginWithFendevikToken(sessionSource.getFendevikToken())
                        .collect { result ->
                            when (result) {
                                is NetworkResult.NetworkError -> {
                                    // The error type picks the field: an AuthenticationException
                                    // is rewrapped into authException, and anything else becomes
                                    // an ErrorInfo whose message is empty if none was given. The
                                    // two fields are never both set, both callbacks only clear the
                                    // errors, and the UI is sent back to the tenant login either
                                    // way.
                                    uiStateFlow.getAndUpdate {
                                        AuthenticationViewState(
                                            startAuthentication = false,
                                            navigateToFendevikLogin = true,
                                            data = null,
                                            navigateToHome = false,
                                            authException = if (result.error is AuthenticationException) AuthenticationException(
                                                result.error.message,
                                                { clearError() },
                                                { clearError() }
                                            ) else null,
                                            error = if (result.error !is AuthenticationException) ErrorInfo(
                                                result.error.message.orEmpty(),
                                                { clearError() },
                                                { clearError() }
                                            ) else null,
                                            isLoading = false
                                        )
                                    }
                                }

                                is NetworkResult.NetworkSuccess -> onSignedIn(
                                    accessToken = result.data.accessToken,
                                    refreshToken = result.data.refreshToken,
                                    fullName = "",
                                    phone = "",
                                    image = ""
                                )
                            }
                        }
                }
            }
        } else {
            uiStateFlow.getAndUpdate {
                AuthenticationViewState(
                    startAuthentication = true,
                    navigateToFendevikLogin = false,
                    data = null,
                    authException = null,
                    error = null,
                    isLoading = false
                )
            }
        }
    }

    /**
     * Unlike the other writers, this copies the current state and clears only the two error
     * fields, so dismissing an error does not undo navigation flags or data.
     */
    private fun clearError() {
        uiStateFlow.getAndUpdate {
            uiStateFlow.value.copy(authException = null, error = null)
        }
    }

    /**
     * Writes the session store before publishing state, so a collector reacting to navigateToHome
     * already sees isLoggedIn true and the new tokens.
     */
    private fun onSignedIn(
        accessToken: String,
        refreshToken: String,
        fullName: String,
        phone: String,
        image: String
    ) {
        sessionSource.isLoggedIn = true
        sessionSource.accessToken = accessToken
        sessionSource.refreshToken = refreshToken
        sessionSource.fullName = fullName
        sessionSource.phoneNumber = phone
        sessionSource.setImage(image)
        uiStateFlow.getAndUpdate {
            AuthenticationViewState(
                startAuthentication = false,
                navigateToFendevikLogin = false,
                data = UserSession(accessToken, refreshToken, fullName, phone, image),
                navigateToHome = true,
                authException = null,
                error = null,
                isLoading = false
            )
        }
        // The phone number serves as the analytics customer ID, so for tenant-token sign-in this
        // is an empty string.
        AnalyticsManager.instance.trackEvent(
            "Customer signed in",
            mapOf(
                "Customer ID" to phone
            )
        )
    }

    /**
     * Runs for StartLogout. The sign-out event is tracked first because phoneNumber is nulled a
     * few steps later and would otherwise be reported as null.
     */
    private fun finishLogout() {
        AnalyticsManager.instance.trackEvent(
            "Customer signed out",
            mapOf(
                "Customer ID" to sessionSource.phoneNumber
            )
        )
        sessionSource.isLoggedIn = false
        sessionSource.accessToken = null
        sessionSource.refreshToken = null
        sessionSource.fullName = null
        sessionSource.phoneNumber = null
        sessionSource.setImage(null)
        localStorage.removeKeysContaining()
        viewModelScope.launch {
            datastoreStorage.clearAll()
        }
        localStorage.putString("wishlist_cache", null)
        localStorage.putString("recently_viewed_products", null)
        localStorage.putBoolean("user_dismiss_tamara_hint", null)
        localStorage.putBoolean("user_dismiss_prime_popup", null)
        localStorage.putString("prime_status", null)
        // Location clearing runs in its own coroutine, independent of the datastore clear and of
        // the popup timer below.
        viewModelScope.launch {
            locationRepository.clearSavedLocation()
            locationRepository.clearCountry()
        }
        viewModelScope.launch {
            // Waits 500 ms before signalling the UI, and nothing here waits for the launched
            // clears to finish. The tenant is read after the wait and is not reset by the steps
            // above, so the same tenant check used at sign-in chooses between exitApp and
            // restartApp.
            delay(500L)
            if (sessionSource.tenant.equals("FENDEVIK", ignoreCase = true)) {
                popupFlow.getAndUpdate {
                    LogoutViewState(
                        startLogout = false,
                        exitApp = true
                    )
                }
            } else {
                popupFlow.getAndUpdate {
                    LogoutViewState(
                        startLogout = false,
                        restartApp = true
                    )
                }
            }
        }
    }

    /**
     * Each action maps to exactly one private step, and the action names differ from what runs:
     * for example, Retry runs the tenant auto-logout check and StartRefreshToken only clears
     * errors.
     */
    fun handleEvent(event: AuthAction) {
        when (event) {
            is AuthAction.OnIAMAuthenticationFinished -> onSignedIn(
                accessToken = event.accessToken,
                refreshToken = event.refreshToken,
                fullName = event.fullName.orEmpty(),
                phone = event.phoneNumber.orEmpty(),
                image = event.image.orEmpty()
            )

            is AuthAction.Reset -> startIAMAuthentication()
            is AuthAction.Retry -> shouldAutoLogout()
            is AuthAction.Cancel -> refreshSession()
            is AuthAction.StartLogout -> finishLogout()
            is AuthAction.StartRefreshToken -> clearErrors()
            is AuthAction.StartAuthentication -> resetPopupState()
        }
    }
}
