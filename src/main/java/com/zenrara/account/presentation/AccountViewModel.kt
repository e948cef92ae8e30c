/*
 * Holds the account tab's screen state in one MutableStateFlow, exposed read-only as stateFlow,
 * and changes it only through handleEvent and the fetches started in init. For the "customer"
 * operator, init checks the marketplace config and, when logged in, also fetches prime status,
 * order count and wallet balance. Each fetch runs in its own viewModelScope coroutine and copies
 * its result into the state. The marketplace config and flags, and customerVerified, are cached in
 * fields and read again by loadData and navigateToSanedMarketPlace, so what those show depends on
 * which fetches have already finished. Navigation requests and the restart request are plain state
 * flags that the UI is expected to act on.
 */
package com.zenrara.account.presentation

import com.zenrara.account.data.repository.AccountRepositoryImpl
import com.zenrara.account.presentation.data.AccountEvent
import com.zenrara.account.presentation.data.AccountViewState
import com.zenrara.account.presentation.data.NavigateToSanedMarketPlaceArgs
import com.zenrara.account.presentation.data.UiAccountItem
import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.localStorage.LocalStorage
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.profile.data.repository.ProfileRepositoryImpl
import com.zenrara.wallet.domain.model.Wallet.Transaction.Type as BalanceType
import com.zenrara.profile.domain.model.SanedMarketPlaceConfig
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AccountViewModel() :
    BaseViewModel() {

    /**
     * These are created lazily on first access; sessionStore is read in init, so it is built
     * during construction.
     */
    private val profileRepository: ProfileRepositoryImpl by lazy { createProfileRepository() }
    private val accountRepository: AccountRepositoryImpl by lazy { createAccountRepository() }
    private val sessionStore: SessionLocalStoreImpl by lazy { createSessionStore() }
    private val localStorage: LocalStorage by lazy { provideLocalStorage() }

    /**
     * These cached values start false or null, so a LoadData answered before the fetches finish
     * builds a logged-in item with the prime and marketplace buttons hidden.
     */
    private var sanedMarketPlaceEnabled = false
    private var sanedMarketPlace: SanedMarketPlaceConfig? = null
    private var customerVerified = false

    /**
     * Only this class writes the mutable flow; observers get the forwarding flow on the next line.
     */
    private val uiState = MutableStateFlow(AccountViewState())
    val stateFlow = uiState.asForwardingFlow()

    init {
        // Operators other than "customer" start no fetches here and only get the language set
        // below.
        if (sessionStore.currentOperator == "customer") {
            // This runs before the login check because checkSanedMarketPlace handles the
            // logged-out case itself by hiding the marketplace button.
            checkSanedMarketPlace()
            if (sessionStore.isLoggedIn) {
                viewModelScope.launch {
                    // Results that are not NetworkSuccess are dropped, so the prime fields keep
                    // their defaults.
                    profileRepository.getPrimeStatus(false).collect { result ->
                        if (result is NetworkResult.NetworkSuccess) {
                            val status = result.data
                            // The button depends on primeEnabled alone, while isPrime needs both
                            // flags: primeEnabled true with isPrime false shows the button and
                            // leaves isPrime false.
                            customerVerified = status.primeEnabled
                            uiState.update {
                                it.copy(
                                    accountItem = it.accountItem.copy(showPrimeButton = customerVerified),
                                    isPrime = status.primeEnabled && status.isPrime
                                )
                            }
                        }
                    }
                }
                getOrdersCount()
                getWalletBalance()
            }
        }
        // This runs for every operator and whether or not the user is logged in.
        uiState.update { it.copy(language = sessionStore.appLanguage) }
    }

    private fun createProfileRepository() = ProfileRepositoryImpl()
    private fun createAccountRepository() = AccountRepositoryImpl()
    private fun createSessionStore() = SessionLocalStoreImpl()
    private fun provideLocalStorage() = LocalStorage

    /**
     * Failed results are ignored, so walletBalance keeps its previous value.
     */
    private fun getWalletBalance() {
        viewModelScope.launch {
            profileRepository.getWalletBalance().collect { result ->
                if (result is NetworkResult.NetworkSuccess) {
                    val wallet = result.data
                    // The sign of the raw balance picks the type, so 0 gives CREDIT and -5 gives
                    // DEBIT; the formatted string is built from the same balance plus currency and
                    // country data.
                    uiState.update {
                        it.copy(
                            walletBalance = PriceFormatter.format(
                                wallet.balance,
                                wallet.currencyCode,
                                wallet.countryCode,
                                wallet.countryId
                            ),
                            walletBalanceType = if (wallet.balance >= 0) BalanceType.CREDIT else BalanceType.DEBIT
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the loading flag, then rebuilds the account item from getUserState. Its Boolean result
     * picks the logged-in or logged-out item, and the logged-in one is merged with the cached
     * prime and marketplace flags.
     */
    private fun loadData() {
        uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            accountRepository.getUserState().collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> {
                        // Exactly one of authException and error is filled, depending on whether
                        // the failure is an AuthenticationException. Both carry clearState as
                        // their two callbacks, so either way the error fields are reset. A null
                        // message becomes an empty string in ErrorInfo.
                        val error = result.error
                        uiState.update {
                            it.copy(
                                accountItem = UiAccountItem.Factory.createLoggedOut(),
                                authException = if (error is AuthenticationException) AuthenticationException(
                                    error.message,
                                    { clearState() },
                                    { clearState() }
                                )
                                else null,
                                error = if (error !is AuthenticationException) ErrorInfo(
                                    error.message ?: "",
                                    { clearState() },
                                    { clearState() }
                                )
                                else null,
                                isLoading = false
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        // A successful call also clears both error fields and refreshes the
                        // language. The logout button appears only when the tenant contains "PIK"
                        // in any letter case, for example "pik-east".
                        uiState.update {
                            it.copy(
                                accountItem = if (result.data) UiAccountItem.Factory.createLoggedIn().copy(
                                    showPrimeButton = customerVerified,
                                    showSanedMarketPlaceButton = sanedMarketPlaceEnabled,
                                    showLogoutButton = sessionStore.tenant.contains(
                                        "PIK",
                                        ignoreCase = true
                                    )
                                )
                                else UiAccountItem.Factory.createLoggedOut(),
                                language = sessionStore.appLanguage,
                                authException = null,
                                error = null,
                                isLoading = false
                            )
                        }
                    }
                }
            }
        }
        // The event is sent as soon as the coroutine is launched, before and whatever the result
        // of getUserState.
        AnalyticsManager.trackEvent("Account tab Clicked")
    }

    /**
     * Only sets navigateToLogin; the UI decides what to show from it.
     */
    private fun showDialog() {
        uiState.update { it.copy(navigateToLogin = true) }
    }

    private fun hideDialog() {
        uiState.update { it.copy(navigateToLogin = false) }
    }

    /**
     * Builds the marketplace navigation arguments from the cached config, or from a freshly
     * fetched one when none is cached. This branch never writes sanedMarketPlace, so it fetches
     * again on each call until checkSanedMarketPlace has stored a config. A failure at either step
     * emits nothing and leaves the state unchanged.
     */
    private fun navigateToSanedMarketPlace() {
        // Copying the mutable field into a local val lets the null check smart-cast config for use
        // inside the coroutine.
        val config = sanedMarketPlace
        if (config == null) {
            // No cached config yet: fetch it first, then request the marketplace URL.
            viewModelScope.launch {
                profileRepository.getSanedMarketPlaceConfig().collect { result ->
                    if (result is NetworkResult.NetworkSuccess) {
                        val data = result.data
                        // The inner result shadows the outer one; dismissUrl comes from the config
                        // just fetched.
                        profileRepository.getSanedMarketPlaceWebViewUrl(data).collect { result ->
                            if (result is NetworkResult.NetworkSuccess) {
                                uiState.update {
                                    it.copy(
                                        navigateToSanedMarketPlace = NavigateToSanedMarketPlaceArgs(
                                            url = result.data,
                                            dismissUrl = data.dismissUrl
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        } else {
            viewModelScope.launch {
                profileRepository.getSanedMarketPlaceWebViewUrl(config).collect { result ->
                    if (result is NetworkResult.NetworkSuccess) {
                        uiState.update {
                            it.copy(
                                navigateToSanedMarketPlace = NavigateToSanedMarketPlaceArgs(
                                    url = result.data,
                                    dismissUrl = config.dismissUrl
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets the one-shot marketplace request after the UI has handled it, so the same request
     * does not fire again.
     */
    private fun clearNavigation() {
        uiState.update { it.copy(navigateToSanedMarketPlace = null) }
    }

    private fun trackCustomerSignUp() {
        AnalyticsManager.trackEvent("Customer signed up")
    }

    /**
     * Passed as both callbacks of AuthenticationException and ErrorInfo in loadData.
     */
    private fun clearState() {
        uiState.update {
            it.copy(
                authException = null,
                error = null
            )
        }
    }

    /**
     * Persists the language first, so the state below reads the new value back from sessionStore.
     * It removes cached local storage keys and sets restartApp, which asks the UI to restart.
     */
    private fun changeLanguage(language: String) {
        sessionStore.setAppLanguage(language)
        localStorage.removeKeysContaining()
        uiState.update { it.copy(language = sessionStore.appLanguage, restartApp = true) }
        AnalyticsManager.trackEvent("Change language Clicked")
    }

    /**
     * On error both cached values are reset, so the next LoadData hides the button. When logged
     * out, only the flag is cleared; any previously cached config stays in sanedMarketPlace.
     */
    private fun checkSanedMarketPlace() {
        if (sessionStore.isLoggedIn) {
            viewModelScope.launch {
                profileRepository.getSanedMarketPlaceConfig().collect { result ->
                    when (result) {
                        is NetworkResult.NetworkError -> {
                            sanedMarketPlace = null
                            sanedMarketPlaceEnabled = false
                            uiState.update {
                                it.copy(
                                    accountItem = it.accountItem.copy(
                                        showSanedMarketPlaceButton = sanedMarketPlaceEnabled
                                    )
                                )
                            }
                        }

                        is NetworkResult.NetworkSuccess -> {
                            val data = result.data
                            sanedMarketPlace = data
                            // A config can be cached while isEnabled is false;
                            // navigateToSanedMarketPlace would still use it.
                            sanedMarketPlaceEnabled = data.isEnabled
                            uiState.update {
                                it.copy(
                                    accountItem = it.accountItem.copy(
                                        showSanedMarketPlaceButton = sanedMarketPlaceEnabled
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } else {
            sanedMarketPlaceEnabled = false
            uiState.update {
                it.copy(
                    accountItem = it.accountItem.copy(
                        showSanedMarketPlaceButton = sanedMarketPlaceEnabled
                    )
                )
            }
        }
    }

    /**
     * Only successful results update activeOrderCount; errors leave the last count shown.
     */
    private fun getOrdersCount() {
        viewModelScope.launch {
            profileRepository.getOrdersCount().collect { result ->
                if (result is NetworkResult.NetworkSuccess) {
                    uiState.update { it.copy(activeOrderCount = result.data.activeOrdersCount) }
                }
            }
        }
    }

    /**
     * Every event is handled on the caller's thread; the handlers that fetch data launch their own
     * coroutines and return at once.
     */
    fun handleEvent(event: AccountEvent) {
        when (event) {
            is AccountEvent.LoadData -> loadData()

            is AccountEvent.ChangeLanguage -> changeLanguage(event.language)

            is AccountEvent.ShowDialog -> showDialog()

            is AccountEvent.HideDialog -> hideDialog()

            is AccountEvent.CustomerSignedUp -> trackCustomerSignUp()

            is AccountEvent.NavigateToSanedMarketPlace -> navigateToSanedMarketPlace()

            is AccountEvent.ClearNavigation -> clearNavigation()
        }
    }

}
