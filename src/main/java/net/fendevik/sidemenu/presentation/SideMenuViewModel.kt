/*
 * Backs the side menu screen by exposing Compose state for the wallet balance labels, loyalty
 * points, locale and new-feature badges, and by answering the menu's questions about the session,
 * feature flags and links. Wallet data flows from loadUserData, which calls loadWalletInfo after
 * each successful user load. That stores the balance in a private state, and format then turns it
 * into the amount and symbol pair read through balanceLabels. Loyalty points load separately into
 * walletInfo, and click handlers only forward to analytics trackers.
 */
package net.fendevik.sidemenu.presentation

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.fendevik.cart.payment.domain.usecase.GetUserBalanceUseCase
import net.fendevik.cart.payment.domain.usecase.NegativeBalanceTracker
import net.fendevik.cart.payment.presentation.states.UserWalletState
import net.fendevik.R
import net.fendevik.core.bottomnavbar.domain.GetNewFeatureFlagUseCase
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.common.extensions.shareText
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.flagvent.domain.data.featureFlags.EnabledNewFeatures
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.LocaleUtil
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.login.domain.usecase.LoadUserUseCase
import net.fendevik.myfavorites.domain.usecase.analytics.FavoritesAnalytics
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.prime.domain.usecases.analytics.PrimeVisitedAnalytics
import net.fendevik.sidemenu.domain.usecases.GetLoyaltyPointsUseCase
import net.fendevik.sidemenu.domain.usecases.LogoutUseCase
import net.fendevik.sidemenu.domain.usecases.MoreOptionAnalytics
import net.fendevik.sidemenu.domain.usecases.WalletOptionAnalytics
import net.fendevik.sidemenu.presentation.state.LoyaltyPointsState
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Use cases, session and dispatchers come through the constructor, while the analytics tracker and
 * cache repository are resolved from Koin through KoinComponent.
 */
