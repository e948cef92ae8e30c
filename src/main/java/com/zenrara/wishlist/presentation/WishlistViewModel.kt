package com.zenrara.wishlist.presentation

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.profile.data.repository.ProfileRepositoryImpl
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl
import com.zenrara.wishlist.domain.model.ToggleWishlistRequest
import com.zenrara.wishlist.presentation.data.ToggleWishlistIntent
import com.zenrara.wishlist.presentation.data.ToggleWishlistViewState
import com.zenrara.wishlist.presentation.data.UiWishlistItem
import com.zenrara.wishlist.presentation.data.WishListViewState
import com.zenrara.wishlist.presentation.data.WishlistItemMapper
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * WishlistViewModel - Manages wishlist screen state and business logic
 *
 * This ViewModel handles:
 * - Location lookup (saved or current) before loading the wishlist
 * - Wishlist data loading from repository
 * - Toggling an item's wishlist membership
 * - Error handling with dismiss callbacks
 *
 * Uses StateFlow for reactive UI updates.
 */
class WishlistViewModel : BaseViewModel() {

    // ===== REPOSITORIES =====
    /**
     * Repository for wishlist operations
     */
    private val wishlistRepository by lazy {
        // The repositories and mapper are created on first use, not when the ViewModel is
        // constructed.
        createWishlistRepository()
    }

    private val locationRepository by lazy {
        createLocationRepository()
    }

    /**
     * Repository for profile operations
     */
    private val profileRepository by lazy {
        createProfileRepository()
    }

    /**
     * Mapper for converting domain models to UI models
     */
    private val itemMapper by lazy {
        createItemMapper()
    }

    // ===== UI STATE MANAGEMENT =====
    /**
     * Main UI state for the wishlist screen
     *
     * Contains all data needed to render the UI including
     * products list and loading states
     */
    private val _uiState = MutableStateFlow(WishListViewState())
    /**
     * Only the main state is exposed. The toggle state flow stays private to this class.
     */
    val uiStateFlow = _uiState.asForwardingFlow()

    /**
     * Toggle-wishlist UI state holder.
     *
     * It is updated independently of the main wishlist state.
     */
    private val _toggleState = MutableStateFlow(ToggleWishlistViewState())
    private val toggleStateFlow = _toggleState.asForwardingFlow()

    // ===== DEPENDENCY FACTORY METHODS =====
    // These methods create repository instances

    /**
     * Creates wishlist repository
     * @return WishlistRepositoryImpl instance
     */
    private fun createWishlistRepository() =
        WishlistRepositoryImpl()

    private fun createLocationRepository() =
        LocationRepositoryImpl()

    /**
     * Creates item mapper for domain-to-UI conversion
     * @return WishlistItemMapper instance
     */
    private fun createItemMapper() = WishlistItemMapper()

    /**
     * Creates profile repository for user operations
     * @return ProfileRepositoryImpl instance
     */
    private fun createProfileRepository() =
        ProfileRepositoryImpl()


    // ===== DATA LOADING METHODS =====

    private fun checkSavedLocation() {
        _uiState.update {
            // Loading is shown before the coroutine starts, so the UI reacts at once. The success
            // and error branches both set it back to false.
            _uiState.value.copy(showLoading = true)
        }
        viewModelScope.launch {
            locationRepository.getSavedLocation().collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> {
                        // A failed saved-location lookup shows no error. It clears the lists, sets
                        // isResetLocation and does not load the wishlist.
                        _uiState.update {
                            _uiState.value.copy(
                                products = null,
                                brands = null,
                                location = null,
                                isResetLocation = true,
                                error = null,
                                authModal = null,
                                errorInfo = null,
                                showLoading = false
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        _uiState.update {
                            _uiState.value.copy(
                                products = null,
                                brands = null,
                                location = result.data?.location,
                                isResetLocation = false,
                                error = null,
                                authModal = null,
                                errorInfo = null,
                                showLoading = false
                            )
                        }
                        // This must come after the update above, because getWishlist reads the
                        // location from _uiState.value and would otherwise send the old
                        // coordinates.
                        onEvent(ToggleWishlistIntent.DismissIntent)

                    }
                }
            }
        }
    }

