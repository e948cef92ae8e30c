/*
 * Holds the home screen's state in two forms: Compose MutableState fields for pending deep-link
 * targets and update prompts, and StateFlows for the cart status and item count. Each deep-link
 * setter stores a target that stays in place until its matching clear method, or resetSearchId,
 * removes it. Cart data is loaded by getCartState. refreshState launches it, and
 * observeNetworkState runs it again each time connectivity reports true. fetchConfigByLocation
 * sets the update prompts from AppConfig after a successful load, and fetchRemoteFlags sets
 * existedState once the flag calls return.
 */
package net.fendevik.core

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ramcosta.composedestinations.spec.Direction
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.fendevik.address.domin.usecase.SaveCurrentLatLngUseCase
import net.fendevik.cart.v2.domain.usecase.GetCartStateUseCase
import net.fendevik.core.bottomnavbar.domain.GetNewFeatureFlagUseCase
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.services.ConnectivityObserver
import net.fendevik.featureFlags.v2.usecase.UpdateFeatureFlagsBaseOnDataStoreUseCase
import net.fendevik.googlemaps.domain.usecases.GetFendevikConfigUseCase
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.menu.domain.usecases.CartButtonUseCase
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.usecase.GetGameCardsUseCase
import net.fendevik.nationalday.domain.usecase.UpdateGameCardsUseCase

/**
 * State behind HomeActivity: start-up readiness, pending deep-link navigations (menu item,
 * partner, explore, web page), the cart status that decides a refresh, the app update prompts and
 * the national-day game cards.
 */