internal class SideMenuViewModel(
    private val getUserBalanceUseCase: GetUserBalanceUseCase,
    private val mLoadUserUseCase: LoadUserUseCase,
    private val session: SessionV2,
    private val mLogoutUseCase: LogoutUseCase,
    private val currencyPrice: CurrencyFormatter,
    private val mGetLoyaltyPointsUseCase: GetLoyaltyPointsUseCase,
    private val localeUtil: LocaleUtil,
    private val logWalletClickedEvent: WalletOptionAnalytics,
    private val logFendevikMoreClickedEvent: MoreOptionAnalytics,
    private val logPrimeVisitedUseCase: PrimeVisitedAnalytics,
    private val getNewFeatureFlagUseCase: GetNewFeatureFlagUseCase,
    private val setHasNegativeBalanceUserPropertyUseCase: NegativeBalanceTracker,
    private val mLogOnFavouriteClicked: FavoritesAnalytics,
    private val defaultDispatchers: DefaultDispatchers
) : ViewModel(), KoinComponent {

    /**
     * Resolved lazily by Koin on first access, and syncUserProperty is its only user.
     */
    private val flagventAnalytics: AnalyticsTracker by inject()

    /**
     * Koin resolves this lazily, on first use in clearCachedData.
     */
    private val cacheRepository: CacheRepository by inject()

    /**
     * Set when the national day game is opened from the menu; the game can change the user's
     * cards, so they are fetched again when the menu resumes.
     */
    private var gameCardsRefreshPending = false

    /**
     * Holds the last wallet result; format is its only reader and turns a loaded balance into
     * balanceLabels.
     */
    private val _balanceState = mutableStateOf(UserWalletState())

    /**
     * First is the formatted amount, second the currency symbol; null until a balance has loaded
     * successfully.
     */
    private val _balanceLabels = mutableStateOf<Pair<String, String>?>(null)
    val balanceLabels: State<Pair<String, String>?> = _balanceLabels

    /**
     * Seeded from the locale at construction; toggleLanguage does not update it, so
     * refreshLocaleState must be called afterwards, and being a MutableState, callers can also
     * write it.
     */
    private val _isArabic = mutableStateOf(localeUtil.isArabic())
    val isArabic: MutableState<Boolean> = _isArabic

    /**
     * Kept by loadLoyaltyPoints so that points already shown survive later loading or failure
     * results.
     */
    private val _walletInfo = mutableStateOf(LoyaltyPointsState())
    val walletInfo: State<LoyaltyPointsState> = _walletInfo

    /**
     * The four badge flags start false and only setFeatureFlags changes them, and only ever to
     * true.
     */
    private val _featureOne = mutableStateOf(false)
    val featureOne: State<Boolean> = _featureOne

    private val _featureTwo = mutableStateOf(false)
    val featureTwo: State<Boolean> = _featureTwo

    private val _featureThree = mutableStateOf(false)
    val featureThree: State<Boolean> = _featureThree

    private val _featureFour = mutableStateOf(false)
    val featureFour: State<Boolean> = _featureFour

    /**
     * The when stops at the first true condition, checked in the order payment, wallet, prime,
     * more, so one call sets at most one flag; with payment and wallet both enabled only
     * featureOne becomes true, and flags set by earlier calls stay true.
     */
    private fun setFeatureFlags(enabledFeatures: EnabledNewFeatures) {
        when {
            enabledFeatures.isNewPaymentEnabled -> {
                _featureOne.value = true
            }

            enabledFeatures.isNewWalletEnabled -> {
                _featureTwo.value = true
            }

            enabledFeatures.isNewPrimeEnabled -> {
                _featureThree.value = true
            }

            enabledFeatures.isNewMoreEnabled -> {
                _featureFour.value = true
            }
        }
    }

    /**
     * Uses the session's verified check, while isVerified below uses whether the session has a
     * user; the feature checks in this class go through isVerified.
     */
    fun isLoggedIn() = session.isUserVerified()

    fun isVerified() = session.hasUser()

    /**
     * Each Success the load flow emits launches loadWalletInfo again, and every other outcome is
     * ignored.
     */
    fun loadUserData() {
        viewModelScope.launch {
            mLoadUserUseCase.loadUser().collect { loadSuccess ->
                if (loadSuccess is Outcome.Success) {
                    loadWalletInfo()
                }
            }
        }
    }

    fun openFendevikMore() {
        logFendevikMoreClickedEvent.trackMoreOptionClick()
    }

    fun onFavouriteClicked() {
        mLogOnFavouriteClicked.logFavoriteOpened()
    }

    fun onPrimeVisited() {
        logPrimeVisitedUseCase.track()
    }

    fun onWalletClicked() {
        logWalletClickedEvent.trackWalletOptionClick()
    }

    /**
     * Returns the launched Job; GameState is reset only after the logout call returns, and not at
     * all if it throws.
     */
    fun logout() = viewModelScope.launch {
        mLogoutUseCase.logout()
        GameState.reset()
    }

    /**
     * Sets the user id first, then marks the given property as "yes" for that user and logs a SYNC
     * event whose only parameter is that same pair.
     */
    fun syncUserProperty(property: String) {
        val propertyPair = property to "yes"
        flagventAnalytics.setUserId(session.getUserId())
        flagventAnalytics.setUserProperty(propertyPair.first, propertyPair.second)
        flagventAnalytics.trackEvent(
            AnalyticsEvent(
                EventKey.SYNC, mapOf(
                    propertyPair
                )
            )
        )
    }

    /**
     * Needs both the global flag and a session user, so with no user the result is false whatever
     * the flag says.
     */
    fun isLoyaltyEnabled() = FeatureFlags.isLoyaltyEnabled && isVerified()

    fun isFendevikMoreEnabled(): Boolean {
        return FeatureFlags.isFendevikMoreEnabled && isVerified()
    }

    fun showNewFeature() {
        // The flag use case runs on the io dispatcher, and the badge states are written from
        // there.
        viewModelScope.launch(defaultDispatchers.io) {
            setFeatureFlags(getNewFeatureFlagUseCase.getNewFeatureFlag())
        }
    }

    fun toggleLanguage() {
        localeUtil.toggleLanguage()
    }

    /**
     * The cart holds item and restaurant names in the language they were added in, so it is
     * cleared when the language changes.
     */
    fun clearCachedData() {
        viewModelScope.launch(defaultDispatchers.io) {
            cacheRepository.clearCart()
        }
    }

    /**
     * Shares the app's store page as plain text through the system chooser.
     */
    fun shareApp(context: Context) {
        context.shareText(
            "https://play.google.com/store/apps/details?id=${context.packageName}",
            context.getString(R.string.share_app)
        )
    }

    fun onNationalDayGameClicked() {
        gameCardsRefreshPending = true
    }

    /**
     * True once after the national day game was opened; reading it clears it.
     */
    fun isPendingRefresh(): Boolean {
        val pending = gameCardsRefreshPending
        gameCardsRefreshPending = false
        return pending
    }

    fun refreshLocaleState() {
        _isArabic.value = localeUtil.isArabic()
    }

    /**
     * Also false while GameState.active is true.
     */
    fun isCodeCompetitionEnabled() =
        isVerified() && FeatureFlags.isCodeCompetitionEnabled && !GameState.active

    fun getCodeCompetitionUrl(): String {
        val baseUrl = if ("prodGoogle".contains("prod")) {
            "https://code-competition-webview.example/"
        } else {
            "https://code-competition-webview.dev.example/"
        }
        // The session JWT and the current language code are passed as query parameters.
        return "$baseUrl?token=${session.getJwtTokenString()}&locale=${localeUtil.getLanguageCode()}"
    }

    /**
     * Arabic locale gets AppConfig.faqUrl, any other locale AppConfig.contactUrl.
     */
    fun getStoreUrl(): String {
        return if (localeUtil.isArabic()) {
            AppConfig.faqUrl
        } else {
            AppConfig.contactUrl
        }
    }

    fun getUserName() = session.getUsername()

    fun getAccessToken() = session.getAccessToken()

    fun getProfileImageUrl(): String {
        // helpUrl is chosen only when guests are allowed, the session's verified check passes and
        // helpUrl is non-empty; otherwise aboutUrl.
        return if (AppConfig.isGuestAllowed && session.isUserVerified() && AppConfig.helpUrl.isNotEmpty()) {
            AppConfig.helpUrl
        } else {
            AppConfig.aboutUrl
        }
    }

    /**
     * Returns the same State object as walletInfo.
     */
    fun getWalletInfoFlow() = walletInfo

    /**
     * Loading and failure only replace the state while no points are held; with 120 points shown,
     * a Failure leaves 120 in place. Success writes only when the points differ, so 120 again
     * causes no write and 150 replaces it; a null payload yields null points.
     */
    fun loadLoyaltyPoints() = viewModelScope.launch(defaultDispatchers.io) {
        mGetLoyaltyPointsUseCase.invoke().collect { pointsSuccess ->
            when (pointsSuccess) {
                is Outcome.Empty -> if (_walletInfo.value.userPoints == null) _walletInfo.value =
                    LoyaltyPointsState(isLoading = true)

                is Outcome.Failure -> if (_walletInfo.value.userPoints == null) _walletInfo.value =
                    LoyaltyPointsState(error = pointsSuccess.error.getErrorText())

                is Outcome.Success -> if (_walletInfo.value.userPoints != pointsSuccess.data?.getUserPoints()?.points) _walletInfo.value =
                    LoyaltyPointsState(pointsSuccess.data?.getUserPoints()?.points)
            }
        }
    }

    fun loadWalletInfo() {
        viewModelScope.launch(defaultDispatchers.io) {
            // With no session user nothing is collected and the balance state keeps its previous
            // value.
            if (!session.hasUser()) return@launch
            getUserBalanceUseCase.invoke().collect { result ->
                when (result) {
                    is Outcome.Failure -> {
                        // Domain errors are looked up under DomainError.NotFound, so the stored
                        // error is null when that key is absent; HTTP errors are stored as given.
                        result.error.handleResult(
                            onDomainError = { errors ->
                                _balanceState.value = UserWalletState(
                                    error = errors[DomainError.NotFound]
                                )
                            },
                            onHttpError = {
                                _balanceState.value =
                                    UserWalletState(error = it)
                            }
                        )
                    }

                    is Outcome.Success -> {
                        // Reports whether the balance is below zero: -5.0 gives true, 0.0 gives
                        // false.
                        setHasNegativeBalanceUserPropertyUseCase.trackNegativeBalance(result.data.amount < 0.0)
                        _balanceState.value = UserWalletState(useBalance = result.data)
                        // Must follow the state write above, because format reads the balance back
                        // from _balanceState.
                        format()
                    }

                    else -> {
                        // Any other outcome shows loading and drops the stored balance, while
                        // balanceLabels keeps its last value.
                        _balanceState.value =
                            UserWalletState(isLoading = true)
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no balance is stored; the currency is looked up from AppConfig.countryCode
     * and falls back to "SAR" when the formatter returns null.
     */
    private fun format() {
        _balanceState.value.useBalance?.let {
            val currencyCode =
                currencyPrice.getCurrencyCode2(AppConfig.countryCode) ?: "SAR"
            val currencyLabel =
                currencyPrice.getCurrencyCode2(AppConfig.countryCode) ?: "SAR"
            _balanceLabels.value =
                Pair(
                    currencyPrice.formatAmount(it.amount, currencyCode),
                    currencyPrice.getCurrencySymbol(currencyLabel)
                )
        }
    }

    fun getUserPhone() = session.getUserPhone()
    /**
     * Arabic locale gets AppConfig.privacyUrl, any other locale AppConfig.termsUrl.
     */
    fun getSupportUrl(): String {
        return if (localeUtil.isArabic()) {
            AppConfig.privacyUrl
        } else {
            AppConfig.termsUrl
        }

    }
}