    // Sets loading true and does the actual getCurrentLocation() call.
    private fun getCurrentLocation() {
        _uiState.update {
            _uiState.value.copy(showLoading = true)
        }
        // This collects on Dispatchers.IO, unlike the other loaders. The state is only written
        // through MutableStateFlow.update.
        viewModelScope.launch(Dispatchers.IO, CoroutineStart.DEFAULT) {
            locationRepository.getCurrentLocation()
                .collect { result ->
                    when (result) {
                        is NetworkResult.NetworkError -> _uiState.update {
                            // An AuthenticationException fills only authModal, and any other error
                            // fills only errorInfo. A null message becomes an empty string in
                            // errorInfo.
                            _uiState.value.copy(
                                location = null,
                                isResetLocation = false,
                                error = result.error,
                                errorInfo = if (result.error is AuthenticationException) null else ErrorInfo(
                                    result.error.message ?: "",
                                    { finishLoading() },
                                    { finishLoading() }
                                ),
                                authModal = if (result.error is AuthenticationException) AuthenticationException(
                                    message = result.error.message,
                                    // positive callback
                                    { finishLoading() },
                                    // negative callback
                                    { finishLoading() }
                                ) else null,
                                showLoading = false
                            )
                        }

                        is NetworkResult.NetworkSuccess -> {
                            _uiState.update {
                                _uiState.value.copy(
                                    location = result.data,
                                    isResetLocation = false,
                                    error = null,
                                    authModal = null,
                                    errorInfo = null,
                                    showLoading = false
                                )
                            }
                            // Loads the wishlist only after the new location is stored in the
                            // state, so its latitude and longitude are sent.
                            onEvent(ToggleWishlistIntent.DismissIntent)
                        }
                    }
                }
        }
    }

    /**
     * Loads wishlist products from the API
     *
     * This method:
     * 1. Sets loading state to true
     * 2. Makes API call to fetch wishlist data
     * 3. Updates UI state with success or error result
     * 4. Converts domain models to UI models
     */
    private fun getWishlist() {
        _uiState.update {
            _uiState.value.copy(showLoading = true)
        }
        viewModelScope.launch {
            // The location is read when the coroutine starts, not when the intent arrives. With no
            // location, both coordinates are null.
            val latitude = _uiState.value.location?.latitude
            val longitude = _uiState.value.location?.longitude
            // isGet = true is always passed here. Each emitted result also triggers a profile
            // refresh at the end of the collect block, so a flow that emits twice refreshes the
            // profile twice.
            wishlistRepository.getWishlist(latitude, longitude, refresh = true).collect { result ->
                // Handle different result types
                when (result) {
                    // Success case: Map data and update UI state
                    is NetworkResult.NetworkSuccess -> {
                        val mappedList = result.data.map { itemMapper.toUiModel(it) }

                        _uiState.update {
                            // The location is left unchanged, so later reloads reuse the same
                            // coordinates.
                            _uiState.value.copy(
                                products = mappedList.filter { it.type == 1 },
                                brands = mappedList.filter { it.type == 2 },
                                isResetLocation = false,
                                error = null,
                                authModal = _toggleState.value.authException,
                                errorInfo = _toggleState.value.error,
                                showLoading = false
                            )
                        }
                    }

                    // Error case: Update UI state with error message
                    is NetworkResult.NetworkError -> {
                        _uiState.update {
                            // On error the lists are cleared and error stays null. Only errorInfo
                            // or authModal carries the failure.
                            _uiState.value.copy(
                                products = null,
                                brands = null,
                                isResetLocation = false,
                                error = null,
                                errorInfo = if (result.error is AuthenticationException) null else ErrorInfo(
                                    result.error.message ?: "",
                                    { finishLoading() },
                                    { finishLoading() }
                                ),
                                authModal = if (result.error is AuthenticationException) AuthenticationException(
                                    message = result.error.message,
                                    // positive callback
                                    { finishLoading() },
                                    // negative callback
                                    { finishLoading() }
                                ) else null,
                                showLoading = false
                            )
                        }
                    }
                }
                // Refresh the user profile; its results are ignored
                profileRepository.getUserProfile(true).collect {  }
            }
        }
        // This runs on every call, before any network result arrives, so the automatic reloads
        // after a location lookup or a toggle are counted too.
        AnalyticsManager.trackEvent("Wishlist Clicked")
    }