@HiltViewModel
class HomeActivityViewModel @Inject constructor(
    private val appServices: ConnectivityObserver,
    private val getCartStateUseCase: GetCartStateUseCase,
    private val getFendevikConfigUseCase: GetFendevikConfigUseCase,
    private val saveCurrentLatLngUseCase: SaveCurrentLatLngUseCase,
    private val updateFeatureFlagsUseCase: UpdateFeatureFlagsBaseOnDataStoreUseCase,
    private val getRemoteFlagsUseCase: GetNewFeatureFlagUseCase,
    private val getGameCardsUseCase: GetGameCardsUseCase,
    private val updateGameCardsUseCase: UpdateGameCardsUseCase,
    private val defaultDispatchers: DefaultDispatchers,
    private val cartButtonUseCase: CartButtonUseCase,
) : ViewModel() {

    /** A menu item a deep link asked to open. */
    data class SelectedMenuItem(val menuItemId: String, val partnerId: String, val partnerType: Int)

    /**
     * Turns true once fetchRemoteFlags finishes, whether or not the flag calls succeeded, because
     * runCatching swallows their failures. Nothing in this class sets it back to false.
     */
    val existedState: MutableState<Boolean> = mutableStateOf(false)
    val exploreRequested: MutableState<Boolean> = mutableStateOf(false)
    val webViewRequested: MutableState<Boolean> = mutableStateOf(false)
    val searchQuery: MutableState<String> = mutableStateOf("")
    val partnerName: MutableState<String> = mutableStateOf("")
    /**
     * An int-specialised state, written through intValue. 0 is both its start value and what
     * clearPartnerSelection restores.
     */
    val partnerType = mutableIntStateOf(0)
    /**
     * Null means no menu item is pending. A non-null value stays set, and each later reader sees
     * it again, until clearPendingMenuItem or resetSearchId runs.
     */
    val selectedItem: MutableState<SelectedMenuItem?> = mutableStateOf(null)
    /**
     * Both update flags are written only by fetchConfigByLocation, and after a successful load
     * they are never both true.
     */
    val showForceUpdate: MutableState<Boolean> = mutableStateOf(false)
    val showOptionalUpdate: MutableState<Boolean> = mutableStateOf(false)

    /** Where the bottom-bar tab the user last chose leads; null until a tab is chosen. */
    val bottomBarTab: MutableState<Direction?> = mutableStateOf(null)

    /**
     * Starts at "STATE_NEW_CART". Each value emitted by the stored cart-status flow replaces it.
     */
    private val _cartStatus = MutableStateFlow("STATE_NEW_CART")
    val cartStatus: StateFlow<String> = _cartStatus

    /**
     * Number of entries across the cart's menu, combo and UMC lists. It is null before the first
     * load, or when getCartItems emits nothing or null.
     */
    private val _cartState = MutableStateFlow<Int?>(null)
    val cartState: StateFlow<Int?> = _cartState

    /** The privacy page the "privacy_policy" deep link opens. */
    val webViewUrl: String
        get() = AppConfig.privacyUrl

    /**
     * Read from GameState on every access; this class keeps no copy.
     */
    val gameCardCount: Int
        get() = GameState.cardCount

    /** Seconds left in the national-day game, each second; it stops falling at -3. */
    val gameCountdown: Flow<Int> = flow {
        // A cold flow: each collector runs its own loop, which ends when the collecting coroutine
        // is cancelled.
        while (currentCoroutineContext().isActive) {
            // Integer division truncates toward zero. 5,500 ms before the end gives 5, 2,500 ms
            // after gives -2, and 10 s after gives -10, which the next step raises to -3.
            val left = ((GameState.endDateTime - System.currentTimeMillis()) / 1000).toInt()
            emit(left.coerceAtLeast(-3))
            delay(1000)
        }
    }

    fun setExisted(value: Boolean) {
        exploreRequested.value = value
    }

    fun clearExplore() {
        exploreRequested.value = false
    }

    fun setCartVisible(value: Boolean) {
        webViewRequested.value = value
    }

    fun clearWebView() {
        webViewRequested.value = false
    }

    fun setSelectedMenuItem(menuItemId: String, partnerId: String, partnerType: Int) {
        selectedItem.value = SelectedMenuItem(menuItemId, partnerId, partnerType)
    }

    fun clearPendingMenuItem() {
        selectedItem.value = null
    }

    fun setSearchId(partnerId: String, partnerType: Int) {
        partnerName.value = partnerId
        this.partnerType.intValue = partnerType
    }

    fun clearPartnerSelection() {
        partnerName.value = ""
        partnerType.intValue = 0
    }

    fun clearSearchQuery() {
        searchQuery.value = ""
    }

    fun navigateBottomBarTab(direction: Direction) {
        bottomBarTab.value = direction
    }

    /** Drops every pending deep-link navigation. */
    fun resetSearchId() {
        clearPartnerSelection()
        clearPendingMenuItem()
        clearSearchQuery()
    }

    /** Reads the remote feature flags, then lets the home content show. */
    fun fetchRemoteFlags() = viewModelScope.launch {
        // Both calls run in order on the IO dispatcher. Their results are discarded, and any
        // exception is caught here, so existedState is still set afterwards.
        withContext(defaultDispatchers.io) { runCatching { getRemoteFlagsUseCase.fetchFeatureFlags(); getRemoteFlagsUseCase.getNewFeatureFlag() } }
        // This runs back on viewModelScope's main dispatcher, so the Compose state is written from
        // the main thread.
        existedState.value = true
    }

    fun refreshFeatureFlags() = viewModelScope.launch(defaultDispatchers.io) {
        updateFeatureFlagsUseCase.updateFeatureFlags()
    }

    /** Loads the stored cart status and the number of items in the cart. */
    suspend fun getCartState() {
        // collect suspends until the cart-status flow completes, so the item count below is read
        // only after that.
        getCartStateUseCase.getCartState().collect { _cartStatus.value = it }
        // Only the first cart emission is used, and list entries are counted, not their
        // quantities. E.g. 2 menu items, 1 combo and 0 UMC items give 3.
        _cartState.value = cartButtonUseCase.getCartItems().firstOrNull()
            ?.let { it.cartMenuItems.size + it.cartComboItems.size + it.cartUmcMenuItems.size }
    }

    /**
     * Runs in viewModelScope, so the load is cancelled together with the ViewModel.
     */
    fun refreshState() = viewModelScope.launch { getCartState() }

    /** Refreshes the cart state each time the network comes back. */
    suspend fun observeNetworkState() {
        // Runs until the caller's coroutine is cancelled. Each true value reloads the cart inline,
        // so the next connectivity value is handled only after that reload returns. False values
        // do nothing.
        appServices.observeNetworkState().collect { connected -> if (connected) getCartState() }
    }

    /**
     * Compares Doubles exactly, so any difference in either coordinate, however small, counts as a
     * change.
     */
    fun isLocationChanged(lastLocation: BaseLatLng, location: BaseLatLng): Boolean =
        lastLocation.latitude != location.latitude || lastLocation.longitude != location.longitude

    fun storeLocationState(location: BaseLatLng) = viewModelScope.launch(defaultDispatchers.io) {
        saveCurrentLatLngUseCase.saveCurrentLatLng(location)
    }

    /** Loads the app config for the location; a required update wins over an optional one. */
    fun fetchConfigByLocation(location: BaseLatLng) = viewModelScope.launch {
        // flowOn moves the config request onto IO, while collection and the state writes stay on
        // the launching dispatcher. Outcomes other than Success leave both prompts unchanged.
        getFendevikConfigUseCase.getFendevikConfig(location.latitude, location.longitude)
            .flowOn(defaultDispatchers.io).collect {
            if (it is Outcome.Success) {
                showForceUpdate.value = AppConfig.isBelowMinOrder
                // E.g. isBelowMinOrder true gives force true and optional false. isBelowMinOrder
                // false with isBelowMaxOrder true gives only the optional prompt.
                showOptionalUpdate.value = !AppConfig.isBelowMinOrder && AppConfig.isBelowMaxOrder
            }
        }
    }

    /** The optional update sheet was answered either way: don't offer it again. */
    fun confirmSheetAction() {
        showOptionalUpdate.value = false
    }

    suspend fun fetchGameCards(onSuccess: () -> Unit) {
        // Suspends until the game-cards flow completes. onSuccess runs once for every Success
        // emission, and other outcomes are ignored.
        getGameCardsUseCase().collect { if (it is Outcome.Success) onSuccess() }
    }

    suspend fun updateGameCards(cardId: String, key: String, onSuccess: () -> Unit) {
        // Same contract as fetchGameCards, applied to updating the card identified by cardId and
        // key.
        updateGameCardsUseCase(cardId, key).collect { if (it is Outcome.Success) onSuccess() }
    }
}
