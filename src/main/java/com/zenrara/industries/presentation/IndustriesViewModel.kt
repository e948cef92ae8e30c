/*
 * Drives an industries screen through three state flows: the industry list, the sub-industries of
 * the selected industry, and the products near the user for one industry. Screen actions enter
 * through onAction, which hands each one to a private handler. Each loader sets a loading flag,
 * launches a coroutine in viewModelScope, collects a repository flow and writes the mapped result
 * or an error into its own state. Construction starts a refresh, and each successful industries
 * load selects its first industry, which then loads that industry's sub-industries. Failures are
 * split into an authentication dialog or a general error, and the callbacks of both call
 * resetState.
 */
package com.zenrara.industries.presentation

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.network.NetworkResult.NetworkResultFactory.dataOrNull
import com.zenrara.industries.data.repository.IndustriesRepositoryImpl
import com.zenrara.industries.presentation.data.IndustriesAction
import com.zenrara.industries.presentation.data.IndustriesViewState
import com.zenrara.industries.presentation.data.IndustryDomainMapper
import com.zenrara.industries.presentation.data.NearestProductDetailsMapper
import com.zenrara.industries.presentation.data.NearestProductsViewState
import com.zenrara.industries.presentation.data.SubIndustriesDetailsMapper
import com.zenrara.industries.presentation.data.SubIndustriesViewState
import com.zenrara.industries.presentation.data.UiNearestProductDetailsItem
import com.zenrara.industries.presentation.data.UiSubIndustriesDetailsItem
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.location.domain.model.SavedLocation
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl
import com.zenrara.wishlist.domain.model.ToggleWishlistRequest
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class IndustriesViewModel : BaseViewModel() {

    /**
     * Repositories and mappers are built on first access, not at construction, so each one exists
     * only once some handler has used it.
     */
    private val industriesRepository by lazy {
        IndustriesRepositoryImpl()
    }

    private val locationRepository by lazy {
        LocationRepositoryImpl()
    }

    private val wishlistRepository by lazy {
        WishlistRepositoryImpl()
    }

    private val industryMapper by lazy {
        IndustryDomainMapper()
    }
    private val subIndustriesDetailsMapper by lazy {
        SubIndustriesDetailsMapper()
    }

    private val nearestProductDetailsMapper by lazy {
        NearestProductDetailsMapper()
    }


    /**
     * Writes go only through these private MutableStateFlow instances; the screen reads the
     * internal values built from them by asForwardingFlow.
     */
    private val _industries = MutableStateFlow(IndustriesViewState())
    internal val industries = _industries.asForwardingFlow()

    private val _subIndustries = MutableStateFlow(SubIndustriesViewState())
    /**
     * Holds the running sub-industries load so that the next selection can cancel it; it is null
     * before the first selection.
     */
    private var subIndustriesJob: Job? = null
    internal val subIndustries = _subIndustries.asForwardingFlow()

    private val _nearestProducts = MutableStateFlow(NearestProductsViewState())
    /**
     * Industry whose nearest products are held or being loaded. It is set before the request
     * starts, so it names the pending industry even if that load then fails.
     */
    private var nearestProductsIndustryId: Long? = null
    internal val nearestProducts = _nearestProducts.asForwardingFlow()

    init {
        // Loading starts when the view model is created, so the screen gets industries without
        // sending Refresh itself.
        onAction(IndustriesAction.Refresh)
    }

    /**
     * The analytics event is sent right after the coroutine is launched, not when it finishes. It
     * therefore fires on every call, including the one from init, whatever the load's outcome.
     */
    private fun getIndustries() {
        _industries.update {
            it.copy(isLoading = true)
        }

        viewModelScope.launch {
            industriesRepository.getIndustries().collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> _industries.update {
                        // An AuthenticationException is rebuilt with its message and with both
                        // actions set to resetState, and error stays null. Any other throwable
                        // becomes an ErrorInfo instead, with an empty string when its message is
                        // null: a failure with a null message gives authException null and
                        // ErrorInfo("", ...). data is cleared, but isEmpty keeps its previous
                        // value on this path.
                        val throwable = result.error
                        it.copy(
                            isLoading = false,
                            data = null,
                            authException = (throwable as? AuthenticationException)?.let { ex ->
                                AuthenticationException(
                                    message = ex.message,
                                    positiveAction = { resetState() },
                                    negativeAction = { resetState() }
                                )
                            },
                            error = throwable.takeIf { tb -> tb !is AuthenticationException }?.let { tb ->
                                ErrorInfo(
                                    tb.message ?: "",
                                    onRetry = { resetState() },
                                    onDismiss = { resetState() }
                                )
                            }
                        )
                    }

                    is NetworkResult.NetworkSuccess -> {
                        // Items are mapped one to one, so order and count follow the repository
                        // list. An empty result gives isEmpty true and selects nothing. Every
                        // successful emission selects the first item again, replacing any earlier
                        // selection.
                        val mapped = result.data.map { domain ->
                            industryMapper.map(domain)
                        }
                        _industries.update {
                            it.copy(
                                isLoading = false,
                                authException = null,
                                error = null,
                                data = mapped,
                                isEmpty = mapped.isEmpty()
                            )
                        }

                        // Auto-select the first industry if the list is not empty
                        mapped.firstOrNull()?.let { firstIndustry ->
                            onAction(IndustriesAction.OnIndustrySelected(firstIndustry.id))
                        }
                    }
                }
            }
        }

        // Track analytics event when categories tab is clicked
        AnalyticsManager.trackEvent("Categories tab Clicked")
    }

    /**
     * Only a GetNearestProduct action reaches this method, whether sent by the screen or by
     * getCurrentLocation after it gets a location.
     */
    private fun getNearestProducts(industryId: Long) {
        // Asked for after the permission was answered either way: the request gives way to the products.
        _nearestProducts.update { it.copy(askForPermissions = false) }
        // 0. Check if we already have data
        val currentData = _nearestProducts.value.data
        // Returns without fetching when products of this industryId are already held; an empty or
        // null list, or another industry, lets the request run again.
        if (!currentData.isNullOrEmpty() && industryId == nearestProductsIndustryId) {
            return
        }
        // The loading update below leaves data in place. After products of industry 3 are held, a
        // call for industry 5 passes the check and the old list stays visible until the new result
        // replaces it.
        nearestProductsIndustryId = industryId

        // 1. Set loading and reset state
        _nearestProducts.update { it.copy(isLoading = true, isEmpty = false) }

        // Fixed values of offset 1 and limit 500 are passed, so each call is one request, and
        // nothing in this class asks for more.
        viewModelScope.launch {
            // 2. Load saved location data to get coordinates
            val locationResult = locationRepository.getSavedLocation().first()

            // If the saved-location result or its location is null, both coordinates depend on the
            // state's location instead.
            val savedLocationData: SavedLocation? = locationResult?.dataOrNull()
            val location = savedLocationData?.location

            // Fall back to the location already held in state
            val finalLatitude = location?.latitude?: _nearestProducts.value.location?.latitude
            val finalLongitude = location?.longitude ?:_nearestProducts.value.location?.longitude

            // 3. Call API using the collected coordinates
            industriesRepository.getNearestProduct(
                latitude = finalLatitude,
                longitude = finalLongitude,
                industryId = industryId,
                offset = 1,
                limit = 500
            )
                .collect { result ->
                    when (result) {
                        is NetworkResult.NetworkError -> _nearestProducts.update {
                            // Unlike the industries error path, isEmpty is forced to false here,
                            // so a failure never keeps the empty flag from an earlier result.
                            val throwable = result.error
                            it.copy(
                                isLoading = false,
                                data = null,
                                isEmpty = false,
                                authException = (throwable as? AuthenticationException)?.let { ex ->
                                    AuthenticationException(
                                        message = ex.message,
                                        positiveAction = { resetState() },
                                        negativeAction = { resetState() }
                                    )
                                },
                                error = throwable.takeIf { it !is AuthenticationException }?.let { tb ->
                                    ErrorInfo(
                                        tb.message ?: "",
                                        onRetry = { resetState() },
                                        onDismiss = { resetState() }
                                    )
                                }
                            )
                        }

                        is NetworkResult.NetworkSuccess -> {
                            val uiModels = result.data.map { domain ->
                                nearestProductDetailsMapper.map(domain)
                            }
                            _nearestProducts.update {
                                it.copy(
                                    isLoading = false,
                                    authException = null,
                                    error = null,
                                    data = uiModels,
                                    isEmpty = uiModels.isEmpty()
                                )
                            }
                        }
                    }
                }
        }
    }

    /**
     * Marks exactly one industry as selected by id. With ids [3, 7], selecting 7 gives isSelected
     * [false, true], and an id not in the list clears every flag. Previous sub-industries are
     * dropped at once, so the old list is not shown under the new selection.
     */
    private fun getSubIndustries(industryId: Long) {
        // ✅ Update selection state in the industries list
        _industries.update { state ->
            state.copy(
                data = state.data?.map { item ->
                    item.copy(isSelected = item.id == industryId)
                }
            )
        }

        // ✅ Set loading for subIndustries
        _subIndustries.update { it.copy(data = null, isLoading = true, isEmpty = false) }

        // Cancels the earlier collection, so results still arriving for a previous selection are
        // not written over the new one.
        subIndustriesJob?.cancel()
        subIndustriesJob = viewModelScope.launch {
            // Only the first page of 40 items is requested; no later page is loaded here.
            industriesRepository.getSubIndustries(industryId = industryId, page = 1, pageSize = 40)
                .collect { result ->
                    when (result) {
                        is NetworkResult.NetworkError -> _subIndustries.update {
                            val throwable = result.error
                            it.copy(
                                isLoading = false,
                                data = null,
                                authException = (throwable as? AuthenticationException)?.let { ex ->
                                    AuthenticationException(
                                        message = ex.message,
                                        positiveAction = { resetState() },
                                        negativeAction = { resetState() }
                                    )
                                },
                                error = throwable.takeIf { tb -> tb !is AuthenticationException }?.let { tb ->
                                    ErrorInfo(
                                        tb.message ?: "",
                                        onRetry = { resetState() },
                                        onDismiss = { resetState() }
                                    )
                                }
                            )
                        }

                        is NetworkResult.NetworkSuccess -> {
                            val mapped = result.data.map { domain -> subIndustriesDetailsMapper.map(domain) }
                            _subIndustries.update {
                                it.copy(
                                    isLoading = false,
                                    authException = null,
                                    error = null,
                                    data = mapped,
                                    isEmpty = mapped.isEmpty()
                                )
                            }
                        }
                    }
                }
        }

        // Sent once per selection, including the automatic one after each successful industries
        // load.
        AnalyticsManager.trackEvent(
            "Category Clicked",
            mapOf("Category ID" to industryId.toString())
        )
    }

    /**
     * The pair is branchId then integrationId. The state copies are compared by equality, so
     * setting the same pair again emits nothing until OnBack clears it through
     * clearNavigateToProduct.
     */
    private fun onProductSelected(product: UiNearestProductDetailsItem) {
        _nearestProducts.update {
            it.copy(
                navigateToProduct = product.branchId to product.integrationId
            )
        }
    }

    private fun clearNavigateToProduct() {
        _nearestProducts.update {
            it.copy(navigateToProduct = null)
        }
    }

    /**
     * The pair is the item's id then its name. It stays set until OnDismiss clears it, which lets
     * the same item be selected again with a new emission.
     */
    private fun onSubIndustrySelected(item: UiSubIndustriesDetailsItem) {
        _subIndustries.update {
            it.copy(navigateToProducts = item.id to item.name)
        }
    }

    private fun clearNavigateToProducts() {
        _subIndustries.update {
            it.copy(navigateToProducts = null)
        }
    }

    /**
     * Items are matched by integrationId alone. Every listed item with that id shows loading and
     * later gets the favorite value looked up for this product's branchId.
     */
    private fun toggleProductFavorite(product: UiNearestProductDetailsItem) {
        // 1. Set loading on the specific item
        _nearestProducts.update { state ->
            state.copy(
                data = state.data?.map { item ->
                    if (product.integrationId == item.integrationId) {
                        item.copy(isWishlistLoading = true)
                    } else {
                        item
                    }
                }
            )
        }

        viewModelScope.launch {
            // 2. Call API
            val request = ToggleWishlistRequest(
                itemId = product.integrationId,
                branchId = product.branchId,
                type = 1
            )

            // On success and on error alike, isFavorite is read back from
            // wishlistRepository.isInWishlist rather than flipped locally, so the item shows what
            // the repository reports after the call.
            wishlistRepository.toggleWishlist(request).collect { result ->
                when (result) {
                    is NetworkResult.NetworkSuccess -> {
                        // 3. Success: take the favorite state from the repository and stop the item's loading
                        _nearestProducts.update { state ->
                            state.copy(
                                data = state.data?.map { item ->
                                    if (product.integrationId == item.integrationId) {
                                        item.copy(
                                            isFavorite =
                                                wishlistRepository.isInWishlist(
                                                    product.integrationId,
                                                    product.branchId
                                                ),
                                            isWishlistLoading = false
                                        )
                                    } else item
                                }
                            )
                        }
                    }

                    is NetworkResult.NetworkError -> {
                        // 4. Error: take the favorite state from the repository and handle error
                        val throwable = result.error
                        // Unlike the loaders, an error here keeps the product list and only resets
                        // the toggled item, while the dialog fields follow the same
                        // authentication-or-general split.
                        _nearestProducts.update { state ->
                            state.copy(
                                // Restore favorite status
                                data = state.data?.map { item ->
                                    if (product.integrationId == item.integrationId) {
                                        item.copy(
                                            isFavorite =
                                                wishlistRepository.isInWishlist(
                                                    product.integrationId,
                                                    product.branchId
                                                ),
                                            isWishlistLoading = false
                                        )
                                    } else item
                                },
                                // Handle error dialogs
                                authException = (throwable as? AuthenticationException)?.let { ex ->
                                    AuthenticationException(
                                        message = ex.message,
                                        positiveAction = { resetState() },
                                        negativeAction = { resetState() }
                                    )
                                },
                                error = throwable.takeIf { it !is AuthenticationException }?.let { tb ->
                                    ErrorInfo(
                                        tb.message ?: "",
                                        onRetry = { resetState() },
                                        onDismiss = { resetState() }
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * This is never reset here. The flag goes back to false when getCurrentLocation completes, on
     * success or on error, and when the nearest products are asked for.
     */
    private fun askForPermissions() = _nearestProducts.update {
        it.copy(
            askForPermissions = true
        )
    }

    /**
     * Clears only the dialog fields of all three states, whichever one raised the dialog. Data,
     * loading flags and the nearest-products exception field stay as they are.
     */
    private fun resetState() {
        _industries.update {
            it.copy(
                authException = null,
                error = null
            )
        }

        _subIndustries.update {
            it.copy(
                authException = null,
                error = null
            )
        }

        _nearestProducts.update {
            it.copy(
                authException = null,
                error = null
            )
        }
    }

    /**
     * Sets the shared nearest-products loading flag until a location result arrives; a successful
     * result hands over to getNearestProducts, which sets loading again.
     */
    private fun getCurrentLocation(industryId: Long) {
        _nearestProducts.update {
            it.copy(isLoading = true)
        }

        // MutableStateFlow.update retries its compare-and-set, so these writes from the IO
        // dispatcher don't lose changes made at the same time by other coroutines.
        viewModelScope.launch(Dispatchers.IO) {
            locationRepository.getCurrentLocation().collect {
                when (it) {

                    is NetworkResult.NetworkError -> _nearestProducts.update { state ->
                        val throwable = it.error
                        // The stored location is cleared and the raw throwable is kept in
                        // exception next to the dialog fields. It stays there after the dialog is
                        // dismissed, because resetState doesn't touch it.
                        state.copy(
                            location = null,
                            isLoading = false,
                            askForPermissions = false,
                            exception = throwable,
                            authException = (throwable as? AuthenticationException)?.let { ex ->
                                AuthenticationException(
                                    message = ex.message,
                                    positiveAction = { resetState() },
                                    negativeAction = { resetState() }
                                )
                            },
                            error = throwable.takeIf { it !is AuthenticationException }?.let { tb ->
                                ErrorInfo(
                                    tb.message ?: "",
                                    onRetry = { resetState() },
                                    onDismiss = { resetState() }
                                )
                            }
                        )
                    }

                    is NetworkResult.NetworkSuccess -> {
                        // The stored location is what getNearestProducts falls back to when no
                        // saved location gives coordinates, so it must be written before the
                        // action below is sent.
                        _nearestProducts.update { state ->
                            state.copy(
                                isLoading = false,
                                location = it.data,
                                askForPermissions = false,
                                exception = null,
                                authException = null,
                                error = null
                            )
                        }

                        // Automatically trigger fetching products & pass the tracked industryId
                        onAction(IndustriesAction.GetNearestProduct(industryId))
                    }
                }
            }
        }
    }

    /**
     * Single entry point for screen actions, with one handler per action. OnDismiss clears the
     * sub-industry navigation, OnBack clears the product navigation, and OnRetry only sets
     * askForPermissions.
     */
    internal fun onAction(event: IndustriesAction) {
        when (event) {
            IndustriesAction.Refresh -> getIndustries()
            is IndustriesAction.OnIndustrySelected -> getSubIndustries(event.industryId)
            is IndustriesAction.OnSubIndustrySelected -> onSubIndustrySelected(event.uiSubIndustriesDetailsItem)
            IndustriesAction.OnDismiss -> clearNavigateToProducts()
            IndustriesAction.OnRetry -> askForPermissions()
            is IndustriesAction.GetCurrentLocation -> getCurrentLocation(event.industryId)
            is IndustriesAction.GetNearestProduct -> getNearestProducts(
                event.industryId
            )
            is IndustriesAction.OnProductSelected -> onProductSelected(event.uiNearestProductDetailsItem)
            IndustriesAction.OnBack -> clearNavigateToProduct()
            is IndustriesAction.ToggleProductFavorite -> toggleProductFavorite(event.uiNearestProductDetailsItem)
        }
    }
}