    // Clears the error and authentication state of both screens.
    private fun finishLoading() {
        _uiState.update {
            _uiState.value.copy(error = null, authModal = null, errorInfo = null)
        }
        // The same callbacks are attached to errors in both states, so dismissing one clears the
        // error and auth modal of both.
        _toggleState.update { _toggleState.value.copy(authException = null, error = null) }
    }

    // ===== USER INTENT HANDLING =====

    /**
     * Marks the item with the given id as selected
     *
     * @param itemId ID of the selected item
     */
    private fun selectItem(itemId: Long) {
        _uiState.update {
            _uiState.value.copy(selectedItem = itemId)
        }
    }

    private fun clearSelection() {
        _uiState.update {
            _uiState.value.copy(selectedItem = null)
        }
    }

    private fun setSelectedLocation(branchId: Long, productId: String) {
        _uiState.update {
            // This is stored as a pair: the first value is the branchId, the second the productId.
            _uiState.value.copy(selectedLocation = branchId to productId)
        }
    }
    private fun resetSelection() {
        _uiState.update {
            _uiState.value.copy(
                selectedLocation = null
            )
        }
    }

    /**
     * Toggles the wishlist membership of one item, stores any error in the
     * toggle state and then reloads the wishlist.
     */
    private fun toggleWishlist(item: UiWishlistItem) {
        _toggleState.update {
            // This uses its own loading flag. The main showLoading is only set by the reload that
            // follows.
            _toggleState.value.copy(isLoading = true)
        }
        viewModelScope.launch {
            wishlistRepository.toggleWishlist(
                ToggleWishlistRequest(itemId = item.itemId, branchId = item.branchId, type = item.type)
            ).collect { result ->
                when (result) {
                    is NetworkResult.NetworkSuccess -> _toggleState.update {
                        _toggleState.value.copy(
                            authException = null,
                            error = null,
                            isLoading = false
                        )
                    }

                    is NetworkResult.NetworkError -> _toggleState.update {
                        _toggleState.value.copy(
                            isLoading = false,
                            error = if (result.error is AuthenticationException) null else ErrorInfo(
                                result.error.message ?: "",
                                { finishLoading() },
                                { finishLoading() }
                            ),
                            authException = if (result.error is AuthenticationException) AuthenticationException(
                                message = result.error.message,
                                { finishLoading() },
                                { finishLoading() }
                            ) else null
                        )
                    }
                }
                // This reloads the wishlist after every toggle result, success or error. A toggle
                // error stays in _toggleState while the main state shows loading, and a successful
                // reload then shows it in the main state.
                onEvent(ToggleWishlistIntent.DismissIntent)
            }
        }
    }
    // ===== EVENT HANDLING =====

    /**
     * Handles user interactions and intents
     *
     * Processes different user actions:
     * - DismissIntent: Load wishlist data
     * - RefreshIntent / ResetIntent: Look up the saved / current location
     * - Selection intents: Update the selected item or location
     * - ToggleUiItemIntent: Toggle an item's wishlist membership
     *
     * @param event The user interaction to handle
     */
    fun onEvent(event: ToggleWishlistIntent) {

        when (event) {

            // Handle different intents
            is ToggleWishlistIntent.DismissIntent -> {
                getWishlist()
            }

            is ToggleWishlistIntent.RefreshIntent -> {
                checkSavedLocation()
            }
            is ToggleWishlistIntent.ResetIntent -> {
                getCurrentLocation()
            }

            is ToggleWishlistIntent.RemoveItemIntent -> {
                // This only records the item id as selected and sends no request.
                selectItem(event.itemId)
            }

            is ToggleWishlistIntent.RetryIntent -> {
                // This only clears the selected item and does not reload anything.
                clearSelection()
            }
            is ToggleWishlistIntent.ProductToggleIntent -> {
                setSelectedLocation(event.branchId, event.productId)
            }
            is ToggleWishlistIntent.ClearIntent -> {
                resetSelection()
            }

            // Toggle the wishlist membership of the tapped item.
            is ToggleWishlistIntent.ToggleWishlist -> {
                toggleWishlist(event.uiWishlistItem)
            }
        }
    }

}
